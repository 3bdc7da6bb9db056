/*
 * Connects GameActivity to its layout. The constructor finds the WebView and the back button under
 * the given root, fills the WebView field and sends back-button clicks to onBackImageViewClicked.
 * unbind undoes both and may be called only once.
 */
package com.zenbetro.module.first.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbetro.R;

public class GameActivity_ViewBinding implements Unbinder {

    private GameActivity target;

    private View backView;

    @UiThread
    public GameActivity_ViewBinding(GameActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameActivity_ViewBinding(final GameActivity target, View source) {
        this.target = target;

        target.contentWebView = Utils.findRequiredViewAsType(source, R.id.content_WebView, "field 'contentWebView'", WebView.class);

        backView = Utils.findRequiredView(source, R.id.back_ImageView, "method 'onBackImageViewClicked'");
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap calls the handler once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackImageViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GameActivity target = this.target;
        // target is cleared before anything else, so a second unbind fails here instead of working
        // on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentWebView = null;

        // The listener captures target, so removing it drops the button's reference to the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
