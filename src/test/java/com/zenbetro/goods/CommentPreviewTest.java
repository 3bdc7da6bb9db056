/*
 * Tests the full comment list reached from the details screen, with its paging and image taps, and
 * the image preview screen with its page counter. rows lays the list out and skips child 0, the
 * header row, so indices match comments. The paging test first gives the fixture's first comment
 * five images, editing the server data under its lock, then checks that the preview intent carries
 * all five URLs in order. The paging test also makes one load-more fail offline and then checks
 * that the retry still reaches all 12 comments.
 */
package com.zenbetro.goods;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbetro.R;
import com.zenbetro.module.first.activity.CommentListActivity;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;
import com.zenbetro.module.first.activity.PreviewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** CommentListActivity and PreviewActivity: jobs 74-75. */
public class CommentPreviewTest extends GoodsShopTest {

    /** The comment rows shown, after the header row. */
    private static List<View> rows(CommentListActivity a) {
        // Without a layout pass the recycler has no children to read.
        layout(a);
        ViewGroup list = a.findViewById(R.id.content_XRecyclerView);
        List<View> out = new ArrayList<>();
        // Starting at 1 skips the header row at child 0.
        for (int i = 1; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    @Test
    public void job74_commentsArePagedAndImagesOpenThePreview() {
        // Image URLs are built from the server's base URL with the api path swapped for an image
        // path, so they point at the same test server.
        String img = server.baseUrl().replace("/api/", "/img/c");
        List<String> urls = new ArrayList<>();
        // The shared fixture data is edited while holding the server's lock, the same lock
        // collected() takes when it reads that data.
        synchronized (server) {
            JsonArray images = new JsonArray();
            for (int k = 0; k < 5; k++) {
                JsonObject o = new JsonObject();
                o.addProperty("img", img + k + ".jpg");
                images.add(o);
                urls.add(img + k + ".jpg");
            }
            server.data().getAsJsonArray("comments").get(0).getAsJsonObject().add("images", images);
        }
        login();
        GoodsDetailsActivity details = goodsDetails(1);
        click(details.findViewById(R.id.lookAll_TextView));
        CommentListActivity a = follow(next(details));
        // The first page shows 10 of the 12 comments.
        waitUntil(() -> rows(a).size() == 10);
        assertTrue(texts(a.getWindow().getDecorView()).contains("评论（12）"));
        View first = rows(a).get(0);
        assertEquals("买家01", text(first, R.id.nickName_TextView));
        assertEquals("颜色：白色  尺码：M", text(first, R.id.spec_TextView));

        // img5 is the first comment's fifth image; the preview receives all five URLs, not only
        // the tapped one.
        click(first.findViewById(R.id.img5_ImageView));
        Intent preview = next(a);
        assertEquals(PreviewActivity.class.getName(), started(preview));
        assertEquals(urls, preview.getSerializableExtra("IMAGES"));
        PreviewActivity opened = follow(preview);
        assertEquals(5, ((ViewPager) opened.findViewById(R.id.content_ViewPager)).getAdapter().getCount());
        // Five images give five pages; opened at the first, the counter reads 1/5.
        assertEquals("1/5", text(opened, R.id.page_TextView)); // the counter shows on the opening page too

        offline(() -> scrollToEnd(a.findViewById(R.id.content_XRecyclerView))); // a failed load-more: the next one asks for page 2 again
        // The retry must still load page 2, giving 10 + 2 = 12 rows.
        scrollToEnd(a.findViewById(R.id.content_XRecyclerView));
        waitUntil(() -> rows(a).size() == 12);
        // A further scroll finds no third page, so the count stays at 12.
        scrollToNoMore(a.findViewById(R.id.content_XRecyclerView));
        assertEquals(12, rows(a).size());
    }

    @Test
    public void job74_invalidProductFinishes() {
        // A PRODUCT_ID of -1 is turned away: the screen toasts and finishes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("PRODUCT_ID", -1);
        CommentListActivity a = open(CommentListActivity.class, intent);
        assertEquals("无效的商品", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void job75_previewStartsAtIndexWithCounter() {
        // No login here: opening the preview from the banner does not need it.
        GoodsDetailsActivity details = goodsDetails(1);
        clickSecondBannerImage(details);
        PreviewActivity a = follow(next(details));
        ViewPager pager = a.findViewById(R.id.content_ViewPager);
        // INDEX 1, the tapped second banner image, opens the second page; the counter is 1-based,
        // so item 1 of 2 reads 2/2.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("2/2", text(a, R.id.page_TextView));
        // Paging back to item 0 updates the counter to 1/2.
        pager.setCurrentItem(0);
        assertEquals("1/2", text(a, R.id.page_TextView));
        click(a.findViewById(R.id.back_ImageView));
        assertTrue(a.isFinishing());
    }
}
