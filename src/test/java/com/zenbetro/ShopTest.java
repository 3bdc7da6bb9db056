package com.zenbetro;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbetro.R;
import com.zenbetro.factory.model.api.login.LoginRspModel;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localshop.ShopServer;
import okhttp3.Dispatcher;
import unnamed.Callbacks;
import unnamed.HttpClientProvider;
import unnamed.UserApi;
import unnamed.UserSession;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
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

    /** Waits until every request sent so far is answered and its callback has run on the main looper. */
    protected static void answered() {
        Dispatcher d = HttpClientProvider.getClient().dispatcher();
        waitUntil(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        shadowOf(getMainLooper()).idle();
    }

    /** The requests that the action sends fail as on a lost network: the server is held until they are cancelled. */
    protected static void offline(Runnable action) {
        synchronized (server) {
            action.run();
            HttpClientProvider.getClient().dispatcher().cancelAll();
        }
        answered();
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

    /** Details of a product, opened with the intent the app's lists build, once its data is shown. */
    protected static GoodsDetailsActivity goodsDetails(int productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("ID", productId);
        GoodsDetailsActivity details = open(GoodsDetailsActivity.class, intent);
        TextView title = details.findViewById(R.id.goodsName_TextView);
        waitUntil(() -> title.getText().length() > 0);
        layout(details);
        return details;
    }

    /** The screen the intent names, opened with it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Intent intent) {
        try {
            return open((Class<T>) Class.forName(started(intent)), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A value of a spec row on the spec screen (list is that row's id). */
    protected static View chip(Activity spec, int list, int index) {
        return ((ViewGroup) spec.findViewById(list)).getChildAt(index).findViewById(R.id.spec_TextView);
    }

    /** Taps a value of a spec row, then lets the screen lay out again. */
    protected static void pick(Activity spec, int list, int index) {
        click(chip(spec, list, index));
        layout(spec);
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

    /** The class name of the screen the intent starts. */
    protected static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The text of the TextView with this id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id on the screen. */
    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Lets pending work run, then lays the view out 1080 wide and so tall that a list in it makes every row. */
    protected static <V extends View> V layout(V view) {
        shadowOf(getMainLooper()).idle();
        view.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(200_000, EXACTLY));
        view.layout(0, 0, 1080, 200_000);
        return view;
    }

    /** Lays the whole screen out (see layout(view)). */
    protected static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    /** A list laid out with every row; its row views in order (XRecyclerView headers first). */
    protected static List<View> rows(RecyclerView list) {
        layout(list);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return out;
    }

    /** Dispatches a touch event to the view at its middle column, at height y. */
    protected static void touch(View view, long down, long time, int action, int y) {
        MotionEvent e = MotionEvent.obtain(down, time, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * The user's scroll comes to rest at the end of a list (laid out so its last row shows). A finger touches the
     * list first: after a pull-to-refresh, XRecyclerView loads no more until a finger-down.
     */
    protected static void scrollToEnd(RecyclerView list) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.onTouchEvent(MotionEvent.obtain(0, 0, action, 500, 100, 0));
        }
        layout(list).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Scrolls to the end until the list tells that there is no more (after the empty page). */
    protected static void scrollToNoMore(RecyclerView list) {
        waitUntil(() -> {
            scrollToEnd(list);
            return "暂无更多数据！".equals(toast());
        });
    }

    /** Pull-to-refresh: a downward drag from the top of a list. */
    protected static void pull(RecyclerView list) {
        list.scrollToPosition(0);
        layout(list);
        long t = SystemClock.uptimeMillis();
        touch(list, t, t, MotionEvent.ACTION_DOWN, 100);
        touch(list, t, t + 50, MotionEvent.ACTION_MOVE, 700);
        touch(list, t, t + 100, MotionEvent.ACTION_UP, 700);
        shadowOf(getMainLooper()).idle();
    }

    /** The first shown view of the type whose text starts with prefix (any text when null). */
    protected static <T extends TextView> T find(View root, Class<T> type, String prefix) {
        if (!root.isShown()) {
            return null;
        }
        if (type.isInstance(root) && (prefix == null || ((TextView) root).getText().toString().startsWith(prefix))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
