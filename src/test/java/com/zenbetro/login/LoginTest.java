/*
 * Tests the login screen against the local server: the delete icon on the phone field, the code
 * button's number checks and its countdown, the login form's checks, a refused code and a
 * successful login, and how ApiResponseCallback routes a non-200 answer. Each screen test opens
 * LoginActivity, sets the fields, clicks and reads the toast. server.lastSmsCode tells whether a
 * code request reached the server, so the checks can be shown to stop requests before they are
 * sent. The countdown runs only as the paused main looper is advanced with idleFor.
 */
package com.zenbetro.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbetro.R;
import com.zenbetro.ShopTest;
import com.zenbetro.module.login.activity.LoginActivity;

import org.junit.Test;

import java.time.Duration;

import okhttp3.ResponseBody;
import retrofit2.Response;
import unnamed.ApiResponseCallback;
import unnamed.Callbacks;
import unnamed.UserSession;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 37-39. */
public class LoginTest extends ShopTest {

    @Test
    public void deleteIconClearsPhone() {
        LoginActivity login = open(LoginActivity.class);
        EditText phone = login.findViewById(R.id.phone_EditText);
        View delete = login.findViewById(R.id.delete_ImageView);
        // With an empty field the icon is INVISIBLE; setText alone, without idling the looper, is
        // enough to make it VISIBLE.
        assertEquals(View.INVISIBLE, delete.getVisibility());
        phone.setText("138");
        assertEquals(View.VISIBLE, delete.getVisibility());
        click(delete);
        assertEquals("", phone.getText().toString());
        assertEquals(View.INVISIBLE, delete.getVisibility());
    }

    @Test
    public void sendSmsChecksNumberThenCountsDown() {
        LoginActivity login = open(LoginActivity.class);
        EditText phone = login.findViewById(R.id.phone_EditText);
        TextView send = login.findViewById(R.id.sendSms_TextView);
        click(send);
        assertEquals("手机号不能为空", toast());
        // One number is ten digits and the other is eleven digits starting with 12; both are
        // refused before a request goes out, so the server holds no code for either.
        for (String bad : new String[]{"1380000000", "12800000000"}) {
            phone.setText(bad);
            click(send);
            assertEquals("请输入正确的手机号码", toast());
            assertNull(server.lastSmsCode(bad));
        }
        assertNull(server.lastSmsCode(MOBILE));

        phone.setText(MOBILE);
        click(send);
        // The code request answers asynchronously, so the test waits for the success toast instead
        // of reading it at once.
        waitUntil(() -> "短信发送成功，请注意查收".equals(toast()));
        assertTrue(server.lastSmsCode(MOBILE) != null);
        // Right after success the button reads 59 and cannot be clicked. Each second of looper
        // time takes one off: 58 after 1 s, 0 after 58 more, and one more second restores the
        // label and clickability, 60 s in all.
        assertEquals("重新发送(59)", send.getText().toString());
        assertFalse(send.isClickable());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新发送(58)", send.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertEquals("重新发送(0)", send.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isClickable());
    }

    @Test
    public void loginChecksInputRefusesAWrongCodeThenLogsIn() {
        LoginActivity login = open(LoginActivity.class);
        EditText phone = login.findViewById(R.id.phone_EditText);
        EditText code = login.findViewById(R.id.code_EditText);
        View submit = login.findViewById(R.id.login_TextView);
        // The code is filled first so that only the phone checks can fire. The order shown is
        // empty phone, then bad phone format, then empty code.
        code.setText("1234");
        click(submit);
        assertEquals("手机号不能为空", toast());
        phone.setText("1380000000");
        click(submit);
        assertEquals("请输入正确的手机号码", toast());
        phone.setText(MOBILE);
        code.setText("");
        click(submit);
        assertEquals("验证码不能为空", toast());
        // None of the refused submits asked for a code.
        assertNull(server.lastSmsCode(MOBILE));

        click(login.findViewById(R.id.sendSms_TextView));
        waitUntil(() -> "短信发送成功，请注意查收".equals(toast()));
        // Adds 1 modulo 10 to each digit, so every digit differs from the real code: "1290"
        // becomes "2301". This expects a code made only of digits.
        StringBuilder wrong = new StringBuilder();
        for (char c : server.lastSmsCode(MOBILE).toCharArray()) {
            wrong.append((char) ('0' + (c - '0' + 1) % 10));
        }
        code.setText(wrong);
        click(submit);
        waitUntil(() -> "验证码错误".equals(toast()));
        assertFalse(UserSession.isLoggedIn());
        assertFalse(login.isFinishing());

        code.setText(server.lastSmsCode(MOBILE));
        click(submit);
        waitUntil(login::isFinishing);
        assertEquals("登录成功", toast());
        assertTrue(UserSession.isLoggedIn());
    }

    /** A status other than 200 reaches the caller's onError (the local server answers only 200). */
    @Test
    public void errorStatusReachesOnError() {
        // A one-element array lets the anonymous callback store what it heard.
        String[] heard = new String[1];
        new ApiResponseCallback<String>(new Callbacks.ApiCallback<String>() {
            @Override
            public void onValue(String value) {
                heard[0] = "value";
            }

            @Override
            public void onError(String message) {
                heard[0] = message;
            }
        }).onResponse(null, Response.error(500, ResponseBody.create(null, "")));
        assertTrue(heard[0], heard[0].startsWith("500"));
    }
}
