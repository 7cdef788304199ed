/*
 * Full-screen dialog fragment offering two reward flows: a seven-day sign-in row and five
 * online-play-time tiers. Each claim opens a GetRedBagDialog. Its nextAction callback requests the
 * reward through NetWorkUtil.getRedBag and, on success, shows a GetRedBagSuccessDialog.
 * onCreateDialog places the content according to screen height and runs initView only when
 * Constants.sUserInfoBean is set. initSignViews and initOnlineSignViews fill itemVg and
 * itemOnlineVg, which onClick, doSign and setOnlineStatus then index by position. The data comes
 * from shared statics in Constants: user sign-in fields, the sign7 red-bag table, online tier
 * beans and today's play time, which refreshOnlineSignTime caches in playTime.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.entitys.OnlineSignEntity;
import com.rentebex.zykj.tgxs.entitys.RedBagType;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.interfaces.DialogGetRedBagCallBack;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.LogUtil;
import com.rentebex.zykj.tgxs.utils.TimeUtil;
import com.rentebex.zykj.tgxs.utils.ToastUtils;
import com.rentebex.zykj.tgxs.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SignInDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * The seven day slots in order, so index 0 is day 1. The index equals the signed-day count, so
     * itemVg.get(sign_days) is the next slot to sign.
     */
    private List<ViewGroup> itemVg;

    /**
     * The five online tiers; index i pairs with onlineTimes[i] and onlineTimesTips[i].
     */
    private List<ViewGroup> itemOnlineVg;

    private ProgressBar online_pro;

    /**
     * Minutes played today, written only by refreshOnlineSignTime, which runs when the dialog is
     * built and on each list_gl tap. doOnlineSign reads it without refreshing, so a direct tier
     * tap uses the value from the last refresh.
     */
    private int playTime;

    /**
     * Parallel to onlineTimes. Tier 0 shows the ready label because its threshold of 0 minutes is
     * always reached.
     */
    private String[] onlineTimesTips = new String[]{"可领取", "5分钟", "10分钟", "20分钟", "30分钟"};
    /**
     * Tier thresholds in minutes, ascending, matching the progress bands in refreshOnlineSignTime.
     */
    private int[] onlineTimes = new int[]{0, 5, 10, 20, 30};

    public static SignInDialog getInstance() {
        return new SignInDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // contentView and mDialog are inherited fields; onResume and the click paths read them
        // later.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_signin, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(true);

        // 适配动机和广告 start
        RelativeLayout dialog_rl = contentView.findViewById(R.id.dialog_content_rl);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dialog_rl.getLayoutParams();
        // Screens under 720 dp tall centre the content. Taller screens pin it to the bottom above
        // a banner-height margin and pass the root layout to setBannerFl.
        if (DpiUtils.getDPHeight() < 720) {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.margin_banner_height);
            setBannerFl((RelativeLayout) contentView.findViewById(R.id.dialog_root_rl));
        }
        dialog_rl.setLayoutParams(layoutParams);
        // 适配动机和广告 end

        if (Constants.sUserInfoBean != null) {
            initView();
        } else {
            dismiss();
        }

        return mDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the window is resized to the full screen width and height each
        // time.
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DpiUtils.getWidth();//根据实际情况设置这个宽度和高度
        lp.height = DpiUtils.getHeight();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
    }

    private void initView() {
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.closeIv).setOnClickListener(this);
        // Sign slots are set up before online tiers; the two parts are independent of each other.
        initSignViews();
        initOnlineSignViews();
    }

    /**
     * 初始化签到
     */
    private void initSignViews() {
        itemVg = new ArrayList<>();
        ViewGroup day1_vg = contentView.findViewById(R.id.day1);
        ViewGroup day2_vg = contentView.findViewById(R.id.day2);
        ViewGroup day3_vg = contentView.findViewById(R.id.day3);
        ViewGroup day4_vg = contentView.findViewById(R.id.day4);
        ViewGroup day5_vg = contentView.findViewById(R.id.day5);
        ViewGroup day6_vg = contentView.findViewById(R.id.day6);
        ViewGroup day7_vg = contentView.findViewById(R.id.day7);
        itemVg.add(day1_vg);
        itemVg.add(day2_vg);
        itemVg.add(day3_vg);
        itemVg.add(day4_vg);
        itemVg.add(day5_vg);
        itemVg.add(day6_vg);
        itemVg.add(day7_vg);

        // Day 7 gets no day label here, and its reward text sits under a different id than days
        // 1–6.
        TextView day1_day_tv = day1_vg.findViewById(R.id.sign_in_day_tv);
        TextView day2_day_tv = day2_vg.findViewById(R.id.sign_in_day_tv);
        TextView day3_day_tv = day3_vg.findViewById(R.id.sign_in_day_tv);
        TextView day4_day_tv = day4_vg.findViewById(R.id.sign_in_day_tv);
        TextView day5_day_tv = day5_vg.findViewById(R.id.sign_in_day_tv);
        TextView day6_day_tv = day6_vg.findViewById(R.id.sign_in_day_tv);

        TextView day1_coin_tv = day1_vg.findViewById(R.id.sign_in_coin_tv);
        TextView day2_coin_tv = day2_vg.findViewById(R.id.sign_in_coin_tv);
        TextView day3_coin_tv = day3_vg.findViewById(R.id.sign_in_coin_tv);
        TextView day4_coin_tv = day4_vg.findViewById(R.id.sign_in_coin_tv);
        TextView day5_coin_tv = day5_vg.findViewById(R.id.sign_in_coin_tv);
        TextView day6_hb_coin_number_tv = day6_vg.findViewById(R.id.sign_in_coin_tv);
        TextView day7_hb_coin_number_tv = day7_vg.findViewById(R.id.sign_7_hb_number_tv);

        day1_day_tv.setText("第1天");
        day2_day_tv.setText("第2天");
        day3_day_tv.setText("第3天");
        day4_day_tv.setText("第4天");
        day5_day_tv.setText("第5天");
        day6_day_tv.setText("第6天");
        // The reward labels are replaced only when the sign7 table is loaded; otherwise the
        // layout's own text stays.
        if (Constants.sRedBagListBean != null && Constants.sRedBagListBean.getList() != null && Constants.sRedBagListBean.getList().getSign7() != null) {
            day1_coin_tv.setText("大红包");
            day2_coin_tv.setText("大红包");
            day3_coin_tv.setText("大红包");
            day4_coin_tv.setText("大红包");
            day5_coin_tv.setText("大红包");
            day6_hb_coin_number_tv.setText("大红包");
            day7_hb_coin_number_tv.setText("大红包");
        }

        day1_vg.setOnClickListener(this);
        day2_vg.setOnClickListener(this);
        day3_vg.setOnClickListener(this);
        day4_vg.setOnClickListener(this);
        day5_vg.setOnClickListener(this);
        day6_vg.setOnClickListener(this);
        day7_vg.setOnClickListener(this);

        // Slots before signedDays are masked as done. For example, signedDays=3 masks days 1–3
        // and, if the last sign was not today, puts the pulsing hand on slot 3 (day 4).
        int signedDays = Constants.sUserInfoBean.getSign_days();
        LogUtil.d("signedDays=" + signedDays);
        for (int i = 0; i < signedDays; i++) {
            itemVg.get(i).findViewById(R.id.mask_rl).setVisibility(View.VISIBLE);
        }
        if (!TimeUtil.isToday(Constants.sUserInfoBean.getLast_sign())) {
            ImageView hand_iv = itemVg.get(signedDays).findViewById(R.id.hand_iv);
            hand_iv.setVisibility(View.VISIBLE);
            ViewUtils.setViewScaleAnim(hand_iv, 1.0f, 1.2f, 1000);
            // Only days 1–6 get the rotating light; doSign likewise skips light_iv for item 6.
            if (signedDays < 6) {
                ImageView light_iv = itemVg.get(signedDays).findViewById(R.id.light_iv);
                light_iv.setVisibility(View.VISIBLE);
                ViewUtils.setViewRotateAnim(light_iv, 0.5f);
            }
        }
    }

    /**
     * 初始化在线签到
     */
    private void initOnlineSignViews() {
        ImageView online_sign_btn = contentView.findViewById(R.id.online_sign_btn);
        ViewUtils.setViewScaleAnim(online_sign_btn, 1.0f, 1.2f, 1000);
        ImageView hand_iv = contentView.findViewById(R.id.online_hand_iv);
        ViewUtils.setViewScaleAnim(hand_iv, 1.0f, 1.4f, 1000);
        itemOnlineVg = new ArrayList<>();
        ViewGroup online_1_vg = contentView.findViewById(R.id.online_1);
        ViewGroup online_2_vg = contentView.findViewById(R.id.online_2);
        ViewGroup online_3_vg = contentView.findViewById(R.id.online_3);
        ViewGroup online_4_vg = contentView.findViewById(R.id.online_4);
        ViewGroup online_5_vg = contentView.findViewById(R.id.online_5);
        itemOnlineVg.add(online_1_vg);
        itemOnlineVg.add(online_2_vg);
        itemOnlineVg.add(online_3_vg);
        itemOnlineVg.add(online_4_vg);
        itemOnlineVg.add(online_5_vg);

        // online_pro must be assigned before refreshOnlineSignTime, which writes its progress.
        online_pro = contentView.findViewById(R.id.online_pro);
        refreshOnlineSignTime();

        online_1_vg.setOnClickListener(this);
        online_2_vg.setOnClickListener(this);
        online_3_vg.setOnClickListener(this);
        online_4_vg.setOnClickListener(this);
        online_5_vg.setOnClickListener(this);

        // The list_gl area claims the first eligible tier through clickOnlineSignBtn, while the
        // individual tiers claim themselves.
        contentView.findViewById(R.id.list_gl).setOnClickListener(this);
    }

    /**
     * 刷新在线签到
     */
    private void refreshOnlineSignTime() {
        // Each threshold band adds 25 points of progress. For example, 12 minutes is past 10 but
        // under 20, giving 50.
        playTime = TimeUtil.millisToMin(Constants.getTodayTotalTime());
        if (playTime < 5) {
            online_pro.setProgress(0);
        } else if (playTime < 10) {
            online_pro.setProgress(25);
        } else if (playTime < 20) {
            online_pro.setProgress(50);
        } else if (playTime < 30) {
            online_pro.setProgress(75);
        } else {
            online_pro.setProgress(100);
        }
        // Redraws all five tiers against the playTime just computed.
        setOnlineStatus(0);
        setOnlineStatus(1);
        setOnlineStatus(2);
        setOnlineStatus(3);
        setOnlineStatus(4);
    }

    private void setOnlineStatus(int index) {
        ViewGroup vg = itemOnlineVg.get(index);
        TextView coin_tv = vg.findViewById(R.id.sign_in_coin_tv);
        TextView time_tv = vg.findViewById(R.id.sign_in_time_tv);
        RelativeLayout mask_rl = vg.findViewById(R.id.mask_rl);
        OnlineSignEntity.OnLineBean itemBean = Constants.getItemBean(index);
        coin_tv.setText(String.valueOf(Constants.getOnlineCoinNumber(index)));
        coin_tv.setText("大红包");
        // The code treats status 1 as unclaimed: the tier shows its threshold until reached, then
        // "可领取". Any other status shows "已领取" under the mask. A missing bean shows only the
        // threshold, unmasked. For example, index 2 with playTime 7 shows "10分钟".
        if (itemBean != null) {
            if (itemBean.getStatus() == 1) {
                mask_rl.setVisibility(View.GONE);
                if (playTime < onlineTimes[index]) {
                    time_tv.setText(onlineTimesTips[index]);
                } else {
                    time_tv.setText("可领取");
                }
            } else {
                time_tv.setText("已领取");
                mask_rl.setVisibility(View.VISIBLE);
            }
        } else {
            time_tv.setText(onlineTimesTips[index]);
            mask_rl.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // Debounced taps are dropped entirely, with no click sound.
        if (ViewUtils.isNotRepeatClick()) {
            MyApplication.playWav(R.raw.click);
            // The day slots read the sign7 table, which initSignViews may have found not loaded.
            if (itemVg.contains(view) && (Constants.sRedBagListBean == null || Constants.sRedBagListBean.getList() == null || Constants.sRedBagListBean.getList().getSign7() == null)) {
                return;
            }
            // Every day case reads sign7 without null checks because the guard above has returned
            // when the table is absent. The online cases do not use the table.
            switch (view.getId()) {
                case R.id.closeIv:
                    dismiss();
                    break;
                case R.id.day1:
                    doSign(0, Constants.sRedBagListBean.getList().getSign7().get_$1());
                    break;
                case R.id.day2:
                    doSign(1, Constants.sRedBagListBean.getList().getSign7().get_$2());
                    break;
                case R.id.day3:
                    doSign(2, Constants.sRedBagListBean.getList().getSign7().get_$3());
                    break;
                case R.id.day4:
                    doSign(3, Constants.sRedBagListBean.getList().getSign7().get_$4());
                    break;
                case R.id.day5:
                    doSign(4, Constants.sRedBagListBean.getList().getSign7().get_$5());
                    break;
                case R.id.day6:
                    doSign(5, Constants.sRedBagListBean.getList().getSign7().get_$6());
                    break;
                case R.id.day7:
                    doSign(6, Constants.sRedBagListBean.getList().getSign7().get_$7());
                    break;
                case R.id.list_gl:
                    clickOnlineSignBtn();
                    break;
                case R.id.online_1:
                    doOnlineSign(0);
                    break;
                case R.id.online_2:
                    doOnlineSign(1);
                    break;
                case R.id.online_3:
                    doOnlineSign(2);
                    break;
                case R.id.online_4:
                    doOnlineSign(3);
                    break;
                case R.id.online_5:
                    doOnlineSign(4);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 在线签到即在线领取红包
     */
    private void clickOnlineSignBtn() {
        refreshOnlineSignTime();
        for (int i = 0; i < 5; i++) {
            OnlineSignEntity.OnLineBean itemBean = Constants.getItemBean(i);
            if (itemBean == null) {
                continue;
            }
            LogUtil.d("当前时间：" + playTime);
            LogUtil.d("目标时间：" + onlineTimes[i]);
            LogUtil.d("目标时间状态：" + itemBean.getStatus());
            // From the threshold minute on, as the tier view shows "可领取". Only the first
            // eligible tier is claimed per tap.
            boolean isCanReceive = playTime >= onlineTimes[i] && itemBean.getStatus() == 1;
            if (isCanReceive) {
                doOnlineSign(i);
                return;
            }
        }
        ToastUtils.showToast("无红包可领取");
    }

    /**
     * item is the slot index; itemId comes from the sign7 table and is sent as the server id. A
     * second sign on the same day is refused. Only the slot equal to sign_days is accepted, so
     * days go in order: with sign_days 2, only item 2 (day 3) proceeds.
     */
    private void doSign(int item, int itemId) {
        if (TimeUtil.isToday(Constants.sUserInfoBean.getLast_sign())) {
            ToastUtils.showToast("今日已签到");
            return;
        }
        if (item == Constants.sUserInfoBean.getSign_days()) {
            if (!checkActivityNotNull()) {
                return;
            }
            GetRedBagDialog getRedBagDialog = GetRedBagDialog.getNewInstance();
            getRedBagDialog.setShowVideo(true);
            getRedBagDialog.show(getActivity().getSupportFragmentManager());
            getRedBagDialog.setDialogGetRedBagCallBack(new DialogGetRedBagCallBack() {
                @Override
                public void close() {
                }

                @Override
                public void nextAction(boolean isRewardAd, boolean isOpenBurst) {
                    // The result is reflected only in the slot's views here: the mask is shown,
                    // and the hand and light are hidden.
                    NetWorkUtil.getRedBag(RedBagType.SIGN7, String.valueOf(itemId), isRewardAd, isOpenBurst, (isSuccess, score) -> {
                        if (isSuccess) {
                            itemVg.get(item).findViewById(R.id.mask_rl).setVisibility(View.VISIBLE);
                            itemVg.get(item).findViewById(R.id.hand_iv).setVisibility(View.GONE);
                            if (item != 6) {
                                itemVg.get(item).findViewById(R.id.light_iv).setVisibility(View.GONE);
                            }
                            ToastUtils.showToast("签到成功");

                            // Checked again because this callback runs after the request, when the
                            // fragment may no longer have an activity.
                            if (!checkActivityNotNull()) {
                                return;
                            }
                            GetRedBagSuccessDialog getRedBagSuccessDialog = GetRedBagSuccessDialog.getNewInstance();
                            getRedBagSuccessDialog.setSuperGet(isOpenBurst);
                            getRedBagSuccessDialog.setScore(score);
                            getRedBagSuccessDialog.show(getActivity().getSupportFragmentManager());
                        } else {
                            ToastUtils.showToast("签到失败");
                        }
                    });
                }

                @Override
                public void showSuccess() {

                }
            });
        } else {
            ToastUtils.showToast("请按顺序签到");
        }
    }

    /**
     * tierIndex is 0..4, not a server id. The server id comes from the bean's red_id.
     */
    private void doOnlineSign(int tierIndex) {
        // Showing the GetRedBagDialog needs the activity's fragment manager, so nothing happens
        // without one.
        if (!checkActivityNotNull()) {
            return;
        }
        // A tier tapped directly is claimed only once the play time reaches it, as its view shows.
        if (playTime < onlineTimes[tierIndex]) {
            ToastUtils.showToast("无红包可领取");
            return;
        }
        GetRedBagDialog getRedBagDialog = GetRedBagDialog.getNewInstance();
        getRedBagDialog.setShowVideo(true);
        getRedBagDialog.show(getActivity().getSupportFragmentManager());
        getRedBagDialog.setDialogGetRedBagCallBack(new DialogGetRedBagCallBack() {
            @Override
            public void close() {
            }

            @Override
            public void nextAction(boolean isRewardAd, boolean isOpenBurst) {
                // The bean is read again at claim time, not captured at tap, so a tier whose
                // status is no longer 1 is dropped without a request.
                OnlineSignEntity.OnLineBean itemBean = Constants.getItemBean(tierIndex);
                if (itemBean == null || itemBean.getStatus() != 1) {
                    return;
                }
                NetWorkUtil.getRedBag(RedBagType.ONLINE, String.valueOf(itemBean.getRed_id()), isRewardAd, isOpenBurst, (isSuccess, score) -> {
                    if (isSuccess) {
                        if (checkActivityNotNull()) {
                            GetRedBagSuccessDialog getRedBagSuccessDialog = GetRedBagSuccessDialog.getNewInstance();
                            getRedBagSuccessDialog.setScore(score);
                            getRedBagSuccessDialog.setSuperGet(isOpenBurst);
                            getRedBagSuccessDialog.show(getActivity().getSupportFragmentManager());
                        }

                        // On success the tier is marked status 2 locally and only that tier is
                        // redrawn, turning it into "已领取" with the mask.
                        OnlineSignEntity.OnLineBean itemBean2 = Constants.getItemBean(tierIndex);
                        if (itemBean2 != null) {
                            itemBean2.setStatus(2);
                            setOnlineStatus(tierIndex);
                        }
                    }
                });
            }

            @Override
            public void showSuccess() {

            }
        });
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }


}
