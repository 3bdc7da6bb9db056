package com.zenbetro.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenbetro.R;
import com.zenbetro.ShopTest;

import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import unnamed.HttpClientProvider;
import unnamed.UserSession;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Moves shared by the category and search screen tests (not a test itself). */
abstract class CategoryScreens extends ShopTest {

    @Before
    @After
    public void loggedOut() {
        UserSession.clear();
    }

    /** Waits until every request sent so far is answered and its callback has run on the main looper. */
    static void answered() {
        Dispatcher d = HttpClientProvider.getClient().dispatcher();
        waitUntil(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        shadowOf(getMainLooper()).idle();
    }

    /** Lays the list out tall enough to show every row and returns the goods names in order. */
    static List<String> names(RecyclerView list) {
        shadowOf(getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200_000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            out.add(((TextView) row.findViewById(R.id.name_TextView)).getText().toString());
        }
        return out;
    }

    static void clickRow(RecyclerView list, int position) {
        names(list);
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_LinearLayout));
    }

    /** The user scrolls to the bottom and the list comes to rest on its last row. */
    static void scrollToEnd(RecyclerView list) {
        names(list);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }
}
