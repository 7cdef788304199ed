/*
 * Lists the red-bag kinds and turns each into a lowercase string key through getString.
 */
package com.rentebex.zykj.tgxs.entitys;

public enum RedBagType {

    LEVEL,
    SIGN7,
    ONLINE,
    FREE,

    LP, //转盘
    SEC, //秒杀
    MISSION, //任务

    LIMIT_WITHDRAW, //限量免费提

    WX_GROUP; //微信群


    /**
     * Every declared constant has its own case, so the default branch that returns null is never
     * reached. WX_GROUP maps to "wxgroup" without the underscore, while LIMIT_WITHDRAW keeps its
     * underscore.
     */
    public String getString() {
        switch (this) {

            case LEVEL:
                return "level";

            case SIGN7:
                return "sign7";

            case ONLINE:
                return "online";

            case FREE:
                return "free";

            case LP:
                return "lp";

            case SEC:
                return "sec";

            case MISSION:
                return "mission";

            case WX_GROUP:
                return "wxgroup";
            case LIMIT_WITHDRAW:
                return "limit_withdraw";
            default:
                return null;
        }
    }
}
