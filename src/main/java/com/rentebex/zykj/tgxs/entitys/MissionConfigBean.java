/*
 * Maps a mission configuration JSON object, through Gson and its @SerializedName keys, onto two
 * sections. The general section has tasks keyed "1" to "49", and the daily section has tasks keyed
 * "1" to "7". Every task has the TaskBean shape of name, count, score and status. On its first
 * getTaskList call, each section gathers its numbered fields into an ordered list and caches it.
 * getRedPointCount walks that list and counts the tasks whose status is 2. The list is a snapshot
 * taken at first use, so setter calls meant to appear in it must come before the first getTaskList
 * or getRedPointCount call.
 */
package com.rentebex.zykj.tgxs.entitys;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Root object; both sections are nullable, so a payload lacking the mission or mission_daily key
 * yields null from the matching getter.
 */
public class MissionConfigBean {

    /**
     * Filled from the JSON key mission, which comes from the field name because the field has no
     * annotation.
     */
    private MissionBean mission;
    /**
     * The underscore matches the JSON key mission_daily, so renaming this field without adding an
     * annotation for that key would leave it null after parsing.
     */
    private MissionDailyBean mission_daily;

    /**
     * May return null; check it before calling getTaskList or getRedPointCount on the result.
     */
    public MissionBean getMission() {
        return mission;
    }

    /**
     * Replacing the section swaps in another MissionBean, whose list and count come from that
     * object's own fields and its own cache.
     */
    public void setMission(MissionBean mission) {
        this.mission = mission;
    }

    /**
     * May return null when mission_daily is absent; check it before reading the daily list.
     */
    public MissionDailyBean getMission_daily() {
        return mission_daily;
    }

    public void setMission_daily(MissionDailyBean mission_daily) {
        this.mission_daily = mission_daily;
    }

    /**
     * General missions, one field per JSON key from "1" to "49"; Java field names cannot start
     * with a digit, hence the annotations.
     */
    public static class MissionBean {

        /**
         * The annotation, not the field name, decides the JSON key, so task1 can be renamed but
         * the string "1" must stay.
         */
        @SerializedName("1")
        private TaskBean task1;
        @SerializedName("2")
        private TaskBean task2;
        @SerializedName("3")
        private TaskBean task3;
        @SerializedName("4")
        private TaskBean task4;
        @SerializedName("5")
        private TaskBean task5;
        @SerializedName("6")
        private TaskBean task6;
        @SerializedName("7")
        private TaskBean task7;
        @SerializedName("8")
        private TaskBean task8;
        @SerializedName("9")
        private TaskBean task9;
        @SerializedName("10")
        private TaskBean task10;
        @SerializedName("11")
        private TaskBean task11;
        @SerializedName("12")
        private TaskBean task12;
        @SerializedName("13")
        private TaskBean task13;
        @SerializedName("14")
        private TaskBean task14;
        @SerializedName("15")
        private TaskBean task15;
        @SerializedName("16")
        private TaskBean task16;
        @SerializedName("17")
        private TaskBean task17;
        @SerializedName("18")
        private TaskBean task18;
        @SerializedName("19")
        private TaskBean task19;
        @SerializedName("20")
        private TaskBean task20;
        @SerializedName("21")
        private TaskBean task21;
        @SerializedName("22")
        private TaskBean task22;
        @SerializedName("23")
        private TaskBean task23;
        @SerializedName("24")
        private TaskBean task24;
        @SerializedName("25")
        private TaskBean task25;
        @SerializedName("26")
        private TaskBean task26;
        @SerializedName("27")
        private TaskBean task27;
        @SerializedName("28")
        private TaskBean task28;
        @SerializedName("29")
        private TaskBean task29;
        @SerializedName("30")
        private TaskBean task30;
        @SerializedName("31")
        private TaskBean task31;
        @SerializedName("32")
        private TaskBean task32;
        @SerializedName("33")
        private TaskBean task33;
        @SerializedName("34")
        private TaskBean task34;
        @SerializedName("35")
        private TaskBean task35;
        @SerializedName("36")
        private TaskBean task36;
        @SerializedName("37")
        private TaskBean task37;
        @SerializedName("38")
        private TaskBean task38;
        @SerializedName("39")
        private TaskBean task39;
        @SerializedName("40")
        private TaskBean task40;
        @SerializedName("41")
        private TaskBean task41;
        @SerializedName("42")
        private TaskBean task42;
        @SerializedName("43")
        private TaskBean task43;
        @SerializedName("44")
        private TaskBean task44;
        @SerializedName("45")
        private TaskBean task45;
        @SerializedName("46")
        private TaskBean task46;
        @SerializedName("47")
        private TaskBean task47;
        @SerializedName("48")
        private TaskBean task48;
        /**
         * Last mapped key; Gson skips keys the class has no field for, so a "50" in the JSON is
         * dropped silently.
         */
        @SerializedName("49")
        private TaskBean task49;

