/*
 * Gson keeps only these two fields; NetWorkUtil treats a null access_token as a failed login.
 */
package com.rentebex.zykj.tgxs.entitys;

/**
 * WeChat sns/oauth2/access_token answer.
 */
public class WxTokenCodeEntity {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
