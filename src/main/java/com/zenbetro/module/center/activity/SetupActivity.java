/*
 * Settings screen: it shows the logout entry only for a logged-in user and opens the about screen.
 * On a confirmed logout it clears the session, stores IS_LOGIN_OUT as true and closes. Views and
 * click methods are wired through ButterKnife annotations.
 */
package com.zenbetro.module.center.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.zenbetro.common.widget.dialog.ClickListener;
import com.zenbetro.common.widget.dialog.ConfirmDialog;

import unnamed.SpHelper;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class SetupActivity extends BaseActivity {

    @BindView(R.id.loginOut_TextView)
    TextView loginOutTextView;
    @BindView(R.id.clear_TextView)
    TextView clearTextView;

    @Override
    public void initView() {
        // Runs the base setup first; the visibility below depends on loginOutTextView already
        // being bound.
        super.initView();
        if (UserSession.isLoggedIn()){
            loginOutTextView.setVisibility(View.VISIBLE);
        }else {
            loginOutTextView.setVisibility(View.GONE);
        }
    }

    public void onClickLeft(View view) {
        finish();
    }

    @OnClick(R.id.clear_TextView)
    public void onClearTextViewClicked() {
        ToastUtil.show(this,"清除成功");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setup;
    }


    @OnClick(R.id.about_TextView)
    public void onAboutTextViewClicked() {
        startActivity(new Intent(this,AboutUsActivity.class));
    }

    @OnClick(R.id.loginOut_TextView)
    public void onLoginOutTextViewClicked() {
        showLogoutDialog();
    }

    private void showLogoutDialog(){
        final ConfirmDialog confirmDialog = new ConfirmDialog(this, "", "确定要退出登录？", "取消", "确定");
        confirmDialog.setClickListener(new ClickListener() {
            @Override
            public void doConfirm() {
                // On confirm the steps run in this order: dismiss, toast, clear the session, hide
                // the logout entry, store IS_LOGIN_OUT true, then finish.
                if (confirmDialog!=null&&confirmDialog.isShowing()){
                    confirmDialog.dismiss();
                }
                ToastUtil.show(SetupActivity.this,"您已退出登录");
                UserSession.clear();
                loginOutTextView.setVisibility(View.GONE);
                SpHelper.put(SetupActivity.this, "IS_LOGIN_OUT", true);
                finish();
            }

            @Override
            public void doCancel() {
                // Cancel only closes the dialog, and the session is kept.
                if (confirmDialog!=null&&confirmDialog.isShowing()){
                    confirmDialog.dismiss();
                }
            }
        });
        confirmDialog.show();
    }
}