        /**
         * Lazily built cache of the 49 task fields; null means getTaskList has not yet run on this
         * object.
         */
        private List<TaskBean> taskList = null;

        /**
         * Returns the same list object on every call, in key order: index 0 holds key "1", index
         * 10 holds key "11" and index 48 holds key "49". The list always has 49 entries, with null
         * for any key missing from the JSON, so callers must skip nulls rather than rely on its
         * size.
         */
        public List<TaskBean> getTaskList() {
            // The null check makes the build happen once; setTask calls made after this point
            // change the fields but not the cached list, and edits a caller makes to the returned
            // list persist for later calls and for getRedPointCount.
            if (taskList == null) {
                taskList = new ArrayList<>();
                // The order of these adds defines the index-to-key mapping; reordering them shifts
                // which task each index refers to.
                taskList.add(task1);
                taskList.add(task2);
                taskList.add(task3);
                taskList.add(task4);
                taskList.add(task5);
                taskList.add(task6);
                taskList.add(task7);
                taskList.add(task8);
                taskList.add(task9);
                taskList.add(task10);
                taskList.add(task11);
                taskList.add(task12);
                taskList.add(task13);
                taskList.add(task14);
                taskList.add(task15);
                taskList.add(task16);
                taskList.add(task17);
                taskList.add(task18);
                taskList.add(task19);
                taskList.add(task20);
                taskList.add(task21);
                taskList.add(task22);
                taskList.add(task23);
                taskList.add(task24);
                taskList.add(task25);
                taskList.add(task26);
                taskList.add(task27);
                taskList.add(task28);
                taskList.add(task29);
                taskList.add(task30);
                taskList.add(task31);
                taskList.add(task32);
                taskList.add(task33);
                taskList.add(task34);
                taskList.add(task35);
                taskList.add(task36);
                taskList.add(task37);
                taskList.add(task38);
                taskList.add(task39);
                taskList.add(task40);
                taskList.add(task41);
                taskList.add(task42);
                taskList.add(task43);
                taskList.add(task44);
                taskList.add(task45);
                taskList.add(task46);
                taskList.add(task47);
                taskList.add(task48);
                // A new numbered task needs a field, its annotation, accessors and an add here;
                // otherwise it is parsed but left out of the list and the red point count.
                taskList.add(task49);
            }
            return taskList;
        }

        /**
         * Counts missions whose status is 2. Example: statuses 2, 0, 2 and the rest 1 give 2.
         * A mission absent from the JSON (a null entry) or without a status is not counted.
         */
        public int getRedPointCount() {
            // Stays 0 when every entry is null, for example when the JSON mission object is empty.
            int count = 0;
            // Goes through getTaskList, so the first count also builds and caches the list.
            for (TaskBean bean : getTaskList()) {
                // Calling equals on the constant instead of comparing getStatus() == 2 avoids
                // unboxing a null status, which would throw NullPointerException.
                if (bean != null && Integer.valueOf(2).equals(bean.getStatus())) {
                    count++;
                }
            }
            // The result can never exceed the list size of 49.
            return count;
        }

