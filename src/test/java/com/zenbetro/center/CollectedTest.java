/*
 * Runs the same scenario against both collection screens, which are expected to list the server's
 * recommended products even with no user logged in. The helper collects the recommended ids and
 * the last recommended title from the server data, then opens the screen. It waits for a first
 * page of exactly 10 rows, makes one load-more fail offline and then succeed, and reaches the
 * empty page after that. Finally it taps the last row and expects the goods details screen for
 * that product.
 */
package com.zenbetro.center;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.zenbetro.R;
import com.zenbetro.ShopTest;
import com.zenbetro.module.center.activity.CollectedGoodsActivity;
import com.zenbetro.module.center.activity.CollectedShopActivity;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 商品收藏 / 店铺收藏: both list the recommended goods, logged out, paged; a tap opens the goods. */
public class CollectedTest extends ShopTest {

    private void listsRecommendedGoodsPaged(Class<? extends Activity> screen) {
        List<Integer> recommended = new ArrayList<>();
        // After the loop this holds the title of the last recommended product in server order,
        // which is the row checked at the end.
        String lastTitle = null;
        synchronized (server) {
            for (JsonElement p : server.data().getAsJsonArray("products")) {
                if (p.getAsJsonObject().has("recommend") && p.getAsJsonObject().get("recommend").getAsBoolean()) {
                    recommended.add(p.getAsJsonObject().get("id").getAsInt());
                    lastTitle = p.getAsJsonObject().get("title").getAsString();
                }
            }
        }
        // This is a precondition: the screens are tested logged out.
        assertFalse(UserSession.isLoggedIn());
        Activity activity = open(screen);
        RecyclerView rv = activity.findViewById(R.id.content_XRecyclerView);
        // This list has no header row, so the first page is exactly 10 items, unlike the center
        // tab's 1 + 10.
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        offline(() -> scrollToEnd(rv)); // a failed load-more: the next one asks for page 2 again
        scrollToEnd(rv);
        // The retried second page must bring in every remaining recommended product, which needs
        // between 11 and 20 of them.
        waitUntil(() -> rv.getAdapter().getItemCount() == recommended.size());
        // the next page is empty; a stop at the end after it only toasts
        scrollToNoMore(rv);

        // The last index is the recommended count minus one; with 14 recommended products, for
        // example, row 13 is checked.
        int last = recommended.size() - 1;
        View row = rows(rv).get(last);
        assertEquals(lastTitle, text(row, R.id.name_TextView));
        click(row.findViewById(R.id.item_LinearLayout));
        Intent intent = next(activity);
        assertEquals(GoodsDetailsActivity.class.getName(), started(intent));
        assertEquals((int) recommended.get(last), intent.getIntExtra("ID", -1));
    }

    @Test
    public void collectedGoodsListRecommendedGoods() {
        listsRecommendedGoodsPaged(CollectedGoodsActivity.class);
    }

    @Test
    public void collectedShopsListRecommendedGoods() {
        listsRecommendedGoodsPaged(CollectedShopActivity.class);
    }
}
