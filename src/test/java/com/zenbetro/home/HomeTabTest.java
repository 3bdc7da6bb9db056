package com.zenbetro.home;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.zenbetro.R;
import com.zenbetro.module.first.activity.GameActivity;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;
import com.zenbetro.module.login.activity.LoginActivity;
import com.zenbetro.module.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (jobs 5-10): category tabs, the hot feed with its banner and games, a category's goods. */
public class HomeTabTest extends TabsTest {
    private TabLayout tabs;
    private ViewPager pager;

    @Before
    public void openHome() {
        main = open(MainActivity.class);
        tabs = main.findViewById(R.id.tab_TabLayout);
        pager = main.findViewById(R.id.content_ViewPager);
        waitUntil(() -> tabs.getTabCount() > 1);
    }

    /** The list on the page the pager shows, once its first page of goods has come. */
    private RecyclerView shownList() {
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                RecyclerView list = page.findViewById(R.id.content_XRecyclerView);
                waitUntil(() -> list.getAdapter().getItemCount() > 1);
                answered();
                return list;
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void tabsAreHotThenTheServerCategories() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("热门", "服装", "数码", "食品", "家居", "图书"), titles);
        assertEquals("猜拳", texts(shownList()).get(1)); // the first page is the hot feed
    }

    @Test
    public void hotFeedShowsBannerAndPagesThroughGoods() {
        RecyclerView list = shownList();
        ViewPager banner = (ViewPager) ((ViewGroup) row(list, 0).findViewById(R.id.banner_Banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount()); // the three banner images
        List<String> bySales = products(p -> true,
                Comparator.comparingInt(p -> -p.get("sell_num").getAsInt()));
        assertEquals(bySales.subList(0, 10), titles(list, 1));
        offline(() -> scrollToEnd(list)); // a failed load-more: the next one asks for page 2 again
        assertEquals(11, list.getAdapter().getItemCount());
        loadMore(list, 1, 20);
        loadMore(list, 1, 28);
        loadMore(list, 1, 28); // the empty page 4
        assertEquals(bySales, titles(list, 1));
        assertNoMorePages(list);

        pull(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        answered();
        loadMore(list, 1, 20); // paging starts again
        assertOpensDetails(list, 12);
    }

    @Test
    public void bannerWithAProductLinkOpensThatProduct() {
        RecyclerView list = shownList();
        ViewPager banner = (ViewPager) ((ViewGroup) row(list, 0).findViewById(R.id.banner_Banner)).getChildAt(0);
        banner.setCurrentItem(1); // all three images are built
        shadowOf(getMainLooper()).idle();
        List<Integer> opened = new ArrayList<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            click(banner.getChildAt(i));
            Intent intent = next(main);
            if (intent != null) {
                assertEquals(GoodsDetailsActivity.class.getName(), started(intent));
                opened.add(intent.getIntExtra("ID", -1));
            }
        }
        opened.sort(null);
        assertEquals(Arrays.asList(1, 9), opened); // the links "1" and "9"; "" opens nothing
    }

    @Test
    public void guessingGameNeedsLogin() {
        View game = shownList().getRootView().findViewById(R.id.caiquan_TextView);
        click(game);
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), started(next(main)));

        login();
        click(game);
        Intent intent = next(main);
        assertEquals(GameActivity.class.getName(), started(intent));
        assertFalse(intent.hasExtra("OPEN"));
    }

    @Test
    public void otherGamesAreComingSoon() {
        View root = shownList().getRootView();
        for (int id : new int[]{R.id.yaoshaizi_TextView, R.id.wuziqi_TextView, R.id.lianliankan_TextView}) {
            click(root.findViewById(id));
            assertEquals("功能开发中，敬请期待", toast());
            assertNull(next(main));
        }
    }

    @Test
    public void categoryPageListsItsGoods() {
        synchronized (server) { // the eight 数码 goods (2, 21-23) move under 11: a second page
            for (JsonElement p : server.data().getAsJsonArray("products")) {
                if (p.getAsJsonObject().get("cate_id").getAsString().startsWith("2")) {
                    p.getAsJsonObject().addProperty("cate_id", 11);
                }
            }
        }
        tabs.getTabAt(1).select(); // 服装 (1) with its sub-categories 11, 12, 111, 112, 121, 122
        RecyclerView list = shownList();
        List<String> clothes = products(p -> p.get("cate_id").getAsString().startsWith("1"), AS_STORED);
        assertEquals(clothes.subList(0, 10), titles(list, 0));
        offline(() -> scrollToEnd(list)); // a failed load-more: the next one asks for page 2 again
        assertEquals(10, list.getAdapter().getItemCount());
        loadMore(list, 0, 16);
        loadMore(list, 0, 16); // the empty page 3
        assertEquals(clothes, titles(list, 0));
        assertNoMorePages(list);
        assertOpensDetails(list, 5);
    }

    @Test
    public void pageLeftBehindShowsItsFailedLoad() {
        tabs.getTabAt(1).select();
        RecyclerView list = shownList();
        offline(() -> { // the user goes three tabs on: the pager drops the page before its load-more fails
            scrollToEnd(list);
            pager.setCurrentItem(4, false);
        });
        assertNotNull(toast()); // the failure's own message, which depends on when the cancel lands
    }
}
