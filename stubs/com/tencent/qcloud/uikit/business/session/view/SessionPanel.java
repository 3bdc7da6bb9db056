/*
 * Stand-in for the Tencent IM UI kit's SessionPanel (IM is not rebuilt): a title bar and the
 * list of conversations in the in-memory ChatStore, newest first; tapping a row tells the
 * SessionClickListener. The list is filled by initDefault() and kept up to date afterwards.
 */
package com.tencent.qcloud.uikit.business.session.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qcloud.uikit.business.session.model.ChatStore;
import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.view.wedgit.SessionClickListener;
import com.tencent.qcloud.uikit.common.PanelTitleBar;

public class SessionPanel extends LinearLayout implements ChatStore.Listener {

    public PanelTitleBar mTitleBar;
    private final LinearLayout listLayout;
    private SessionClickListener sessionClickListener;
    private boolean inited;

    public SessionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mTitleBar = new PanelTitleBar(context);
        mTitleBar.setTitle("会话");
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(context);
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(VERTICAL);
        scrollView.addView(listLayout);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** 用会话记录填充列表 */
    public void initDefault() {
        inited = true;
        onChanged();
    }

    public void setSessionClick(SessionClickListener listener) {
        sessionClickListener = listener;
    }

    @Override
    public void onChanged() {
        if (!inited) {
            return;
        }
        listLayout.removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (final SessionInfo info : ChatStore.getSessions()) {
            TextView row = new TextView(getContext());
            // Each row is only plain text, the peer and the last message. The UI kit's session
            // list also shows an avatar, a time and an unread count for each row, and this stub
            // leaves all of these out.
            row.setText((info.isGroup() ? "[群] " : "") + info.getPeer() + "\n" + info.getLastMessage());
            row.setTextColor(Color.parseColor("#333333"));
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sessionClickListener != null) {
                        sessionClickListener.onSessionClick(info);
                    }
                }
            });
            listLayout.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ChatStore.addListener(this);
        onChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        ChatStore.removeListener(this);
        super.onDetachedFromWindow();
    }
}
