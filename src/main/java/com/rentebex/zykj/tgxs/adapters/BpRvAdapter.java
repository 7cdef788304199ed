/*
 * Binds each red-packet entry to a row according to its countdown. A zero countdown shows the red
 * open button with no timer. Any other value shows the gray button plus the countdown seconds
 * formatted by TimeUtil.
 */
package com.rentebex.zykj.tgxs.adapters;

import android.content.Context;

import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.entitys.BPRedBagEntity;
import com.rentebex.zykj.tgxs.utils.TimeUtil;

import java.util.List;

public class BpRvAdapter extends EasyRVAdapter<BPRedBagEntity.BPBean> {

    public BpRvAdapter(Context context, List<BPRedBagEntity.BPBean> list) {
        super(context, list, R.layout.item_bp_rv_layout);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int i, BPRedBagEntity.BPBean data) {
        // Both branches set the image and the timer visibility, so a recycled row never keeps the
        // other state's look.
        if (data.getCountdown() == 0) {
            holder.setImageResource(R.id.hb_iv, R.mipmap.btn_open_hb_red);
            holder.setVisible(R.id.time_tv, false);
        } else {
            holder.setImageResource(R.id.hb_iv, R.mipmap.btn_open_hb_gray);
            holder.setVisible(R.id.time_tv, true);
            holder.setText(R.id.time_tv, TimeUtil.getHMSFromSecond(data.getCountdown()));
        }
    }
}
