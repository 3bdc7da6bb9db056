package com.zenbetro.home;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenbetro.R;
import com.zenbetro.ShopTest;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;
import com.zenbetro.module.main.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import unnamed.HttpClientProvider;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs and the goods lists on them: the moves a user makes on a list. */
abstract class TabsTest extends ShopTest {
    /** Keeps the products in the order the server stores them. */
    protected static final Comparator<JsonObject> AS_STORED = (a, b) -> 0;
    protected MainActivity main;

    /**
     * A finger drag on the list by about {@code dy} px (positive: the finger goes up and the content
     * follows), ending at rest so it does not fling; the list then settles.
     */
    protected static void drag(RecyclerView list, int dy) {
        int from = dy > 0 ? list.getHeight() - 5 : 5;
        // the first move only passes the touch slop; the list follows the finger from there
        int start = from - Integer.signum(dy) * (ViewConfiguration.get(list.getContext()).getScaledTouchSlop() + 1);
        long t = SystemClock.uptimeMillis();
        touch(list, t, t, MotionEvent.ACTION_DOWN, from);
        for (int k = 0; k <= 10; k++) {
            touch(list, t, t + 20 * (k + 1), MotionEvent.ACTION_MOVE, start - dy * k / 10);
        }
        touch(list, t, t + 800, MotionEvent.ACTION_MOVE, start - dy);
        touch(list, t, t + 800, MotionEvent.ACTION_UP, start - dy);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Scrolls to the end and waits until the list holds {@code rows} goods (header rows not counted). */
    protected static void loadMore(RecyclerView list, int headers, int rows) {
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() - headers == rows);
        answered(); // an empty page changes no count: let its answer land
    }

    /** After the empty page: scrolling to the end only shows the notice and asks the server nothing. */
    protected static void assertNoMorePages(RecyclerView list) {
        int before = list.getAdapter().getItemCount();
        synchronized (server) { // a request sent now would stay unanswered, so it would be seen running
            scrollToEnd(list);
            assertEquals(0, HttpClientProvider.getClient().dispatcher().runningCallsCount());
        }
        assertEquals("暂无更多数据！", toast());
        assertEquals(before, list.getAdapter().getItemCount());
    }

    /** The goods titles the list shows, laid out one by one. */
    protected static List<String> titles(RecyclerView list, int headers) {
        List<String> out = new ArrayList<>();
        for (int i = headers; i < list.getAdapter().getItemCount(); i++) {
            out.add(text(row(list, i), R.id.name_TextView));
        }
        return out;
    }

    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the goods card at {@code position}: the details of the product it shows open. */
    protected void assertOpensDetails(RecyclerView list, int position) {
        View card = row(list, position);
        String title = text(card, R.id.name_TextView);
        click(card.findViewById(R.id.item_LinearLayout));
        Intent intent = next(main);
        assertEquals(GoodsDetailsActivity.class.getName(), started(intent));
        assertEquals(productId(title), intent.getIntExtra("ID", -1));
    }

    protected static int productId(String title) {
        synchronized (server) {
            for (JsonElement p : server.data().getAsJsonArray("products")) {
                if (p.getAsJsonObject().get("title").getAsString().equals(title)) {
                    return p.getAsJsonObject().get("id").getAsInt();
                }
            }
        }
        throw new AssertionError("no product " + title);
    }

    /** The titles of the products the server holds that pass the filter, in the given order. */
    protected static List<String> products(Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        synchronized (server) {
            return StreamSupport.stream(server.data().getAsJsonArray("products").spliterator(), false)
                    .map(JsonElement::getAsJsonObject).filter(filter).sorted(order)
                    .map(p -> p.get("title").getAsString()).collect(Collectors.toList());
        }
    }
}
