/*
 * Opens the coupon screen for a logged-in user on product 2 at a price of 79.00 and checks which
 * rows can be chosen. Rows whose threshold is above the price get the prohibit holder and ignore
 * taps, so the screen stays open with no result. A tap on an allowed row finishes the screen with
 * result code 2000 and the chosen coupon as the COUPON extra. The second test marks the first
 * coupon used on the server, pulls to refresh, and checks that the row now at position 1 shows the
 * flag and background of its own kind.
 */
package com.zenbetro.order;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.zenbetro.R;
import com.zenbetro.ShopTest;
import com.zenbetro.factory.model.api.center.CouponListRspModel;
import com.zenbetro.module.first.activity.CouponActivity;
import com.zenbetro.module.first.adapter.CouponListXRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.zenbetro.order.CreateOrderTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CouponActivity (job 72): coupons whose threshold is above the order's price cannot be chosen. */
public class CouponTest extends ShopTest {

    /** The coupons of the logged-in user for an order of 79.00, shown. */
    private static CouponActivity coupons() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class);
        intent.putExtra("PRODUCT_ID", 2);
        // The price goes in as a float, and each row's threshold is set against it, so the 100 and
        // 1000 thresholds fall above it.
        intent.putExtra("PRICE", 79.0f);
        CouponActivity coupons = open(CouponActivity.class, intent);
        // A holder at position 3 means at least four rows have been laid out.
        waitUntil(() -> row(coupons, 3) != null);
        return coupons;
    }

    @Test
    public void couponAboveThePriceIsNotSelectable() {
        CouponActivity coupons = coupons();
        // 满100减10元 (position 1) and 满1000减100元 (position 3) are above 79.00
        assertTrue(row(coupons, 1) instanceof CouponListXRecyclerViewAdapter.CouponProhibitViewHolder);
        assertEquals("[¥ 100, 满1000减100元, 满1000元可用    有效期：2024.01.01-2030.12.31]",
                texts(row(coupons, 3).itemView).toString());
        click(row(coupons, 1).itemView);
        click(row(coupons, 3).itemView);
        assertFalse(coupons.isFinishing());
        // Both taps on prohibited rows handed nothing back, so no result intent is set.
        assertNull(shadowOf(coupons).getResultIntent());

        click(row(coupons, 2).itemView.findViewById(R.id.item_LinearLayout));
        assertTrue(coupons.isFinishing());
        assertEquals(2000, shadowOf(coupons).getResultCode());
        // The allowed row at position 2 carries coupon id 3.
        assertEquals(3, ((CouponListRspModel.ListBean) shadowOf(coupons).getResultIntent()
                .getSerializableExtra("COUPON")).getId());
    }

    @Test
    public void aReductionRowOnADiscountRowsViewGetsItsFlagBack() {
        CouponActivity coupons = coupons();
        synchronized (server) { // 全场8.5折券 is used meanwhile: the discount row's view comes back for 无门槛5元券
            // Status 2 is written under the server lock so the refresh below reads the changed
            // coupon.
            server.data().getAsJsonArray("coupons").get(0).getAsJsonObject().addProperty("status", 2);
        }
        pull(coupons.findViewById(R.id.content_XRecyclerView));
        // Lets the refresh's answer land before the row is read.
        answered();
        View row = row(coupons, 1).itemView;
        assertEquals("无门槛5元券", text(row, R.id.title_TextView));
        assertEquals(View.VISIBLE, row.findViewById(R.id.flag).getVisibility());
        assertEquals(0xFFFDECEA, ((ColorDrawable) row.getBackground()).getColor());
    }
}