        /**
         * Reads key "1" directly from its field, without building or touching the cached list.
         */
        public TaskBean getTask1() {
            return task1;
        }

        /**
         * Setters only change the field; if getTaskList already ran, the cached list still holds
         * the old task.
         */
        public void setTask1(TaskBean task1) {
            this.task1 = task1;
        }

        public TaskBean getTask2() {
            return task2;
        }

        public void setTask2(TaskBean task2) {
            this.task2 = task2;
        }

        public TaskBean getTask3() {
            return task3;
        }

        public void setTask3(TaskBean task3) {
            this.task3 = task3;
        }

        public TaskBean getTask4() {
            return task4;
        }

        public void setTask4(TaskBean task4) {
            this.task4 = task4;
        }

        public TaskBean getTask5() {
            return task5;
        }

        public void setTask5(TaskBean task5) {
            this.task5 = task5;
        }

        public TaskBean getTask6() {
            return task6;
        }

        public void setTask6(TaskBean task6) {
            this.task6 = task6;
        }

        public TaskBean getTask7() {
            return task7;
        }

        public void setTask7(TaskBean task7) {
            this.task7 = task7;
        }

        public TaskBean getTask8() {
            return task8;
        }

        public void setTask8(TaskBean task8) {
            this.task8 = task8;
        }

        public TaskBean getTask9() {
            return task9;
        }

        public void setTask9(TaskBean task9) {
            this.task9 = task9;
        }

        public TaskBean getTask10() {
            return task10;
        }

        public void setTask10(TaskBean task10) {
            this.task10 = task10;
        }

        public TaskBean getTask11() {
            return task11;
        }

        public void setTask11(TaskBean task11) {
            this.task11 = task11;
        }

        public TaskBean getTask12() {
            return task12;
        }

        public void setTask12(TaskBean task12) {
            this.task12 = task12;
        }

        public TaskBean getTask13() {
            return task13;
        }

        public void setTask13(TaskBean task13) {
            this.task13 = task13;
        }

        public TaskBean getTask14() {
            return task14;
        }

        public void setTask14(TaskBean task14) {
            this.task14 = task14;
        }

        public TaskBean getTask15() {
            return task15;
        }

        public void setTask15(TaskBean task15) {
            this.task15 = task15;
        }

        public TaskBean getTask16() {
            return task16;
        }

        public void setTask16(TaskBean task16) {
            this.task16 = task16;
        }

        public TaskBean getTask17() {
            return task17;
        }

        public void setTask17(TaskBean task17) {
            this.task17 = task17;
        }

        public TaskBean getTask18() {
            return task18;
        }

        public void setTask18(TaskBean task18) {
            this.task18 = task18;
        }

        public TaskBean getTask19() {
            return task19;
        }

        public void setTask19(TaskBean task19) {
            this.task19 = task19;
        }

        public TaskBean getTask20() {
            return task20;
        }

        public void setTask20(TaskBean task20) {
            this.task20 = task20;
        }

        public TaskBean getTask21() {
            return task21;
        }

        public void setTask21(TaskBean task21) {
            this.task21 = task21;
        }

        public TaskBean getTask22() {
            return task22;
        }

        public void setTask22(TaskBean task22) {
            this.task22 = task22;
        }

        public TaskBean getTask23() {
            return task23;
        }

        public void setTask23(TaskBean task23) {
            this.task23 = task23;
        }

        public TaskBean getTask24() {
            return task24;
        }

        public void setTask24(TaskBean task24) {
            this.task24 = task24;
        }

        public TaskBean getTask25() {
            return task25;
        }

        public void setTask25(TaskBean task25) {
            this.task25 = task25;
        }

        public TaskBean getTask26() {
            return task26;
        }

