/*
 * Gson keeps these four fields; NetWorkUtil treats a null openid as failure and sends all four to
 * the app's wxBind, leaving out any that are null.
 */
package com.rentebex.zykj.tgxs.entitys;

/**
 * WeChat sns/userinfo answer.
 */
public class WxUserInfoEntity {

    private String openid;
    private String nickname;
    private String headimgurl;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
