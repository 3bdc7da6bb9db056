/*
 * Opens a one-to-one chat panel for the peer id passed under CHAT_ID_KEY, and closes with a toast
 * when that id is missing or empty.
 */
package com.zenbetro.module.chat.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.tencent.qcloud.uikit.business.chat.c2c.view.C2CChatPanel;

import unnamed.ToastUtil;

public class C2CChatActivity extends BaseActivity {

    @BindView(R.id.chat_C2CChatPanel)
    C2CChatPanel chatC2CChatPanel;

    /**
     * Intent extra key that callers such as ChatActivity use to pass the peer id.
     */
    public static final String CHAT_ID_KEY = "CHAT_ID";
    private String chatId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_c2_cchat;
    }

    @Override
    public void initData() {
        super.initData();
        chatId = getIntent().getStringExtra(CHAT_ID_KEY);
        // With no chat id the screen closes.
        if (TextUtils.isEmpty(chatId)) {
            ToastUtil.show(this, "用户不存在！");
            finish();
            return;
        }
        // The panel gets the id only after the empty check, so it is never given a null or empty
        // id.
        chatC2CChatPanel.setBaseChatId(chatId);
    }

    @Override
    public void initViews() {
        super.initViews();
        chatC2CChatPanel.initDefault();
        chatC2CChatPanel.getTitleBar().mLeftGroup.setVisibility(View.GONE);
    }

}
