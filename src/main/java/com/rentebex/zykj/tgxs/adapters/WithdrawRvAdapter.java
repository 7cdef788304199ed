/*
 * Lays out withdrawal amount tiles three across, each with an always-visible animated tip, and
 * mirrors the selected tile's message into an external TextView in green or red. Tapping a tile
 * plays a click sound, stores the position and rebinds all rows. The highlight and the mirrored
 * message therefore move together.
 */
package com.rentebex.zykj.tgxs.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.entitys.WithdrawListEntity;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.ViewUtils;

import java.util.List;

public class WithdrawRvAdapter extends EasyRVAdapter<WithdrawListEntity.InfoBean> {

    private int select_index = 0;

    /**
     * Must be set through setCanTxTv before binding, since the selected row writes to it without a
     * null check.
     */
    private TextView canTxTv;

    public void setCanTxTv(TextView canTxTv) {
        this.canTxTv = canTxTv;
    }

    public WithdrawRvAdapter(Context context, List<WithdrawListEntity.InfoBean> list) {
        super(context, list, R.layout.item_withdraw);
    }

    public int getSelect_index() {
        return select_index;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int i, WithdrawListEntity.InfoBean data) {
        View conView = holder.getView(R.id.root_view);
        ViewGroup.LayoutParams layoutParams = conView.getLayoutParams();
        // A tile takes a third of the width left after 80dp, at a 194:104 ratio.
        layoutParams.width = (DpiUtils.getWidth() - DpiUtils.dipTopx(80)) / 3;
        // 194 * 104
        layoutParams.height = layoutParams.width * 104 / 194;
        conView.setLayoutParams(layoutParams);

        float v = data.getAmount() / 10000f;
        // Whole amounts use the integer format; for example, 30000 shows 3, while 15000 gives 1.5
        // and the decimal format.
        if (v % ((int) v) != 0) {
            holder.setText(R.id.withdraw_number_tv, String.format(mContext.getString(R.string.withdraw), v));
        } else {
            holder.setText(R.id.withdraw_number_tv, String.format(mContext.getString(R.string.withdraw2),
                    (int) v));
        }
        conView.setOnClickListener(v1 -> {
            MyApplication.playWav(R.raw.click);
            select_index = i;
            notifyDataSetChanged();
        });

        holder.setVisible(R.id.tips_rl, true);
        ViewUtils.setViewTranslationAnim(holder.getView(R.id.tips_rl),
                -20f, 1500);

        // Both substrings must appear in getMsg(). This check comes first, so a withdrawable tile
        // shows its green tip even when no count is left.
        boolean canTx = data.getMsg().contains("可") && data.getMsg().contains("提现");
        // 可提现或者当天提现次数为0
        if (canTx) {
            // 可提现
            holder.setImageResource(R.id.tips_iv, R.mipmap.tips_green);
            holder.setText(R.id.tips_tv, "可提现");
        } else if (data.getCount_limit() - data.getWithdraw_count() == 0) {
            holder.setText(R.id.tips_tv, "明日再提");
            holder.setImageResource(R.id.tips_iv, R.mipmap.tips_gray);
        } else if (data.getCount_limit() == -1) {
            holder.setImageResource(R.id.tips_iv, R.mipmap.tips_red);
            holder.setText(R.id.tips_tv, "无限制");
        } else {
            holder.setImageResource(R.id.tips_iv, R.mipmap.tips_red);
            holder.setText(R.id.tips_tv, "剩余" + (data.getCount_limit() - data.getWithdraw_count()) + "次");
        }

        // Only the selected row updates canTxTv, so its text follows select_index after each
        // rebind.
        if (select_index == i) {
            canTxTv.setText(data.getMsg());
            canTxTv.setTextColor(ContextCompat.getColor(mContext, canTx ? R.color.green : R.color.red));
            holder.setImageResource(R.id.bg, R.mipmap.my_hb_tx_box2);
            holder.setTextColor(R.id.withdraw_number_tv, ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.setImageResource(R.id.bg, R.mipmap.my_hb_tx_box1);
            holder.setTextColor(R.id.withdraw_number_tv, ContextCompat.getColor(mContext, R.color.blue));
        }
    }

}
