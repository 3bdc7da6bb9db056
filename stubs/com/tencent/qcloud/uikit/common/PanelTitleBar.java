/*
 * Part of the stand-in for the Tencent IM UI kit (IM is not rebuilt): the title bar at the top
 * of SessionPanel and C2CChatPanel — a back button group on the left (mLeftGroup; it finishes
 * the activity) and a title.
 */
package com.tencent.qcloud.uikit.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PanelTitleBar extends LinearLayout {

    public LinearLayout mLeftGroup;
    private final TextView titleView;

    public PanelTitleBar(Context context) {
        super(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#EEEEEE"));

        mLeftGroup = new LinearLayout(context);
        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.parseColor("#333333"));
        back.setPadding(pad, pad, pad, pad);
        mLeftGroup.addView(back);
        mLeftGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        addView(mLeftGroup);

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(17);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
