/*
 * A PopupWindow with a transparent background whose showAsDropDown, on API 24 and later, measures
 * the anchor's on-screen visible rect and resizes the popup before showing it.
 */
package com.zenbetro.common.widget.popupwindow;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 全屏下拉弹窗。Android 7.0 起 showAsDropDown 对 MATCH_PARENT 高度会盖住整个屏幕，
 * 这里改为锚点下方剩余的高度。
 */
public class JoslynPopupWindow extends PopupWindow {

    public JoslynPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        // 有背景时 setOutsideTouchable 才生效
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // For example, a 1920-pixel display with the anchor's visible bottom at 300 gives a
            // height of 1620. This replaces the constructor's height on each show, while older
            // versions keep the height they were given.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
