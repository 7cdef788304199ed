/*
 * Lays out withdrawal amount tiles three across and highlights the tapped tile. It also flags
 * tiles whose value is below the amount held in Constants.sInviteInfoEntity. Tapping a tile stores
 * its position and rebinds every row, so the highlight moves. getSelect_index and isCanTx let the
 * caller read the choice and the flag afterwards.
 */
package com.rentebex.zykj.tgxs.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.rentebex.zykj.Constants;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.entitys.InviteTxListEntity;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.ViewUtils;

import java.util.List;

public class InviteWithdrawRvAdapter extends EasyRVAdapter<InviteTxListEntity.DataBean> {
    private int select_index = 0;
    /**
     * This is only ever set to true here, when any bound tile qualifies; nothing resets it when
     * the selection changes.
     */
    private boolean canTx = false;

    public InviteWithdrawRvAdapter(Context context, List<InviteTxListEntity.DataBean> list) {
        super(context, list, R.layout.item_withdraw);
    }

    public int getSelect_index() {
        return select_index;
    }

    public boolean isCanTx() {
        return canTx;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int i, InviteTxListEntity.DataBean data) {
        View conView = holder.getView(R.id.root_view);
        ViewGroup.LayoutParams layoutParams = conView.getLayoutParams();
        // The width is DpiUtils.getWidth() minus 80dp, split in three, and the height keeps a
        // 194:104 ratio. For example, 1080 px with 80dp at 240 px gives a tile 280 wide and
        // 280*104/194 = 150 high by integer division.
        layoutParams.width = (DpiUtils.getWidth() - DpiUtils.dipTopx(80)) / 3;
        // 194 * 104
        layoutParams.height = layoutParams.width * 104 / 194;
        conView.setLayoutParams(layoutParams);

        float v = data.getAmount() / 10000f;
        // Whole values use the integer format: 20000 gives 2.0, and 2.0 % 2 = 0, so it shows 2.
        // 15000 gives 1.5 % 1 = 0.5, so it uses the decimal format. Below 1 the divisor is 0, the
        // float remainder is NaN, and the decimal format is used.
        if (v % ((int) v) != 0) {
            holder.setText(R.id.withdraw_number_tv, String.format(mContext.getString(R.string.withdraw), v));
        } else {
            holder.setText(R.id.withdraw_number_tv, String.format(mContext.getString(R.string.withdraw2),
                    (int) v));
        }
        holder.setOnClickListener(R.id.root_view, v1 -> {
            select_index = i;
            notifyDataSetChanged();
        });

        // The test is strictly greater, so a tile equal to the held amount gets no tip.
        if (Constants.sInviteInfoEntity.getData().getAmount()>v) {
            canTx = true;
            // 可提现
            holder.setVisible(R.id.tips_rl, true);
            holder.setImageResource(R.id.tips_iv, R.mipmap.tips_green);
            holder.setText(R.id.tips_tv, "可提现");
            ViewUtils.setViewTranslationAnim(holder.getView(R.id.tips_rl),
                    -20f, 1500);
        } else {
            holder.setVisible(R.id.tips_rl, false);
        }

        if (select_index == i) {
            holder.setImageResource(R.id.bg, R.mipmap.my_hb_tx_box2);
            holder.setTextColor(R.id.withdraw_number_tv, ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.setImageResource(R.id.bg, R.mipmap.my_hb_tx_box1);
            holder.setTextColor(R.id.withdraw_number_tv, ContextCompat.getColor(mContext, R.color.blue));
        }
    }

}
