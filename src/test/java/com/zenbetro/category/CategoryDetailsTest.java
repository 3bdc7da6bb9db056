/*
 * Opens CategoryDetailsActivity with title and parent id extras, waits for its requests, and
 * checks tabs, pages, paging, the page popup and the back button against the local shop server's
 * seeded categories and goods. page() waits first for the pager's fragment and then for its first
 * rows, since both arrive asynchronously, and goods are read through names(), which lays the list
 * out so every row exists.
 */
package com.zenbetro.category;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbetro.R;
import com.zenbetro.module.category.activity.CategoryDetailsActivity;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16-18: CategoryDetailsActivity, opened as the category tab opens it. */
public class CategoryDetailsTest extends CategoryScreens {
    /**
     * The goods of the first tab (男装) of category 1, in server order.
     */
    private static final List<String> MEN = Arrays.asList("纯棉圆领短袖T恤", "宽松印花T恤", "商务长袖衬衫", "格子休闲衬衫", "男士休闲夹克");

    private CategoryDetailsActivity details(int parentId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryDetailsActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("PARENT_ID", parentId);
        CategoryDetailsActivity activity = open(CategoryDetailsActivity.class, intent);
        // answered() drains every pending request and its main-looper callback, so the tabs built
        // from the category reply exist on return.
        answered();
        return activity;
    }

    private static List<String> tabs(CategoryDetailsActivity activity) {
        TabLayout tabLayout = activity.findViewById(R.id.tab_TabLayout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) out.add(tabLayout.getTabAt(i).getText().toString());
        return out;
    }

    /** The goods list of pager page i, once the page has shown its first rows. */
    private static RecyclerView page(CategoryDetailsActivity activity, int i) {
        // The tag follows FragmentPagerAdapter's android:switcher:<pager id>:<position> scheme, so
        // this waits until the pager has created that page's fragment.
        waitUntil(() -> activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.content_ViewPager + ":" + i) != null);
        RecyclerView list = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.content_ViewPager + ":" + i)
                .getView().findViewById(R.id.content_XRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void childCategoriesBecomeTabs() {
        CategoryDetailsActivity activity = details(1, "服装");

        assertTrue(texts(activity.findViewById(R.id.titleBar_TitleBar)).contains("服装"));
        // Category 1 has the children 男装 and 女装, so each becomes a tab and the top bar is shown.
        assertEquals(Arrays.asList("男装", "女装"), tabs(activity));
        assertTrue(activity.findViewById(R.id.top_LinearLayout).isShown());
        assertEquals(MEN, names(page(activity, 0)));
    }

    @Test
    public void opensOnThePassedPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryDetailsActivity.class)
                .putExtra("TITLE", "服装").putExtra("PARENT_ID", 1).putExtra("INDEX", 1);
        CategoryDetailsActivity activity = open(CategoryDetailsActivity.class, intent);
        answered();

        assertEquals(1, ((ViewPager) activity.findViewById(R.id.content_ViewPager)).getCurrentItem());
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.tab_TabLayout)).getSelectedTabPosition());
    }

    @Test
    public void leafCategoryGetsOneAllTabAndNoTopBar() {
        // Category 5 has no children, so the screen falls back to one 全部 tab listing category 5's
        // own goods and hides the top bar.
        CategoryDetailsActivity activity = details(5, "图书");

        assertEquals(Arrays.asList("全部"), tabs(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.top_LinearLayout).getVisibility());
        assertEquals(Arrays.asList("Java编程入门", "家常菜谱大全"), names(page(activity, 0)));
    }

    @Test
    public void tabGoodsPageOnUntilEmptyAndOpenDetails() {
        // Holding the server's lock keeps it from answering while its data is edited; ten copies
        // of the first product, ids 101-110, push the T恤 tab past one page.
        synchronized (server) { // ten more T恤 make a second page
            JsonArray products = server.data().getAsJsonArray("products");
            for (int id = 101; id <= 110; id++) {
                JsonObject copy = products.get(0).getAsJsonObject().deepCopy();
                copy.addProperty("id", id);
                copy.addProperty("title", "T恤" + id);
                products.add(copy);
            }
        }
        CategoryDetailsActivity activity = details(11, "男装");
        assertEquals(Arrays.asList("T恤", "衬衫"), tabs(activity));
        RecyclerView list = page(activity, 0);
        // Pages hold ten rows: the two original T恤 plus copies up to 108 fill page 1, leaving
        // T恤109 and T恤110 for page 2.
        assertEquals(10, names(list).size());

        offline(() -> scrollToEnd(list)); // a failed load-more: the next one asks for page 2 again
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(Arrays.asList("T恤109", "T恤110"), names(list).subList(10, 12));
        scrollToEnd(list); // page 3 is empty
        answered();
        // Only a scroll after the empty page's reply has been handled shows the no-more toast,
        // which is why answered() comes first.
        scrollToEnd(list);
        assertEquals("暂无更多数据！", toast());
        assertEquals(12, names(list).size());

        // Row 11 is the last one, T恤110, so the started details intent must carry id 110.
        clickRow(list, 11);
        Intent next = next(activity);
        assertEquals(GoodsDetailsActivity.class.getName(), started(next));
        assertEquals(110, next.getIntExtra("ID", -1));
    }

    @Test
    public void morePopupPicksAPageAndClosesOnOutsideTap() {
        CategoryDetailsActivity activity = details(1, "服装");
        page(activity, 0);
        // The test treats this colour as the mark of the current page in the popup grid, before
        // and after switching.
        int red = activity.getResources().getColor(R.color.E02E24);

        click(activity.findViewById(R.id.more_ImageView));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView grid = popup.getContentView().findViewById(R.id.content_GridView);
        assertEquals(red, ((TextView) grid.getChildAt(0)).getCurrentTextColor());

        click(grid.getChildAt(1)); // 女装
        // Picking a cell closes the popup and moves the pager to that page, whose goods then load.
        assertFalse(popup.isShowing());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.content_ViewPager)).getCurrentItem());
        assertEquals(Arrays.asList("碎花雪纺连衣裙", "法式复古连衣裙", "高腰A字半身裙"), names(page(activity, 1)));

        click(activity.findViewById(R.id.more_ImageView));
        assertTrue(popup.isShowing());
        assertEquals(red, ((TextView) grid.getChildAt(1)).getCurrentTextColor());
        assertFalse(red == ((TextView) grid.getChildAt(0)).getCurrentTextColor());
        // trans_LinearLayout is the popup's area outside the grid; tapping it dismisses the popup.
        click(popup.getContentView().findViewById(R.id.trans_LinearLayout));
        assertFalse(popup.isShowing());

        click(activity.findViewById(R.id.fl_title_left));
        assertTrue(activity.isFinishing());
    }
}
