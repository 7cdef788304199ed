/*
 * Shows a full-screen prize wheel whose labels and spin count come from the shared static
 * Constants.sRedBagListBean and Constants.sUserInfoBean. onCreateDialog builds the window and
 * calls initView, and onActivityCreated then closes the dialog if that shared data is missing.
 * Pressing start asks the server for a sector through NetWorkUtil.getTurntableResult, takes one
 * spin off the shared user bean and hands the sector to startRun. startRun animates the wheel and,
 * a second later, applies the prize or opens a chain of reward dialogs. Several of those dialog
 * paths end by calling NetWorkUtil.refreshTurntableResult and setting the wheel rotation back to
 * 0.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.entitys.RedBagType;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.interfaces.DialogGetRedBagCallBack;
import com.rentebex.zykj.tgxs.interfaces.DialogSuperRedBagListener;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.LogUtil;
import com.rentebex.zykj.tgxs.utils.ToastUtils;

/**
 * Created through getNewInstance. It holds the two views that the spin callbacks update after
 * initView has bound them.
 */
public class TurntableDialog extends BaseDialogFragment {

    /**
     * Remaining-spin label. It is written in initView, after each server result and on the +5
     * prize, each time from Constants.sUserInfoBean.getLp_count().
     */
    TextView times_tv;
    /**
     * Rotating wheel view. Both the animator in startRun and the reset paths set its rotation
     * directly.
     */
    View turntable;

    public TurntableDialog() {
    }

    public static TurntableDialog getNewInstance() {
        return new TurntableDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateDialog has already run, and initView left the views unbound for missing data;
        // this check closes the dialog.
        if (Constants.sRedBagListBean == null || Constants.sRedBagListBean.getList() == null || Constants.sUserInfoBean == null) {
            ToastUtils.showToast("数据异常");
            dismiss();
        }
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // contentView and mDialog are base-class fields that are filled here and used by initView
        // and by the click handlers.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_turntable, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        // Cancel and outside touches are off; back handling is passed to the base class through
        // setBackEnable(true).
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(true);

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window takes the full size reported by DpiUtils, centered horizontally.
        lp.width = DpiUtils.getWidth();
        lp.height = DpiUtils.getHeight();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        // Hands the banner frame from this layout to the base class before the views are bound.
        setBannerFl((FrameLayout) contentView.findViewById(R.id.banner_fl));
        initView();
        return mDialog;
    }

