/*
 * Shows a full-screen, non-cancelable grid of free red bags from the shared Constants.sBPBeanList,
 * five per row, closable only through its close button. Tapping an item whose countdown is zero
 * opens SuperGetRedBagDialog; its callbacks claim the bag on the server with the item's red_id,
 * restart the item's cooldown, or branch to a withdraw or video-reward dialog. A successful claim
 * opens GetRedBagSuccessDialog with the returned score. A Refresh_BP event redraws the grid, so
 * changes in the list show only after such an event or a rebind.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sheldonchen.itemdecorations.decorations.GridLayoutDivider;
import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.adapters.BpRvAdapter;
import com.rentebex.zykj.tgxs.entitys.RedBagType;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.interfaces.DialogGetRedBagCallBack;
import com.rentebex.zykj.tgxs.interfaces.DialogSuperRedBagListener;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.LogUtil;
import com.rentebex.zykj.tgxs.utils.ToastUtils;

public class BpDialog extends BaseDialogFragment {
    /**
     * Created in initView and null until the dialog view exists, which is why eventBusCall checks
     * it.
     */
    private BpRvAdapter mBpRvAdapter;

    public static BpDialog getInstance() {
        // Returns a fresh instance on every call; nothing is cached.
        return new BpDialog();
    }


    @Override
    public void eventBusCall(MessageEvent event) {
        if (event.getCode() == MessageEvent.EventCode.Refresh_BP) {
            if (mBpRvAdapter != null) {
                // Rebinds every cell, so updated countdowns in the data behind the adapter are
                // shown.
                mBpRvAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //加载布局
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bp, null);
        //实例化dialog
        mDialog = new Dialog(getActivity(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //添加到 dialog 里
        mDialog.setContentView(contentView);
        // Back key, outside touches and cancel are all disabled, so the close icon's dismiss is
        // the only way out.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        //获取布局窗口
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is sized to the full width and height reported by DpiUtils.
        lp.width = DpiUtils.getWidth();
        lp.height = DpiUtils.getHeight();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);//设置生效
        // Hands the layout's native_fl container to the base class before initView runs.
        setNativeFl((FrameLayout) contentView.findViewById(R.id.native_fl));
        initView();
        return mDialog;
    }

    private void initView() {
        // The close icon is made visible explicitly, and its click plays the click sound before
        // dismissing.
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.closeIv).setOnClickListener(view -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        RecyclerView bpRv = contentView.findViewById(R.id.bp_rv);

        // Five columns, with 10 dp dividers between cells and none drawn below the last row.
        bpRv.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        new GridLayoutDivider.Builder()
                .drawBottomEdgeDivider(false)
                .setDividerColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setDividerThickness(DpiUtils.dipTopx(10))
                .setSideDividerThickness(DpiUtils.dipTopx(10))
                .apply(bpRv);

        mBpRvAdapter = new BpRvAdapter(getActivity(), Constants.sBPBeanList);
        bpRv.setAdapter(mBpRvAdapter);

        mBpRvAdapter.setOnItemClickListener((view, position, bean) -> {
            MyApplication.playWav(R.raw.click);
            // A countdown of zero means the bag can be claimed now; any other value only shows a
            // toast.
            if (bean.getCountdown() == 0) {

                if (checkActivityNotNull()) {
                    SuperGetRedBagDialog superGetRedBagDialog = SuperGetRedBagDialog.getNewInstance();
                    superGetRedBagDialog.show(getActivity().getSupportFragmentManager());
                    superGetRedBagDialog.setDialogSuperRedBagListener(new DialogSuperRedBagListener() {
                        @Override
                        public void getAward(boolean isDouble) {
                            LogUtil.i("领取白嫖红包");
                            // Claims with the super flag fixed to false; the success dialog opens
                            // only if the call succeeded and the activity still exists when the
                            // result arrives.
                            NetWorkUtil.getRedBag(RedBagType.FREE, String.valueOf(bean.getRed_id()), isDouble, false, (success, score) -> {
                                if (success && checkActivityNotNull()) {
                                    GetRedBagSuccessDialog getRedBagSuccessDialog = GetRedBagSuccessDialog.getNewInstance();
                                    getRedBagSuccessDialog.setSuperGet(false);
                                    getRedBagSuccessDialog.setScore(score);
                                    getRedBagSuccessDialog.show(getActivity().getSupportFragmentManager());
                                }
                            });
                        }

                        @Override
                        public void withdraw() {
                            if (checkActivityNotNull()) {
                                WithdrawDialog.getNewInstance().show(getActivity().getSupportFragmentManager());
                            }
                        }

                        @Override
                        public void showVideo() {
                            //冷却
                            NetWorkUtil.refreshBPStatus(String.valueOf(bean.getRed_id()));
                        }

                        @Override
                        public void cantSuperDouble() {
                            // When the super double is not available, a GetRedBagDialog with the
                            // video option is offered instead.
                            GetRedBagDialog dialog = GetRedBagDialog.getNewInstance();
                            dialog.setShowVideo(true);
                            dialog.setDialogGetRedBagCallBack(new DialogGetRedBagCallBack() {
                                @Override
                                public void showSuccess() {
                                }

                                @Override
                                public void nextAction(boolean isDouble, boolean isSuperGet) {
                                    //冷却
                                    NetWorkUtil.refreshBPStatus(String.valueOf(bean.getRed_id()));
                                    NetWorkUtil.getRedBag(RedBagType.FREE, String.valueOf(bean.getRed_id()), isDouble, isSuperGet, (success, score) -> {
                                        if (success && checkActivityNotNull()) {
                                            GetRedBagSuccessDialog getRedBagSuccessDialog = GetRedBagSuccessDialog.getNewInstance();
                                            getRedBagSuccessDialog.setSuperGet(isSuperGet);
                                            getRedBagSuccessDialog.setScore(score);
                                            getRedBagSuccessDialog.show(getActivity().getSupportFragmentManager());
                                        }
                                    });
                                }

                                @Override
                                public void close() {
                                }
                            });
                            dialog.show(getActivity().getSupportFragmentManager());
                        }

                        @Override
                        public void close() {

                        }
                    });
                }

            } else {
                ToastUtils.showToast("未到领取时间");
            }
        });
    }
}
