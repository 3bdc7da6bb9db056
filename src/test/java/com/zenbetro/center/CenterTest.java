/*
 * Tests the center tab of MainActivity under Robolectric against the test server's data. Each test
 * reaches the tab through centerList, which clicks the tab button, waits until the tab's list
 * holds more than one item and lays it out; header then takes the bound view at position 0. The
 * tests check four things: how the header follows the login state, which header entries need a
 * login, which entries only toast, and how the recommended goods below the header page, recover
 * from a failed load and refresh. Server data is read and changed only inside synchronized
 * (server) blocks.
 */
package com.zenbetro.center;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbetro.R;
import com.zenbetro.ShopTest;
import com.zenbetro.module.center.activity.MyCouponActivity;
import com.zenbetro.module.center.activity.MyOrdersActivity;
import com.zenbetro.module.center.fragment.CenterFragment;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;
import com.zenbetro.module.login.activity.LoginActivity;
import com.zenbetro.module.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 30-36: the center tab. */
public class CenterTest extends ShopTest {
    /**
     * The order matters: the first five ids are the order shortcuts, and a shortcut's position k
     * is the INDEX it must send (0 for all orders up to 4 for awaiting review). The sixth id, the
     * coupon entry, is left out of the index loop in loggedInShortcutsOpenOrderTabsAndCoupons.
     */
    private static final int[] LOCKED = {R.id.all_TextView, R.id.waitPay_TextView, R.id.waitDeliver_TextView,
            R.id.waitReceive_TextView, R.id.waitEvaluate_TextView, R.id.coupon_TextView};

    /** Opens the center tab and waits for its first page of goods; the list is laid out. */
    static XRecyclerView centerList(MainActivity main) {
        click(main.findViewById(R.id.center_RadioButton));
        XRecyclerView list = main.getSupportFragmentManager().findFragmentByTag(CenterFragment.TAG).getView()
                .findViewById(R.id.content_XRecyclerView);
        // A count above one means the header at position 0 plus at least one goods row, so the
        // wait does not end on the header alone.
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        return layout(list);
    }

