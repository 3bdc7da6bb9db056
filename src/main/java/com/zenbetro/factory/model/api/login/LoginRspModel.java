/*
 * Phone-login response that wraps userinfo: the session token, user id, mobile, nickname, avatar,
 * and an IM user id with its signature.
 */
package com.zenbetro.factory.model.api.login;

import java.io.Serializable;

//手机号登录
public class LoginRspModel implements Serializable {

    private UserinfoBean userinfo;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public static class UserinfoBean implements Serializable {

        /**
         * The token is returned as a plain string; nothing in this class stores it or attaches it
         * to later requests.
         */
        private String token;
        private String mobile;
        private int user_id;
        private String nickname;
        /**
         * The IM account id and its signature arrive together in the login result, so both come
         * from the same response.
         */
        private String im_user_id;
        private String im_user_sig;
        private String avatar;

        public String getToken() {
            return token;
        }

        public String getMobile() {
            return mobile;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIm_user_id() {
            return im_user_id;
        }

        public String getIm_user_sig() {
            return im_user_sig;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
