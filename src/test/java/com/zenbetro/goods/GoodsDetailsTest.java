/*
 * Checks the product details screen: the fields filled from the product answer, the banner and
 * comment image previews, and the comment, service, store, buy and play-to-buy buttons. It also
 * covers collecting with and without login, and a screen that goes offline or closes before its
 * details arrive. Product 1 has two attribute groups and six products, product 2 has none and
 * product 9 has one, so the buy button's route can be compared across them. Tests that collect or
 * buy call login() before goodsDetails, and the play-to-buy tests hand the game's result back with
 * receiveResult, since only RESULT_OK sends the details screen on to the buy route.
 */
package com.zenbetro.goods;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbetro.R;
import com.zenbetro.module.first.activity.ChoiceSpecActivity;
import com.zenbetro.module.first.activity.CommentListActivity;
import com.zenbetro.module.first.activity.CreateOrderActivity;
import com.zenbetro.module.first.activity.GameActivity;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;
import com.zenbetro.module.first.activity.PreviewActivity;
import com.zenbetro.module.first.activity.StoreActivity;
import com.zenbetro.module.login.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GoodsDetailsActivity: jobs 43-51 and the collect/buy rules of issue 4. */
public class GoodsDetailsTest extends GoodsShopTest {

    private static boolean shown(GoodsDetailsActivity a, int id) {
        // Only VISIBLE counts; both GONE and INVISIBLE read as not shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void job43_showsTheProduct() {
        GoodsDetailsActivity a = goodsDetails(1);
        assertEquals("纯棉圆领短袖T恤", text(a, R.id.goodsName_TextView));
        // The price shows without a currency sign, while the original price carries a "¥ " prefix.
        assertEquals("59.00", text(a, R.id.price_TextView));
        assertEquals("6.0折起", text(a, R.id.discount_TextView));
        assertEquals("¥ 99.00", text(a, R.id.originalPrice_TextView));
        // The banner's first child is its ViewPager, with one page for each of the product's 2
        // images.
        assertEquals(2, ((ViewPager) ((ViewGroup) a.findViewById(R.id.banner_Banner)).getChildAt(0)).getAdapter().getCount());
        assertEquals("潮流服饰旗舰店", text(a, R.id.storeName_TextView));
        assertEquals("商品数量：8 已售：4720件", text(a, R.id.storeInfo_TextView));
        ViewGroup storeGrid = a.findViewById(R.id.storeGoods_GridView);
        // The grid shows 6 of the store's products, though the store info reports 8.
        assertEquals(6, storeGrid.getChildCount());
        assertEquals("纯棉圆领短袖T恤", text(storeGrid.getChildAt(0), R.id.name_TextView));
        String html = shadowOf((WebView) a.findViewById(R.id.content_WebView)).getLastLoadDataWithBaseURL().data;
        // The loaded HTML holds the description text plus a max-width:100% rule.
        assertTrue(html, html.contains("精梳纯棉，柔软透气。") && html.contains("max-width:100%"));
        assertTrue(shown(a, R.id.resemblance_TextView));
        ViewGroup related = a.findViewById(R.id.resemblance_GridView);
        assertEquals("宽松印花T恤", text(related.getChildAt(0), R.id.name_TextView));
        // A guest sees the unchecked collection icon.
        assertEquals(R.drawable.icon_collection_unchecked, topIcon(a.findViewById(R.id.collection_TextView)));
        assertEquals("商品评价（12）", text(a, R.id.commentNumber_TextView));
        assertEquals("买家01", text(a, R.id.nickName1_TextView));
        assertEquals("面料很舒服，做工不错", text(a, R.id.comment1_TextView));
        assertEquals("颜色：白色  尺码：M", text(a, R.id.spec1_TextView));
        assertEquals("买家02", text(a, R.id.nickName2_TextView));
        // The first comment has three images: img3 shows, while the row holding its fourth and
        // fifth images stays hidden.
        assertTrue(shown(a, R.id.img3_ImageView) && !shown(a, R.id.commentImg1_LinearLayout));
    }

    /** The slip mended in place: a comment's 4th and 5th images were never shown. */
    @Test
    public void commentImagesPastTheThirdAreShown() {
        synchronized (server) {
            JsonArray comments = server.data().getAsJsonArray("comments");
            String img = server.baseUrl().replace("/api/", "/img/c");
            // The first two comments get new image lists: 5 images for comment 0 and 4 for comment
            // 1.
            for (int c = 0; c < 2; c++) {
                JsonArray images = new JsonArray();
                // k < 5 - c gives five images when c is 0 and four when c is 1.
                for (int k = 0; k < 5 - c; k++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("img", img + c + k + ".jpg");
                    images.add(o);
                }
                comments.get(c).getAsJsonObject().add("images", images);
            }
        }
        GoodsDetailsActivity a = goodsDetails(1);
        assertTrue(shown(a, R.id.commentImg1_LinearLayout) && shown(a, R.id.img4_ImageView) && shown(a, R.id.img5_ImageView));
        assertTrue(shown(a, R.id.commentImg2_LinearLayout) && shown(a, R.id.img9_ImageView));
        // Comment 1's four images fill img6 to img9, so img10, its fifth slot, stays hidden.
        assertFalse(shown(a, R.id.img10_ImageView));
    }

