/*
 * Opens the pay-success screen directly with a string ORDER_ID, the way the order screen passes
 * it. The header at position 0 has two buttons, and each one finishes the screen: one starts the
 * main screen, the other the order details with the same id. The recommended goods under the
 * header page in: a failed load-more keeps the count, the retry adds the second page, and the
 * empty third page shows a toast. A card tap opens that product's details.
 */
package com.zenbetro.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zenbetro.R;
import com.zenbetro.ShopTest;
import com.zenbetro.module.center.activity.OrderDetailsActivity;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;
import com.zenbetro.module.first.activity.PaySuccessActivity;
import com.zenbetro.module.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.zenbetro.order.CreateOrderTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** PaySuccessActivity (jobs 79-80), opened as CreateOrderActivity opens it after a paid order. */
public class PaySuccessTest extends ShopTest {

    private static PaySuccessActivity paid(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        // The screen takes the order id as a String extra, not an int.
        return open(PaySuccessActivity.class, intent);
    }

    @Test
    public void headerGoesHomeOrToTheOrder() {
        PaySuccessActivity home = paid("2");
        // Position 0 is the header row that holds both buttons.
        click(row(home, 0).itemView.findViewById(R.id.toHome_TextView));
        assertEquals(MainActivity.class.getName(), started(next(home)));
        assertTrue(home.isFinishing());

        PaySuccessActivity order = paid("2");
        click(row(order, 0).itemView.findViewById(R.id.orderDetails_TextView));
        Intent next = next(order);
        assertEquals(OrderDetailsActivity.class.getName(), started(next));
        assertEquals("2", next.getStringExtra("ORDER_ID"));
        assertTrue(order.isFinishing());
    }

    @Test
    public void recommendedGoodsPageAndOpen() {
        PaySuccessActivity activity = paid("2");
        RecyclerView rv = activity.findViewById(R.id.content_XRecyclerView);
        // 11 rows means the header and ten goods.
        waitUntil(() -> rv.getAdapter().getItemCount() == 11);
        offline(() -> scrollToEnd(rv)); // a failed load-more: the next one asks for page 2 again
        assertEquals(11, rv.getAdapter().getItemCount());
        scrollToEnd(rv);
        // Page 2 brings two more goods, giving 13 rows.
        waitUntil(() -> rv.getAdapter().getItemCount() == 13);
        // page 3 comes back empty; the next stop at the end shows the toast
        scrollToNoMore(rv);
        // The empty page and the no-more stop add no rows.
        assertEquals(13, rv.getAdapter().getItemCount());

        // Scrolls back to the top so that position 1 can be laid out again.
        rv.scrollToPosition(0);
        click(row(activity, 1).itemView.findViewById(R.id.item_LinearLayout));
        Intent next = next(activity);
        assertEquals(GoodsDetailsActivity.class.getName(), started(next));
        // The first goods card, at position 1, shows product 1.
        assertEquals(1, next.getIntExtra("ID", -1));
    }
}
