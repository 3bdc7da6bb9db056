/*
 * Keeps the logged-in user's token and profile fields in static memory and mirrors them to a
 * private SharedPreferences file named after this class. setUserInfo copies a login response into
 * the fields and saves them, and clear blanks them and saves. loadFromPrefs restores the fields,
 * so it must run before the getters can return stored values; until then they return null. An
 * empty or null token means logged out.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenbetro.App;
import com.zenbetro.factory.model.api.login.LoginRspModel;

/**
 * 用户会话管理
 */
public class UserSession {

    private static String token;
    private static String phone;
    private static int userId;
    private static String nickName;
    private static String imUserId;
    private static String imUserSig;
    private static String avatar;


    public static final String NICK_NAME_KEY = "KEY_NICK_NAME";
    public static final String AVATAR_KEY = "KEY_AVATAR";
    public static final String ACCESS_TOKEN_KEY = "KEY_ACCESS_TOKEN";
    public static final String USER_ID_KEY = "KEY_USER_ID";
    public static final String IM_USER_ID_KEY = "KEY_IM_USER_ID";
    public static final String IM_USER_SIG_KEY = "KEY_IM_USER_SIG";
    public static final String PHONE_KEY = "KEY_PHONE";


    /**
     * apply() writes asynchronously, so the in-memory fields hold the current state and the file
     * catches up afterward.
     */
    private static void saveToPrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(UserSession.class.getName(), Context.MODE_PRIVATE);
        prefs.edit()
                .putString(ACCESS_TOKEN_KEY, token)
                .putString(PHONE_KEY, phone)
                .putInt(USER_ID_KEY, userId)
                .putString(NICK_NAME_KEY, nickName)
                .putString(IM_USER_ID_KEY, imUserId)
                .putString(IM_USER_SIG_KEY, imUserSig)
                .putString(AVATAR_KEY, avatar)
                .apply();
    }

    public static void loadFromPrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(UserSession.class.getName(), Context.MODE_PRIVATE);
        // Missing keys fall back to empty strings and 0, the same values clear writes, so a fresh
        // install and a logged-out user look alike.
        token = prefs.getString(ACCESS_TOKEN_KEY, "");
        phone = prefs.getString(PHONE_KEY, "");
        userId = prefs.getInt(USER_ID_KEY, 0);
        nickName = prefs.getString(NICK_NAME_KEY, "");
        imUserId = prefs.getString(IM_USER_ID_KEY, "");
        imUserSig = prefs.getString(IM_USER_SIG_KEY, "");
        avatar = prefs.getString(AVATAR_KEY, "");
    }

    // 是否登录
    public static boolean isLoggedIn() {
        // TextUtils.isEmpty treats both null (fields never loaded) and the empty string written by
        // clear as logged out.
        return !TextUtils.isEmpty(token);
    }

    public static String getNickName() {
        return nickName;
    }


    public static String getAvatar() {
        return avatar;
    }

    public static String getToken() {
        return token;
    }


    /**
     * 保存用户信息
     *
     * @param userinfo 用户信息
     */
    public static void setUserInfo(LoginRspModel.UserinfoBean userinfo) {
        token = userinfo.getToken();
        phone = userinfo.getMobile();
        userId = userinfo.getUser_id();
        nickName = userinfo.getNickname();
        imUserId = userinfo.getIm_user_id();
        imUserSig = userinfo.getIm_user_sig();
        avatar = userinfo.getAvatar();
        // Saves through App.getContext(), so unlike loadFromPrefs this method needs no context
        // argument.
        saveToPrefs(App.getContext());
    }


    /**
     * 退出登录
     */
    public static void clear() {
        // Overwrites each field with an empty value and saves, rather than removing the keys, so a
        // later loadFromPrefs reads the same logged-out state.
        token = "";
        phone = "";
        userId = 0;
        nickName = "";
        imUserId = "";
        imUserSig = "";
        avatar = "";
        saveToPrefs(App.getContext());
    }

}
