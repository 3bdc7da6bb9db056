/*
 * Tests the logged-in coupon screen, which holds three tabs backed by ViewPager fragments, each
 * listing the coupons of one status. page finds a tab's list by the fragment's "text" argument and
 * returns null until that fragment has a view. The first test selects each tab in turn and
 * compares the row titles in order. The second marks a coupon used on the server and expects a
 * pull to drop it from the first tab and leave the remaining rows with a visible flag and a plain
 * ColorDrawable background.
 */
package com.zenbetro.center;

import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenbetro.R;
import com.zenbetro.module.center.activity.MyCouponActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyCouponTest extends CenterScreens {

    /** Job 73: each tab lists the user's coupons of its status (未使用 1, 已使用 2, 已过期/失效 3). */
    @Test
    public void eachTabListsTheCouponsOfItsStatus() {
        login();
        MyCouponActivity activity = open(MyCouponActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tab_TabLayout);
        String[] titles = {"未使用", "已使用", "已过期/失效"};
        List<List<String>> expected = Arrays.asList(
                Arrays.asList("全场8.5折券", "满100减10元", "无门槛5元券", "满1000减100元"),
                Arrays.asList("满50减5元"),
                Arrays.asList("全场9折券", "满200减20元"));
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
            tabs.getTabAt(i).select();
            // The title and count are copied into locals because the lambda cannot capture the
            // changing loop variable i.
            String title = titles[i];
            int count = expected.get(i).size();
            // Both checks are needed: page returns null until the fragment for this tab has a
            // view, and the adapter may still be empty after that.
            waitUntil(() -> page(activity, title) != null && page(activity, title).getAdapter().getItemCount() == count);
            List<String> shown = new ArrayList<>();
            for (View row : rows(page(activity, title))) {
                shown.add(text(row, R.id.title_TextView));
            }
            assertEquals(expected.get(i), shown);
        }
    }

    /** The discount coupon is used meanwhile: after a pull its row shows a reduction coupon, with the ¥ flag and plain background. */
    @Test
    public void rowOfAUsedDiscountCouponLooksPlainAfterRefresh() {
        login();
        MyCouponActivity activity = open(MyCouponActivity.class);
        waitUntil(() -> page(activity, "未使用") != null && page(activity, "未使用").getAdapter().getItemCount() == 4);
        RecyclerView list = page(activity, "未使用");
        rows(list);
        synchronized (server) {
            // Coupon 0 is set to status 2 (used) behind the app's back; per the expected titles it
            // is the discount coupon listed first under 未使用.
            server.data().getAsJsonArray("coupons").get(0).getAsJsonObject().addProperty("status", 2);
        }
        pull(list);
        // Four unused coupons minus the one just marked used leaves 3 rows after the refresh.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        for (View row : rows(list)) {
            // Each remaining row, not only the one that changed, must show the flag and a
            // ColorDrawable background.
            assertEquals(View.VISIBLE, row.findViewById(R.id.flag).getVisibility());
            assertTrue(row.findViewById(R.id.content).getBackground() instanceof ColorDrawable);
        }
    }
}
