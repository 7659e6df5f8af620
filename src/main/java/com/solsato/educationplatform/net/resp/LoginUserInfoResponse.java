/*
 * Holds a login result: a bind flag and bind link, an SSO ticket, a token and a nested user
 * record. Every value is a String read through a getter, and there are no setters.
 */
package com.solsato.educationplatform.net.resp;

public final class LoginUserInfoResponse {

    private String bindUrl;
    private String isBind;
    private String ssoTGC;
    private String token;
    private UserInfo user;

    public final String getBindUrl() {
        return bindUrl;
    }

    /**
     * Returns the String flag as is, without parsing it to a boolean, so callers compare the text
     * themselves.
     */
    public final String isBind() {
        return isBind;
    }

    public final String getSsoTGC() {
        return ssoTGC;
    }

    public final String getToken() {
        return token;
    }

    public final UserInfo getUser() {
        return user;
    }

    /**
     * Every user attribute, flags included, is a String, so is_register and is_org return text
     * rather than booleans.
     */
    public static final class UserInfo {

        private String user_id;
        private String user_name;
        private String user_level;
        private String is_register;
        private String is_org;

        public final String getUser_id() {
            return user_id;
        }

        public final String getUser_name() {
            return user_name;
        }

        public final String getUser_level() {
            return user_level;
        }

        public final String is_register() {
            return is_register;
        }

        public final String is_org() {
            return is_org;
        }
    }
}
