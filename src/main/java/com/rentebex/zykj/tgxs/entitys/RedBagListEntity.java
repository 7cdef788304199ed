/*
 * Maps a JSON object with a list key onto nested holders for six groups: online, free, lp, sec,
 * level and sign7. Each group is a JSON object whose keys are digit strings bound to fields
 * through @SerializedName. Most groups hold one nullable Integer per key, free holds an integer
 * list per key, and lp mixes four Integers with two Strings. No logic runs here: Gson fills the
 * fields, and callers read them through get_$N style getters, getting null for any key the JSON
 * leaves out.
 */
package com.rentebex.zykj.tgxs.entitys;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root holder; getList returns null when the JSON has no list key, so callers check it before
 * reaching any group.
 */
public class RedBagListEntity {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Each group is filled from the JSON key of the same name, as none of these fields has an
         * annotation; an absent group stays null.
         */
        private OnlineBean online;
        private FreeBean free;
        private LpBean lp;
        private SecBean sec;
        private LevelBean level;
        /**
         * Declared last but with its accessors first; Gson matches by name, so field and method
         * order has no effect on parsing.
         */
        private Sign7Bean sign7;

        public Sign7Bean getSign7() {
            return sign7;
        }

        public void setSign7(Sign7Bean sign7) {
            this.sign7 = sign7;
        }

        public OnlineBean getOnline() {
            return online;
        }

        public void setOnline(OnlineBean online) {
            this.online = online;
        }

        public FreeBean getFree() {
            return free;
        }

        public void setFree(FreeBean free) {
            this.free = free;
        }

        public LpBean getLp() {
            return lp;
        }

        public void setLp(LpBean lp) {
            this.lp = lp;
        }

        public SecBean getSec() {
            return sec;
        }

        public void setSec(SecBean sec) {
            this.sec = sec;
        }

        public LevelBean getLevel() {
            return level;
        }

        public void setLevel(LevelBean level) {
            this.level = level;
        }

        /**
         * Five Integer values under keys "1" to "5"; a value that is not a whole number fitting an
         * int makes Gson throw JsonSyntaxException during parsing.
         */
        public static class OnlineBean {
            @SerializedName("1")
            private Integer onlineValue1;
            @SerializedName("2")
            private Integer onlineValue2;
            @SerializedName("3")
            private Integer onlineValue3;
            @SerializedName("4")
            private Integer onlineValue4;
            @SerializedName("5")
            private Integer onlineValue5;


            /**
             * Getter names follow get_$N while setters use setOnlineValueN; Gson reads and writes
             * the fields directly, so neither name affects the JSON mapping.
             */
            public Integer get_$1() {
                return onlineValue1;
            }

            public void setOnlineValue1(Integer onlineValue1) {
                this.onlineValue1 = onlineValue1;
            }

            public Integer get_$2() {
                return onlineValue2;
            }

            public void setOnlineValue2(Integer onlineValue2) {
                this.onlineValue2 = onlineValue2;
            }

            public Integer get_$3() {
                return onlineValue3;
            }

            public void setOnlineValue3(Integer onlineValue3) {
                this.onlineValue3 = onlineValue3;
            }

            public Integer get_$4() {
                return onlineValue4;
            }

            public void setOnlineValue4(Integer onlineValue4) {
                this.onlineValue4 = onlineValue4;
            }

            public Integer get_$5() {
                return onlineValue5;
            }

            public void setOnlineValue5(Integer onlineValue5) {
                this.onlineValue5 = onlineValue5;
            }
        }

        /**
         * Ten keys, "1" to "10", each mapped to a list of Integers; an absent key yields a null
         * list rather than an empty one, so iterate only after a null check.
         */
        public static class FreeBean {
            /**
             * Gson builds this list from a JSON array; a null element inside the array becomes a
             * null Integer in the list.
             */
            @SerializedName("1")
            private List<Integer> freeList1;
            @SerializedName("2")
            private List<Integer> freeList2;
            @SerializedName("3")
            private List<Integer> freeList3;
            @SerializedName("4")
            private List<Integer> freeList4;
            @SerializedName("5")
            private List<Integer> freeList5;
            @SerializedName("6")
            private List<Integer> freeList6;
            @SerializedName("7")
            private List<Integer> freeList7;
            @SerializedName("8")
            private List<Integer> freeList8;
            @SerializedName("9")
            private List<Integer> freeList9;
            @SerializedName("10")
            private List<Integer> freeList10;

            /**
             * Returns the list Gson built for key "1", not a copy, so changes made through it are
             * seen by later calls.
             */
            public List<Integer> get_$1() {
                return freeList1;
            }

            public void setFreeList1(List<Integer> freeList1) {
                this.freeList1 = freeList1;
            }
            public List<Integer> get_$2() {
                return freeList2;
            }

            public void setFreeList2(List<Integer> freeList2) {
                this.freeList2 = freeList2;
            }

            public List<Integer> get_$3() {
                return freeList3;
            }

            public void setFreeList3(List<Integer> freeList3) {
                this.freeList3 = freeList3;
            }

            public List<Integer> get_$4() {
                return freeList4;
            }

            public void setFreeList4(List<Integer> freeList4) {
                this.freeList4 = freeList4;
            }

            public List<Integer> get_$5() {
                return freeList5;
            }

            public void setFreeList5(List<Integer> freeList5) {
                this.freeList5 = freeList5;
            }

            public List<Integer> get_$6() {
                return freeList6;
            }

