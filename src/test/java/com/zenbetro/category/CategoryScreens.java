package com.zenbetro.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenbetro.R;
import com.zenbetro.ShopTest;

import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserSession;

/** Moves shared by the category and search screen tests (not a test itself). */
abstract class CategoryScreens extends ShopTest {

    @Before
    @After
    public void loggedOut() {
        UserSession.clear();
    }

    /** Lays the list out with every row and returns the goods names in order. */
    static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.add(text(row, R.id.name_TextView));
        }
        return out;
    }

    static void clickRow(RecyclerView list, int position) {
        click(rows(list).get(position).findViewById(R.id.item_LinearLayout));
    }
}
