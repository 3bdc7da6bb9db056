/*
 * Stand-in for the Tencent IM UI kit's one-to-one chat panel (IM is not rebuilt): a title bar,
 * the messages exchanged with the peer set by setBaseChatId (from the in-memory ChatStore), an
 * input field and a send button that adds the typed text to that conversation.
 */
package com.tencent.qcloud.uikit.business.chat.c2c.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.qcloud.uikit.business.session.model.ChatStore;
import com.tencent.qcloud.uikit.common.PanelTitleBar;

import java.util.ArrayList;

public class C2CChatPanel extends LinearLayout implements ChatStore.Listener {

    private final PanelTitleBar titleBar;
    private final ArrayAdapter<String> messageAdapter;
    private final ListView messageList;
    private final EditText inputEditText;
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

        LinearLayout inputLayout = new LinearLayout(context);
        inputLayout.setOrientation(HORIZONTAL);
        inputEditText = new EditText(context);
        inputEditText.setHint("输入消息");
        inputLayout.addView(inputEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        inputLayout.addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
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

    private void send() {
        String text = inputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(peer) || text.isEmpty()) {
            return;
        }
        inputEditText.setText("");
        ChatStore.send(peer, text);
        onChanged();
    }

    @Override
    public void onChanged() {
        messageAdapter.clear();
        if (!TextUtils.isEmpty(peer)) {
            for (ChatStore.Message message : ChatStore.getMessages(peer)) {
                messageAdapter.add((message.self ? "我" : peer) + "：" + message.text);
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
