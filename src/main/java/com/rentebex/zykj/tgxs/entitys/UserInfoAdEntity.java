/*
 * Answer with a numeric code and its data kept as a raw Gson JsonElement.
 */
package com.rentebex.zykj.tgxs.entitys;

import com.google.gson.JsonElement;

public class UserInfoAdEntity {

    private int code;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public JsonElement getData() {
        return data;
    }
}
