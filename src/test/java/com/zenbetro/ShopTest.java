package com.zenbetro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbetro.factory.model.api.login.LoginRspModel;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localshop.ShopServer;
import unnamed.Callbacks;
import unnamed.UserApi;
import unnamed.UserSession;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the local shop server (started once, its data reloaded before each
 * test), the app's base URL pointed at it, and the few moves a user makes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {
    protected static final String MOBILE = "13800000000";
    protected static ShopServer server;

    @Before
    public void startServer() {
        if (server == null) {
            server = ShopServer.start();
            System.setProperty("shop.api.url", server.baseUrl());
        }
        server.reset();
    }

    /** Idles the main looper until the condition holds (the server answers on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Logs in through the app's own API calls with the code the server sent. */
    protected static void login() {
        final Object[] done = new Object[1];
        UserApi.sendSms(MOBILE, "mobilelogin", new Callbacks.ApiCallback<String>() {
            @Override
            public void onValue(String value) {
                done[0] = "sent";
            }

            @Override
            public void onError(String message) {
                done[0] = message;
            }
        });
        waitUntil(() -> done[0] != null);
        UserApi.loginByMobile(MOBILE, server.lastSmsCode(MOBILE), new Callbacks.ApiCallback<LoginRspModel>() {
            @Override
            public void onValue(LoginRspModel value) {
                UserSession.setUserInfo(value.getUserinfo());
            }

            @Override
            public void onError(String message) {
            }
        });
        waitUntil(UserSession::isLoggedIn);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts a user sees on the screen: every shown TextView's text, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