    static View header(XRecyclerView list) {
        // This needs a laid-out list, because findViewHolderForAdapterPosition returns null for a
        // position with no bound holder; centerList lays the list out before it returns.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The resource the header's picture was made from (0 for none). */
    private static int portrait(View header) {
        // The Robolectric shadow reports the resource a drawable was created from, so the test can
        // compare against R.drawable ids.
        Drawable picture = ((ImageView) header.findViewById(R.id.headImg_ImageView)).getDrawable();
        // A header with no drawable maps to 0 rather than throwing, so a missing picture fails the
        // assertEquals with a clear value.
        return picture == null ? 0 : shadowOf(picture).getCreatedFromResId();
    }

    @Test
    public void headerFollowsLoginStateAndItsPromptOpensLogin() {
        String nick;
        // The user's avatar is blanked so that the header must still show the default portrait
        // after login (checked further down), not only while logged out.
        synchronized (server) { // a user whose avatar the server leaves empty
            JsonObject user = server.data().getAsJsonArray("users").get(0).getAsJsonObject();
            user.addProperty("avatar", "");
            nick = user.get("nickname").getAsString();
        }
        // A controller is built instead of using open() so the same activity can be paused and
        // resumed, and the header is expected to pick up session changes then.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View header = header(centerList(main));
        TextView name = header.findViewById(R.id.name_TextView);
        View prompt = header.findViewById(R.id.name_TextView3);
        assertEquals(View.GONE, name.getVisibility());
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(R.drawable.icon_default_portrait, portrait(header));
        click(prompt);
        assertEquals(LoginActivity.class.getName(), started(next(main)));

        // The login happens while the tab is already showing; the next assertions pass only after
        // the pause and resume below.
        login();
        controller.pause().resume();
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals(nick, name.getText().toString());
        assertEquals(View.GONE, prompt.getVisibility());
        assertEquals(R.drawable.icon_default_portrait, portrait(header));

        // The session is cleared directly, not through the UI, and the resume must return the
        // header to the logged-out look.
        UserSession.clear();
        controller.pause().resume();
        assertEquals(View.GONE, name.getVisibility());
        assertEquals(View.VISIBLE, prompt.getVisibility());
    }

    @Test
    public void ordersAndCouponsAskForLoginFirst() {
        MainActivity main = open(MainActivity.class);
        View header = header(centerList(main));
        for (int id : LOCKED) {
            // The toast is reset on each pass so that toast() reports this click's message and not
            // the previous entry's.
            ShadowToast.reset();
            click(header.findViewById(id));
            assertEquals("请先登录", toast());
            assertEquals(LoginActivity.class.getName(), started(next(main)));
        }
    }

    @Test
    public void loggedInShortcutsOpenOrderTabsAndCoupons() {
        login();
        MainActivity main = open(MainActivity.class);
        View header = header(centerList(main));
        // The loop covers only the first five LOCKED ids; for example the third shortcut (k = 2)
        // must start MyOrdersActivity with INDEX 2.
        for (int k = 0; k < 5; k++) {
            click(header.findViewById(LOCKED[k]));
            Intent intent = next(main);
            assertEquals(MyOrdersActivity.class.getName(), started(intent));
            assertEquals(k, intent.getIntExtra("INDEX", -1));
        }
        click(header.findViewById(R.id.coupon_TextView));
        assertEquals(MyCouponActivity.class.getName(), started(next(main)));
        // No toast at all while logged in, unlike the logged-out case.
        assertNull(toast());
    }

    @Test
    public void placeholderEntriesOnlyToast() {
        MainActivity main = open(MainActivity.class);
        View header = header(centerList(main));
        int[] ids = {R.id.goodsCollect_TextView, R.id.storeCollect_TextView, R.id.history_TextView,
                R.id.service_TextView, R.id.doudizhu_TextView, R.id.lianliankan_TextView,
                R.id.duiduipeng_TextView, R.id.signin_TextView, R.id.redPacket_TextView};
        // These entries act the same logged out, showing the placeholder toast and starting no
        // activity.
        for (int id : ids) {
            ShadowToast.reset();
            click(header.findViewById(id));
            assertEquals("功能开发中，敬请期待", toast());
            assertNull(next(main));
        }
    }

    @Test
    public void recommendedGoodsPageOnAndOpenDetails() {
        // The ids are collected in server order, and a product without a "recommend" field counts
        // as not recommended; the list is expected to show them in this same order.
        List<Integer> ids = new ArrayList<>();
        synchronized (server) {
            for (JsonElement p : server.data().getAsJsonArray("products")) {
                JsonObject o = p.getAsJsonObject();
                if (o.has("recommend") && o.get("recommend").getAsBoolean()) {
                    ids.add(o.get("id").getAsInt());
                }
            }
        }
        MainActivity main = open(MainActivity.class);
        XRecyclerView list = centerList(main);
        // The count is one header row plus the first page of 10 goods.
        assertEquals(1 + 10, list.getAdapter().getItemCount());
        offline(() -> scrollToEnd(list)); // a failed load-more: the next one asks for page 2 again
        assertEquals(1 + 10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        // The second page brings the count to the header plus every recommended id, so the data
        // must hold between 11 and 20 recommended products.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + ids.size());
        // The next page is empty; the stop after it only tells that there is no more.
        scrollToNoMore(list);
        assertEquals(1 + ids.size(), list.getAdapter().getItemCount());

        // Row 1 + 10 is the first goods row of page two; after subtracting the header, it matches
        // ids.get(10).
        click(rows(list).get(1 + 10).findViewById(R.id.item_LinearLayout));
        Intent intent = next(main);
        assertEquals(GoodsDetailsActivity.class.getName(), started(intent));
        assertEquals((int) ids.get(10), intent.getIntExtra("ID", -1));

        // Pull to refresh: page 1 only, and paging works again.
        pull(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 10);
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + ids.size());
    }
}
