package com.zenbetro.center;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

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

    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    /** The user drags the list up at its end, which asks for the next page. */
    private static void dragAtEnd(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        layout(rv);
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 1500, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 540, 1000, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 540, 1000, 0));
    }

    private void listsRecommendedGoodsPaged(Class<? extends Activity> screen) {
        List<Integer> recommended = new ArrayList<>();
        String lastTitle = null;
        synchronized (server) {
            for (JsonElement p : server.data().getAsJsonArray("products")) {
                if (p.getAsJsonObject().has("recommend") && p.getAsJsonObject().get("recommend").getAsBoolean()) {
                    recommended.add(p.getAsJsonObject().get("id").getAsInt());
                    lastTitle = p.getAsJsonObject().get("title").getAsString();
                }
            }
        }
        assertFalse(UserSession.isLoggedIn());
        Activity activity = open(screen);
        RecyclerView rv = activity.findViewById(R.id.content_XRecyclerView);
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        dragAtEnd(rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == recommended.size());
        // the next page is empty; a drag after it only toasts
        waitUntil(() -> {
            dragAtEnd(rv);
            return "暂无更多数据！".equals(toast());
        });

        int last = recommended.size() - 1;
        rv.scrollToPosition(last);
        layout(rv);
        View row = rv.findViewHolderForAdapterPosition(last).itemView;
        assertEquals(lastTitle, ((TextView) row.findViewById(R.id.name_TextView)).getText().toString());
        click(row.findViewById(R.id.item_LinearLayout));
        Intent intent = next(activity);
        assertEquals(GoodsDetailsActivity.class.getName(), intent.getComponent().getClassName());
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
