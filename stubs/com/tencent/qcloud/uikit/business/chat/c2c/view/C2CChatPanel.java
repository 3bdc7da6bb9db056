/*
 * Stand-in for the Tencent IM UI kit's one-to-one chat panel (IM is not rebuilt): a title bar
 * and the messages of the peer set by setBaseChatId (from the in-memory ChatStore).
 */
package com.tencent.qcloud.uikit.business.chat.c2c.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.qcloud.uikit.business.session.model.ChatStore;
import com.tencent.qcloud.uikit.common.PanelTitleBar;

import java.util.ArrayList;

/**
 * Each message appears as one plain text row prefixed with the peer's id, and there is no input
 * for sending; the UI kit's chat panel draws message bubbles and has an input bar.
 */
public class C2CChatPanel extends LinearLayout implements ChatStore.Listener {

    private final PanelTitleBar titleBar;
    private final ArrayAdapter<String> messageAdapter;
    private final ListView messageList;
    private String peer;

    public C2CChatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        titleBar = new PanelTitleBar(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        messageAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        messageList = new ListView(context);
        messageList.setAdapter(messageAdapter);
        addView(messageList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void initDefault() {
        onChanged();
    }

    public PanelTitleBar getTitleBar() {
        return titleBar;
    }

    /** 显示与 chatId 的单聊 */
    public void setBaseChatId(String chatId) {
        peer = chatId;
        titleBar.setTitle(chatId);
        onChanged();
    }

    @Override
    public void onChanged() {
        messageAdapter.clear();
        if (!TextUtils.isEmpty(peer)) {
            for (String message : ChatStore.getMessages(peer)) {
                messageAdapter.add(peer + "：" + message);
            }
        }
        messageList.setSelection(messageAdapter.getCount() - 1);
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
