/*
 * Holds one ConfigBean in a single field; the bean stores four Integer settings, one String and
 * one boolean flag behind plain accessors, with no validation or defaults of its own.
 */
package com.rentebex.zykj.tgxs.entitys;

public class ConfigEntity {
    /**
     * Null until set or filled, so getConfig() callers must check for null before reaching the
     * bean.
     */
    private ConfigBean config;

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public static class ConfigBean {
        /**
         * The Integer settings are boxed, so an unset value reads as null, and unboxing one into
         * an int without a check throws NullPointerException.
         */
        private Integer countdown_time;
        private Integer withdraw_limit;
        private Integer withdraw_su_limit;
        private String info_url;
        private Integer switch_point;
        /**
         * Primitive, unlike the other fields, so an unset flag reads as false rather than null.
         */
        private boolean tryout_open;

        public Integer getCountdown_time() {
            return countdown_time;
        }

        public void setCountdown_time(Integer countdown_time) {
            this.countdown_time = countdown_time;
        }

        public Integer getWithdraw_limit() {
            return withdraw_limit;
        }

        public void setWithdraw_limit(Integer withdraw_limit) {
            this.withdraw_limit = withdraw_limit;
        }

        public Integer getWithdraw_su_limit() {
            return withdraw_su_limit;
        }

        public void setWithdraw_su_limit(Integer withdraw_su_limit) {
            this.withdraw_su_limit = withdraw_su_limit;
        }

        public String getInfo_url() {
            return info_url;
        }

        public void setInfo_url(String info_url) {
            this.info_url = info_url;
        }

        public Integer getSwitch_point() {
            return switch_point;
        }

        public void setSwitch_point(Integer switch_point) {
            this.switch_point = switch_point;
        }

        public boolean isTryout_open() {
            return tryout_open;
        }

        public void setTryout_open(boolean tryout_open) {
            this.tryout_open = tryout_open;
        }
    }
}
