/*
 * Exercises the order details screen across order statuses 1 to 6 and the actions in its bottom
 * bar, against the shared test server. Each test opens a screen for a fixed order id and polls for
 * what loads later: the list items and, for statuses 3 to 5, the logistics row. It then taps views
 * and checks the toast, the next started intent, and the order as stored on the server. Prompts
 * are answered through answer(). Most prompt tests first decline and check that nothing changed,
 * then accept and wait for the reloaded header and bar. setStatus changes the stored order behind
 * an open screen to test refresh and refusal.
 */
package com.zenbetro.center;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.zenbetro.R;
import com.zenbetro.factory.model.api.center.LogisticsInfoRspModel;
import com.zenbetro.module.center.activity.LogisticsInfoActivity;
import com.zenbetro.module.center.activity.OrderCommentActivity;
import com.zenbetro.module.center.activity.OrderDetailsActivity;
import com.zenbetro.module.first.activity.AddressListActivity;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;
import com.zenbetro.module.first.activity.PaySuccessActivity;
import com.zenbetro.module.first.activity.StoreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailsTest extends CenterScreens {

    /**
     * Polls until the header's logistics row is visible. Tests that read or tap it call this first
     * so they don't run ahead of it.
     */
    private static void waitForLogistics(OrderDetailsActivity activity) {
        waitUntil(() -> header(activity).findViewById(R.id.logisticsInfo_LinearLayout).isShown());
    }

    /** Job 92: header, order facts and buttons per status 1..6; logistics for 3/4/5; the recommended grid. */
    @Test
    public void eachStatusShowsItsHeaderButtonsAndGoods() {
        // Both arrays are indexed by status minus one. Statuses 4 and 5 share the 交易成功 header but
        // differ in the bar, since 5 lacks 评价.
        String[] headers = {"等待买家付款", "支付成功", "卖家已发货", "交易成功", "交易成功", "已取消"};
        List<List<String>> bars = Arrays.asList(
                Arrays.asList("取消订单", "立即付款"),
                Arrays.asList("提醒发货", "再次购买"),
                Arrays.asList("延长收货", "查看物流", "确认收货"),
                Arrays.asList("删除订单", "再次购买", "评价"),
                Arrays.asList("删除订单", "再次购买"),
                Arrays.asList("删除订单", "再次购买"));
        for (int id = 1; id <= 6; id++) {
            OrderDetailsActivity activity = details(id);
            JsonObject order = order(id);
            // The test waits for 11 adapter items, the count it expects once the header and the
            // recommended grid have loaded.
            waitUntil(() -> activity.<RecyclerView>findViewById(R.id.content_XRecyclerView)
                    .getAdapter().getItemCount() == 11);
            if (id >= 3 && id <= 5) {
                waitForLogistics(activity);
            }
            View header = header(activity);
            assertEquals(headers[id - 1], text(header, R.id.tradeStatus_TextView));
            assertEquals(bars.get(id - 1), bar(activity));
            // The pay-way choice and the address edit link are shown only for status 1.
            assertEquals(id == 1, header.findViewById(R.id.payWay_LinearLayout).isShown());
            assertEquals(id == 1, header.findViewById(R.id.update_TextView).isShown());
            // The logistics row shows for statuses 3, 4 and 5 only, the same range the wait above
            // uses.
            assertEquals(id >= 3 && id <= 5, header.findViewById(R.id.logisticsInfo_LinearLayout).isShown());
            assertEquals(order.getAsJsonArray("order_goods").get(0).getAsJsonObject().get("product_name").getAsString(),
                    text(header, R.id.goodsName_TextView));
            // Price and order number are the server's strings with a fixed prefix, so the stored
            // values are compared verbatim.
            assertEquals("¥" + order.get("amount").getAsString(), text(header, R.id.payPrice_TextView));
            assertEquals("订单编号：" + order.get("order_sn").getAsString(), text(header, R.id.orderNumber_TextView));
            // Order 3 carries the logistics data, and order 4 the coupon and a consignee shown as
            // name, three spaces, then phone.
            if (id == 3) {
                assertEquals("【杭州转运中心】快件已到达", text(header, R.id.logisticsInfo_TextView));
                assertEquals("快递方式：顺丰速运", text(header, R.id.sendWay_TextView));
                assertEquals("运单编号：SF1000000003", text(header, R.id.expressNumber_TextView));
            }
            if (id == 4) {
                assertEquals("满50减5元", text(header, R.id.coupon_TextView));
                assertEquals("张三   13800000000", text(header, R.id.consignee_TextView));
            }
        }
    }

    /** Job 92: pull-to-refresh loads the order again and follows its new status. */
    @Test
    public void pullToRefreshReloadsTheOrder() {
        OrderDetailsActivity activity = details(2);
        View header = header(activity);
        // The stored status changes while the screen is open. The test expects only the pull
        // refresh to bring the header from 支付成功 to 卖家已发货 and the bar to the status-3 buttons.
        setStatus(2, 3);
        pull(activity.findViewById(R.id.content_XRecyclerView));
        waitUntil(() -> "卖家已发货".equals(text(header, R.id.tradeStatus_TextView)));
        assertEquals(Arrays.asList("延长收货", "查看物流", "确认收货"), bar(activity));
    }

    /** Job 93: 修改地址 → address list (request 1002); the chosen address is saved to the order. */
    @Test
    public void changeAddressThroughTheAddressList() {
        OrderDetailsActivity activity = details(1);
        View header = header(activity);
        click(header.findViewById(R.id.update_TextView));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddressListActivity.class.getName(), started(request.intent));
        assertEquals(1002, request.requestCode);
        // The list is opened from the request intent itself. After its second row is tapped and it
        // finishes, its result code and intent are handed back to the details screen through
        // receiveResult.
        AddressListActivity list = open(AddressListActivity.class, request.intent);
        waitUntil(() -> list.<RecyclerView>findViewById(R.id.content_XRecyclerView)
                .getAdapter().getItemCount() == 3);
        click(rows(list.findViewById(R.id.content_XRecyclerView)).get(1).findViewById(R.id.item_LinearLayout));
        waitUntil(list::isFinishing);
        shadowOf(activity).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        waitUntil(() -> "修改地址成功！".equals(toast()));
        // The second row is 李四, so the header's consignee and the server's order_address receiver
        // must both show that name.
        assertEquals("李四   13900000001", text(header, R.id.consignee_TextView));
        assertEquals("李四", order(1).getAsJsonObject("order_address").get("receiver").getAsString());
    }

    /** Job 94: WeChat (default) is not installed; Alipay records the method, fails unpaid, then pays. */
    @Test
    public void payWithWechatThenAlipay() {
        OrderDetailsActivity activity = details(1);
        View pay = activity.findViewById(R.id.pay_TextView);
        // Order 1 is unpaid. The first tap uses the default WeChat method, which this environment
        // reports as not installed.
        click(pay);
        assertEquals("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本!", toast());
        click(header(activity).findViewById(R.id.zfbPay_TextView));
        click(pay);
        waitUntil(() -> "支付失败".equals(toast()));
        // Choosing Alipay is stored on the server as pay_method "1" even though that payment then
        // fails.
        assertEquals("1", order(1).get("pay_method").getAsString());
        assertFalse(activity.isFinishing());
        assertNull(next(activity));
        // After this, the same tap must succeed. It opens PaySuccessActivity with ORDER_ID as the
        // string "1" and finishes the details screen.
        PayTask.setPaidForTest(true);
        click(pay);
        waitUntil(() -> "支付成功".equals(toast()));
        Intent next = next(activity);
        assertEquals(PaySuccessActivity.class.getName(), started(next));
        assertEquals("1", next.getStringExtra("ORDER_ID"));
        assertTrue(activity.isFinishing());
    }

    /** Job 95: cancel asks first; 确定 cancels and the screen reloads as cancelled. */
    @Test
    public void cancelAsksThenReloadsAsCancelled() {
        OrderDetailsActivity activity = details(8);
        View header = header(activity);
        click(activity.findViewById(R.id.cancel_TextView));
        // Declining leaves order 8 at status 1. Accepting sets status 6, and the reload shows the
        // cancelled header and its two-button bar.
        answer("确定要取消订单？", false);
        assertEquals(1, status(8));
        click(activity.findViewById(R.id.cancel_TextView));
        answer("确定要取消订单？", true);
        waitUntil(() -> "已取消".equals(text(header, R.id.tradeStatus_TextView)));
        assertEquals("订单已取消", toast());
        assertEquals(6, status(8));
        assertEquals(Arrays.asList("删除订单", "再次购买"), bar(activity));
    }

    /** Job 96: urge (status 2) and extend (status 3) toast; buy again opens the goods. */
    @Test
    public void urgeRebuyAndExtend() {
        OrderDetailsActivity activity = details(2);
        click(activity.findViewById(R.id.urge_TextView));
        // Urging only shows a toast. Rebuy opens the goods screen with order 2's goods id 9 as the
        // int ID extra.
        assertEquals("已催发", toast());
        click(activity.findViewById(R.id.rebuy_TextView));
        Intent next = next(activity);
        assertEquals(GoodsDetailsActivity.class.getName(), started(next));
        assertEquals(9, next.getIntExtra("ID", -1));
        // Extending is offered for status 3, so a fresh order-3 screen is opened for it.
        click(details(3).findViewById(R.id.delayConfirm_TextView));
        assertEquals("已延长收货3天", toast());
    }

    /** Job 97: 查看物流 and the logistics row open the timeline; with no traces a toast says so. */
    @Test
    public void logisticsButtonAndRowOpenTheTimeline() {
        OrderDetailsActivity activity = details(3);
        waitForLogistics(activity);
        click(activity.findViewById(R.id.logistics_TextView));
        Intent next = next(activity);
        assertEquals(LogisticsInfoActivity.class.getName(), started(next));
        // The whole logistics model, with its three traces, travels as a Serializable extra next
        // to the goods image url.
        assertEquals(3, ((LogisticsInfoRspModel) next.getSerializableExtra("LOGISTICS_INFO")).getTraces().size());
        assertTrue(next.getStringExtra("GOODS_IMG").endsWith("/p11.jpg"));
        // The header's logistics row opens the same timeline screen as the bottom button.
        click(header(activity).findViewById(R.id.logisticsInfo_LinearLayout));
        assertEquals(LogisticsInfoActivity.class.getName(), started(next(activity)));
        synchronized (server) {
            // Logistics are removed from the third stored order under the server lock. After that,
            // a freshly opened order-3 screen must toast instead of navigating.
            server.data().getAsJsonArray("orders").get(2).getAsJsonObject().remove("logistics");
        }
        click(details(3).findViewById(R.id.logistics_TextView));
        assertEquals("暂无物流信息", toast());
    }

    /** Job 98: confirm receipt asks first; 确定 confirms and the screen reloads as status 4. */
    @Test
    public void confirmReceiptAsksThenReloads() {
        OrderDetailsActivity activity = details(3);
        View header = header(activity);
        click(activity.findViewById(R.id.confirm_TextView));
        // Declining keeps status 3. Accepting sets 4, and the reloaded bar gains 评价.
        answer("确定要收货？", false);
        assertEquals(3, status(3));
        click(activity.findViewById(R.id.confirm_TextView));
        answer("确定要收货？", true);
        waitUntil(() -> "交易成功".equals(text(header, R.id.tradeStatus_TextView)));
        assertEquals("确认收货成功", toast());
        assertEquals(4, status(3));
        assertEquals(Arrays.asList("删除订单", "再次购买", "评价"), bar(activity));
    }

    /** A confirm the server refuses (the order changed meanwhile) shows its message and keeps the screen. */
    @Test
    public void refusedConfirmLeavesTheOrder() {
        OrderDetailsActivity activity = details(3);
        // The stored order moves to status 6 while the screen still shows status 3, so the confirm
        // request is refused. The REFUSED toast appears, the status stays 6 and the header keeps
        // its 卖家已发货 text.
        setStatus(3, 6);
        click(activity.findViewById(R.id.confirm_TextView));
        answer("确定要收货？", true);
        waitUntil(() -> REFUSED.equals(toast()));
        assertEquals(6, status(3));
        assertEquals("卖家已发货", text(header(activity), R.id.tradeStatus_TextView));
    }

    /** Job 99: review opens OrderCommentActivity with the int order id. */
    @Test
    public void reviewOpensCommentScreen() {
        OrderDetailsActivity activity = details(4);
        click(activity.findViewById(R.id.comment_TextView));
        Intent next = next(activity);
        assertEquals(OrderCommentActivity.class.getName(), started(next));
        // ORDER_ID is an int extra, which the comment screen tests rely on. PRODUCT_ID and
        // PRODUCT_NAME carry the goods that screen shows and submits.
        assertEquals(4, next.getIntExtra("ORDER_ID", -1));
        assertEquals(16, next.getIntExtra("PRODUCT_ID", -1));
        assertEquals("每日坚果礼盒", next.getStringExtra("PRODUCT_NAME"));
    }

    /** Job 100: delete asks first; 确定 deletes and closes the screen. */
    @Test
    public void deleteAsksThenCloses() {
        OrderDetailsActivity activity = details(5);
        click(activity.findViewById(R.id.delete_TextView));
        answer("确定要删除订单？", false);
        // Declining keeps order 5. Accepting removes it from the server entirely, so order(5) is
        // null, and the screen finishes.
        assertEquals(5, status(5));
        click(activity.findViewById(R.id.delete_TextView));
        answer("确定要删除订单？", true);
        waitUntil(activity::isFinishing);
        assertEquals("删除订单成功", toast());
        assertNull(order(5));
    }

    /** Job 101: contact/call/copy toasts; goods info, store name and a grid item open their screens. */
    @Test
    public void miscTaps() {
        OrderDetailsActivity activity = details(2);
        // This waits only until the list holds more than one item before collecting rows: row 0 is
        // the header and row 2 a recommended item.
        waitUntil(() -> activity.<RecyclerView>findViewById(R.id.content_XRecyclerView)
                .getAdapter().getItemCount() > 1);
        List<View> rows = rows(activity.findViewById(R.id.content_XRecyclerView));
        View header = rows.get(0);
        click(header.findViewById(R.id.contactSeller_TextView));
        assertEquals("功能尚未开发，敬请期待！", toast());
        // Both placeholder taps show the same text, so the toast record is reset between them to
        // prove the second tap toasts too.
        ShadowToast.reset();
        click(header.findViewById(R.id.callPhone_TextView));
        assertEquals("功能尚未开发，敬请期待！", toast());
        click(header.findViewById(R.id.copy_TextView));
        assertEquals("已复制", toast());
        click(header.findViewById(R.id.goodsInfo_LinearLayout));
        Intent next = next(activity);
        assertEquals(GoodsDetailsActivity.class.getName(), started(next));
        assertEquals(9, next.getIntExtra("ID", -1));
        click(header.findViewById(R.id.storeName_TextView));
        next = next(activity);
        assertEquals(StoreActivity.class.getName(), started(next));
        // The store button passes order 2's store id 2 and its name as STORE_NAME.
        assertEquals(2, next.getIntExtra("ID", -1));
        assertEquals("数码优选专营店", next.getStringExtra("STORE_NAME"));
        // Row 2 is a recommended item whose goods id is 2.
        click(rows.get(2).findViewById(R.id.item_LinearLayout));
        next = next(activity);
        assertEquals(GoodsDetailsActivity.class.getName(), started(next));
        assertEquals(2, next.getIntExtra("ID", -1));
    }
}