    @Test
    public void job44_imagesOpenThePreview() {
        GoodsDetailsActivity a = goodsDetails(1);
        clickSecondBannerImage(a);
        Intent preview = next(a);
        assertEquals(PreviewActivity.class.getName(), started(preview));
        String img = server.baseUrl().replace("/api/", "/img/");
        // Banner URLs sit under the server's image path, in the product's image order.
        assertEquals(Arrays.asList(img + "p1.jpg", img + "p1b.jpg"), preview.getSerializableExtra("IMAGES"));
        // INDEX is the tapped image's position: 1 for the second banner image.
        assertEquals(1, preview.getIntExtra("INDEX", -1));

        // A comment image opens the preview with every image of that comment, here three.
        click(a.findViewById(R.id.img2_ImageView));
        preview = next(a);
        assertEquals(PreviewActivity.class.getName(), started(preview));
        assertEquals(Arrays.asList(img + "c1_0.jpg", img + "c1_1.jpg", img + "c1_2.jpg"), preview.getSerializableExtra("IMAGES"));
    }

    @Test
    public void job45_allCommentsWhenLoggedIn() {
        login();
        GoodsDetailsActivity a = goodsDetails(1);
        click(a.findViewById(R.id.lookAll_TextView));
        Intent intent = next(a);
        assertEquals(CommentListActivity.class.getName(), started(intent));
        assertEquals(1, intent.getIntExtra("PRODUCT_ID", -1));
    }

    @Test
    public void job46_serviceIsNotOpenYet() {
        login();
        GoodsDetailsActivity a = goodsDetails(1);
        click(a.findViewById(R.id.service_TextView));
        assertEquals("功能暂未开放", toast());
        // The service button only toasts and starts no screen.
        assertNull(next(a));
    }

    @Test
    public void job47_collectAndUncollectSurvivesReload() {
        login();
        GoodsDetailsActivity a = goodsDetails(1);
        click(a.findViewById(R.id.collection_TextView));
        // Waits for the toast that follows the server's answer before reading the collections.
        waitUntil(() -> "您已添加收藏".equals(toast()));
        assertTrue(collected("product", 1));
        assertEquals(R.drawable.icon_collection_checked, topIcon(a.findViewById(R.id.collection_TextView)));

        // A fresh details screen reads the collected state back, so its icon starts checked.
        GoodsDetailsActivity again = goodsDetails(1);
        TextView collect = again.findViewById(R.id.collection_TextView);
        assertEquals(R.drawable.icon_collection_checked, topIcon(collect));
        click(collect);
        waitUntil(() -> "您已取消收藏".equals(toast()));
        assertFalse(collected("product", 1));
        assertEquals(R.drawable.icon_collection_unchecked, topIcon(collect));
    }

