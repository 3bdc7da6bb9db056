/*
 * Tests the logged-in order list, a five-tab ViewPager opened at the tab given by the INDEX extra.
 * loaded waits until a tab's fragment has a view and the expected item count, then returns its
 * rows; statuses reads each row's status text, which for tabs 1 to 4 equals the tab title. The
 * tests cover each order action: they click a button found by its text, answer any confirm dialog
 * through answer, and then check both the server's copy of the order and the reloaded tab. Server
 * data is changed under the server lock. PayTask's test flag is reset after each test by the base
 * class.
 */
package com.zenbetro.center;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbetro.R;
import com.zenbetro.factory.model.api.center.LogisticsInfoRspModel;
import com.zenbetro.module.center.activity.LogisticsInfoActivity;
import com.zenbetro.module.center.activity.MyOrdersActivity;
import com.zenbetro.module.center.activity.OrderCommentActivity;
import com.zenbetro.module.center.activity.OrderDetailsActivity;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;
import com.zenbetro.module.first.activity.PaySuccessActivity;
import com.zenbetro.module.first.activity.StoreActivity;
import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public class MyOrdersTest extends CenterScreens {
    /**
     * The titles double as row status texts, so a tab's rows can be checked against its own title.
     */
    private static final String[] TABS = {"全部", "待付款", "待发货", "待收货", "待评价"};

    /** The intent CenterFragment's order shortcuts build. */
    private static Intent orders(int index) {
        return new Intent(RuntimeEnvironment.getApplication(), MyOrdersActivity.class).putExtra("INDEX", index);
    }

    private static MyOrdersActivity open(int index) {
        login();
        return open(MyOrdersActivity.class, orders(index));
    }

    /** The rows of a tab once it holds this many orders. */
    private static List<View> loaded(MyOrdersActivity activity, int tab, int count) {
        // The page can be null before the fragment for the tab has a view, so the null check must
        // come before the count.
        waitUntil(() -> page(activity, TABS[tab]) != null && page(activity, TABS[tab]).getAdapter().getItemCount() == count);
        return rows(page(activity, TABS[tab]));
    }

    private static List<String> statuses(List<View> rows) {
        List<String> out = new ArrayList<>();
        for (View row : rows) {
            out.add(text(row, R.id.orderStatus_TextView));
        }
        return out;
    }

    /** Job 81: each tab lists the orders of its type (0 all, 1..4), newest first, and reloads on resume. */
    @Test
    public void tabsListOrdersOfTheirTypeAndReloadOnResume() {
        login();
        // A controller is used so the test can pause and resume the same activity and check that
        // the tabs reload.
        ActivityController<MyOrdersActivity> controller = Robolectric.buildActivity(MyOrdersActivity.class, orders(0)).setup();
        MyOrdersActivity activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.tab_TabLayout);
        // Eight orders, newest first, so the last row is the oldest order, which has id 1.
        assertEquals(Arrays.asList("待付款", "待评价", "已取消", "已评价", "待评价", "待收货", "待发货", "待付款"),
                statuses(loaded(activity, 0, 8)));
        // Entry 0 is the full list and is not used by the loop, which starts at tab 1.
        int[] counts = {8, 2, 1, 1, 2};
        for (int i = 1; i < 5; i++) {
            assertEquals(TABS[i], tabs.getTabAt(i).getText());
            tabs.getTabAt(i).select();
            for (String status : statuses(loaded(activity, i, counts[i]))) {
                assertEquals(TABS[i], status);
            }
        }
        tabs.getTabAt(2).select();
        loaded(activity, 2, 1);
        // Order 2, the only 待发货 order (row 6 in the full list), moves to type 3; after the resume
        // tab 2 must empty and tab 3 must grow from one row to two.
        setStatus(2, 3);
        controller.pause().resume();
        loaded(activity, 2, 0);
        assertEquals(Arrays.asList("待收货", "待收货"), statuses(loaded(activity, 3, 2)));
    }

    /** Job 81: with three older orders the 全部 tab has a second page; a failed load-more asks for it again. */
    @Test
    public void failedLoadMoreAsksForThePageAgain() {
        synchronized (server) {
            JsonArray all = server.data().getAsJsonArray("orders");
            for (int id = 9; id <= 11; id++) {
                // Each copy duplicates the first stored order; createtime is set to its id (9 to
                // 11), and the list puts the copies after the eight original orders.
                JsonObject copy = all.get(0).getAsJsonObject().deepCopy();
                copy.addProperty("id", id);
                copy.addProperty("createtime", id);
                all.add(copy);
            }
        }
        MyOrdersActivity activity = open(0);
        // The first page holds 10 of the 11 orders, leaving one for page two.
        loaded(activity, 0, 10);
        RecyclerView list = page(activity, "全部");
        offline(() -> scrollToEnd(list));
        // The offline load-more adds nothing, and the next scroll must request page two again and
        // bring the total to 11.
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        loaded(activity, 0, 11);
    }

    /** The INDEX extra opens that tab; each status shows its own action buttons. */
    @Test
    public void eachStatusShowsItsButtons() {
        MyOrdersActivity activity = open(3);
        // INDEX 3 must select page 3 of the ViewPager before any tab is touched.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.content_ViewPager)).getCurrentItem());
        ((TabLayout) activity.findViewById(R.id.tab_TabLayout)).getTabAt(0).select();
        List<View> rows = loaded(activity, 0, 8);
        // Rows follow the order of the full list in the first test: 待付款, 待评价, 已取消, 已评价, 待评价, 待收货,
        // 待发货, 待付款.
        List<List<String>> expected = Arrays.asList(
                Arrays.asList("取消订单", "立即付款"),
                Arrays.asList("删除订单", "再次购买", "评价"),
                Arrays.asList("删除订单", "再次购买"),
                Arrays.asList("删除订单", "再次购买"),
                Arrays.asList("删除订单", "再次购买", "评价"),
                Arrays.asList("延长收货", "查看物流", "确认收货"),
                Arrays.asList("提醒发货", "再次购买"),
                Arrays.asList("取消订单", "立即付款"));
        for (int i = 0; i < 8; i++) {
            assertEquals(expected.get(i), buttons(rows.get(i)));
        }
    }

    /** Job 82: a row opens the order's details (ORDER_ID as a String); its store name opens the store. */
    @Test
    public void rowOpensDetailsAndStoreNameOpensStore() {
        MyOrdersActivity activity = open(1);
        // Row 0 of 待付款 is the newest unpaid order, id 8, which the details intent carries as the
        // String "8".
        View row = loaded(activity, 1, 2).get(0);
        click(row.findViewById(R.id.item_LinearLayout));
        Intent next = next(activity);
        assertEquals(OrderDetailsActivity.class.getName(), started(next));
        assertEquals("8", next.getStringExtra("ORDER_ID"));
        click(row.findViewById(R.id.storeName_TextView));
        next = next(activity);
        assertEquals(StoreActivity.class.getName(), started(next));
        assertEquals(1, next.getIntExtra("ID", -1));
        assertEquals(text(row, R.id.storeName_TextView), next.getStringExtra("STORE_NAME"));
    }

    /** Job 83: cancel asks first; 取消 leaves the order, 确定 cancels it and reloads the tab. */
    @Test
    public void cancelAsksThenCancelsAndReloads() {
        MyOrdersActivity activity = open(1);
        // Row 1 of 待付款 is order 1; declining the dialog must leave its type at 1, and accepting
        // must set it to 6 and cut the tab to one row.
        View row = loaded(activity, 1, 2).get(1);
        click(find(row, TextView.class, "取消订单"));
        answer("确定要取消订单？", false);
        assertEquals(1, status(1));
        click(find(row, TextView.class, "取消订单"));
        answer("确定要取消订单？", true);
        waitUntil(() -> "订单已取消".equals(toast()));
        assertEquals(6, status(1));
        assertEquals(Arrays.asList("待付款"), statuses(loaded(activity, 1, 1)));
    }

    /** A cancel the server refuses (the order was paid meanwhile) shows its message and changes nothing. */
    @Test
    public void refusedCancelLeavesTheOrder() {
        MyOrdersActivity activity = open(1);
        View row = loaded(activity, 1, 2).get(1);
        // The server moves order 1 to type 2 after its row is shown, so the app still offers
        // cancel and the server refuses it.
        setStatus(1, 2);
        click(find(row, TextView.class, "取消订单"));
        answer("确定要取消订单？", true);
        waitUntil(() -> REFUSED.equals(toast()));
        assertEquals(2, status(1));
        // The tab still holds two rows, so the refusal does not make the tab reload.
        assertEquals(2, page(activity, "待付款").getAdapter().getItemCount());
    }

    /** Job 84: the pay sheet: 微信 (not installed), 取消, then 支付宝, which records the method and fails unpaid. */
    @Test
    public void paySheetOffersWechatCancelAndAlipay() {
        MyOrdersActivity activity = open(1);
        View row = loaded(activity, 1, 2).get(1);
        click(find(row, TextView.class, "立即付款"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.wxPay_TextView));
        assertEquals("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本!", toast());
        assertFalse(sheet.isShowing());
        click(find(row, TextView.class, "立即付款"));
        sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.cancel_TextView));
        assertEquals("取消", toast());
        assertFalse(sheet.isShowing());
        // Before Alipay is chosen the order's pay_method reads "2"; choosing Alipay below sets it
        // to "1".
        assertEquals("2", order(1).get("pay_method").getAsString());
        click(find(row, TextView.class, "立即付款"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.zfbPay_TextView));
        assertEquals("支付宝支付", toast());
        waitUntil(() -> "支付失败".equals(toast()));
        assertEquals("1", order(1).get("pay_method").getAsString());
        // The failed payment leaves the order unpaid at type 1, and the screen hands over to that
        // order's details and finishes.
        assertEquals(1, status(1));
        Intent next = next(activity);
        assertEquals(OrderDetailsActivity.class.getName(), started(next));
        assertEquals("1", next.getStringExtra("ORDER_ID"));
        assertTrue(activity.isFinishing());
    }

    /** Job 84: a paid Alipay order opens PaySuccess with the order id. */
    @Test
    public void paidAlipayOpensPaySuccess() {
        // The base class's @After resets this flag, so it cannot leak into other tests.
        PayTask.setPaidForTest(true);
        MyOrdersActivity activity = open(1);
        click(find(loaded(activity, 1, 2).get(0), TextView.class, "立即付款"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.zfbPay_TextView));
        waitUntil(() -> "支付成功".equals(toast()));
        Intent next = next(activity);
        assertEquals(PaySuccessActivity.class.getName(), started(next));
        assertEquals("8", next.getStringExtra("ORDER_ID"));
        assertTrue(activity.isFinishing());
    }

    /** Job 84: the screen is made again (a configuration change) while Alipay runs; its result reaches the old list, which is gone. */
    @Test
    public void alipayResultAfterTheScreenIsMadeAgain() throws InterruptedException {
        login();
        ActivityController<MyOrdersActivity> controller = Robolectric.buildActivity(MyOrdersActivity.class, orders(1)).setup();
        click(find(loaded(controller.get(), 1, 2).get(0), TextView.class, "立即付款"));
        // Holding the server lock keeps the server from answering while the Alipay button is
        // clicked and the activity is recreated, so both pay responses arrive after recreation.
        synchronized (server) { // the pay requests are answered once the screen is made again
            click(ShadowDialog.getLatestDialog().findViewById(R.id.zfbPay_TextView));
            controller.recreate();
        }
        answered(); // the pay method is set, then the pay request is sent
        answered(); // the pay parameters came back: Alipay runs on its thread
        // The short sleep gives the Alipay thread time to post its result, and idling the main
        // looper runs it.
        Thread.sleep(100);
        shadowOf(getMainLooper()).idle();
        assertEquals("1", order(8).get("pay_method").getAsString());
        // The new activity must not finish and must still load its two rows, which shows the
        // result went only to the old screen's list.
        assertFalse(controller.get().isFinishing());
        loaded(controller.get(), 1, 2);
    }

    /** Jobs 85, 86: urge shipment toasts; buy again opens the first goods' details. */
    @Test
    public void urgeToastsAndRebuyOpensGoods() {
        // Tab 2 holds only order 2; its first goods has product id 9, which 再次购买 must open.
        MyOrdersActivity activity = open(2);
        View row = loaded(activity, 2, 1).get(0);
        click(find(row, TextView.class, "提醒发货"));
        assertEquals("已催发", toast());
        click(find(row, TextView.class, "再次购买"));
        Intent next = next(activity);
        assertEquals(GoodsDetailsActivity.class.getName(), started(next));
        assertEquals(9, next.getIntExtra("ID", -1));
    }

    /** Jobs 87-89: extend receipt, logistics with traces, confirm receipt (asked first) then reload. */
    @Test
    public void extendLogisticsAndConfirmReceipt() {
        MyOrdersActivity activity = open(3);
        View row = loaded(activity, 3, 1).get(0);
        click(find(row, TextView.class, "延长收货"));
        assertEquals("已延长收货3天", toast());
        click(find(row, TextView.class, "查看物流"));
        // The logistics data arrives asynchronously, so the test waits for the activity to be
        // started before reading the intent.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = next(activity);
        assertEquals(LogisticsInfoActivity.class.getName(), started(next));
        assertEquals("SF1000000003", ((LogisticsInfoRspModel) next.getSerializableExtra("LOGISTICS_INFO")).getLogisticCode());
        assertTrue(next.getStringExtra("GOODS_IMG").endsWith("/p11.jpg"));
        click(find(row, TextView.class, "确认收货"));
        answer("确定要收货？", false);
        // Declining keeps order 3 at type 3; accepting moves it to 4 and empties tab 3.
        assertEquals(3, status(3));
        click(find(row, TextView.class, "确认收货"));
        answer("确定要收货？", true);
        waitUntil(() -> "确认收货成功".equals(toast()));
        assertEquals(4, status(3));
        loaded(activity, 3, 0);
    }

    /** Job 90: review opens OrderCommentActivity for the first goods with the int order id. */
    @Test
    public void reviewOpensCommentScreen() {
        MyOrdersActivity activity = open(4);
        // Row 1 of 待评价 is order 4, whose first goods is product 16; here ORDER_ID is sent as an
        // int, unlike the String used for details.
        click(find(loaded(activity, 4, 2).get(1), TextView.class, "评价"));
        Intent next = next(activity);
        assertEquals(OrderCommentActivity.class.getName(), started(next));
        assertEquals(4, next.getIntExtra("ORDER_ID", -1));
        assertEquals(16, next.getIntExtra("PRODUCT_ID", -1));
        assertEquals("每日坚果礼盒", next.getStringExtra("PRODUCT_NAME"));
        assertTrue(next.getStringExtra("PRODUCT_IMAGE").endsWith("/p16.jpg"));
    }

    /** Job 91: delete asks first; 确定 deletes the order and reloads the tab. */
    @Test
    public void deleteAsksThenDeletesAndReloads() {
        MyOrdersActivity activity = open(0);
        // Row 2 of the full list is order 6, the 已取消 one; deleting it removes it from the server
        // and leaves seven rows.
        View row = loaded(activity, 0, 8).get(2);
        click(find(row, TextView.class, "删除订单"));
        answer("确定要删除订单？", false);
        assertEquals(6, status(6));
        click(find(row, TextView.class, "删除订单"));
        answer("确定要删除订单？", true);
        waitUntil(() -> "删除订单成功".equals(toast()));
        assertNull(order(6));
        assertFalse(statuses(loaded(activity, 0, 7)).contains("已取消"));
    }
}
