/*
 * Group robot list, built by whole from the full response body; each entry carries a username and
 * an image string.
 */
package com.rentebex.zykj.tgxs.entitys;

import java.util.List;

public class RobotEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String username;
        private String img;

        public String getUsername() {
            return username;
        }

        public String getImg() {
            return img;
        }
    }
}
