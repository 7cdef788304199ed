/*
 * Wraps the server's DataBean with two booleans. They default to false and change only through
 * their setters, so a freshly parsed task reads as neither downloaded nor installed.
 */
package com.rentebex.zykj.tgxs.entitys;

/**
 * Try-out task; hadDownload and hadInstall are set on the device, not sent by the server.
 */
public class DownloadEntity {

    private DataBean data;
    private boolean hadDownload;
    private boolean hadInstall;

    public DataBean getData() {
        return data;
    }

    public boolean isHadDownload() {
        return hadDownload;
    }

    public void setHadDownload(boolean hadDownload) {
        this.hadDownload = hadDownload;
    }

    public boolean isHadInstall() {
        return hadInstall;
    }

    public void setHadInstall(boolean hadInstall) {
        this.hadInstall = hadInstall;
    }

    /**
     * It has no setters, so its fields can be filled only by reflection-based parsing such as
     * Gson's, and the field names must match the JSON keys.
     */
    public static class DataBean {

        private String link;
        private String game_name;
        private String package_name;

        public String getLink() {
            return link;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getPackage_name() {
            return package_name;
        }
    }
}
