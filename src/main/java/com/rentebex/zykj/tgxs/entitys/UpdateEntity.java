/*
 * Update check answer; NetWorkUtil compares app_version with the installed version name, segment
 * by segment.
 */
package com.rentebex.zykj.tgxs.entitys;

public class UpdateEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String app_version;

        public String getApp_version() {
            return app_version;
        }
    }
}
