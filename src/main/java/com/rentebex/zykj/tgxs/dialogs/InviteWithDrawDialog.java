/*
 * Lets a bound user pick a withdrawal option from a three-column grid and submit it.
 * onCreateDialog first requests the option list, which arrives as a Get_Invite_Tx_List event and
 * becomes a new adapter. A Get_Invite_Info event reruns initView to redraw the amount and rebuilds
 * the adapter from the cached list. refreshScore reads Constants.sInviteInfoEntity without a null
 * check, so invite info must be loaded before this dialog is created.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sheldonchen.itemdecorations.decorations.GridLayoutDivider;
import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.adapters.InviteWithdrawRvAdapter;
import com.rentebex.zykj.tgxs.entitys.InviteTxListEntity;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.ToastUtils;
import com.rentebex.zykj.tgxs.utils.ViewUtils;

import java.text.DecimalFormat;

public class InviteWithDrawDialog extends BaseDialogFragment {

    private InviteWithdrawRvAdapter mAdapter;
    private InviteTxListEntity mInviteTxListEntity;
    private RecyclerView mRecyclerView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The list request is sent before the views exist, and the grid is filled when the event
        // arrives.
        NetWorkUtil.getInviteTxListInfo();
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_invite_withdraw, null);
        mDialog = new Dialog(getActivity(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DpiUtils.getWidth() - DpiUtils.dipTopx(20);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);

        initView();
        return mDialog;
    }

    private void initView() {
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });

        refreshScore();

        contentView.findViewById(R.id.tx).setOnClickListener(v -> {
            if (ViewUtils.isNotRepeatClick()) {
                MyApplication.playWav(R.raw.click);

                if (Constants.sUserInfoBean.isWx_bind()) {
                    // mAdapter stays null until the option list arrives, so taps before then do
                    // nothing.
                    if (mAdapter == null) {
                        return;
                    }
                    // The selected index must be a valid position in the adapter, or the tap is
                    // ignored.
                    if (mAdapter.getSelect_index() < 0
                            || mAdapter.getSelect_index() >= mAdapter.getItemCount()) {
                        return;
                    }
                    InviteTxListEntity.DataBean bean = mAdapter.getData(mAdapter.getSelect_index());
                    if (bean != null) {
                        // The option's amount is an integer number of units, sent divided by
                        // 10000, so 5000 is sent as 0.5.
                        NetWorkUtil.inviteTx(bean.getAmount().intValue() / 10000f);
                    } else {
                        ToastUtils.showToast("提现金额有误");
                    }
                } else {
                    // Users whose WeChat account is not bound are sent to the login dialog
                    // instead.
                    if(checkActivityNotNull()) {
                        WxLoginDialog wxLoginDialog = WxLoginDialog.getNewInstance();
                        wxLoginDialog.show(getActivity().getSupportFragmentManager());
                    }
                }
            }
        });

        contentView.findViewById(R.id.invite).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            if(checkActivityNotNull()) {
                ShareDialog shareDialog = new ShareDialog();
                shareDialog.show(getActivity().getSupportFragmentManager());
            }
        });

        // initView can run again on Get_Invite_Info, and this guard keeps the layout manager and
        // divider from being added more than once.
        if (mRecyclerView == null) {
            mRecyclerView = contentView.findViewById(R.id.tx_rv);
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false));
            new GridLayoutDivider
                    .Builder()
                    .setDividerColor(ContextCompat.getColor(getActivity(), android.R.color.transparent))
                    .setDividerThickness(DpiUtils.dipTopx(15))
                    .setSideDividerThickness(DpiUtils.dipTopx(10))
                    .apply(mRecyclerView);
        }
    }

    private void refreshScore() {
        TextView textView = contentView.findViewById(R.id.cash_number_tv);
        float amount = Constants.sInviteInfoEntity.getData().getAmount();
        String temp;
        // A zero amount shows as "0" instead of "0.0000".
        if (amount == 0) {
            temp = String.format(getString(R.string.withdraw4), "0");
        } else {
            // Formats with four decimals and thousands grouping, then trims the result. For
            // example, 1234.5 becomes "1,234.5000" and then "1,234.5", and 3.0 becomes "3.0000"
            // and then "3".
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.0000");
            String s = decimalFormat.format(amount);
            // The trimming runs only while a point is present, so the zeros of a whole number such
            // as "10" are never removed.
            if (s.contains(".")) {
                boolean needAnalysis = true;
                // strip trailing zeros and a trailing decimal point
                while (needAnalysis) {
                    if (s.contains(".") && (s.endsWith("0") || s.endsWith("."))) {
                        s = s.substring(0, s.length() - 1);
                    } else needAnalysis = false;
                }
            }
            temp = String.format(getString(R.string.withdraw4), s);
        }
        SpannableString spannableString = new SpannableString(temp);
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(DpiUtils.dipTopx(18));
        // Sets only the last character of the formatted text to 18dp, which assumes the withdraw4
        // string ends with its unit character.
        spannableString.setSpan(span2, temp.length() - 1, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void eventBusCall(MessageEvent event) {
        if (event.getCode() == MessageEvent.EventCode.Get_Invite_Tx_List) {
            // The list is kept so a later Get_Invite_Info event can rebuild the adapter without a
            // new request.
            mInviteTxListEntity = (InviteTxListEntity) event.getData();
            if (mInviteTxListEntity != null) {
                mAdapter = new InviteWithdrawRvAdapter(getContext(), mInviteTxListEntity.getData());
                mRecyclerView.setAdapter(mAdapter);
            }
        } else if (event.getCode() == MessageEvent.EventCode.Get_Invite_Info) {
            if (Constants.sInviteInfoEntity != null && mInviteTxListEntity != null) {
                // Rerunning initView sets the listeners again and redraws the amount; the
                // mRecyclerView guard keeps the grid setup to a single time.
                initView();
                mAdapter = new InviteWithdrawRvAdapter(getContext(), mInviteTxListEntity.getData());
                mRecyclerView.setAdapter(mAdapter);
            }
        }
    }

}
