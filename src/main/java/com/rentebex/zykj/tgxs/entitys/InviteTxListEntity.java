/*
 * Gson target for the invite withdrawal options, built by whole from the full response body; each
 * entry holds only an amount.
 */
package com.rentebex.zykj.tgxs.entitys;

import java.util.List;

public class InviteTxListEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private Integer amount;

        public Integer getAmount() {
            return amount;
        }
    }
}
