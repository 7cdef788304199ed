package com.rentebex.zykj.tgxs.interfaces;

public interface AdRewardVideoListener {
    /**
     * Three independent flags, so callers must check isReward themselves rather than assume
     * a callback or an app install implies a reward.
     */
    void getAward(boolean isReward, boolean hadCallback, boolean fromAppInstall);
}