    private void initView() {
        // When shared data is missing, every view stays unbound, including the close and start
        // buttons.
        if (Constants.sRedBagListBean == null || Constants.sRedBagListBean.getList() == null || Constants.sUserInfoBean == null) {
            return;
        }
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.closeIv).setOnClickListener(view -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });

        turntable = contentView.findViewById(R.id.turntable_rl);
        // Only sectors 5 and 6 get text or icons here; sectors 1 to 4 keep whatever the layout
        // defines.
        TextView number_tv_1 = contentView.findViewById(R.id.number_tv_1);
        TextView number_tv_2 = contentView.findViewById(R.id.number_tv_2);
        TextView number_tv_3 = contentView.findViewById(R.id.number_tv_3);
        TextView number_tv_4 = contentView.findViewById(R.id.number_tv_4);
        TextView number_tv_5 = contentView.findViewById(R.id.number_tv_5);
        TextView number_tv_6 = contentView.findViewById(R.id.number_tv_6);
        ImageView icon_iv_1 = contentView.findViewById(R.id.icon_iv_1);
        ImageView icon_iv_2 = contentView.findViewById(R.id.icon_iv_2);
        ImageView icon_iv_3 = contentView.findViewById(R.id.icon_iv_3);
        ImageView icon_iv_4 = contentView.findViewById(R.id.icon_iv_4);
        ImageView icon_iv_5 = contentView.findViewById(R.id.icon_iv_5);
        ImageView icon_iv_6 = contentView.findViewById(R.id.icon_iv_6);

        // Sector 5 shows the get_$5 value followed by a count suffix. If getLp() or get_$5 is
        // null, the layout text stays.
        if (Constants.sRedBagListBean.getList().getLp() != null) {
            if (Constants.sRedBagListBean.getList().getLp().get_$5() != null)
                number_tv_5.setText(Constants.sRedBagListBean.getList().getLp().get_$5() + "次");
        }

        // Sector 6 is fixed as the next-reward-doubled slot, with its own icon, whatever the
        // server data holds.
        number_tv_6.setText("下次2倍");

        icon_iv_5.setImageResource(R.mipmap.hb_chou_ico);
        icon_iv_6.setImageResource(R.mipmap.double_ico2);

        times_tv = contentView.findViewById(R.id.times_tv);

        // The label is only written when the count is non-null; otherwise the layout text remains.
        if (Constants.sUserInfoBean.getLp_count() != null)
            times_tv.setText("剩余次数：" + Constants.sUserInfoBean.getLp_count());

        contentView.findViewById(R.id.start).setOnClickListener(view -> {
            MyApplication.playWav(R.raw.click);
            // A null count (null-checked elsewhere too) counts as no spins left.
            if (Constants.sUserInfoBean.getLp_count() == null || Constants.sUserInfoBean.getLp_count() <= 0) {
                ToastUtils.showToast("抽奖次数已用完");
                return;
            } else {
                // Resetting to 0 first makes every spin start from the same origin, so angle alone
                // picks the sector.
                turntable.setRotation(0);
                // The callback receives the sector number. The code treats 5 and 6 as special
                // prizes and sends any other value to the reward dialogs.
                NetWorkUtil.getTurntableResult(result -> {
                    // The local count drops by one only once a result arrives, and the label is
                    // refreshed from the new value.
                    Constants.sUserInfoBean.setLp_count(Constants.sUserInfoBean.getLp_count() - 1);
                    if (Constants.sUserInfoBean.getLp_count() != null)
                        times_tv.setText("剩余次数：" + Constants.sUserInfoBean.getLp_count());
                    LogUtil.d("轮盘返回结果：" + result);

                    // four full turns plus the sector offset, with a small random jitter
                    float angle = (float) ((1440) + ((result - 1) * 60) + (15 * Math.random() * (Math.random() < 0.5 ? -1 : 1)));
                    LogUtil.d("轮盘角度：" + angle);
                    startRun(result, angle);
                });
            }
        });
    }

    /**
     * Animates the wheel from 0 to -angle, then waits one more second and acts on type, the sector
     * number returned by the server.
     */
    private void startRun(int type, float angle) {
        // The animator has no target object; the update listener copies each animated value into
        // the wheel rotation.
        ObjectAnimator objectAnimator = new ObjectAnimator();
        // The wheel spins to a negative angle, so it turns counter-clockwise; the sector offset in
        // angle assumes this direction.
        objectAnimator.setFloatValues(0, -angle);
        // The spin lasts 3000 ms and speeds up, then slows down, under
        // AccelerateDecelerateInterpolator.
        objectAnimator.setDuration(3000);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.addUpdateListener(valueAnimator -> {
            float rotation = (float) valueAnimator.getAnimatedValue();
            turntable.setRotation(rotation);
        });
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The 1000 ms pause leaves the wheel resting on its sector before any toast or
                // dialog appears.
                new Handler().postDelayed(() -> {
                    // Sector 5 adds five spins to the shared count and refreshes the label. The
                    // wheel keeps its end angle until the next start press resets it.
                    if (type == 5) {
                        ToastUtils.showLongToast("恭喜抽中：抽奖次数+5");
                        Constants.sUserInfoBean.setLp_count(Constants.sUserInfoBean.getLp_count() + 5);
                        times_tv.setText("剩余次数：" + Constants.sUserInfoBean.getLp_count());
                    } else if (type == 6) {
                        ToastUtils.showLongToast("恭喜抽中：下次奖励翻倍");
                    } else {
                        // score is filled for types 1 to 4, when the wheel config is there, but is
                        // not read below; the reward dialogs use the score from the server callback
                        // instead.
                        int score = 0;
                        if (Constants.sRedBagListBean.getList().getLp() != null) switch (type) {
                            case 1:
                                score = Constants.sRedBagListBean.getList().getLp().get_$1();
                                break;
                            case 2:
                                score = Constants.sRedBagListBean.getList().getLp().get_$2();
                                break;
                            case 3:
                                score = Constants.sRedBagListBean.getList().getLp().get_$3();
                                break;
                            case 4:
                                score = Constants.sRedBagListBean.getList().getLp().get_$4();
                                break;
                        }
                        // Every other sector opens SuperGetRedBagDialog, but only while the
                        // activity is available. The listener is attached right after show.
                        if (checkActivityNotNull()) {
                            SuperGetRedBagDialog superGetRedBagDialog = SuperGetRedBagDialog.getNewInstance();
                            superGetRedBagDialog.show(getActivity().getSupportFragmentManager());
                            superGetRedBagDialog.setDialogSuperRedBagListener(new DialogSuperRedBagListener() {
                                @Override
                                public void getAward(boolean isDouble) {//超级红包返回领取
                                    NetWorkUtil.getRedBag(RedBagType.LP, String.valueOf(type), isDouble, false, (success, score) -> {
                                        if (success) {
                                            if (checkActivityNotNull()) {
                                                GetRedBagSuccessDialog getRedBagSuccessDialog = GetRedBagSuccessDialog.getNewInstance();
                                                getRedBagSuccessDialog.setSuperGet(false);
                                                getRedBagSuccessDialog.setScore(score);
                                                getRedBagSuccessDialog.show(getActivity().getSupportFragmentManager());
                                            }
                                        }
                                    });
                                }

                                // 超级红包复选框领现金
                                @Override
                                public void withdraw() {
                                    // Opens WithdrawDialog without setting its callback, so that
                                    // dialog's closes reach nothing here.
                                    if (checkActivityNotNull()) {
                                        WithdrawDialog.getNewInstance().show(getActivity().getSupportFragmentManager());
                                    }
                                }

                                @Override
                                public void close() {
                                    // Closing the super dialog calls
                                    // NetWorkUtil.refreshTurntableResult and returns the wheel to
                                    // 0.
                                    NetWorkUtil.refreshTurntableResult();
                                    turntable.setRotation(0);
                                }

                                @Override
                                public void showVideo() {
                                }

                                @Override
                                public void cantSuperDouble() {//很急的话，不开极速提现
                                    //领取普通红包
                                    if (checkActivityNotNull()) {
                                        GetRedBagDialog getRedBagDialog = GetRedBagDialog.getNewInstance();

                                        getRedBagDialog.setShowVideo(true);
                                        getRedBagDialog.show(getActivity().getSupportFragmentManager());
                                        getRedBagDialog.setDialogGetRedBagCallBack(new DialogGetRedBagCallBack() {
                                            @Override
                                            public void nextAction(boolean isDouble, boolean isSuper) {
                                                // Uses the same claim call as getAward but passes
                                                // the isSuper choice through. The wheel reset waits
                                                // until the success dialog is dismissed.
                                                NetWorkUtil.getRedBag(RedBagType.LP, String.valueOf(type), isDouble, isSuper, (success, score) -> {
                                                    if (success) {
                                                        if (checkActivityNotNull()) {
                                                            GetRedBagSuccessDialog getRedBagSuccessDialog = GetRedBagSuccessDialog.getNewInstance();
                                                            getRedBagSuccessDialog.setSuperGet(isSuper);
                                                            getRedBagSuccessDialog.setScore(score);
                                                            getRedBagSuccessDialog.show(getActivity().getSupportFragmentManager());
                                                            getRedBagSuccessDialog.setOnDialogDismissListener(() -> {
                                                                NetWorkUtil.refreshTurntableResult();
                                                                turntable.setRotation(0);
                                                            });
                                                        }
                                                    }
                                                });
                                            }

                                            @Override
                                            public void showSuccess() {

                                            }

                                            @Override
                                            public void close() {
                                                // Closing the ordinary reward dialog without
                                                // claiming also refreshes and returns the wheel to
                                                // 0.
                                                NetWorkUtil.refreshTurntableResult();
                                                turntable.setRotation(0);
                                            }
                                        });
                                    }

                                }
                            });
                        }


                    }
                }, 1000);
            }
        });
        objectAnimator.start();
    }
}