            public void setFreeList6(List<Integer> freeList6) {
                this.freeList6 = freeList6;
            }

            public List<Integer> get_$7() {
                return freeList7;
            }

            public void setFreeList7(List<Integer> freeList7) {
                this.freeList7 = freeList7;
            }

            public List<Integer> get_$8() {
                return freeList8;
            }

            public void setFreeList8(List<Integer> freeList8) {
                this.freeList8 = freeList8;
            }

            public List<Integer> get_$9() {
                return freeList9;
            }

            public void setFreeList9(List<Integer> freeList9) {
                this.freeList9 = freeList9;
            }

            /**
             * Last key handled; a JSON key "11" has no field and is skipped.
             */
            public List<Integer> get_$10() {
                return freeList10;
            }

            public void setFreeList10(List<Integer> freeList10) {
                this.freeList10 = freeList10;
            }
        }

        /**
         * Six keys, where "1" to "4" hold Integers and "5" and "6" hold Strings, so their getters
         * return different types although they are named alike.
         */
        public static class LpBean {
            @SerializedName("1")
            private Integer lpValue1;
            @SerializedName("2")
            private Integer lpValue2;
            @SerializedName("3")
            private Integer lpValue3;
            @SerializedName("4")
            private Integer lpValue4;
            /**
             * A String field: Gson also accepts a JSON number here and stores its text, whereas
             * the Integer keys above reject text that does not parse as a number.
             */
            @SerializedName("5")
            private String lpValue5;
            @SerializedName("6")
            private String lpValue6;


            /**
             * Integer for key "1"; compare it with equals, or unbox it only after a null check.
             */
            public Integer get_$1() {
                return lpValue1;
            }

            public void setLpValue1(Integer lpValue1) {
                this.lpValue1 = lpValue1;
            }

            public Integer get_$2() {
                return lpValue2;
            }

            public void setLpValue2(Integer lpValue2) {
                this.lpValue2 = lpValue2;
            }

            public Integer get_$3() {
                return lpValue3;
            }

            public void setLpValue3(Integer lpValue3) {
                this.lpValue3 = lpValue3;
            }

            public Integer get_$4() {
                return lpValue4;
            }

            public void setLpValue4(Integer lpValue4) {
                this.lpValue4 = lpValue4;
            }

            /**
             * String for key "5", unlike the Integer getters _$1 to _$4 beside it.
             */
            public String get_$5() {
                return lpValue5;
            }

            public void setLpValue5(String lpValue5) {
                this.lpValue5 = lpValue5;
            }

            public String get_$6() {
                return lpValue6;
            }

            public void setLpValue6(String  lpValue6) {
                this.lpValue6 = lpValue6;
            }
        }

        /**
         * Holds only key "1" of the sec object; other keys in that object are ignored, and the
         * getter here follows the field name rather than the get_$N form.
         */
        public static class SecBean {
            @SerializedName("1")
            private Integer secValue;


            public Integer getSecValue() {
                return secValue;
            }

            public void setSecValue(Integer secValue) {
                this.secValue = secValue;
            }
        }

        /**
         * Like SecBean, reads only key "1" of the level object; getLevel on ListBean returns this
         * holder, and getLevel here returns its Integer.
         */
        public static class LevelBean {
            @SerializedName("1")
            private Integer level;


            /**
             * Null when the level object lacks key "1".
             */
            public Integer getLevel() {
                return level;
            }

            public void setLevel(Integer level) {
                this.level = level;
            }
        }

        /**
         * Seven Integer values keyed "1" to "7", mapped the same way as OnlineBean, with get_$N
         * getters and setSign7ValueN setters.
         */
        public static class Sign7Bean {
            @SerializedName("1")
            private Integer sign7Value1;
            @SerializedName("2")
            private Integer sign7Value2;
            @SerializedName("3")
            private Integer sign7Value3;
            @SerializedName("4")
            private Integer sign7Value4;
            @SerializedName("5")
            private Integer sign7Value5;
            @SerializedName("6")
            private Integer sign7Value6;
            @SerializedName("7")
            private Integer sign7Value7;


            /**
             * Returns null when key "1" is missing from the sign7 object.
             */
            public Integer get_$1() {
                return sign7Value1;
            }

            public void setSign7Value1(Integer sign7Value1) {
                this.sign7Value1 = sign7Value1;
            }

            public Integer get_$2() {
                return sign7Value2;
            }

            public void setSign7Value2(Integer sign7Value2) {
                this.sign7Value2 = sign7Value2;
            }

            public Integer get_$3() {
                return sign7Value3;
            }

            public void setSign7Value3(Integer sign7Value3) {
                this.sign7Value3 = sign7Value3;
            }

            public Integer get_$4() {
                return sign7Value4;
            }

            public void setSign7Value4(Integer sign7Value4) {
                this.sign7Value4 = sign7Value4;
            }

            public Integer get_$5() {
                return sign7Value5;
            }

            public void setSign7Value5(Integer sign7Value5) {
                this.sign7Value5 = sign7Value5;
            }

            public Integer get_$6() {
                return sign7Value6;
            }

            public void setSign7Value6(Integer sign7Value6) {
                this.sign7Value6 = sign7Value6;
            }

            public Integer get_$7() {
                return sign7Value7;
            }

            public void setSign7Value7(Integer sign7Value7) {
                this.sign7Value7 = sign7Value7;
            }
        }
    }
}