        public void setTask26(TaskBean task26) {
            this.task26 = task26;
        }

        public TaskBean getTask27() {
            return task27;
        }

        public void setTask27(TaskBean task27) {
            this.task27 = task27;
        }

        public TaskBean getTask28() {
            return task28;
        }

        public void setTask28(TaskBean task28) {
            this.task28 = task28;
        }

        public TaskBean getTask29() {
            return task29;
        }

        public void setTask29(TaskBean task29) {
            this.task29 = task29;
        }

        public TaskBean getTask30() {
            return task30;
        }

        public void setTask30(TaskBean task30) {
            this.task30 = task30;
        }

        public TaskBean getTask31() {
            return task31;
        }

        public void setTask31(TaskBean task31) {
            this.task31 = task31;
        }

        public TaskBean getTask32() {
            return task32;
        }

        public void setTask32(TaskBean task32) {
            this.task32 = task32;
        }

        public TaskBean getTask33() {
            return task33;
        }

        public void setTask33(TaskBean task33) {
            this.task33 = task33;
        }

        public TaskBean getTask34() {
            return task34;
        }

        public void setTask34(TaskBean task34) {
            this.task34 = task34;
        }

        public TaskBean getTask35() {
            return task35;
        }

        public void setTask35(TaskBean task35) {
            this.task35 = task35;
        }

        public TaskBean getTask36() {
            return task36;
        }

        public void setTask36(TaskBean task36) {
            this.task36 = task36;
        }

        public TaskBean getTask37() {
            return task37;
        }

        public void setTask37(TaskBean task37) {
            this.task37 = task37;
        }

        public TaskBean getTask38() {
            return task38;
        }

        public void setTask38(TaskBean task38) {
            this.task38 = task38;
        }

        public TaskBean getTask39() {
            return task39;
        }

        public void setTask39(TaskBean task39) {
            this.task39 = task39;
        }

        public TaskBean getTask40() {
            return task40;
        }

        public void setTask40(TaskBean task40) {
            this.task40 = task40;
        }

        public TaskBean getTask41() {
            return task41;
        }

        public void setTask41(TaskBean task41) {
            this.task41 = task41;
        }

        public TaskBean getTask42() {
            return task42;
        }

        public void setTask42(TaskBean task42) {
            this.task42 = task42;
        }

        public TaskBean getTask43() {
            return task43;
        }

        public void setTask43(TaskBean task43) {
            this.task43 = task43;
        }

        public TaskBean getTask44() {
            return task44;
        }

        public void setTask44(TaskBean task44) {
            this.task44 = task44;
        }

        public TaskBean getTask45() {
            return task45;
        }

        public void setTask45(TaskBean task45) {
            this.task45 = task45;
        }

        public TaskBean getTask46() {
            return task46;
        }

        public void setTask46(TaskBean task46) {
            this.task46 = task46;
        }

        public TaskBean getTask47() {
            return task47;
        }

        public void setTask47(TaskBean task47) {
            this.task47 = task47;
        }

        public TaskBean getTask48() {
            return task48;
        }

        public void setTask48(TaskBean task48) {
            this.task48 = task48;
        }

        public TaskBean getTask49() {
            return task49;
        }

        public void setTask49(TaskBean task49) {
            this.task49 = task49;
        }
    }

    /**
     * Daily missions, mapped from keys "1" to "7" in the same way as MissionBean but with their
     * own fields and their own cached list.
     */
    public static class MissionDailyBean {

        /**
         * These keys repeat those of MissionBean but are read from the separate mission_daily
         * object, so dayTask1 and task1 are unrelated entries.
         */
        @SerializedName("1")
        private TaskBean dayTask1;
        @SerializedName("2")
        private TaskBean dayTask2;
        @SerializedName("3")
        private TaskBean dayTask3;
        @SerializedName("4")
        private TaskBean dayTask4;
        @SerializedName("5")
        private TaskBean dayTask5;
        @SerializedName("6")
        private TaskBean dayTask6;
        /**
         * Last daily key; an extra key such as "8" is ignored by Gson.
         */
        @SerializedName("7")
        private TaskBean dayTask7;


