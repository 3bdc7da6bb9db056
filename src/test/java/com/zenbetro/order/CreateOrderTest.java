/*
 * Drives the order screen from its prepared state through address, quantity, coupon and payment
 * choices to the order it creates. Each test logs in before it runs and resets the Alipay paid
 * flag after it. The prepared screen comes from the goods screen's buy button, and the tests wait
 * for the coupon count text before reading anything. The address and coupon screens are opened
 * from the started-for-result intents, and their results are relayed by result(). The effects are
 * checked on the server's data, which is always read under the server lock.
 */
package com.zenbetro.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbetro.R;
import com.zenbetro.ShopTest;
import com.zenbetro.module.center.activity.OrderDetailsActivity;
import com.zenbetro.module.first.activity.AddAddressActivity;
import com.zenbetro.module.first.activity.AddressListActivity;
import com.zenbetro.module.first.activity.CouponActivity;
import com.zenbetro.module.first.activity.ChoiceSpecActivity;
import com.zenbetro.module.first.activity.CreateOrderActivity;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;
import com.zenbetro.module.first.activity.PaySuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.SpHelper;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CreateOrderActivity (jobs 58-64) with the address, coupon and pay screens it hands off to. */
public class CreateOrderTest extends ShopTest {

    @Before
    public void logIn() {
        login();
    }

    @After
    public void unpaid() {
        // Puts the fake payment back to unpaid so that the paid flag set by
        // alipayPaidOpensPaySuccess does not carry into later tests.
        PayTask.setPaidForTest(false);
    }

    /** The screen as the goods screen's buy button opens it for product 2 (79.00, no specs), prepared. */
    private static CreateOrderActivity order() {
        GoodsDetailsActivity details = goodsDetails(2);
        click(details.findViewById(R.id.buy_TextView));
        // The intent started by the buy button is followed to the order screen it opened.
        CreateOrderActivity activity = follow(next(details));
        // A count such as 4张可用 shows that the prepare answer has been applied. Before that, the
        // address, price and coupon fields may not hold their final values.
        waitUntil(() -> text(activity, R.id.coupon_TextView).endsWith("可用"));
        return activity;
    }