    @Test
    public void collectNeedsLogin() {
        GoodsDetailsActivity a = goodsDetails(2);
        click(a.findViewById(R.id.collection_TextView));
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), started(next(a)));
        // Still true: the guest's tap left product 2 in user 1's collections on the server.
        assertTrue(collected("product", 2));
    }

    @Test
    public void job48_enterTheStore() {
        GoodsDetailsActivity a = goodsDetails(9);
        click(a.findViewById(R.id.lookStore_TextView));
        Intent intent = next(a);
        assertEquals(StoreActivity.class.getName(), started(intent));
        // Product 9 belongs to store 2; both the id and the name travel to the store screen.
        assertEquals(2, intent.getIntExtra("ID", -1));
        assertEquals("数码优选专营店", intent.getStringExtra("STORE_NAME"));
    }

    @Test
    public void job49_buyGoesToSpecsOrStraightToTheOrder() {
        login();
        GoodsDetailsActivity withSpecs = goodsDetails(1);
        click(withSpecs.findViewById(R.id.buy_TextView));
        Intent spec = next(withSpecs);
        assertEquals(ChoiceSpecActivity.class.getName(), started(spec));
        // Product 1 has attribute groups, so buy opens the spec picker with the groups, the 6
        // products and the min/max prices.
        assertEquals(2, ((List<?>) spec.getSerializableExtra("ATTRIBUTE_GROUP")).size());
        assertEquals(6, ((List<?>) spec.getSerializableExtra("PRODUCT_LIST")).size());
        assertEquals("59.00", spec.getStringExtra("PRICE_MIN"));
        assertEquals("65.00", spec.getStringExtra("PRICE_MAX"));
        assertEquals(1, spec.getIntExtra("PRODUCT_ID", -1));
        assertEquals("纯棉圆领短袖T恤", spec.getStringExtra("PRODUCT_TITLE"));

        // Product 2 has no specs, so buy goes straight to the order screen with a single price and
        // image.
        GoodsDetailsActivity plain = goodsDetails(2);
        click(plain.findViewById(R.id.buy_TextView));
        Intent order = next(plain);
        assertEquals(CreateOrderActivity.class.getName(), started(order));
        assertEquals(2, order.getIntExtra("PRODUCT_ID", -1));
        assertEquals("宽松印花T恤", order.getStringExtra("PRODUCT_TITLE"));
        assertEquals("79.00", order.getStringExtra("PRODUCT_PRICE"));
        assertTrue(order.getStringExtra("PRODUCT_IMAGE").endsWith("/img/p2.jpg"));
    }

    @Test
    public void job50_playToBuyThenRoutesAsBuy() {
        login();
        GoodsDetailsActivity a = goodsDetails(9);
        click(a.findViewById(R.id.gameBuy_TextView));
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(GameActivity.class.getName(), started(started.intent));
        // Play-to-buy is started for a result, with the product id as OPEN.
        assertEquals(9, started.intent.getIntExtra("OPEN", -1));

        GameActivity left = open(GameActivity.class, started.intent);
        click(left.findViewById(R.id.back_ImageView)); // left unfinished: the user stays on the details
        // Feeds the game's cancelled result back to the details screen.
        shadowOf(a).receiveResult(started.intent, shadowOf(left).getResultCode(), shadowOf(left).getResultIntent());
        assertEquals(GameActivity.class.getName(), started(next(a))); // the last screen started

        // Second run: closeGame returns RESULT_OK, after which the details screen routes as buy
        // would, to the spec picker for product 9's one attribute group.
        GameActivity game = open(GameActivity.class, started.intent);
        ((GameActivity) shadowOf((WebView) game.findViewById(R.id.content_WebView)).getJavascriptInterface("action")).closeGame();
        shadowOf(a).receiveResult(started.intent, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
        Intent spec = next(a);
        assertEquals(ChoiceSpecActivity.class.getName(), started(spec));
        assertEquals(9, spec.getIntExtra("PRODUCT_ID", -1));
        assertEquals(1, ((List<?>) spec.getSerializableExtra("ATTRIBUTE_GROUP")).size());
    }

    @Test
    public void detailsThatNeverCameOpenNothing() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("ID", 9);
        GoodsDetailsActivity[] a = new GoodsDetailsActivity[1];
        // Opened offline so the details never load; the one-slot array lets the lambda pass the
        // activity out.
        offline(() -> a[0] = open(GoodsDetailsActivity.class, intent));
        click(a[0].findViewById(R.id.lookStore_TextView));
        click(a[0].findViewById(R.id.buy_TextView));
        click(a[0].findViewById(R.id.gameBuy_TextView));
        ShadowActivity.IntentForResult game = shadowOf(a[0]).getNextStartedActivityForResult();
        // With no details loaded, even a RESULT_OK from the game starts no buy route.
        shadowOf(a[0]).receiveResult(game.intent, Activity.RESULT_OK, null);
        assertEquals(GameActivity.class.getName(), started(next(a[0]))); // the last screen started
    }

    /** Back before the details come: their late answer is dropped (it met unbound views). */
    @Test
    public void closedBeforeTheDetailsCome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("ID", 1);
        synchronized (server) {
            // Setup through destroy all run while this test holds the server's lock, so the screen
            // is gone before the answer comes.
            closeBeforeTheAnswer(GoodsDetailsActivity.class, intent);
        }
        answered();
    }

    @Test
    public void job51_openAStoreOrRelatedProduct() {
        GoodsDetailsActivity a = goodsDetails(1);
        // The third store-grid item opens the details of product 5.
        click(((ViewGroup) a.findViewById(R.id.storeGoods_GridView)).getChildAt(2).findViewById(R.id.item_LinearLayout));
        Intent store = next(a);
        assertEquals(GoodsDetailsActivity.class.getName(), started(store));
        assertEquals(5, store.getIntExtra("ID", -1));

        // The first related item is product 2; following it loads that product's own details.
        click(((ViewGroup) a.findViewById(R.id.resemblance_GridView)).getChildAt(0).findViewById(R.id.item_LinearLayout));
        Intent related = next(a);
        assertEquals(GoodsDetailsActivity.class.getName(), started(related));
        assertEquals(2, related.getIntExtra("ID", -1));
        GoodsDetailsActivity relatedDetails = follow(related);
        // The details load asynchronously, so the test waits until the name is filled.
        waitUntil(() -> text(relatedDetails, R.id.goodsName_TextView).length() > 0);
        assertEquals("宽松印花T恤", text(relatedDetails, R.id.goodsName_TextView));
    }
}
