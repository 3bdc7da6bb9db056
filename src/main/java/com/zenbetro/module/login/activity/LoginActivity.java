/*
 * Runs a phone-number login screen where the user types a number, asks for an SMS code, then
 * submits the number and code. Typing in the phone field shows or hides the clear icon. A
 * successful SMS request greys out and disables the send button and starts a 60-second countdown
 * in CountdownHandler, which posts itself a message every second until it reaches zero and then
 * restores the button. A successful login stores the returned user info in UserSession and closes
 * the screen. onDestroy drops any queued countdown messages.
 */
package com.zenbetro.module.login.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.zenbetro.factory.model.api.login.LoginRspModel;

import java.lang.ref.WeakReference;

import unnamed.Callbacks;
import unnamed.PhoneValidator;
import unnamed.ToastUtil;
import unnamed.UserApi;
import unnamed.UserSession;

public class LoginActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.phone_EditText)
    EditText phoneEditText;
    @BindView(R.id.delete_ImageView)
    ImageView deleteImageView;
    @BindView(R.id.code_EditText)
    EditText codeEditText;
    @BindView(R.id.sendSms_TextView)
    TextView sendSmsTextView;

    /**
     * Created along with the activity, so the countdown can start as soon as a code has been sent.
     */
    private CountdownHandler countdownHandler = new CountdownHandler(this);

    /**
     * Counts the resend button down once per second; the message's what is the remaining seconds.
     */
    static class CountdownHandler extends Handler {

        /**
         * Held weakly, so the queued delayed messages, which point to this handler, do not hold
         * the activity strongly.
         */
        private WeakReference<Context> activityRef;

        public CountdownHandler(Context context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginActivity activity = (LoginActivity) activityRef.get();
            if (msg.what >= 1) {
                // The pre-decrement changes msg.what before it is queued and before it is shown,
                // so the label displays the value just queued. For example, 60 queues 59 and shows
                // (59), and 1 queues 0 and shows (0). A second later the 0 message takes the else
                // branch.
                activity.countdownHandler.sendEmptyMessageDelayed(--msg.what, 1000L);
                activity.sendSmsTextView.setText("重新发送(" + msg.what + ")");
            } else {
                // A count of zero ends the countdown by undoing what onSmsSent changed: the
                // colour, the clickability and the label text.
                activity.sendSmsTextView.setTextColor(activity.getResources().getColor(R.color.DE261B));
                activity.sendSmsTextView.setClickable(true);
                activity.sendSmsTextView.setText("发送验证码");
            }
        }
    }

    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Only the phone field is watched, so the clear icon tracks that field alone.
        phoneEditText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift as text
        // appears and disappears.
        if (s.length() > 0) {
            deleteImageView.setVisibility(View.VISIBLE);
        } else {
            deleteImageView.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.delete_ImageView)
    public void onDeleteImageViewClicked() {
        // Emptying the field runs afterTextChanged, which hides the clear icon again.
        phoneEditText.setText("");
    }

    @OnClick(R.id.sendSms_TextView)
    public void onSendSmsTextViewClicked() {
        // The number is trimmed first, so input made only of spaces counts as empty.
        final String mobile = phoneEditText.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(this, "手机号不能为空");
            return;
        }
        if (!PhoneValidator.isMobileNumber(mobile)) {
            ToastUtil.show(this, "请输入正确的手机号码");
            return;
        }
        // On success the request reaches onSmsSent through onValue. On failure the error message
        // is shown and the button stays clickable.
        UserApi.sendSms(mobile, "mobilelogin", new Callbacks.ApiCallback<String>() {
            @Override
            public void onValue(String data) {
                onSmsSent(data);
            }

            @Override
            public void onError(String errMsg) {
                ToastUtil.show(LoginActivity.this, errMsg);
            }

            public void onSmsSent(String msg) {
                sendSmsTextView.setTextColor(getResources().getColor(R.color.D5D5D5));
                // Clicks are disabled before the countdown starts, so a second request cannot
                // start a second countdown. The handler turns clicking back on when the count
                // reaches zero.
                sendSmsTextView.setClickable(false);
                countdownHandler.sendEmptyMessage(60);
                ToastUtil.show(LoginActivity.this, "短信发送成功，请注意查收");
            }
        });
    }

    @OnClick(R.id.login_TextView)
    public void onLoginTextViewClicked() {
        // The checks run in order (empty number, invalid number, empty code), and each failure
        // shows one toast and stops before any request is made.
        final String mobile = phoneEditText.getText().toString().trim();
        String verifyCode = codeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(this, "手机号不能为空");
            return;
        }
        if (!PhoneValidator.isMobileNumber(mobile)) {
            ToastUtil.show(this, "请输入正确的手机号码");
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(this, "验证码不能为空");
            return;
        }
        UserApi.loginByMobile(mobile, verifyCode, new Callbacks.ApiCallback<LoginRspModel>() {

            @Override
            public void onValue(LoginRspModel rspModel) {
                ToastUtil.show(LoginActivity.this, "登录成功");
                // The user info is saved before finish() so that it is in place when the previous
                // screen resumes.
                UserSession.setUserInfo(rspModel.getUserinfo());
                finish();
            }

            @Override
            public void onError(String errMsg) {
                ToastUtil.show(LoginActivity.this, errMsg);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownHandler != null) {
            // Passing null removes every pending message, which stops the countdown from touching
            // this activity's views after it is destroyed.
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }
}
