/*
 * Wraps one channel name read from the "qd" key of a JSONObject and hands it back as a non-null
 * string.
 */
package com.rentebex.zykj.tgxs.entitys;

import android.text.TextUtils;

import org.json.JSONObject;

public class ChannelBean {
    private String qd;

    /**
     * qd : 渠道名称
     */

    public static ChannelBean getEntity(JSONObject jsonObject) {
        // A null object yields a null bean, not a bean with an empty name.
        if (jsonObject == null) {
            return null;
        }
        String qd = jsonObject.optString("qd");
        return new ChannelBean(qd);
    }

    public ChannelBean(String qd) {
        this.qd = qd;
    }

    public String getQd() {
        // Null and empty both come back as "", so callers never get null.
        if (TextUtils.isEmpty(qd)) {
            return "";
        }
        return qd;
    }

    public void setQd(String qd) {
        this.qd = qd;
    }
}
