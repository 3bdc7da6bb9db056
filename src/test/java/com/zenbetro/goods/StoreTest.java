/*
 * Tests the store screen: paged goods, the four sort tabs and their price arrow, collecting the
 * store, and a row tap opening that row's product. store opens the screen with ID and STORE_NAME
 * extras and waits for the first rows. rows lays the list out and reads each child, prices
 * collects each row's price text, and sortBy taps a tab and then waits until the prices come back
 * in the expected order. In the fixture, store 3 has 12 goods, store 1 has 8, and store 2 starts
 * collected for the logged-in user.
 */
package com.zenbetro.goods;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbetro.R;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;
import com.zenbetro.module.first.activity.StoreActivity;
import com.zenbetro.module.login.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** StoreActivity: jobs 52-56 and the store sort rule of issue 4. */
public class StoreTest extends GoodsShopTest {

    private static StoreActivity store(int id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class)
                .putExtra("ID", id).putExtra("STORE_NAME", name);
        StoreActivity store = open(StoreActivity.class, intent);
        // The first page arrives asynchronously, so callers get the screen only once rows exist.
        waitUntil(() -> rows(store).size() > 0);
        return store;
    }

    /** The shown rows, in order (laid out first). */
    private static List<ViewGroup> rows(StoreActivity store) {
        layout(store);
        ViewGroup list = store.findViewById(R.id.content_XRecyclerView);
        List<ViewGroup> out = new ArrayList<>();
        // Every child counts as a row, starting at 0, unlike the comment list's header skip.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add((ViewGroup) list.getChildAt(i));
        }
        return out;
    }

    private static List<String> prices(StoreActivity store) {
        List<String> out = new ArrayList<>();
        for (ViewGroup row : rows(store)) {
            out.add(text(row, R.id.price_TextView));
        }
        return out;
    }

    private static void sortBy(StoreActivity store, int tab, String... prices) {
        click(store.findViewById(tab));
        // Each tab reloads the list, so the check waits for exactly this order of prices.
        waitUntil(() -> Arrays.asList(prices).equals(prices(store)));
    }

    @Test
    public void job52_storeGoodsArePaged() {
        StoreActivity a = store(3, "生活良品馆");
        assertTrue(texts(a.getWindow().getDecorView()).contains("生活良品馆"));
        // The first page shows 10 of the store's 12 goods.
        assertEquals(10, rows(a).size());
        assertEquals(R.drawable.icon_collection_unchecked, topIcon(a.findViewById(R.id.collection_TextView)));
        scrollToEnd(a.findViewById(R.id.content_XRecyclerView));
        // Scrolling to the end loads the remaining 2, giving 10 + 2 = 12.
        waitUntil(() -> rows(a).size() == 12);
        scrollToNoMore(a.findViewById(R.id.content_XRecyclerView));
        assertEquals(12, rows(a).size());
    }

    @Test
    public void job53_sortsFollowTheTabs() {
        StoreActivity a = store(1, "潮流服饰旗舰店");
        // The default order as the store lists it.
        assertEquals(Arrays.asList("59.00", "79.00", "129.00", "99.00", "159.00", "199.00", "89.00", "259.00"), prices(a));
        sortBy(a, R.id.new_TextView, "259.00", "89.00", "159.00", "99.00", "79.00", "199.00", "59.00", "129.00");
        sortBy(a, R.id.count_TextView, "59.00", "79.00", "159.00", "89.00", "129.00", "199.00", "99.00", "259.00");
        // The first price tap sorts ascending and puts the up arrow in the price text's end
        // drawable, index 2.
        sortBy(a, R.id.price_FrameLayout, "59.00", "79.00", "89.00", "99.00", "129.00", "159.00", "199.00", "259.00");
        TextView price = a.findViewById(R.id.price_TextView);
        assertEquals(R.drawable.icon_store_price_up, shadowOf(price.getCompoundDrawables()[2]).getCreatedFromResId());
        // Tapping price again flips to descending, with the down arrow.
        sortBy(a, R.id.price_FrameLayout, "259.00", "199.00", "159.00", "129.00", "99.00", "89.00", "79.00", "59.00");
        assertEquals(R.drawable.icon_store_price_down, shadowOf(price.getCompoundDrawables()[2]).getCreatedFromResId());
        // The default tab restores the starting order.
        sortBy(a, R.id.default_TextView, "59.00", "79.00", "129.00", "99.00", "159.00", "199.00", "89.00", "259.00");
    }

    /** Back before the first page comes: its late answer, a page or a failure, is dropped. */
    @Test
    public void closedBeforeThePageComes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class).putExtra("ID", 3);
        synchronized (server) {
            closeBeforeTheAnswer(StoreActivity.class, intent);
        }
        answered();
        // Offline, the answer that reaches the destroyed screen is a failure rather than a page.
        offline(() -> closeBeforeTheAnswer(StoreActivity.class, intent));
    }

    @Test
    public void job54_collectTheStore() {
        login();
        StoreActivity a = store(2, "数码优选专营店");
        TextView collect = a.findViewById(R.id.collection_TextView);
        // Store 2 starts collected for user 1, so the first tap removes it.
        assertEquals(R.drawable.icon_collection_checked, topIcon(collect));
        click(collect);
        waitUntil(() -> "您已取消收藏".equals(toast()));
        assertFalse(collected("store", 2));
        assertEquals(R.drawable.icon_collection_unchecked, topIcon(collect));
        click(collect);
        waitUntil(() -> "您已添加收藏".equals(toast()));
        assertTrue(collected("store", 2));
        assertEquals(R.drawable.icon_collection_checked, topIcon(collect));
    }

    @Test
    public void collectingAStoreNeedsLogin() {
        StoreActivity a = store(1, "潮流服饰旗舰店");
        click(a.findViewById(R.id.collection_TextView));
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), started(next(a)));
        // Still false: the guest's tap added nothing to user 1's collections.
        assertFalse(collected("store", 1));
    }

    @Test
    public void job55_serviceIsNotOpenYet() {
        StoreActivity a = store(1, "潮流服饰旗舰店");
        click(a.findViewById(R.id.service_TextView));
        assertEquals("功能暂未开放", toast());
    }

    @Test
    public void job56_openGoodsWithThatRowsProductId() {
        StoreActivity a = store(3, "生活良品馆");
        ViewGroup row = rows(a).get(1);
        String title = text(row, R.id.name_TextView);
        click(row.findViewById(R.id.item_LinearLayout));
        Intent intent = next(a);
        assertEquals(GoodsDetailsActivity.class.getName(), started(intent));
        // The second row's product is 17; opening product 17's details shows the same title the
        // row showed.
        assertEquals(17, intent.getIntExtra("ID", -1));
        assertEquals(title, text(goodsDetails(17), R.id.goodsName_TextView));
    }
}
