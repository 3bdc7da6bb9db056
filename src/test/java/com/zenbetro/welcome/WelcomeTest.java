/*
 * Covers the launcher, the guide pages and the handoff from each to the main screen. Every
 * permission the launcher needs is granted before it opens, so it requests none. It waits 3000 ms
 * from creation and then finishes: on the first launch it opens the guide, and on the next it
 * opens the main screen. If it is destroyed before that time, nothing is started. On the guide,
 * the go button is shown only while the last of three pages is current, and it opens the main
 * screen.
 */
package com.zenbetro.welcome;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenbetro.R;
import com.zenbetro.ShopTest;
import com.zenbetro.module.main.activity.MainActivity;
import com.zenbetro.module.welcome.activity.GuideActivity;
import com.zenbetro.module.welcome.activity.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-2: the splash with its permissions granted, first-run routing, the guide pages. */
public class WelcomeTest extends ShopTest {
    /**
     * Granting all four up front lets the splash go straight to its timer; the null last-requested
     * permission confirms this.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void splashOpensGuideOnFirstRunAndMainAfterwards() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The clock is read before the activity is created, so the deadline is measured from no
        // later than its creation.
        long created = SystemClock.uptimeMillis();
        LauncherActivity splash = open(LauncherActivity.class);
        assertNull(shadowOf(splash).getLastRequestedPermission());
        // Idles up to 2999 ms after creation: if created is t, the wait runs from now to t + 2999.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(created + 2999 - SystemClock.uptimeMillis()));
        assertNull(next(splash));
        // The last millisecond reaches the 3000 ms mark, and the guide starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(GuideActivity.class.getName(), started(next(splash)));
        assertTrue(splash.isFinishing());

        LauncherActivity again = open(LauncherActivity.class);
        // The second launch in the same test routes to the main screen after the same delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(MainActivity.class.getName(), started(next(again)));
        assertTrue(again.isFinishing());
    }

    @Test
    public void splashLeftEarlyStartsNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The activity is paused, stopped and destroyed at once, well before its 3000 ms delay
        // runs out.
        Robolectric.buildActivity(LauncherActivity.class).setup().pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        // This checks the application, since no activity object is kept.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void goButtonOnlyOnLastGuidePageOpensMain() {
        GuideActivity guide = open(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.img_ViewPager);
        View go = guide.findViewById(R.id.go_TextView);
        assertEquals(3, pager.getAdapter().getCount());
        // Pages go 1, 2, 1, 2 so that leaving the last page (index 2) hides the button again.
        int[] pages = {1, 2, 1, 2};
        int[] shown = {View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE};
        // Page 0 starts with the button hidden.
        assertEquals(View.INVISIBLE, go.getVisibility());
        for (int k = 0; k < pages.length; k++) {
            pager.setCurrentItem(pages[k]);
            shadowOf(getMainLooper()).idle();
            assertEquals("page " + pages[k], shown[k], go.getVisibility());
        }
        // The button is tapped while page 2, the last page, is current.
        click(go);
        Intent intent = next(guide);
        assertEquals(MainActivity.class.getName(), started(intent));
        assertTrue(guide.isFinishing());
    }
}
