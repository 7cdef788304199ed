/*
 * Withdrawal options read by NetWorkUtil.getWithdrawList through parse, so info comes from inside
 * the response's data field. Each option has an integer amount, a message text, a count limit and
 * the count already used.
 */
package com.rentebex.zykj.tgxs.entitys;

import java.util.List;

public class WithdrawListEntity {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private int amount;
        private String msg;
        private int count_limit;  //-1 不限次数
        private int withdraw_count;

        public int getAmount() {
            return amount;
        }

        public String getMsg() {
            return msg;
        }

        public int getCount_limit() {
            return count_limit;
        }

        public int getWithdraw_count() {
            return withdraw_count;
        }
    }
}
