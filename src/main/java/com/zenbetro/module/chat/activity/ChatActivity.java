/*
 * Shows the chat session list: tapping a one-to-one session opens its chat, while tapping a group
 * session only shows a toast.
 */
package com.zenbetro.module.chat.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;
import com.tencent.qcloud.uikit.business.session.view.wedgit.SessionClickListener;

import unnamed.ToastUtil;

public class ChatActivity extends BaseActivity {

    @BindView(R.id.session_SessionPanel)
    SessionPanel sessionSessionPanel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initViews() {
        super.initViews();
        sessionSessionPanel.initDefault();
        sessionSessionPanel.mTitleBar.setVisibility(View.GONE);

        //设置会话点击监听
        sessionSessionPanel.setSessionClick(new SessionClickListener() {
            @Override
            public void onSessionClick(SessionInfo info) {
                //群聊/会话判断

                if(info.isGroup()){
                    ToastUtil.show(ChatActivity.this,"群聊！");
                }else{
                    // The tapped session's peer becomes the chat id; C2CChatActivity closes at
                    // once if that id is empty.
                    Intent intent = new Intent(ChatActivity.this,C2CChatActivity.class);
                    intent.putExtra(C2CChatActivity.CHAT_ID_KEY,info.getPeer());

                    startActivity(intent);
                }
            }
        });
    }

}