        /**
         * Cache for the seven daily tasks, null until the first getTaskList call.
         */
        private List<TaskBean> taskList = null;

        /**
         * Once built, the list always has seven entries, index 0 for key "1" through index 6 for
         * key "7", with nulls kept for absent keys; the same list is returned on each call.
         */
        public List<TaskBean> getTaskList() {
            // Built once; later setDayTask calls are not reflected in the returned list.
            if (taskList == null) {
                taskList = new ArrayList<>();
                taskList.add(dayTask1);
                taskList.add(dayTask2);
                taskList.add(dayTask3);
                taskList.add(dayTask4);
                taskList.add(dayTask5);
                taskList.add(dayTask6);
                taskList.add(dayTask7);
            }
            return taskList;
        }

        /**
         * Counts daily missions with status 2; a null mission or null status is not counted.
         */
        public int getRedPointCount() {
            // Example: statuses 2, 2, 1, null, 2, 0 and a missing seventh task give 3.
            int count = 0;
            for (TaskBean bean : getTaskList()) {
                // Same null-safe comparison as in MissionBean; a plain == 2 would unbox a null
                // status and throw.
                if (bean != null && Integer.valueOf(2).equals(bean.getStatus())) {
                    count++;
                }
            }
            // At most 7, one for each daily field.
            return count;
        }

        /**
         * Reads key "1" of the daily object directly, bypassing the cached list.
         */
        public TaskBean getDayTask1() {
            return dayTask1;
        }

        /**
         * Changes only the field, not an already built task list.
         */
        public void setDayTask1(TaskBean dayTask1) {
            this.dayTask1 = dayTask1;
        }

        public TaskBean getDayTask2() {
            return dayTask2;
        }

        public void setDayTask2(TaskBean dayTask2) {
            this.dayTask2 = dayTask2;
        }

        public TaskBean getDayTask3() {
            return dayTask3;
        }

        public void setDayTask3(TaskBean dayTask3) {
            this.dayTask3 = dayTask3;
        }

        public TaskBean getDayTask4() {
            return dayTask4;
        }

        public void setDayTask4(TaskBean dayTask4) {
            this.dayTask4 = dayTask4;
        }

        public TaskBean getDayTask5() {
            return dayTask5;
        }

        public void setDayTask5(TaskBean dayTask5) {
            this.dayTask5 = dayTask5;
        }

        public TaskBean getDayTask6() {
            return dayTask6;
        }

        public void setDayTask6(TaskBean dayTask6) {
            this.dayTask6 = dayTask6;
        }

        public TaskBean getDayTask7() {
            return dayTask7;
        }

        public void setDayTask7(TaskBean dayTask7) {
            this.dayTask7 = dayTask7;
        }
    }

    /**
     * Entry shape shared by both sections; a JSON task object fills these fields by their plain
     * names name, count, score and status.
     */
    public static class TaskBean {

        /**
         * Read as-is from the JSON name key; null when absent.
         */
        private String name;
        /**
         * Boxed Integer fields stay null when the JSON omits them, so unboxing into an int without
         * a null check would throw.
         */
        private Integer count;
        private Integer score;
        /**
         * Only the value 2 has meaning in this file, as the status counted by both
         * getRedPointCount methods.
         */
        private Integer status;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public Integer getScore() {
            return score;
        }

        public void setScore(Integer score) {
            this.score = score;
        }

        /**
         * Returns null when the JSON gave no status; both count methods treat that as not counted.
         */
        public Integer getStatus() {
            return status;
        }

        /**
         * A status set here after the list was built still counts, because the list holds this
         * same TaskBean object, not a copy.
         */
        public void setStatus(Integer status) {
            this.status = status;
        }
    }
}