    /** The holder at this position in the screen's list, laid out; null while it has none. */
    static RecyclerView.ViewHolder row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.content_XRecyclerView);
        // Lays out the list first, so a position that is bound but not yet placed is found. The
        // lookup gives null until the row exists, which is why callers poll it with waitUntil.
        return layout(list).findViewHolderForAdapterPosition(position);
    }

    /** Hands the screen started for result back to the caller as Android would. */
    private static void result(Activity caller, ShadowActivity.IntentForResult started, Activity callee) {
        // A result only goes back once the callee has finished.
        assertTrue(callee.isFinishing());
        // The result is delivered with the original request intent, so the caller's
        // onActivityResult sees its own request code.
        shadowOf(caller).receiveResult(started.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    private static void removeAddresses() {
        synchronized (server) {
            JsonArray all = server.data().getAsJsonArray("addresses");
            // Removes from the front until the array is empty, while holding the lock, so the
            // server never answers from a half-emptied list.
            while (all.size() > 0) {
                all.remove(0);
            }
        }
    }

    private static int orderCount() {
        synchronized (server) {
            // The tests wait for this to reach 9 after a single submit.
            return server.data().getAsJsonArray("orders").size();
        }
    }

    private static JsonObject lastOrder() {
        synchronized (server) {
            JsonArray all = server.data().getAsJsonArray("orders");
            // Returns a deep copy so the caller can read it after the lock is released.
            return all.get(all.size() - 1).getAsJsonObject().deepCopy();
        }
    }

    @Test
    public void prepareShowsDefaultAddressAndCouponCount() {
        CreateOrderActivity activity = order();
        // The name and phone are joined by three spaces.
        assertEquals("张三   13800000000", text(activity, R.id.name_TextView));
        assertEquals("广东省 深圳市 南山区科技园科苑路15号", text(activity, R.id.address_TextView));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyAddress_FrameLayout).getVisibility());
        assertEquals("4张可用", text(activity, R.id.coupon_TextView));
        assertEquals("宽松印花T恤", text(activity, R.id.goodsName_TextView));
        assertEquals("¥79.00", text(activity, R.id.totalPrice_TextView));
    }

    @Test
    public void chosenSpecGivesPriceAndAttribute() {
        // the spec screen hands on the resolved spec 白色 + XL (sku 3, 65.00) and the count
        GoodsDetailsActivity details = goodsDetails(1);
        click(details.findViewById(R.id.buy_TextView));
        // Product 1 has specs, so the buy button leads to the spec screen instead of the order
        // screen.
        ChoiceSpecActivity spec = follow(next(details));
        layout(spec);
        pick(spec, R.id.specOne_RecyclerView, 0);
        // The first option of one spec row and the third of the other resolve to 白色 + XL.
        pick(spec, R.id.specTwo_RecyclerView, 2);
        // One add raises the count to 2, so the total is 65.00 × 2 = 130.00.
        click(spec.findViewById(R.id.add_ImageView));
        click(spec.findViewById(R.id.confirm_TextView));
        CreateOrderActivity activity = follow(next(spec));
        waitUntil(() -> text(activity, R.id.coupon_TextView).endsWith("可用"));
        assertEquals("颜色：白色  尺码：XL", text(activity, R.id.goodsSpec_TextView));
        assertEquals("¥65.00", text(activity, R.id.goodsPrice_TextView));
        assertEquals("¥130.00", text(activity, R.id.totalPrice_TextView));
        click(activity.findViewById(R.id.pay_TextView));
        waitUntil(() -> orderCount() == 9);
        JsonObject goods = lastOrder().getAsJsonArray("order_goods").get(0).getAsJsonObject();
        // The order records the resolved sku as attribute_product_id.
        assertEquals(3, goods.get("attribute_product_id").getAsInt());
        assertEquals("130.00", lastOrder().get("amount").getAsString());
    }

    @Test
    public void withoutAddressSubmitIsRefusedAndNothingCreated() {
        // The addresses are cleared before the screen prepares, so the prepare finds none.
        removeAddresses();
        CreateOrderActivity activity = order();
        assertEquals(View.GONE, activity.findViewById(R.id.address_LinearLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyAddress_FrameLayout).getVisibility());
        int before = orderCount();
        click(activity.findViewById(R.id.pay_TextView));
        assertEquals("请填写联系人/地址", toast());
        assertEquals(before, orderCount());
        // Besides creating no order, the refused submit starts no screen.
        assertNull(next(activity));
    }

    @Test
    public void addFirstAddressFillsTheAddressRow() {
        removeAddresses();
        CreateOrderActivity activity = order();
        click(activity.findViewById(R.id.emptyAddress_FrameLayout));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddAddressActivity.class.getName(), started(started.intent));
        // With no address yet, the new one is asked for as the default.
        assertEquals(1, started.intent.getIntExtra("IS_DEFAULT", 0));
        // The add-address screen and the address list are both started with request code 1000.
        assertEquals(1000, started.requestCode);

        AddAddressActivity add = open(AddAddressActivity.class, started.intent);
        AddressTest.fill(add, "王五", "13700000002", "滨江路8号");
        click(add.findViewById(R.id.save_TextView));
        waitUntil(add::isFinishing);
        assertEquals("地址添加成功", toast());
        // The add screen's result is handed back and refills the address row in place of the empty
        // notice.
        result(activity, started, add);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.address_LinearLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyAddress_FrameLayout).getVisibility());
        assertEquals("王五   13700000002", text(activity, R.id.name_TextView));
        synchronized (server) {
            JsonObject saved = server.data().getAsJsonArray("addresses").get(0).getAsJsonObject();
            // The first address is stored as the default on the server.
            assertEquals("1", saved.get("if_default").getAsString());
        }
    }

    @Test
    public void changeAddressTakesTheOnePickedInTheList() {
        CreateOrderActivity activity = order();
        click(activity.findViewById(R.id.address_LinearLayout));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddressListActivity.class.getName(), started(started.intent));
        assertEquals(1000, started.requestCode);

        AddressListActivity list = open(AddressListActivity.class, started.intent);
        waitUntil(() -> row(list, 1) != null);
        click(row(list, 1).itemView.findViewById(R.id.item_LinearLayout));
        waitUntil(list::isFinishing);
        // The address list answers with 2002, not the 2000 that the coupon screen uses.
        assertEquals(2002, shadowOf(list).getResultCode());
        result(activity, started, list);

        assertEquals("李四   13900000001", text(activity, R.id.name_TextView));
        assertEquals("浙江省 杭州市 西湖区文三路100号", text(activity, R.id.address_TextView));
        synchronized (server) {
            // Picking an address in the list also makes it the default on the server.
            assertEquals("1", server.data().getAsJsonArray("addresses").get(1).getAsJsonObject().get("if_default").getAsString());
        }
        click(activity.findViewById(R.id.pay_TextView));
        // The order created next carries the picked address, not the first one.
        waitUntil(() -> lastOrder().getAsJsonObject("order_address").get("receiver").getAsString().equals("李四"));
    }

    @Test
    public void quantityStaysWithin1To99AndTotalFollows() {
        CreateOrderActivity activity = order();
        EditText count = activity.findViewById(R.id.count_EditText);
        // At 1, subtracting leaves the count at 1.
        click(activity.findViewById(R.id.sub_ImageView));
        assertEquals("1", count.getText().toString());
        for (int i = 0; i < 99; i++) { // 98 clicks reach 99, the last one stays there
            click(activity.findViewById(R.id.add_ImageView));
        }
        assertEquals("99", count.getText().toString());
        // 99 × 79.00 = 7821.00.
        assertEquals("¥7821.00", text(activity, R.id.totalPrice_TextView));
        click(activity.findViewById(R.id.sub_ImageView));
        assertEquals("98", count.getText().toString());
        // Typing into the field also updates the total: 3 × 79.00 = 237.00.
        count.setText("3");
        assertEquals("¥237.00", text(activity, R.id.totalPrice_TextView));
    }

    /** Picks the coupon in the given CouponActivity row and hands it back. */
    private static void pickCoupon(CreateOrderActivity activity, int position) {
        click(activity.findViewById(R.id.coupon_TextView));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CouponActivity.class.getName(), started(started.intent));
        // The coupon screen is asked for the coupons of product 2, the product on this order.
        assertEquals(2, started.intent.getIntExtra("PRODUCT_ID", 0));
        CouponActivity coupons = open(CouponActivity.class, started.intent);
        waitUntil(() -> row(coupons, position) != null);
        click(row(coupons, position).itemView.findViewById(R.id.item_LinearLayout));
        assertEquals(2000, shadowOf(coupons).getResultCode());
        result(activity, started, coupons);
    }

    @Test
    public void couponsGiveDiscountedOrReducedTotal() {
        CreateOrderActivity activity = order();
        // Raises the count to 2, so the coupons apply to 158.00.
        click(activity.findViewById(R.id.add_ImageView));
        pickCoupon(activity, 0); // 全场8.5折券: 158.00 × 8.5 × 0.1
        assertEquals("8.5折", text(activity, R.id.coupon_TextView));
        assertEquals("¥134.30", text(activity, R.id.totalPrice_TextView));
        pickCoupon(activity, 1); // 满100减10元: 158.00 − 10
        assertEquals("-10元", text(activity, R.id.coupon_TextView));
        // The second pick replaces the discount coupon; it is not applied on top of it.
        assertEquals("¥148.00", text(activity, R.id.totalPrice_TextView));

        click(activity.findViewById(R.id.pay_TextView));
        waitUntil(() -> orderCount() == 9);
        assertEquals("148.00", lastOrder().get("amount").getAsString());
        // The order records the reduction coupon that was picked last.
        assertEquals(2, lastOrder().get("coupon_user_id").getAsInt());
    }

    @Test
    public void weChatIsTheDefaultAndKeepsTheOrderId() {
        CreateOrderActivity activity = order();
        click(activity.findViewById(R.id.pay_TextView));
        // Polls until an ORDER_ID has been kept locally, which shows that the WeChat submit has
        // come back.
        waitUntil(() -> !"".equals(SpHelper.get(activity, "ORDER_ID", "")));
        JsonObject created = lastOrder();
        // WeChat is the pay method the screen starts with, so no pay option is tapped here; it is
        // stored as "2".
        assertEquals("2", created.get("pay_method").getAsString());
        assertEquals(created.get("id").getAsString(), SpHelper.get(activity, "ORDER_ID", ""));
        assertEquals(1, created.get("type").getAsInt());
    }

    @Test
    public void alipayUnpaidOpensTheUnpaidOrder() {
        CreateOrderActivity activity = order();
        TextView zfb = activity.findViewById(R.id.zfbPay_TextView);
        click(zfb);
        // The selected mark is the right-hand compound drawable, and choosing Alipay clears the
        // one on WeChat.
        assertEquals(R.drawable.icon_pay_selected, shadowOf(zfb.getCompoundDrawables()[2]).getCreatedFromResId());
        assertNull(((TextView) activity.findViewById(R.id.wxPay_TextView)).getCompoundDrawables()[2]);
        click(activity.findViewById(R.id.pay_TextView));
        // The screen finishes only after the Alipay attempt has come back.
        waitUntil(activity::isFinishing);
        assertEquals("支付失败", toast());
        JsonObject created = lastOrder();
        // Alipay is stored as pay method "1", and the failed payment leaves the order's type at 1.
        assertEquals("1", created.get("pay_method").getAsString());
        assertEquals(1, created.get("type").getAsInt());
        Intent next = next(activity);
        assertEquals(OrderDetailsActivity.class.getName(), started(next));
        // An unpaid order opens its details, found by the id of the order just created.
        assertEquals(created.get("id").getAsString(), next.getStringExtra("ORDER_ID"));
    }

    @Test
    public void alipayPaidOpensPaySuccess() {
        // Set before the screen opens, so the coming Alipay call reports success.
        PayTask.setPaidForTest(true);
        CreateOrderActivity activity = order();
        click(activity.findViewById(R.id.zfbPay_TextView));
        click(activity.findViewById(R.id.pay_TextView));
        waitUntil(activity::isFinishing);
        assertEquals("支付成功", toast());
        Intent next = next(activity);
        assertEquals(PaySuccessActivity.class.getName(), started(next));
        assertEquals(lastOrder().get("id").getAsString(), next.getStringExtra("ORDER_ID"));
    }
}
