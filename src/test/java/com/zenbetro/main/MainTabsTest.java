/*
 * Checks that MainActivity's bottom radio buttons show exactly one tab fragment at a time, and
 * that after the activity is recreated, the fragment shown is the one for the checked tab.
 * Fragments are found by their TAG in the support fragment manager. A fragment counts as shown
 * only if it is added and not hidden.
 */
package com.zenbetro.main;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.zenbetro.R;
import com.zenbetro.ShopTest;
import com.zenbetro.module.category.fragment.CategoryFragment;
import com.zenbetro.module.center.fragment.CenterFragment;
import com.zenbetro.module.chat.fragment.ChatFragment;
import com.zenbetro.module.first.fragment.FirstFragment;
import com.zenbetro.module.main.activity.MainActivity;
import com.zenbetro.module.recommend.fragment.RecommendFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: the bottom tabs switch the shown fragment. */
public class MainTabsTest extends ShopTest {
    /**
     * shownTabs reports tags in this order and only these; a tab fragment whose tag is missing
     * here would never be seen.
     */
    private static final String[] TAGS = {FirstFragment.TAG, RecommendFragment.TAG, CategoryFragment.TAG,
            ChatFragment.TAG, CenterFragment.TAG};

    /** The tags of the tab fragments now added and not hidden. */
    private static List<String> shownTabs(MainActivity main) {
        List<String> shown = new ArrayList<>();
        for (String tag : TAGS) {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
            // A tab not opened yet has no fragment, so null is skipped along with hidden ones.
            if (f != null && f.isAdded() && !f.isHidden()) {
                shown.add(tag);
            }
        }
        return shown;
    }

    @Test
    public void tabsSwitchFragments() {
        MainActivity main = open(MainActivity.class);
        assertTrue(((RadioButton) main.findViewById(R.id.first_RadioButton)).isChecked());
        assertEquals(Collections.singletonList(FirstFragment.TAG), shownTabs(main));
        // tags[k] is the fragment expected after clicking tabs[k]. The walk returns to first and
        // center after the others have been added, so switching back to an existing fragment is
        // covered too.
        int[] tabs = {R.id.recommend_RadioButton, R.id.category_RadioButton, R.id.chat_RadioButton,
                R.id.center_RadioButton, R.id.first_RadioButton, R.id.center_RadioButton};
        String[] tags = {RecommendFragment.TAG, CategoryFragment.TAG, ChatFragment.TAG, CenterFragment.TAG,
                FirstFragment.TAG, CenterFragment.TAG};
        for (int k = 0; k < tabs.length; k++) {
            click(main.findViewById(tabs[k]));
            assertEquals(Collections.singletonList(tags[k]), shownTabs(main));
        }
    }

    /**
     * After a recreation (a rotation) while the tab loads, the restored fragment of the checked tab is the one
     * shown, and the answer to the old screen's request is dropped.
     */
    @Test
    public void recreatedScreenShowsTheCheckedTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main;
        // While the server's lock is held, the recommend tab's request stays unanswered, so the
        // recreation happens while that request is still pending.
        synchronized (server) {
            click(controller.get().findViewById(R.id.recommend_RadioButton));
            main = controller.recreate().get();
        }
        // After the lock is released, the old screen's answer lands. The checks below show that it
        // leaves the new screen's tabs alone.
        answered();
        assertTrue(((RadioButton) main.findViewById(R.id.recommend_RadioButton)).isChecked());
        assertEquals(Collections.singletonList(RecommendFragment.TAG), shownTabs(main));
        click(main.findViewById(R.id.first_RadioButton));
        assertEquals(Collections.singletonList(FirstFragment.TAG), shownTabs(main));
    }
}
