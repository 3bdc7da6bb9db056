package com.zenbetro.center;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenbetro.R;
import com.zenbetro.ShopTest;
import com.zenbetro.module.center.activity.OrderDetailsActivity;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Helpers shared by the order, coupon, logistics and comment screen tests. */
abstract class CenterScreens extends ShopTest {
    static final List<String> BUTTONS = Arrays.asList("删除订单", "延长收货", "查看物流", "确认收货", "提醒发货", "再次购买", "评价", "取消订单", "立即付款");
    static final String REFUSED = "订单状态不允许此操作";

    @After
    public void unpay() {
        PayTask.setPaidForTest(false);
    }

    /** The list of a ViewPager page whose fragment was made for this tab title, or null while it has no view. */
    static RecyclerView page(FragmentActivity activity, String title) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (title.equals(f.getArguments().getString("text")) && f.getView() != null) {
                return f.getView().findViewById(R.id.content_XRecyclerView);
            }
        }
        return null;
    }

    /** The order action buttons shown under a view, in layout order. */
    static List<String> buttons(View root) {
        List<String> out = new ArrayList<>(texts(root));
        out.retainAll(BUTTONS);
        return out;
    }

    /** Answers the confirm dialog, which must be asking this question. */
    static void answer(String question, boolean yes) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, text(dialog.findViewById(android.R.id.content), R.id.tv_dialog_content));
        click(dialog.findViewById(yes ? R.id.tv_dialog_confirm : R.id.tv_dialog_cancel));
        assertFalse(dialog.isShowing());
    }

    /** A copy of the server's order, or null once it is gone. */
    static JsonObject order(int id) {
        synchronized (server) {
            for (JsonElement e : server.data().getAsJsonArray("orders")) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    return e.getAsJsonObject().deepCopy();
                }
            }
            return null;
        }
    }

    static int status(int id) {
        return order(id).get("type").getAsInt();
    }

    /** Changes an order on the server behind the app's back (e.g. the shop ships it meanwhile). */
    static void setStatus(int id, int type) {
        synchronized (server) {
            for (JsonElement e : server.data().getAsJsonArray("orders")) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    e.getAsJsonObject().addProperty("type", type);
                }
            }
        }
    }

    /** Logs in and opens an order's details as the order list does (ORDER_ID as a String), once loaded. */
    static OrderDetailsActivity details(int id) {
        login();
        OrderDetailsActivity activity = open(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("ORDER_ID", "" + id));
        waitUntil(() -> text(header(activity), R.id.tradeStatus_TextView).length() > 0);
        return activity;
    }

    /** The order header above the details screen's goods grid. */
    static View header(OrderDetailsActivity activity) {
        View header = rows(activity.findViewById(R.id.content_XRecyclerView)).get(0);
        assertNotNull(header.findViewById(R.id.tradeStatus_TextView));
        return header;
    }

    /** The buttons in the details screen's bottom bar. */
    static List<String> bar(OrderDetailsActivity activity) {
        return buttons((View) activity.findViewById(R.id.pay_TextView).getParent());
    }
}
