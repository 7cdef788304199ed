/*
 * Drives a quiz-style level screen inside a layout supplied by the host activity, together with
 * its balance header, reward entry points and countdown timers. init must run first: it binds the
 * views, parses the question bank from the faq.json asset and starts the online countdown, and
 * only then can initUserData restore the saved level and show its question. Answer taps go through
 * selectAnswer and checkAnswer, and a right answer or a rewarded skip ends in gotoNextLevel, which
 * stores the level, redraws the question and refreshes the header from Constants.sUserInfoBean.
 * Other taps open dialogs, most only after the shared data in Constants has loaded, and the timed
 * reward reads and resets Constants.sCurrOnlineTime, which startOnlineTimer counts down.
 */
package com.rentebex.zykj.tgxs.uiMgr;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.activitys.AboutUsActivity;
import com.rentebex.zykj.tgxs.activitys.SuggestActivity;
import com.rentebex.zykj.tgxs.adUtils.AdConfigManager;
import com.rentebex.zykj.tgxs.customView.AlignTextView;
import com.rentebex.zykj.tgxs.dialogs.BpDialog;
import com.rentebex.zykj.tgxs.dialogs.GetRedBagDialog;
import com.rentebex.zykj.tgxs.dialogs.GetRedBagSuccessDialog;
import com.rentebex.zykj.tgxs.dialogs.InviteDialog;
import com.rentebex.zykj.tgxs.dialogs.LimitDialog;
import com.rentebex.zykj.tgxs.dialogs.SignInDialog;
import com.rentebex.zykj.tgxs.dialogs.SuperGetRedBagDialog;
import com.rentebex.zykj.tgxs.dialogs.TaskDialog;
import com.rentebex.zykj.tgxs.dialogs.TurntableDialog;
import com.rentebex.zykj.tgxs.dialogs.WithdrawDialog;
import com.rentebex.zykj.tgxs.dialogs.WithdrawListDialog;
import com.rentebex.zykj.tgxs.entitys.BPRedBagEntity;
import com.rentebex.zykj.tgxs.entitys.QuestionEntity;
import com.rentebex.zykj.tgxs.entitys.RedBagNumberEntity;
import com.rentebex.zykj.tgxs.entitys.RedBagType;
import com.rentebex.zykj.tgxs.interfaces.AdRewardVideoListener;
import com.rentebex.zykj.tgxs.interfaces.DialogGetRedBagCallBack;
import com.rentebex.zykj.tgxs.interfaces.DialogSuperRedBagListener;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;
import com.rentebex.zykj.tgxs.utils.AppUtils;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.GlideUtils;
import com.rentebex.zykj.tgxs.utils.LogUtil;
import com.rentebex.zykj.tgxs.utils.SharedPreferencesUtil;
import com.rentebex.zykj.tgxs.utils.StatusBarCompat;
import com.rentebex.zykj.tgxs.utils.TimeUtil;
import com.rentebex.zykj.tgxs.utils.ToastUtils;
import com.rentebex.zykj.tgxs.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance serves the whole screen; it holds the bound views, the parsed question bank and the
 * running handlers between calls, so calling init again rebinds the views but keeps currIndex and
 * the timers' state.
 */
public class GameManager implements View.OnClickListener {
    private static GameManager sGameManager;
    private LinearLayout gameView;//游戏内容布局
    /**
     * Order matters: index 0 to 3 here is the same number that checkAnswer maps from the letters A
     * to D, so the list must be filled in A, B, C, D order.
     */
    private List<RelativeLayout> answers = new ArrayList<>();//答案选项四个，底部四个
    private AlignTextView questionTv;//题目
    private QuestionEntity mQuestionList;//所有的题库
    private TextView levelTv;//关卡名
    private RelativeLayout answer_1_rv,answer_2_rv,answer_3_rv,answer_4_rv;
    private Context mContext;
    private AppCompatActivity mActivity;
    private int currIndex = 0;//当前关卡
    private RedBagNumberEntity currLevelRedBagEntity = null;//当前关卡的红包数额
    /**
     * Kept as a field so that resetQuestion can remove the blinking loop of the previous question
     * before it draws the next one.
     */
    private Handler mHandTipsHandler;//显示提示动画
    LinearLayout topLl,middleLl;
    ImageView userAvatarIv;
    TextView hbMoneyTv,videoCoinTv;
    RelativeLayout onlineHbRl;
    ImageView onlineHbIv;
    TextView onlineHbTv;
    RelativeLayout popRl;
    int state = 1;//在线红包可领取时图标的切换状态，1和2交替

