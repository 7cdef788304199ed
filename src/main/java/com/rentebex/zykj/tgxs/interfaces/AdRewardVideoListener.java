package com.rentebex.zykj.tgxs.interfaces;

public interface AdRewardVideoListener {
    /**
     * Three independent flags, so callers must check isReward themselves rather than assume
     * playing or closing implies a reward.
     */
    void getAward(boolean isReward, boolean isPlayed, boolean isClosed);
}
