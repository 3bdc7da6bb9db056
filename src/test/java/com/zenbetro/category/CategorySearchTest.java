/*
 * Drives the search screen and its results screen against the local shop server. History lives in
 * the SEARCH_KEY preference as a semicolon-joined string, written only when logged in, capped at
 * the ten newest and shown without repeats. results() goes through the search screen, so the
 * results screen opens with the very intent the app starts. The session is cleared before and
 * after each test, so tests that need history call login() first. The result tests cover paging
 * after a failed load-more, sales and price sorting, the price filter popup, and a new keyword
 * typed on the results screen.
 */
package com.zenbetro.category;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbetro.R;
import com.zenbetro.common.widget.labelsview.LabelsView;
import com.zenbetro.module.category.activity.CategorySearchActivity;
import com.zenbetro.module.category.activity.CategorySearchResultActivity;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.SpHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 19-26: CategorySearchActivity and CategorySearchResultActivity. */
public class CategorySearchTest extends CategoryScreens {
    private final Context app = RuntimeEnvironment.getApplication();

    private String history() {
        // An empty string when nothing has been saved, which the logged-out and cleared cases
        // compare against.
        return (String) SpHelper.get(app, "SEARCH_KEY", "");
    }

    private static void search(android.app.Activity activity, String keyword) {
        EditText field = activity.findViewById(R.id.search_EditText);
        field.setText(keyword);
        // IME_ACTION_SEARCH mimics the keyboard's search key, which is what starts a search;
        // answered() then waits for any request it sent.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        answered();
    }

    private static List<String> labels(CategorySearchActivity activity) {
        LabelsView view = activity.findViewById(R.id.hestory_LabelsView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) out.add(((TextView) view.getChildAt(i)).getText().toString());
        return out;
    }

    /** Searches the keyword from the search screen and opens the results with the intent it starts. */
    private CategorySearchResultActivity results(String keyword) {
        CategorySearchActivity searchActivity = open(CategorySearchActivity.class);
        search(searchActivity, keyword);
        Intent intent = next(searchActivity);
        // The keyword travels in the SEARCH_KEY extra, the same key the history preference uses.
        assertEquals(keyword, intent.getStringExtra("SEARCH_KEY"));
        CategorySearchResultActivity activity = open(CategorySearchResultActivity.class, intent);
        answered();
        return activity;
    }

    private static RecyclerView list(CategorySearchResultActivity activity) {
        return activity.findViewById(R.id.content_XRecyclerView);
    }

    /**
     * Taps a sort or filter control, waits for the reload and returns the names now listed.
     */
    private static List<String> clickAndList(CategorySearchResultActivity activity, int id) {
        click(activity.findViewById(id));
        answered();
        return names(list(activity));
    }

    private static PopupWindow popup() {
        // Null until a popup has been shown, which the no-match test relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void historyShowsOnlyWhenLoggedInWithoutRepeats() {
        // The seeded history holds 衬衫 twice; the logged-in screen must show it once, and sorting
        // first makes label order irrelevant.
        SpHelper.put(app, "SEARCH_KEY", "衬衫;T恤;衬衫");
        CategorySearchActivity loggedOut = open(CategorySearchActivity.class);
        // Logged out, both the history header and the labels are hidden even though history
        // exists.
        assertFalse(loggedOut.findViewById(R.id.hestory_LinearLayout).isShown());
        assertFalse(loggedOut.findViewById(R.id.hestory_LabelsView).isShown());

        login();
        CategorySearchActivity loggedIn = open(CategorySearchActivity.class);
        assertTrue(loggedIn.findViewById(R.id.hestory_LabelsView).isShown());
        List<String> shown = labels(loggedIn);
        shown.sort(null);
        assertEquals(Arrays.asList("T恤", "衬衫"), shown);
    }

