/*
 * Plain holder for three float amounts and a nullable Integer status; money can be set from either
 * a float or an Integer.
 */
package com.rentebex.zykj.tgxs.entitys;

public class LimitWithdrawDataBean {
    private float process;
    private float limit;
    private float money;
    private Integer status;

    public float getProcess() {
        return process;
    }

    public void setProcess(float process) {
        this.process = process;
    }

    public float getLimit() {
        return limit;
    }

    public void setLimit(float limit) {
        this.limit = limit;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    /**
     * A null argument throws NullPointerException; values above 2^24 lose precision as a float,
     * e.g. 16777217 is stored as 16777216.
     */
    public void setMoney(Integer money) {
        this.money = money.intValue();
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
