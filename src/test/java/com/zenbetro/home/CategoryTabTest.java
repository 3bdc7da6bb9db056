package com.zenbetro.home;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenbetro.R;
import com.zenbetro.module.category.activity.CategoryDetailsActivity;
import com.zenbetro.module.category.activity.CategorySearchActivity;
import com.zenbetro.module.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The category tab (jobs 12-15): top categories on the left, their sub-categories in the grid on the right. */
public class CategoryTabTest extends TabsTest {
    private RecyclerView left;
    private RecyclerView right;

    @Before
    public void openCategories() {
        main = open(MainActivity.class);
        click(main.findViewById(R.id.category_RadioButton));
        left = main.findViewById(R.id.item_RecyclerView);
        right = main.findViewById(R.id.detail_RecyclerView);
        waitUntil(() -> right.getAdapter().getItemCount() > 0);
        answered();
    }

    /** The one highlighted row of the left list. */
    private String highlighted() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < left.getAdapter().getItemCount(); i++) {
            TextView label = row(left, i).findViewById(R.id.label_TextView);
            if (label.getCurrentTextColor() == Color.WHITE) {
                out.add(label.getText().toString());
            }
        }
        assertEquals(1, out.size());
        return out.get(0);
    }

    /** The text of the grid's first shown row. */
    private String gridTop() {
        int first = ((LinearLayoutManager) right.getLayoutManager()).findFirstVisibleItemPosition();
        return texts(right.findViewHolderForAdapterPosition(first).itemView).get(0);
    }

    private void tapLeft(int position) {
        click(row(left, position));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // the lists settle
    }

    @Test
    public void treeShowsTopCategoriesAndTheirSons() {
        assertEquals(Arrays.asList("服装", "数码", "食品", "家居", "图书"), texts(left));
        assertEquals("服装", highlighted());
        List<String> grid = new ArrayList<>();
        for (int i = 0; i < right.getAdapter().getItemCount(); i++) {
            View cell = row(right, i); // a title fills the row ("#"), a son takes a third of it
            grid.add((cell.getWidth() > right.getWidth() / 2 ? "#" : "") + texts(cell).get(0));
        }
        assertEquals(Arrays.asList("#服装", "男装", "女装", "#数码", "手机", "耳机", "充电配件",
                "#食品", "零食", "茶叶", "#家居", "厨具", "床品", "#图书"), grid);
    }

    @Test
    public void tappingALeftRowShowsItsSectionAndKeepsTheRowLit() {
        // From the grid's top: the lower sections cannot reach the top (the grid ends with them), the tapped row stays lit.
        for (int position : new int[]{4, 3}) {
            tapLeft(position);
            assertEquals(texts(left).get(position), highlighted());
            assertTrue(!right.canScrollVertically(1));
            drag(right, -100_000); // back to the top: the grid lights the row again
            assertEquals("服装", highlighted());
        }

        tapLeft(1);
        assertEquals("数码", highlighted());
        assertEquals("数码", gridTop());
    }

    @Test
    public void leftListFollowsTheGrid() {
        drag(right, row(right, 3).getTop() + 5); // 数码's title to the top
        assertEquals("数码", gridTop());
        assertEquals("数码", highlighted());

        tapLeft(2);
        assertEquals("食品", highlighted());
        drag(right, -100_000); // back to the top after a tap
        assertEquals("服装", gridTop());
        assertEquals("服装", highlighted());
    }

    @Test
    public void sonsAndTitlesOpenTheirCategory() {
        for (int position : new int[]{4, 3}) { // 手机 (id 21), then the 数码 title (id 2)
            View cell = row(right, position);
            click(cell);
            Intent intent = next(main);
            assertEquals(CategoryDetailsActivity.class.getName(), started(intent));
            assertEquals(texts(cell).get(0), intent.getStringExtra("TITLE"));
            assertEquals(position == 4 ? 21 : 2, intent.getIntExtra("PARENT_ID", -1));
        }
    }

    @Test
    public void searchBoxOpensSearch() {
        click(main.findViewById(R.id.search_TextView));
        assertEquals(CategorySearchActivity.class.getName(), started(next(main)));
    }
}
