/*
 * Maps a JSON object keyed "1" to "5" onto five OnLineBean entries, each holding a status and a
 * red_id as nullable Integers. Gson fills the fields through their @SerializedName keys, so an
 * absent key leaves that entry null.
 */
package com.rentebex.zykj.tgxs.entitys;

import com.google.gson.annotations.SerializedName;

public class OnlineSignEntity {

    @SerializedName("1")
    private OnLineBean signDay1;
    @SerializedName("2")
    private OnLineBean signDay2;
    @SerializedName("3")
    private OnLineBean signDay3;
    @SerializedName("4")
    private OnLineBean signDay4;
    @SerializedName("5")
    private OnLineBean signDay5;

    /**
     * Reads signDay1; getters use the get_$N form while setters use setSignDayN, so both names
     * must be kept in step when a field is renamed.
     */
    public OnLineBean get_$1() {
        return signDay1;
    }

    public void setSignDay1(OnLineBean signDay1) {
        this.signDay1 = signDay1;
    }

    public OnLineBean get_$2() {
        return signDay2;
    }

    public void setSignDay2(OnLineBean signDay2) {
        this.signDay2 = signDay2;
    }

    public OnLineBean get_$3() {
        return signDay3;
    }

    public void setSignDay3(OnLineBean signDay3) {
        this.signDay3 = signDay3;
    }

    public OnLineBean get_$4() {
        return signDay4;
    }

    public void setSignDay4(OnLineBean signDay4) {
        this.signDay4 = signDay4;
    }

    public OnLineBean get_$5() {
        return signDay5;
    }

    public void setSignDay5(OnLineBean signDay5) {
        this.signDay5 = signDay5;
    }

    public static class OnLineBean {

        private Integer status;
        /**
         * The field name matches the JSON key red_id directly, since no annotation renames it.
         */
        private Integer red_id;

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public Integer getRed_id() {
            return red_id;
        }

        public void setRed_id(Integer red_id) {
            this.red_id = red_id;
        }
    }
}
