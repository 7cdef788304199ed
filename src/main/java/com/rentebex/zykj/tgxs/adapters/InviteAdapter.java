/*
 * Fills invite rows from sub-user entries. A null entry in the list stands for an empty slot,
 * which is drawn as an invite prompt with a fixed icon and a blank name.
 */
package com.rentebex.zykj.tgxs.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.entitys.InviteInfoEntity;
import com.rentebex.zykj.tgxs.utils.GlideUtils;

import java.util.List;

public class InviteAdapter extends EasyRVAdapter<InviteInfoEntity.DataBean.SubUserBean> {

    public InviteAdapter(Context context, List<InviteInfoEntity.DataBean.SubUserBean> list) {
        super(context, list, R.layout.item_share_layout);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int i, InviteInfoEntity.DataBean.SubUserBean data) {
        // Each branch writes the name, the earnings text and the avatar, so a row recycled from
        // the other kind keeps nothing stale.
        if (data != null) {
            holder.setText(R.id.user_name, data.getUsername());
            // The amount is scaled by 10000 and truncated to int; for example, 0.00157 becomes
            // 15.7 and shows as 15.
            holder.setText(R.id.today_earnings, "今日：" + (int) (data.getAmount() * 10000));
            GlideUtils.setPic(mContext, (ImageView) holder.getView(R.id.user_avatar_iv),
                    data.getHead_img_url());
        } else {
            holder.setText(R.id.today_earnings, "点击邀请");
            holder.setText(R.id.user_name, "");
            GlideUtils.setPic(mContext, (ImageView) holder.getView(R.id.user_avatar_iv),
                    R.mipmap.invite_icon);
        }
    }

}
