/*
 * Shows a full-width, non-cancellable withdrawal picker: it uses a WithdrawListEntity set in
 * advance, or fetches one through NetWorkUtil, then fills in the user's balances from
 * Constants.sUserInfoBean and a three-column grid of amounts. The confirm view sends the selected
 * amount to NetWorkUtil.withdraw, and a success closes the dialog through WithdrawResultCallback;
 * if no WeChat account is bound, it opens WxLoginDialog instead. initView must run only after the
 * entity is set, because the adapter reads its info list. eventBusCall refreshes the two balance
 * views once initView has assigned them.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sheldonchen.itemdecorations.decorations.GridLayoutDivider;
import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.adapters.WithdrawRvAdapter;
import com.rentebex.zykj.tgxs.entitys.WithdrawListEntity;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.ToastUtils;

public class WithdrawListDialog extends BaseDialogFragment {

    /**
     * Option list. Setting it before showing the dialog skips the network fetch; otherwise the
     * fetch callback fills it in.
     */
    private WithdrawListEntity mWithdrawListEntity;

    private WithdrawRvAdapter mWithdrawRvAdapter;

    /**
     * Assigned only in initView, together with hb_number_tv, so both stay null until the list is
     * available.
     */
    private TextView cash_number_tv;

    private TextView hb_number_tv;

    public static WithdrawListDialog getNewInstance() {
        return new WithdrawListDialog();
    }

    public void setWithdrawListEntity(WithdrawListEntity mWithdrawListEntity) {
        this.mWithdrawListEntity = mWithdrawListEntity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_withdraw_list, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        // Back presses and outside taps are both blocked, so the dialog closes only through the
        // close icon, a failed fetch or a successful withdrawal.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        //得到当前dialog界面在屏幕中的属性
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog spans the full screen width reported by DpiUtils.
        lp.width = DpiUtils.getWidth();
        window.setAttributes(lp);
        if (mWithdrawListEntity == null) {
            NetWorkUtil.getWithdrawList(entity -> {
                // A late response is dropped when the dialog is gone or no longer showing, so
                // views are never bound for a closed dialog.
                if (mDialog == null || !mDialog.isShowing()) {
                    return;
                }
                mWithdrawListEntity = entity;
                // A null entity means the fetch failed, so the user gets a toast and the dialog
                // closes instead of building an empty grid.
                if (entity == null) {
                    ToastUtils.showToast("提现列表获取失败");
                    dismiss();
                } else {
                    initView();
                }
            });
        } else {
            initView();
        }
        return mDialog;
    }

    private void initView() {
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        hb_number_tv = contentView.findViewById(R.id.hb_number_tv);
        cash_number_tv = contentView.findViewById(R.id.cash_number_tv);
        TextView can_withdraw_tv = contentView.findViewById(R.id.can_withdraw_tv);
        TextView user_video_coin_tv = contentView.findViewById(R.id.user_video_coin_tv);
        TextView user_video_coin_number_tv = contentView.findViewById(R.id.video_coin_number_tv);
        user_video_coin_tv.setText(String.valueOf(Constants.sUserInfoBean.getVideo_coin()));
        hb_number_tv.setText(String.valueOf(Constants.sUserInfoBean.getScore()));
        // The score is shown as cash at 10000 per unit; for example, a score of 25000 becomes 2.5
        // before it is formatted with the tx_cash pattern.
        cash_number_tv.setText(String.format(getString(R.string.tx_cash), Constants.sUserInfoBean.getScore() / 10000f));
        RecyclerView recyclerView = contentView.findViewById(R.id.withdraw_rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The divider is transparent, so it only adds 15dp of spacing between cells and 10dp at
        // the sides.
        new GridLayoutDivider.Builder()
                .setDividerColor(ContextCompat.getColor(getContext(), android.R.color.transparent))
                .setDividerThickness(DpiUtils.dipTopx(15))
                .setSideDividerThickness(DpiUtils.dipTopx(10)).apply(recyclerView);
        mWithdrawRvAdapter = new WithdrawRvAdapter(getContext(), mWithdrawListEntity.getInfo());
        // The adapter receives can_withdraw_tv so it can update that label as the selection
        // changes.
        mWithdrawRvAdapter.setCanTxTv(can_withdraw_tv);
        recyclerView.setAdapter(mWithdrawRvAdapter);
        // The view with id video_coin_number_tv acts as the withdraw button.
        contentView.findViewById(R.id.video_coin_number_tv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            if (Constants.sUserInfoBean.isWx_bind()) {
                int index = mWithdrawRvAdapter.getSelect_index();
                // A selection outside the list, such as -1 or an index equal to the list size,
                // prompts the user to pick an amount and sends no request.
                if (index < 0 || index >= mWithdrawListEntity.getInfo().size()) {
                    ToastUtils.showToast("请选择提现金额");
                    return;
                }
                NetWorkUtil.withdraw(mWithdrawListEntity.getInfo().get(index).getAmount(), new WithdrawResultCallback(this));
            } else {
                // Opening the login dialog needs the host activity's fragment manager, so nothing
                // happens if the fragment is detached.
                if (checkActivityNotNull()) {
                    WxLoginDialog.getNewInstance().show(getActivity().getSupportFragmentManager());
                }
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {
        // Keeps both balance views in step with the global user info after a refresh event, once
        // initView has bound them.
        if (messageEvent.getCode() == MessageEvent.EventCode.Refresh_UserInfo && hb_number_tv != null) {
            cash_number_tv.setText(String.format(getString(R.string.tx_cash), Constants.sUserInfoBean.getScore() / 10000f));
            hb_number_tv.setText(String.valueOf(Constants.sUserInfoBean.getScore()));
        }
    }
}