    @Test
    public void keywordSearchKeepsTenNewestAndOpensResults() {
        login();
        // A full history of ten: the new keyword is appended at the end and the oldest, k1, drops
        // off.
        SpHelper.put(app, "SEARCH_KEY", "k1;k2;k3;k4;k5;k6;k7;k8;k9;k10");
        CategorySearchActivity activity = open(CategorySearchActivity.class);
        search(activity, "衬衫");

        assertEquals("k2;k3;k4;k5;k6;k7;k8;k9;k10;衬衫", history());
        Intent next = next(activity);
        assertEquals(CategorySearchResultActivity.class.getName(), started(next));
        assertEquals("衬衫", next.getStringExtra("SEARCH_KEY"));
        // A typed search finishes the search screen, unlike the history label tap below.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedOutSearchKeepsNoHistory() {
        CategorySearchActivity activity = open(CategorySearchActivity.class);
        search(activity, "衬衫");

        // Logged out, nothing is written, so the preference still reads as its default.
        assertEquals("", history());
        assertEquals("衬衫", next(activity).getStringExtra("SEARCH_KEY"));
    }

    @Test
    public void historyLabelOpensResultsAndStays() {
        login();
        SpHelper.put(app, "SEARCH_KEY", "裙");
        CategorySearchActivity activity = open(CategorySearchActivity.class);
        click(((LabelsView) activity.findViewById(R.id.hestory_LabelsView)).getChildAt(0));

        Intent next = next(activity);
        assertEquals(CategorySearchResultActivity.class.getName(), started(next));
        assertEquals("裙", next.getStringExtra("SEARCH_KEY"));
        // A history label starts the results but leaves the search screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void clearHistoryThenCancel() {
        login();
        SpHelper.put(app, "SEARCH_KEY", "裙;干");
        CategorySearchActivity activity = open(CategorySearchActivity.class);
        assertEquals(2, labels(activity).size());

        // The delete icon empties the stored history, toasts success and removes every label at
        // once.
        click(activity.findViewById(R.id.delete_ImageView));
        assertEquals("删除成功", toast());
        assertEquals("", history());
        assertTrue(labels(activity).isEmpty());

        click(activity.findViewById(R.id.cancel_TextView));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultsPageOnAndOpenDetails() {
        CategorySearchResultActivity activity = results(""); // every goods matches
        RecyclerView list = list(activity);
        assertEquals(Arrays.asList("纯棉圆领短袖T恤", "宽松印花T恤"), names(list).subList(0, 2));
        // The first page holds ten of the matches, and more exist, so a load-more is possible.
        assertEquals(10, names(list).size());

        offline(() -> scrollToEnd(list)); // a failed load-more: the next one asks for page 2 again
        assertEquals(10, list.getAdapter().getItemCount());
        // The retried load-more appends page 2 for 20 rows; row 12 is product 13, which the
        // details intent must carry.
        scrollToEnd(list);
        answered();
        assertEquals(20, names(list).size());
        assertEquals("快充数据线", names(list).get(12));

        clickRow(list, 12);
        Intent next = next(activity);
        assertEquals(GoodsDetailsActivity.class.getName(), started(next));
        assertEquals(13, next.getIntExtra("ID", -1));

        click(activity.findViewById(R.id.back_ImageView));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sortBySalesThenPriceUpAndDown() {
        CategorySearchResultActivity activity = results("裙");
        // Three skirts match 裙, listed in server order by default.
        assertEquals(Arrays.asList("碎花雪纺连衣裙", "法式复古连衣裙", "高腰A字半身裙"), names(list(activity)));

        // Sales sort reorders them; the first price tap sorts up, the second down, the third up
        // again, and the default control restores server order.
        assertEquals(Arrays.asList("碎花雪纺连衣裙", "高腰A字半身裙", "法式复古连衣裙"), clickAndList(activity, R.id.count_TextView));
        assertEquals(Arrays.asList("高腰A字半身裙", "碎花雪纺连衣裙", "法式复古连衣裙"), clickAndList(activity, R.id.price_FrameLayout));
        assertEquals(Arrays.asList("法式复古连衣裙", "碎花雪纺连衣裙", "高腰A字半身裙"), clickAndList(activity, R.id.price_FrameLayout));
        assertEquals(Arrays.asList("高腰A字半身裙", "碎花雪纺连衣裙", "法式复古连衣裙"), clickAndList(activity, R.id.price_FrameLayout));
        assertEquals(Arrays.asList("碎花雪纺连衣裙", "法式复古连衣裙", "高腰A字半身裙"), clickAndList(activity, R.id.default_TextView));
    }

    @Test
    public void priceFilterChecksEachBoundThenFilters() {
        CategorySearchResultActivity activity = results(""); // highest price 1999
        click(activity.findViewById(R.id.filtrate_FrameLayout));
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // Four ranges of 500 up to 2000 are offered, which covers the top price of 1999.
        assertEquals(Arrays.asList("0-500", "500-1000", "1000-1500", "1500-2000"), Arrays.asList(
                texts(content.findViewById(R.id.priceOne_RadioButton)).get(0), texts(content.findViewById(R.id.priceTwo_RadioButton)).get(0),
                texts(content.findViewById(R.id.priceThree_RadioButton)).get(0), texts(content.findViewById(R.id.priceFour_RadioButton)).get(0)));
        EditText low = content.findViewById(R.id.lowestPrice_EditText);
        EditText high = content.findViewById(R.id.highestPrice_EditText);
        // Each row is lowest, highest and expected toast: an empty lowest, an empty highest, and a
        // lowest above the highest are each refused while the popup stays open.
        String[][] refused = {{"", "", "最低价不能为空"}, {"100", "", "最高价不能为空"}, {"600", "500", "最低价不能高于最高价"}};
        for (String[] c : refused) {
            low.setText(c[0]);
            high.setText(c[1]);
            click(content.findViewById(R.id.confirm_TextView));
            assertEquals(c[2], toast());
            assertEquals(10, list(activity).getAdapter().getItemCount()); // no reload was started
            assertTrue(popup.isShowing());
        }

        // The 500-1000 range fills both bounds; confirming closes the popup and reloads with that
        // range, leaving one product.
        click(content.findViewById(R.id.priceTwo_RadioButton));
        assertEquals("500", low.getText().toString());
        assertEquals("1000", high.getText().toString());
        click(content.findViewById(R.id.confirm_TextView));
        assertFalse(popup.isShowing());
        answered();
        assertEquals(Arrays.asList("头戴式降噪耳机"), names(list(activity)));
        // The filter label takes the highlight colour once a price filter is in force.
        assertEquals(activity.getResources().getColor(R.color.E02E24),
                ((TextView) activity.findViewById(R.id.filtrate_TextView)).getCurrentTextColor());

        click(activity.findViewById(R.id.filtrate_FrameLayout));
        assertTrue(popup.isShowing());
        click(content.findViewById(R.id.trans_LinearLayout));
        assertFalse(popup.isShowing());
    }

    @Test
    public void newKeywordInResultsSavesHistoryAndStartsOverUnsorted() {
        login();
        CategorySearchResultActivity activity = results("裙");
        // Sort by sales first, so the later return to default order can be seen.
        clickAndList(activity, R.id.count_TextView);

        search(activity, "裙"); // the same keyword is ignored: the sorted list stays
        assertEquals(Arrays.asList("碎花雪纺连衣裙", "高腰A字半身裙", "法式复古连衣裙"), names(list(activity)));

        // A different keyword is saved after the one the results were opened with, replaces the
        // list with its own matches and puts sorting back to default.
        search(activity, "干");
        assertEquals("裙;干", history());
        assertEquals(Arrays.asList("手撕牛肉干", "芒果干"), names(list(activity)));
        int red = activity.getResources().getColor(R.color.E02E24);
        assertEquals(red, ((TextView) activity.findViewById(R.id.default_TextView)).getCurrentTextColor());
        assertFalse(red == ((TextView) activity.findViewById(R.id.count_TextView)).getCurrentTextColor());
        assertEquals(Arrays.asList("芒果干", "手撕牛肉干"), clickAndList(activity, R.id.count_TextView));
    }

    @Test
    public void keywordWithoutMatchShowsEmptyListAndNoFilter() {
        CategorySearchResultActivity activity = results("没有这种商品");
        // No match leaves the adapter empty, and with nothing listed the filter tap opens no
        // popup.
        assertEquals(0, list(activity).getAdapter().getItemCount());

        click(activity.findViewById(R.id.filtrate_FrameLayout));
        assertNull(popup());
    }
}
