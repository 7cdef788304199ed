package com.rentebex.zykj.tgxs.entitys;

import com.google.gson.JsonElement;

/**
 * Common envelope {code, msg, data} of most NetApi calls; data is kept raw so that each call
 * parses it into its own entity.
 */
public class BaseEntity {

    /**
     * Compared with NetWorkUtil.SUCCESS (1); any other code makes the request count as failed,
     * even with data.
     */
    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
