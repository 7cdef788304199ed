/*
 * Gson target for the invite page. NetWorkUtil.getInviteInfo builds it with whole from the full
 * response, so data is read from the body's own data field. DataBean holds a total, a link and the
 * list of invited sub-users, each with a name, an amount and an avatar url.
 */
package com.rentebex.zykj.tgxs.entitys;

import java.util.List;

public class InviteInfoEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private float amount;  //元
        private String link;
        private List<SubUserBean> subUser;

        public float getAmount() {
            return amount;
        }

        public String getLink() {
            return link;
        }

        public List<SubUserBean> getSubUser() {
            return subUser;
        }

        public static class SubUserBean {

            private String username;
            private double amount;
            private String head_img_url;

            public String getUsername() {
                return username;
            }

            public double getAmount() {
                return amount;
            }

            public String getHead_img_url() {
                return head_img_url;
            }
        }
    }
}
