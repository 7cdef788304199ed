/*
 * Carries a nullable score and an info object read from the JSON keys score and info.
 */
package com.rentebex.zykj.tgxs.entitys;

import com.google.gson.annotations.SerializedName;

public class RedBagNumberEntity {

    /**
     * The annotation keeps the JSON key score, so scoreX can be renamed freely.
     */
    @SerializedName("score")
    private Integer scoreX;
    @SerializedName("info")
    private UserInfoBean.InfoBean infoX;

    public Integer getScoreX() {
        return scoreX;
    }

    public void setScoreX(Integer scoreX) {
        this.scoreX = scoreX;
    }

    public UserInfoBean.InfoBean getInfoX() {
        return infoX;
    }

    public void setInfoX(UserInfoBean.InfoBean infoX) {
        this.infoX = infoX;
    }
}