    /**
     * Created lazily on the first call and returned unchanged afterwards.
     */
    public static GameManager getInstance() {
        if (sGameManager == null) {
            sGameManager = new GameManager();
        }
        return sGameManager;
    }

    /**
     * Returns null until init has supplied the layout.
     */
    public View getHbRlView() {
        if (gameView == null) {
            return null;
        }
        return gameView.findViewById(R.id.hbRl);
    }

    /**
     * The parent view must be a LinearLayout, because it is cast to one; both the activity and the
     * context fields point to the same activity.
     */
    public void init(AppCompatActivity sActivity, ViewGroup parentView) {
        mActivity = sActivity;
        mContext = sActivity;
        gameView = (LinearLayout) parentView;
        initUserUI();
        initQuestionUI();
        // Each question in the bank is a list of strings: element 0 is the right answer letter,
        // element 1 the question text and the remaining elements the option texts, as
        // resetQuestion and checkAnswer read them.
        String data = AppUtils.getFileFromAssets(mContext,"faq.json");
        mQuestionList = new Gson().fromJson(data,QuestionEntity.class);
        // The timer starts here, but its runnable also copes with onlineHbTv still being null by
        // polling again a second later.
        startOnlineTimer();
    }

    /**
     * Binds the header views, places the top bar below the status bar and wires every tap on the
     * header and the feature buttons, either to a lambda or to onClick.
     */
    private void initUserUI() {
        //点击头像打开关于我们
        gameView.findViewById(R.id.headRl).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            mActivity.startActivity(new Intent(mContext, AboutUsActivity.class));
        });
        //客服
        gameView.findViewById(R.id.kfIv).setOnClickListener(v -> gotoSuggest());
        // The margin is the status bar height, plus 5 dp when DpiUtils.isFull() is true; for
        // example a 72 px status bar with 5 dp converting to 15 px gives a top margin of 87 px.
        Float topMargin = Float.valueOf(StatusBarCompat.getStatusBarHeight(mContext));
        topMargin+= DpiUtils.isFull() ? DpiUtils.dipTopx(5) : 0;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) (topLl = gameView.findViewById(R.id.topLl)).getLayoutParams();
        layoutParams.topMargin = topMargin.intValue();
        topLl.setLayoutParams(layoutParams);
        userAvatarIv = gameView.findViewById(R.id.headIv);
        GlideUtils.setAvatar(mContext, userAvatarIv, R.mipmap.logo); //头像
        //红包余额
        hbMoneyTv = gameView.findViewById(R.id.hbMoneyTv);
        //刷币余额
        videoCoinTv = gameView.findViewById(R.id.videoCoinTv);
        //在线红包
        onlineHbRl = gameView.findViewById(R.id.onlineHbRl);
        onlineHbIv = gameView.findViewById(R.id.onlineHbIv);
        onlineHbTv = gameView.findViewById(R.id.online_hb);
        //气泡
        popRl = gameView.findViewById(R.id.pop_rl);
        //跳过关卡
        gameView.findViewById(R.id.skip).setOnClickListener(v -> {
            // The level advances only when the listener reports isReward as true; a closed or
            // unfinished video leaves the current question in place.
            AdConfigManager.showRewardVideoAd(mActivity, new AdRewardVideoListener() {
                @Override
                public void getAward(boolean isReward, boolean hadCallback, boolean fromAppInstall) {
                    if (isReward) {
                        ToastUtils.showToast("成功跳过关卡");
                        // The two-second delay lets the toast and the question remain on screen
                        // before gotoNextLevel redraws it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gotoNextLevel();
                            }
                        }, 2000);
                    }
                }
            });
        });
        //初始化各模块点击监听
        gameView.findViewById(R.id.hbRl).setOnClickListener(this);
        // These views, like the answer options, share the single onClick in this class, which
        // tells them apart by view id.
        gameView.findViewById(R.id.tx_rl).setOnClickListener(this);
        gameView.findViewById(R.id.taskRL).setOnClickListener(this);
        gameView.findViewById(R.id.signInRL).setOnClickListener(this);
        gameView.findViewById(R.id.bpRl).setOnClickListener(this);
        gameView.findViewById(R.id.zpRl).setOnClickListener(this);
        onlineHbRl.setOnClickListener(this);
        FrameLayout bannerFl = gameView.findViewById(R.id.banner_fl);
        // The banner is requested two seconds after the header is set up rather than at once.
        new Handler().postDelayed(() -> AdConfigManager.showBanner(mActivity, bannerFl), 2000);
    }

    /**
     * Binds the four option views and rebuilds the answers list so that index i belongs to option
     * A plus i.
     */
    private void initQuestionUI() {
        levelTv = gameView.findViewById(R.id.levelTv);//关卡名
        questionTv = gameView.findViewById(R.id.questionTv);//问题区
        //一A一B一C一D
        answer_1_rv = gameView.findViewById(R.id.answer_1);
        answer_2_rv = gameView.findViewById(R.id.answer_2);
        answer_3_rv = gameView.findViewById(R.id.answer_3);
        answer_4_rv = gameView.findViewById(R.id.answer_4);
        answer_1_rv.setOnClickListener(this);
        answer_2_rv.setOnClickListener(this);
        answer_3_rv.setOnClickListener(this);
        answer_4_rv.setOnClickListener(this);
        // Clearing first keeps the list at exactly four entries even when init runs more than once
        // on the singleton.
        answers.clear();
        answers.add(answer_1_rv);
        answers.add(answer_2_rv);
        answers.add(answer_3_rv);
        answers.add(answer_4_rv);
    }

    /**
     * 用户数据加载完毕，可以操作ui
     */
    public void initUserData() {
        // The stored level is read only while the activity is still alive; without the check the
        // views could be updated on a destroyed screen.
        if (mActivity == null || mActivity.isDestroyed()) return;
        //设置当前闯关的关卡数
        currIndex = SharedPreferencesUtil.getInt("currIndex", 0);
        resetQuestion();
    }

    //根据当前level重置问题状态
    // Past the last question of the bank the questions start again from the first; the level
    // number keeps counting.
    private void resetQuestion() {
        // Logs the one-based level, the same number shown in levelTv.
        LogUtil.i("重新设置题目：" + (currIndex + 1));
        // Stops the hint blinking of the previous question; otherwise an old tips icon could keep
        // toggling on the new question.
        if (mHandTipsHandler != null) {
            mHandTipsHandler.removeCallbacksAndMessages(null);
        }
        levelTv.setText(String.format(mContext.getString(R.string.level_title), currIndex+1));
        // currIndex modulo the bank size picks the question, so with 50 questions level index 52
        // shows question 2.
        questionTv.setText(mQuestionList.getQuestions().get(currIndex % mQuestionList.getQuestions().size()).get(1));
        //设置答案
        int showAnswerCount = mQuestionList.getQuestions().get(currIndex % mQuestionList.getQuestions().size()).size() - 2;
        RelativeLayout answerRl;//答案选项Rv
        TextView answerTv;//答案选项Tv
        // Every option is reset on each call: re-enabled, hint icon hidden and background back to
        // the neutral drawable, so the marks from the previous attempt do not carry over.
        for (int i = 0; i < answers.size(); i++) {
            answerRl = answers.get(i);
            answerRl.setEnabled(true);
            answerRl.findViewById(R.id.tips_iv).setVisibility(View.GONE);
            answerTv = answerRl.findViewById(R.id.answer_tv);
            answerTv.setBackgroundResource(R.drawable.answer_bg);
            // Options beyond the question's option count are hidden and emptied; at most four are
            // ever shown because the loop runs over the four views.
            if (i < showAnswerCount) {//根据问题的答案动态显示答案选项个数
                answerTv.setText(mQuestionList.getQuestions().get(currIndex % mQuestionList.getQuestions().size()).get(i + 2));
                LogUtil.i("答案选项：" + i + " 显示");
                answerRl.setVisibility(View.VISIBLE);
            } else {
                LogUtil.i("答案选项：" + i + " 隐藏");
                answerTv.setText("");
                answerRl.setVisibility(View.GONE);
            }
        }
        // Only the first three levels get the blinking hint, and only on the option holding the
        // right answer.
        if (currIndex < 3) { //给前三题增加提示效果
            String tipsPosStr = mQuestionList.getQuestions().get(currIndex % mQuestionList.getQuestions().size()).get(0);
            // Any letter other than A, B or C, including D, points the hint at the fourth option.
            int index = 3;
            if (tipsPosStr.equals("A")) {
                index = 0;
            } else if (tipsPosStr.equals("B")) {
                index = 1;
            } else if (tipsPosStr.equals("C")) {
                index = 2;
            }
            ImageView tipIv = answers.get(index).findViewById(R.id.tips_iv);
            // A new handler is stored for each hinted question, so the next resetQuestion can
            // cancel exactly this loop.
            mHandTipsHandler = new Handler();
            mHandTipsHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Toggling the icon each time and reposting every 500 ms makes it blink once
                    // per second until the callbacks are removed.
                    if (tipIv.getVisibility() == View.GONE) {
                        tipIv.setVisibility(View.VISIBLE);
                    } else {
                        tipIv.setVisibility(View.GONE);
                    }
                    mHandTipsHandler.postDelayed(this, 500);
                }
            });
        }
    }

    /**
     * Maps the stored answer letter to an option index and compares it with the tapped index; a
     * letter other than A, B or C counts as index 3, so a stored "D" and any other value both make
     * the fourth option correct.
     */
    private boolean checkAnswer(int pos) {
        int right = 3;
        String rightAnswer = mQuestionList.getQuestions().get(currIndex % mQuestionList.getQuestions().size()).get(0);
        if (rightAnswer.equals("A")) {
            right = 0;
        } else if (rightAnswer.equals("B")) {
            right = 1;
        } else if (rightAnswer.equals("C")) {
            right = 2;
        } else if (rightAnswer.equals("D")) {
            right = 3;
        }
        if (right == pos) {//选择了正确答案
            return true;
        }
        return false;
    }

    /**
     * 选择答案 pos 0-A  1-B  2-C  3-D
     */
    private void selectAnswer(int pos) {
        // pos must be 0 to 3, the index into answers that onClick passes for the four option
        // views.
        TextView answerTv = answers.get(pos).findViewById(R.id.answer_tv);
        // Only the tapped option is disabled, so a wrong option cannot be tapped again while the
        // other options stay open.
        answers.get(pos).setEnabled(false);//已经选择过答案，不能再次点击
        if (checkAnswer(pos)) {
            MyApplication.playWav(R.raw.pass);
            LogUtil.i("选择答案：" + pos + " 正确");
            answerTv.setBackgroundResource(R.drawable.answer_right);
            // A wrong pick only marks the option and plays the fail sound; the level and the
            // stored progress do not change.
            passAction();
        } else {
            MyApplication.playWav(R.raw.fail);
            LogUtil.i("选择答案：" + pos + " 错误");
            answerTv.setBackgroundResource(R.drawable.answer_wrong);
        }
    }

    /**
     * Waits two seconds after a right answer so the right-answer background stays visible before
     * the next question replaces it.
     */
    private void passAction() {
        LogUtil.d("过关 level = " + currIndex);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoNextLevel();
            }
        }, 2000);
    }

    /**
     * Public because the reward dialogs call it from their dismiss listeners and the skip button
     * calls it after a rewarded video.
     */
    public void gotoNextLevel() {
        LogUtil.d("进入下一关");
        currIndex++;
        // Saving right after the increment means a restart resumes at the new level, since
        // initUserData reads the same "currIndex" key.
        SharedPreferencesUtil.putInt("currIndex", currIndex);
        // The question is redrawn before the header refresh, so the new level shows even when
        // refreshUserInfo returns early for missing user data.
        resetQuestion();
        refreshUserInfo();
    }

    /**
     * 显示当前关卡的红包
     */
    public void showGetRedBag(int hbNum) {
        // A fresh dialog is built for each call, and closing it in any way advances the level
        // through the dismiss listener.
        GetRedBagDialog dialog = GetRedBagDialog.getNewInstance();
        dialog.setOnDialogDismissListener(() -> {
            gotoNextLevel();
        });
        dialog.setDialogGetRedBagCallBack(new DialogGetRedBagCallBack() {
            @Override
            public void nextAction(boolean isSuperGet, boolean isWatchVideo) {

            }

            @Override
            public void showSuccess() {
                GetRedBagSuccessDialog successDialog = GetRedBagSuccessDialog.getNewInstance();
                // hbNum is the amount passed in by the caller; this flow shows it without making a
                // request of its own.
                successDialog.setScore(hbNum);
                successDialog.show(mActivity.getSupportFragmentManager());
            }

            @Override
            public void close() {

            }
        });
        dialog.show(mActivity.getSupportFragmentManager());
    }

    /**
     * 显示超级红包弹窗
     */
    public void showSuperRedBag() {
        // The listeners are attached after show; they are read only when the user acts in the
        // dialog, and dismissing the dialog advances the level.
        SuperGetRedBagDialog dialog = SuperGetRedBagDialog.getNewInstance();
        dialog.show(mActivity.getSupportFragmentManager());
        dialog.setOnDialogDismissListener(() -> {
            gotoNextLevel();
        });
        dialog.setDialogSuperRedBagListener(new DialogSuperRedBagListener() {
            @Override
            public void getAward(boolean isAd) {
                //这里需要过关
                NetWorkUtil.getRedBag(RedBagType.LEVEL, String.valueOf(currIndex), isAd, false, (success, hbNum) -> {
                    if (success) {
                        LogUtil.d("隐藏超级加倍弹窗");
                        MyApplication.playWav(R.raw.get_coin);
                        // Goes through getInstance rather than this; on the singleton both are the
                        // same object.
                        GameManager.getInstance().refreshUserInfo();
                        GetRedBagSuccessDialog successDialog = GetRedBagSuccessDialog.getNewInstance();
                        successDialog.setSuperGet(false);
                        successDialog.setScore(hbNum);
                        successDialog.show(mActivity.getSupportFragmentManager());
                    }
                });
            }

            @Override
            public void withdraw() {
                WithdrawDialog.getNewInstance().show(mActivity.getSupportFragmentManager());
            }

            @Override
            public void cantSuperDouble() {
                // When the super-double offer is not available, a video-doubling dialog is shown
                // instead, and dismissing it also advances the level.
                GetRedBagDialog getRedBagDialog = GetRedBagDialog.getNewInstance();
                getRedBagDialog.setOnDialogDismissListener(() -> {
                    gotoNextLevel();
                });
                //显示的是视频加倍弹窗
                getRedBagDialog.setShowVideo(true);
                getRedBagDialog.show(mActivity.getSupportFragmentManager());
                getRedBagDialog.setDialogGetRedBagCallBack(new DialogGetRedBagCallBack() {
                    @Override
                    public void nextAction(boolean isSuperGet, boolean isVideoGet) {
                        // This request sends currIndex + 1, the one-based level shown in levelTv,
                        // while getAward above sends currIndex itself.
                        NetWorkUtil.getRedBag(RedBagType.LEVEL, String.valueOf(currIndex + 1), isSuperGet, isVideoGet, (success, hbNum) -> {
                            if (success) {
                                GetRedBagSuccessDialog successDialog = GetRedBagSuccessDialog.getNewInstance();
                                successDialog.setSuperGet(isVideoGet);
                                successDialog.setScore(hbNum);
                                successDialog.show(mActivity.getSupportFragmentManager());
                            }
                        });
                    }

                    @Override
                    public void showSuccess() {

                    }

                    @Override
                    public void close() {
                    }
                });
            }

            @Override
            public void close() {

            }

            @Override
            public void showVideo() {

            }
        });
    }

    /**
     * 刷新用户信息，顶部余额部分
     */
    public void refreshUserInfo() {
        // Depends on the shared user data fetched elsewhere; nothing in the header changes until
        // it is set.
        if (Constants.sUserInfoBean == null) {
            LogUtil.e("用户信息为空，刷新用户信息失败");
            return;
        }
        if (mActivity == null || mActivity.isDestroyed()) return;
        // A WeChat-bound account shows the remote head image, any other account the app logo, both
        // cropped to a circle by Glide.
        if (Constants.sUserInfoBean.isWx_bind()) {//微信登录-显示微信头像
            Glide.with(mContext).load(Constants.sUserInfoBean.getHead_img_url())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(userAvatarIv);
        } else {
            Glide.with(mContext).load(R.mipmap.logo)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(userAvatarIv);
        }
        // The score is shown as a raw number with no unit conversion, unlike the withdrawal amount
        // below.
        hbMoneyTv.setText(String.valueOf(Constants.sUserInfoBean.getScore()));
        //红包余额-刷新
        RedBagGroupManager.getInstance().refreshRedCoin();
        //刷币余额
        videoCoinTv.setText(String.valueOf(Constants.sUserInfoBean.getVideo_coin()));
        TextView redPointTv = gameView.findViewById(R.id.red_point_tv);
        // The badge shows the sum of both mission groups, for example 2 pending missions plus 1
        // daily mission shows 3; a sum of 0 hides it.
        int redPointCount = Constants.sUserInfoBean.getMission_config().getMission().getRedPointCount() + Constants.sUserInfoBean.getMission_config().getMission_daily().getRedPointCount();
        if (redPointCount > 0) {
            redPointTv.setText(String.valueOf(redPointCount));
            redPointTv.setVisibility(View.VISIBLE);
        } else {
            redPointTv.setVisibility(View.GONE);
        }
        //提现进度达到100%的话，就改变底部提现的状态
        if (Constants.sUserInfoBean.getLimit_withdraw_data().getProcess() >= 100) {
            // Tab 3 of the main activity is relabelled once the withdrawal progress reaches 100 or
            // more; below that its red mark is hidden instead.
            Constants.MainActivity.setTabRedTxt(3, "领取");
        } else {
            Constants.MainActivity.setRedVisible(3, false);
        }
        //设置下提现进度的数据
        TextView inviteTxNumberTv = gameView.findViewById(R.id.invite_tx_number_tv);
        // The money value is divided by 10000 and truncated to a whole number, so 25000 shows as
        // 2元 and 9999 as 0元.
        inviteTxNumberTv.setText((int) (Constants.sUserInfoBean.getLimit_withdraw_data().getMoney() / 10000.0f) + "元");
    }

    @Override
    public void onClick(View v) {
        // The answer options are handled first and outside the repeat-click guard, so each option
        // tap reaches selectAnswer straight away.
        if (v.getId() == R.id.answer_1) {
            selectAnswer(0);
            return;
        } else if (v.getId() == R.id.answer_2) {
            selectAnswer(1);
            return;
        } else if (v.getId() == R.id.answer_3) {
            selectAnswer(2);
            return;
        } else if (v.getId() == R.id.answer_4) {
            selectAnswer(3);
            return;
        } else if (ViewUtils.isNotRepeatClick()) {
            MyApplication.playWav(R.raw.click);
            switch (v.getId()) {
                case R.id.bpRl://白嫖红包
                    showBp();
                    break;
                case R.id.hbRl://提现
                    showWithdrawList();
                    break;
                case R.id.onlineHbRl://在线时长
                    showTimerHb();
                    break;
                case R.id.signInRL://签到
                    showSignIn();
                    break;
                case R.id.taskRL://任务
                    showTask();
                    break;
                case R.id.tx_rl://提现卡
                    showLimitDialog();
                    break;
                case R.id.zpRl://转盘
                    showZp();
                    break;
            }
        }
    }

    /**
     * 显示提现
     */
    public void showLimitDialog() {
        // Returns without a message while the user data has not loaded.
        if (Constants.sUserInfoBean == null) {//数据请求完成才能拉取首页的所有的状态
            return;
        }
        LimitDialog.getInstance().show(mActivity.getSupportFragmentManager());
    }

    /**
     * 显示邀请好友
     */
    public void showInvite() {
        // Same guard as showLimitDialog: nothing opens until the user data has loaded.
        if (Constants.sUserInfoBean == null) {//数据请求完成才能拉取首页的所有的状态
            return;
        }
        InviteDialog.getInstance().show(mActivity.getSupportFragmentManager());
    }

    /**
     * 显示提现金额列表
     */
    public void showWithdrawList() {
        if (Constants.sUserInfoBean == null) {//数据请求完成才能拉取首页的所有的状态
            return;
        }
        // Both requests are started one after the other; the dialog opens in the withdrawal-list
        // callback without waiting for the user refresh.
        NetWorkUtil.refreshUserInfo();
        NetWorkUtil.getWithdrawList(entity -> {
            // A null entity is treated as a failed request, which shows a toast instead of an
            // empty dialog.
            if (entity == null) {
                ToastUtils.showToast("提现信息获取失败");
            } else {
                WithdrawListDialog dialog = WithdrawListDialog.getNewInstance();
                dialog.setWithdrawListEntity(entity);
                dialog.show(mActivity.getSupportFragmentManager());
            }
        });
    }

    /**
     * 显示任务
     */
    public void showTask() {
        // Every part that TaskDialog depends on here is checked, and a toast shows when any of
        // them is missing.
        if (Constants.sUserInfoBean == null || Constants.sUserInfoBean.getMission_config() == null || Constants.sUserInfoBean.getMission_config().getMission_daily() == null) {
            ToastUtils.showToast("任务信息获取失败");
            return;
        }
        TaskDialog.getInstance().show(mActivity.getSupportFragmentManager());
    }

    /**
     * 显示签到界面
     */
    public void showSignIn() {
        // Signing in needs both the user data and the sign-in data.
        if (Constants.sUserInfoBean == null || Constants.sOnlineSignEntity == null) {
            ToastUtils.showToast("签到信息获取失败");
            return;
        }
        SignInDialog.getInstance().show(mActivity.getSupportFragmentManager());
    }

    /**
     * 显示白嫖红包界面
     */
    public void showBp() {
        // An empty list is treated the same as one that has not loaded.
        if (Constants.sBPBeanList == null || Constants.sBPBeanList.isEmpty()) {
            ToastUtils.showToast("红包信息获取失败，请稍后再试");
            return;
        }
        BpDialog.getInstance().show(mActivity.getSupportFragmentManager());
    }

    /**
     * 显示转盘
     */
    public void showZp() {
        // Opens without any data check, unlike the other dialog methods.
        TurntableDialog.getNewInstance().show(mActivity.getSupportFragmentManager());
    }

    /**
     * Handles a tap on the online-time red packet, which is claimable only when the shared
     * countdown has reached zero and the config has loaded.
     */
    private void showTimerHb() {
        if (Constants.sConfigBean == null || Constants.sCurrOnlineTime > 0) {
            //倒计时还未结束
            ToastUtils.showToast("未到领取时间，请稍后再试");
            return;
        }
        // Unlike showSuperRedBag, no dismiss listener is set here, so claiming this packet never
        // advances the level.
        SuperGetRedBagDialog dialog = SuperGetRedBagDialog.getNewInstance();
        dialog.show(mActivity.getSupportFragmentManager());
        dialog.setDialogSuperRedBagListener(new DialogSuperRedBagListener() {
            @Override
            public void getAward(boolean isAd) {
                // The SEC type is sent with an empty level string because this reward is tied to
                // time online, not to a level.
                NetWorkUtil.getRedBag(RedBagType.SEC, "", isAd, false, (success, hbNum) -> {
                    if (success) {
                        // A successful claim restarts the countdown from the full online time,
                        // which startOnlineTimer then counts down again.
                        Constants.sCurrOnlineTime = Constants.sOnlineTime;
                        GetRedBagSuccessDialog successDialog = GetRedBagSuccessDialog.getNewInstance();
                        successDialog.setSuperGet(false);
                        successDialog.setScore(hbNum);
                        successDialog.show(mActivity.getSupportFragmentManager());
                    }
                });
            }

            @Override
            public void withdraw() {
                WithdrawDialog.getNewInstance().show(mActivity.getSupportFragmentManager());
            }

            @Override
            public void cantSuperDouble() {
                // Same fallback as in showSuperRedBag: when super doubling is not available, the
                // video-doubling dialog is shown.
                GetRedBagDialog getRedBagDialog = GetRedBagDialog.getNewInstance();
                //显示的是视频加倍弹窗
                getRedBagDialog.setShowVideo(true);
                getRedBagDialog.show(mActivity.getSupportFragmentManager());
                getRedBagDialog.setDialogGetRedBagCallBack(new DialogGetRedBagCallBack() {
                    @Override
                    public void nextAction(boolean isSuperGet, boolean isVideoGet) {
                        NetWorkUtil.getRedBag(RedBagType.SEC, "", isSuperGet, isVideoGet, (success, hbNum) -> {
                            if (success) {
                                // The countdown is reset on every successful claim, from either
                                // the direct or the video path.
                                Constants.sCurrOnlineTime = Constants.sOnlineTime;
                                GetRedBagSuccessDialog successDialog = GetRedBagSuccessDialog.getNewInstance();
                                successDialog.setSuperGet(isVideoGet);
                                successDialog.setScore(hbNum);
                                successDialog.show(mActivity.getSupportFragmentManager());
                            }
                        });
                    }

                    @Override
                    public void showSuccess() {

                    }

                    @Override
                    public void close() {
                    }
                });
            }

            @Override
            public void close() {

            }

            @Override
            public void showVideo() {

            }
        });
    }

    /**
     * Handler and runnable of the online-time countdown; startOnlineTimer replaces both on each
     * call.
     */
    Handler onlineHandler;
    Runnable onlineRunnable;

    /**
     * 白嫖红包倒计时
     */
    Handler bpHandler;
    /**
     * The runnable reposts itself through this field, so the loop keeps running whichever runnable
     * startBPTimer last stored.
     */
    Runnable bpRunnable;

    /**
     * Starts a loop that ticks once a second over the shared packet list; Constants.sBPBeanList
     * must be non-null before the first tick.
     */
    public void startBPTimer() {
        LogUtil.d("白嫖红包开始倒计时");
        // Removing the old callbacks first means calling this twice leaves one loop, not two that
        // would each subtract a second per tick.
        if (bpHandler != null) {
            bpHandler.removeCallbacksAndMessages(null);
        }
        bpHandler = new Handler();
        bpRunnable = () -> {
            // Each packet's countdown drops by one per tick and stops at 0; a negative value is
            // also set back to 0.
            for (BPRedBagEntity.BPBean b : Constants.sBPBeanList) {
                if (b.getCountdown() <= 0) {
                    b.setCountdown(0);
                } else {
                    b.setCountdown(b.getCountdown() - 1);
                }
            }
            // The view is not touched here; listeners for the Refresh_BP event redraw from the
            // updated list each second.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.EventCode.Refresh_BP));
            bpHandler.postDelayed(bpRunnable, 1000);
        };
        bpHandler.post(bpRunnable);
    }

    /**
     * 在线红包倒计时
     */
    public void startOnlineTimer() {
        LogUtil.d("在线红包开始倒计时");
        // Restarting cancels the earlier loop so the shared online time is decremented only once
        // per second.
        if (onlineHandler != null) {
            onlineHandler.removeCallbacksAndMessages(null);
        }
        onlineHandler = new Handler();
        onlineRunnable = () -> {
            // Until initUserUI has bound onlineHbTv, the loop just waits and checks again each
            // second without decrementing.
            if (onlineHbTv == null) {
                onlineHandler.postDelayed(onlineRunnable, 1000);
            } else {
                // Each one-second tick takes one second off the shared value, which showTimerHb
                // checks and resets after a claim.
                if (Constants.sCurrOnlineTime > 0) {
                    Constants.sCurrOnlineTime--;//秒数-1
                }
                // At zero the label turns green and the icon flips between two images on each 500
                // ms tick, using state to remember which one is shown.
                if (Constants.sCurrOnlineTime <= 0) {//到领取时间
                    onlineHbTv.setTextColor(ContextCompat.getColor(mContext, R.color.light_green));
                    Constants.sCurrOnlineTime = 0;
                    onlineHbTv.setText("可领取");
                    if (state == 1) {
                        onlineHbIv.setImageResource(R.mipmap.btn_open_hb);
                        state = 2;
                    } else {
                        onlineHbIv.setImageResource(R.mipmap.btn_open_hb2);
                        state = 1;
                    }
                    // The claimable phase ticks twice as fast, but the time stays at 0, so only
                    // the icon keeps changing.
                    onlineHandler.postDelayed(onlineRunnable, 500);
                } else {
                    // While counting down, the icon is fixed on the first image and state is set
                    // to 1, so blinking always starts from that image.
                    onlineHbIv.setImageResource(R.mipmap.btn_open_hb);
                    state = 1;
                    onlineHbTv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    // The remaining seconds are formatted by TimeUtil.getMSFromSecond and padded
                    // with a space on each side.
                    onlineHbTv.setText(String.format(" %s ", TimeUtil.getMSFromSecond(Constants.sCurrOnlineTime)));
                    onlineHandler.postDelayed(onlineRunnable, 1000);
                }
            }
        };
        onlineHandler.post(onlineRunnable);
    }

    /**
     * 初始化气泡
     */
    int maxPopCount = 3;
    /**
     * Tops the bubble area up to maxPopCount: every child of popRl but one is counted as a bubble,
     * so with 2 children 3 - (2 - 1) = 2 new bubbles are added, and with 4 children none.
     */
    public void refreshPop() {
        int count = maxPopCount-(popRl.getChildCount()-1);
        for (int i = 0; i <count ; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(R.mipmap.pop_icon);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each bubble gets a random top offset between 0 and 150 dp and a random left offset
            // between 0 and the screen width minus 40 dp.
            int topV = (int) (Math.random() * (DpiUtils.dipTopx(150)));
            int leftV = (int) (Math.random() * (DpiUtils.getWidth()-DpiUtils.dipTopx(40)));
            params.topMargin = topV;
            params.leftMargin = leftV;
            popRl.addView(imageView, params);
            // The animation is started on each new bubble as soon as it is added, with the values
            // 30 and 3000.
            ViewUtils.setViewTranslationAnim(imageView, 30, 3000);
        }
    }

    /**
     * Opens the feedback screen unless the saved time of the last feedback is less than ten
     * minutes ago.
     */
    private void gotoSuggest() {
        MyApplication.playWav(R.raw.click);
        // With no saved time the default 0 makes the difference huge, so the first visit always
        // opens the screen.
        long lastPostTime = SharedPreferencesUtil.getLong("last_post_suggest",0);
        // 10 * 60 * 1000 is 600000 ms; this method only reads the saved time and never writes it.
        if (System.currentTimeMillis()-lastPostTime<10*60*1000) {//10分钟内不能重复反馈
            ToastUtils.showToast("反馈已收到，请不要重复提交");
            return;
        }
        // The event is sent only when the feedback screen is actually opened, not when the
        // ten-minute guard turns the user away.
        MyApplication.sendUMEvent("Show_Suggest");
        mActivity.startActivity(new Intent(mContext, SuggestActivity.class));
    }
}
