/*
 * Holds a JSON object whose keys are the strings "1" to "10", each mapped by Gson's SerializedName
 * onto one BPBean field, so level N in code reads key "N" in the data. Every getter and setter
 * only reads or writes its own field, and no level depends on another. A key missing from the JSON
 * leaves its field null, so any getLevelN result needs a null check before use.
 */
package com.rentebex.zykj.tgxs.entitys;

import com.google.gson.annotations.SerializedName;

public class BPRedBagEntity {

    /**
     * Gson matches on the annotation value, not the field name, so renaming level1 keeps the
     * mapping but changing "1" breaks it.
     */
    @SerializedName("1")
    private BPBean level1;
    @SerializedName("2")
    private BPBean level2;
    @SerializedName("3")
    private BPBean level3;
    @SerializedName("4")
    private BPBean level4;
    @SerializedName("5")
    private BPBean level5;
    @SerializedName("6")
    private BPBean level6;
    @SerializedName("7")
    private BPBean level7;
    @SerializedName("8")
    private BPBean level8;
    @SerializedName("9")
    private BPBean level9;
    @SerializedName("10")
    private BPBean level10;


    public BPBean getLevel1() {
        return level1;
    }

    public void setLevel1(BPBean level1) {
        this.level1 = level1;
    }

    public BPBean getLevel2() {
        return level2;
    }

    public void setLevel2(BPBean level2) {
        this.level2 = level2;
    }

    public BPBean getLevel3() {
        return level3;
    }

    public void setLevel3(BPBean level3) {
        this.level3 = level3;
    }

    public BPBean getLevel4() {
        return level4;
    }

    public void setLevel4(BPBean level4) {
        this.level4 = level4;
    }

    public BPBean getLevel5() {
        return level5;
    }

    public void setLevel5(BPBean level5) {
        this.level5 = level5;
    }

    public BPBean getLevel6() {
        return level6;
    }

    public void setLevel6(BPBean level6) {
        this.level6 = level6;
    }

    public BPBean getLevel7() {
        return level7;
    }

    public void setLevel7(BPBean level7) {
        this.level7 = level7;
    }

    public BPBean getLevel8() {
        return level8;
    }

    public void setLevel8(BPBean level8) {
        this.level8 = level8;
    }

    public BPBean getLevel9() {
        return level9;
    }

    public void setLevel9(BPBean level9) {
        this.level9 = level9;
    }

    public BPBean getLevel10() {
        return level10;
    }

    public void setLevel10(BPBean level10) {
        this.level10 = level10;
    }

    /**
     * Static nested so Gson can build it without an enclosing BPRedBagEntity instance; both fields
     * are boxed, so either stays null when its key is absent rather than defaulting to 0.
     */
    public static class BPBean {
        private Integer countdown;
        private Integer red_id;


        public Integer getCountdown() {
            return countdown;
        }

        public void setCountdown(Integer countdown) {
            this.countdown = countdown;
        }

        public Integer getRed_id() {
            return red_id;
        }

        public void setRed_id(Integer red_id) {
            this.red_id = red_id;
        }
    }
}
