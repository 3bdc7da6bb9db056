/*
 * Tests the settings screen reached from the center tab's header. Without a login it offers
 * clearing the cache and the about page and hides logout. With a login it asks before logging out.
 * After logout, the paused main activity is resumed and must show the first tab with the center
 * fragment hidden. A fresh AppConfig.init() must not bring the session back.
 */
package com.zenbetro.center;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.zenbetro.R;
import com.zenbetro.ShopTest;
import com.zenbetro.module.center.activity.AboutUsActivity;
import com.zenbetro.module.center.activity.SetupActivity;
import com.zenbetro.module.center.fragment.CenterFragment;
import com.zenbetro.module.first.fragment.FirstFragment;
import com.zenbetro.module.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConfig;
import unnamed.SpHelper;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 32, 40-42 and 4: settings from the center tab, and the first tab again after logging out. */
public class SetupTest extends ShopTest {

    /**
     * Settings open from the gear in the center list's header, and the started intent is then
     * opened as its own activity.
     */
    private static SetupActivity openSetup(MainActivity main) {
        click(CenterTest.header(CenterTest.centerList(main)).findViewById(R.id.setup_ImageView));
        Intent intent = next(main);
        assertEquals(SetupActivity.class.getName(), started(intent));
        return open(SetupActivity.class, intent);
    }

    @Test
    public void clearCacheAndAboutWithoutLogin() {
        SetupActivity setup = openSetup(open(MainActivity.class));
        // Not logged in, so the logout entry is GONE, not merely invisible.
        assertEquals(View.GONE, setup.findViewById(R.id.loginOut_TextView).getVisibility());
        click(setup.findViewById(R.id.clear_TextView));
        assertEquals("清除成功", toast());
        click(setup.findViewById(R.id.about_TextView));
        Intent intent = next(setup);
        assertEquals(AboutUsActivity.class.getName(), started(intent));
        AboutUsActivity about = open(AboutUsActivity.class, intent);
        // The about page is checked only for its title text somewhere in its window.
        assertTrue(texts(about.getWindow().getDecorView()).contains("关于我们"));
    }

    @Test
    public void logoutAsksFirstThenMainShowsFirstTab() {
        // login() runs before MainActivity is built, so main starts logged in.
        login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        SetupActivity setup = openSetup(main);
        // Main is paused while settings is in front and resumed after logout, so the tab checks
        // run only after that resume.
        controller.pause();
        View logout = setup.findViewById(R.id.loginOut_TextView);
        assertEquals(View.VISIBLE, logout.getVisibility());

        click(logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确定要退出登录？"));
        // Cancel closes the dialog and changes nothing: the session stays and settings stays open.
        click(dialog.findViewById(R.id.tv_dialog_cancel));
        assertFalse(dialog.isShowing());
        assertTrue(UserSession.isLoggedIn());
        assertFalse(setup.isFinishing());

        click(logout);
        dialog = ShadowDialog.getLatestDialog();
        // Confirming logs out, shows the toast and finishes settings.
        click(dialog.findViewById(R.id.tv_dialog_confirm));
        assertEquals("您已退出登录", toast());
        assertFalse(UserSession.isLoggedIn());
        assertTrue(setup.isFinishing());

        controller.resume();
        // Work posted during the resume runs only once the main looper is idled, so the tab state
        // is read after this.
        shadowOf(getMainLooper()).idle();
        assertTrue(((RadioButton) main.findViewById(R.id.first_RadioButton)).isChecked());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag(FirstFragment.TAG).isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(CenterFragment.TAG).isHidden());
        // false is also the default here, so this passes whether the flag was cleared or never
        // written.
        assertEquals(false, SpHelper.get(main, "IS_LOGIN_OUT", false));
        AppConfig.init(); // a new start stays logged out
        assertFalse(UserSession.isLoggedIn());
    }
}
