/*
 * Shows group rows with a rounded avatar, a name, an unread badge and a one-line preview of the
 * last message. The preview is coloured red where it carries a red-packet tag or a mention prefix.
 * onBindData fills rows during normal binding, while refreshItem rewrites the badge and preview
 * directly on an attached child view, outside the adapter's bind. Both build the preview text and
 * spans the same way, so a change to one needs the same change in the other.
 */
package com.rentebex.zykj.tgxs.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.entitys.GroupBean;
import com.rentebex.zykj.tgxs.entitys.MessageBean;
import com.rentebex.zykj.tgxs.utils.GlideUtils;

import java.util.List;

public class RedBagGroupAdapter extends EasyRVAdapter<GroupBean> {

    public RedBagGroupAdapter(Context context, List<GroupBean> list) {
        super(context, list, R.layout.item_group_layout);
    }

    /**
     * 刷新单条目
     */
    public void refreshItem(int pos, RecyclerView recyclerView, GroupBean item) {
        // pos is an index among the RecyclerView's currently attached children.
        // ViewGroup.getChildAt returns null when the index is out of range, and the method then
        // does nothing.
        View childAt = recyclerView.getChildAt(pos);
        if (childAt == null) return;

        TextView msgRedTv = childAt.findViewById(R.id.group_red_tv);
        int unReadMsgCount = item.getUnreadMsgCount();
        if (unReadMsgCount == 0) {
            msgRedTv.setVisibility(View.GONE);
        } else {
            msgRedTv.setVisibility(View.VISIBLE);
            msgRedTv.setText(String.valueOf(unReadMsgCount));
        }

        MessageBean lastMsg = item.getLastMsg();
        // With a null last message the preview is left as it was, unlike onBindData, which clears
        // it.
        if (lastMsg != null) {
            String msg = lastMsg.getUser_name() + ":";

            if (lastMsg.getMsg_type() == 1) {
                // Red packets show the same fixed greeting as in onBindData.
                msg += "[红包] 恭喜发财，大吉大利";
            } else {
                msg = msg + lastMsg.getMsg();
            }

            // The mention prefix is added last so it always sits at index 0, where the second span
            // expects it.
            if (lastMsg.isAtYour()) {
                msg = "有人@你 " + msg;
            }

            SpannableString style = new SpannableString(msg);
            // [红包]占4个字符，"有人@你"也是4个字符
            int idx = msg.indexOf("[红包]");

            if (idx >= 0) {
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,
                        R.color.red)), idx, idx+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (lastMsg.isAtYour()) {
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,
                        R.color.red)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            ((TextView) childAt.findViewById(R.id.group_msg)).setText(style);
        }
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int i, GroupBean data) {
        GlideUtils.setRoundCorner(mContext, (ImageView) holder.getView(R.id.group_iv),
                data.getAvatar_id(), 5);
        holder.setText(R.id.item_group_name, data.getName());

        int unReadMsgCount = data.getUnreadMsgCount();
        if (unReadMsgCount == 0) {
            holder.setVisible(R.id.group_red_tv, false);
        } else {
            holder.setVisible(R.id.group_red_tv, true);
            holder.setText(R.id.group_red_tv, String.valueOf(unReadMsgCount));
        }

        MessageBean lastMsg = data.getLastMsg();
        // With no last message the preview is cleared, so a recycled holder shows no other
        // group's text.
        if (lastMsg == null) {
            holder.setText(R.id.group_msg, "");
        } else {
            String msg = lastMsg.getUser_name() + ":";

            // Red packets ignore getMsg and always show the fixed greeting.
            if (lastMsg.getMsg_type() == 1) {
                msg += "[红包] 恭喜发财，大吉大利";
            } else {
                msg = msg + lastMsg.getMsg();
            }

            if (lastMsg.isAtYour()) {
                msg = "有人@你 " + msg;
            }

            SpannableString style = new SpannableString(msg);
            // [红包]占4个字符，"有人@你"也是4个字符
            int idx = msg.indexOf("[红包]");

            if (idx >= 0) {
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,
                        R.color.red)), idx, idx+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (lastMsg.isAtYour()) {
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,
                        R.color.red)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            ((TextView) holder.getView(R.id.group_msg)).setText(style);
        }
    }

}
