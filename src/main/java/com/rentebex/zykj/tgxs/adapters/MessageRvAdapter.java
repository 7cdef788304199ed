/*
 * Renders chat messages in two layouts, one for other users and one for the user's own, chosen by
 * isOwn. Each row shows a rounded avatar and a name, plus either a red-packet bubble or a text
 * bubble depending on the message type.
 */
package com.rentebex.zykj.tgxs.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.entitys.MessageBean;
import com.rentebex.zykj.tgxs.utils.GlideUtils;

import java.util.List;

public class MessageRvAdapter extends EasyRVAdapter<MessageBean> {

    public MessageRvAdapter(Context context, List<MessageBean> list) {
        super(context, list, R.layout.item_msg_type_other, R.layout.item_msg_type_own);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is for others and type 1 for own messages, matching the order of the two layouts
        // passed to the constructor.
        return getData(position).isOwn() ? 1 : 0;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int i, MessageBean bean) {
        // A non-zero avatar resource id takes precedence over getUser_avatar().
        if (bean.getUser_avatar_id() != 0) {
            GlideUtils.setRoundCorner(mContext, (ImageView) holder.getView(R.id.user_avatar),
                    bean.getUser_avatar_id(), 5);
        } else {
            GlideUtils.setRoundCorner(mContext, (ImageView) holder.getView(R.id.user_avatar),
                    bean.getUser_avatar(), 5);
        }
        holder.setText(R.id.user_name, bean.getUser_name());

        // Type 1 is a red packet. Both containers are toggled in each branch, so a recycled row
        // shows only one. isGet picks either the claimed label with the light background or the
        // watch-video prompt with the dark one.
        if (bean.getMsg_type() == 1) {
            holder.setVisible(R.id.type_hb_rl, true);
            holder.setVisible(R.id.type_txt_rl, false);
            holder.setText(R.id.hb_txt_tv, bean.getMsg());
            if (bean.isGet()) {
                holder.setText(R.id.video_tv, "已领取");
                holder.setImageResource(R.id.type_hb_bg, R.mipmap.group_hb_bg_light);
            } else {
                holder.setText(R.id.video_tv, "看视频领红包");
                holder.setImageResource(R.id.type_hb_bg, R.mipmap.group_hb_bg_dark);
            }
        } else {
            holder.setVisible(R.id.type_hb_rl, false);
            holder.setVisible(R.id.type_txt_rl, true);
            holder.setText(R.id.type_txt_tv, bean.getMsg());
        }
    }
}
