package com.zenbetro.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenbetro.R;
import com.zenbetro.module.main.activity.MainActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The recommend tab (job 11) and the goods under the chat tab's header (job 27). */
public class GoodsTabsTest extends TabsTest {

    /** Opens the tab; its list pages through the recommended goods, past a failed page, and opens the one tapped. */
    private void assertRecommendedGoods(int tab, int headers) {
        main = open(MainActivity.class);
        click(main.findViewById(tab));
        ViewGroup tabs = main.findViewById(R.id.container_FrameLayout);
        View shown = tabs.getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            shown = tabs.getChildAt(i).isShown() ? tabs.getChildAt(i) : shown;
        }
        RecyclerView list = shown.findViewById(R.id.content_XRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > headers);
        answered();
        List<String> recommended = products(p -> p.get("recommend").getAsBoolean(), AS_STORED);
        assertEquals(recommended.subList(0, 10), titles(list, headers));
        offline(() -> scrollToEnd(list)); // a failed load-more: the next one asks for page 2 again
        assertEquals(headers + 10, list.getAdapter().getItemCount());
        loadMore(list, headers, recommended.size());
        loadMore(list, headers, recommended.size()); // the empty page 3
        assertEquals(recommended, titles(list, headers));
        assertNoMorePages(list);
        assertOpensDetails(list, headers + 11);
    }

    @Test
    public void recommendTabListsRecommendedGoods() {
        assertRecommendedGoods(R.id.recommend_RadioButton, 0);
    }

    @Test
    public void chatTabListsRecommendedGoodsUnderItsHeader() {
        assertRecommendedGoods(R.id.chat_RadioButton, 1);
    }
}
