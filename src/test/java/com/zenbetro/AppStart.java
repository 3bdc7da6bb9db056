package com.zenbetro;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.zenbetro.module.welcome.activity.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (mvn test -Pstart): the local shop server, then the app from its launcher as a user
 * goes through it, printing each screen it reaches with its visible texts.
 */
public class AppStart extends ShopTest {

    @Test
    public void start() {
        System.out.println("Local shop server: " + server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = open(LauncherActivity.class);
        print(screen);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent intent = next(screen);
        while (intent != null) {
            screen = Robolectric.buildActivity(intentClass(intent), intent).setup().get();
            settle();
            print(screen);
            ViewPager pager = screen.findViewById(R.id.img_ViewPager);
            if (pager != null) {
                // The guide: swipe to its last page and tap its button.
                pager.setCurrentItem(2);
                shadowOf(getMainLooper()).idle();
                print(screen);
                click(screen.findViewById(R.id.go_TextView));
            }
            intent = next(screen);
        }
    }

    /** Lets the screen's server calls come back (about a second). */
    private static void settle() {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> intentClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.println("   " + String.join(" | ", texts(screen.getWindow().getDecorView())));
    }
}
