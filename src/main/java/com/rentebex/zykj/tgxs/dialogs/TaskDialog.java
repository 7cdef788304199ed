/*
 * Lists missions in a RecyclerView with two tabs: level tasks (adapter type 1) and daily tasks
 * (type 2), both read from Constants.sUserInfoBean's mission config. Each TaskAdapter reports taps
 * through one shared TaskAdapterAction. goPerformTask closes this dialog and opens another game
 * screen, and getCoin starts a claim. A level claim opens SuperGetRedBagDialog, or GetRedBagDialog
 * when super double is not available; a daily claim opens GetRedBagDialog directly. After a
 * successful network claim, a success dialog shows the score, the claimed list's adapter is
 * rebuilt from Constants.sUserInfoBean, and the tab badge counts are redrawn.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sheldonchen.itemdecorations.decorations.LinearLayoutDivider;
import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.adapters.TaskAdapter;
import com.rentebex.zykj.tgxs.entitys.MissionConfigBean;
import com.rentebex.zykj.tgxs.entitys.RedBagType;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.interfaces.DialogGetRedBagCallBack;
import com.rentebex.zykj.tgxs.interfaces.DialogSuperRedBagListener;
import com.rentebex.zykj.tgxs.interfaces.TaskAdapterAction;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;
import com.rentebex.zykj.tgxs.uiMgr.GameManager;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.LogUtil;

/**
 * 任务列表的弹窗
 */
public class TaskDialog extends BaseDialogFragment {

    /**
     * Replaced with a new TaskAdapter on every tab switch and every successful claim, not updated
     * in place.
     */
    private TaskAdapter mTaskAdapter;
    /**
     * One action object is shared by every adapter created here, so each rebuilt list routes taps
     * the same way.
     */
    private TaskAdapterAction mTaskAdapterAction;

    public static TaskDialog getInstance() {
        return new TaskDialog();
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Works with the early return in initView: without mission data the views are never bound,
        // and this closes the empty dialog.
        if (Constants.sUserInfoBean == null || Constants.sUserInfoBean.getMission_config() == null) {
            //参数异常，直接关闭弹窗
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_task, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        // Outside taps and dialog cancel are off, while back handling is enabled through
        // BaseDialogFragment.
        setBackEnable(true);

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DpiUtils.getWidth();
        layoutParams.height = DpiUtils.getHeight();
        // Unlike SuperGetRedBagDialog there is no height threshold; the content is always
        // bottom-aligned above a banner margin.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(layoutParams);
        RelativeLayout rootView = contentView.findViewById(R.id.dialog_content_rl);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = (int) getResources().getDimension(R.dimen.margin_banner_height);
        rootView.setLayoutParams(params);
        setBannerFl((RelativeLayout) contentView.findViewById(R.id.dialog_root_rl));
        initView();
        return mDialog;
    }

    private void initView() {
        // onCreateDialog runs before onActivityCreated: without mission data the views stay
        // unbound and that check closes the dialog.
        if (Constants.sUserInfoBean == null || Constants.sUserInfoBean.getMission_config() == null) {
            return;
        }
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        final RecyclerView lRecyclerView = contentView.findViewById(R.id.task_rv);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // A transparent 5 dp divider between rows only, acting as spacing; none is drawn before
        // the first row or after the last.
        new LinearLayoutDivider.Builder()
                .drawLastDivider(false)
                .drawFirstDivider(false)
                .setDividerColor(ContextCompat.getColor(getContext(), android.R.color.transparent))
                .setDividerThickness(DpiUtils.dipTopx(5)).apply(lRecyclerView);
        mTaskAdapterAction = new TaskAdapterAction() {
            @Override
            public void goPerformTask(int goAction) {
                // Dismisses first, then maps the action code: 1 calls showSignIn, 2 calls showZp,
                // 4 calls showBp, and 3 only plays the click sound. Any other code just closes the
                // dialog.
                TaskDialog.this.dismiss();
                switch (goAction) {
                    case 1:
                        GameManager.getInstance().showSignIn();
                        break;
                    case 2:
                        GameManager.getInstance().showZp();
                        break;
                    case 3:
                        MyApplication.playWav(R.raw.click);
                        break;
                    case 4:
                        GameManager.getInstance().showBp();
                        break;
                }
            }

            @Override
            public void getCoin(final int taskType, final int index, MissionConfigBean.TaskBean taskBean) {
                MyApplication.playWav(R.raw.click);
                if (taskType == 1) {
                    if (checkActivityNotNull()) {
                        // The listener is set right after show(); every event it handles comes
                        // from that dialog's video or onCreate check.
                        SuperGetRedBagDialog superGetRedBagDialog = SuperGetRedBagDialog.getNewInstance();
                        superGetRedBagDialog.show(getActivity().getSupportFragmentManager());
                        superGetRedBagDialog.setDialogSuperRedBagListener(new DialogSuperRedBagListener() {
                            @Override
                            public void showVideo() {

                            }

                            @Override
                            public void getAward(boolean superGet) {
                                // superGet is the hadCallback flag passed on by
                                // SuperGetRedBagDialog, and it is forwarded to the MISSION claim
                                // request.
                                NetWorkUtil.getTaskRedBag(
                                        RedBagType.MISSION,
                                        String.valueOf(index + 1),
                                        superGet,
                                        (isSuccess, score) -> {
                                            if (isSuccess) {
                                                if (checkActivityNotNull()) {
                                                    GetRedBagSuccessDialog dialog = GetRedBagSuccessDialog.getNewInstance();
                                                    // Always false on this path, while the fallback path
                                                    // below passes the video flag from GetRedBagDialog.
                                                    dialog.setSuperGet(false);
                                                    dialog.setScore(score);
                                                    dialog.show(getActivity().getSupportFragmentManager());
                                                }
                                                // Rebuilds with the level-task list, the list this
                                                // claim came from, and reattaches the shared action.
                                                mTaskAdapter = new TaskAdapter(
                                                        getContext(),
                                                        Constants.sUserInfoBean.getMission_config().getMission().getTaskList(),
                                                        1);
                                                mTaskAdapter.setTaskAdapterAction(mTaskAdapterAction);
                                                lRecyclerView.setAdapter(mTaskAdapter);
                                                setRedPoint();
                                            }
                                        }
                                );
                            }

                            @Override
                            public void withdraw() {
                                if (checkActivityNotNull()) {
                                    WithdrawDialog withdrawDialog = WithdrawDialog.getNewInstance();
                                    withdrawDialog.show(getActivity().getSupportFragmentManager());
                                }
                            }

                            @Override
                            public void cantSuperDouble() {
                                LogUtil.d("显示普通领取弹窗");
                                if (checkActivityNotNull()) {
                                    GetRedBagDialog getRedBagDialog = GetRedBagDialog.getNewInstance();
                                    getRedBagDialog.setShowVideo(true);
                                    getRedBagDialog.show(getActivity().getSupportFragmentManager());
                                    getRedBagDialog.setDialogGetRedBagCallBack(new DialogGetRedBagCallBack() {
                                        @Override
                                        public void nextAction(boolean superGet, boolean video) {
                                            NetWorkUtil.getTaskRedBag(
                                                    RedBagType.MISSION,
                                                    String.valueOf(index + 1),
                                                    superGet,
                                                    (isSuccess, score) -> {
                                                        if (isSuccess) {
                                                            if (checkActivityNotNull()) {
                                                                GetRedBagSuccessDialog dialog = GetRedBagSuccessDialog.getNewInstance();
                                                                dialog.setSuperGet(video);
                                                                dialog.setScore(score);
                                                                dialog.show(getActivity().getSupportFragmentManager());
                                                            }
                                                            mTaskAdapter = new TaskAdapter(
                                                                    getContext(),
                                                                    Constants.sUserInfoBean.getMission_config().getMission().getTaskList(),
                                                                    1);
                                                            mTaskAdapter.setTaskAdapterAction(mTaskAdapterAction);
                                                            lRecyclerView.setAdapter(mTaskAdapter);
                                                            setRedPoint();
                                                        }
                                                    }
                                            );
                                        }

                                        @Override
                                        public void showSuccess() {

                                        }

                                        @Override
                                        public void close() {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void close() {

                            }
                        });
                    }
                } else {
                    // Daily tasks skip super double. The claim goes through getDailyTaskRedBag,
                    // which gets no superGet flag; video only decides how the success dialog is
                    // shown.
                    if (checkActivityNotNull()) {
                        GetRedBagDialog getRedBagDialog = GetRedBagDialog.getNewInstance();
                        getRedBagDialog.setShowVideo(true);
                        getRedBagDialog.show(getActivity().getSupportFragmentManager());
                        getRedBagDialog.setDialogGetRedBagCallBack(new DialogGetRedBagCallBack() {
                            @Override
                            public void nextAction(boolean superGet, boolean video) {

                                NetWorkUtil.getDailyTaskRedBag(
                                        String.valueOf(index + 1),
                                        (isSuccess, score) -> {
                                            if (isSuccess) {
                                                if (checkActivityNotNull()) {
                                                    GetRedBagSuccessDialog dialog = GetRedBagSuccessDialog.getNewInstance();
                                                    dialog.setSuperGet(video);
                                                    dialog.setScore(score);
                                                    dialog.show(getActivity().getSupportFragmentManager());
                                                }
                                                // Rebuilds with the daily list and type 2, matching
                                                // the tab the claim came from.
                                                mTaskAdapter = new TaskAdapter(
                                                        getContext(),
                                                        Constants.sUserInfoBean.getMission_config().getMission_daily().getTaskList(),
                                                        2);
                                                mTaskAdapter.setTaskAdapterAction(mTaskAdapterAction);
                                                lRecyclerView.setAdapter(mTaskAdapter);
                                                setRedPoint();
                                            }
                                        }
                                );
                            }

                            @Override
                            public void showSuccess() {

                            }

                            @Override
                            public void close() {

                            }
                        });
                    }
                }
            }
        };
        // The level tab is shown first, as type 1.
        mTaskAdapter = new TaskAdapter(getContext(), Constants.sUserInfoBean.getMission_config().getMission().getTaskList(), 1);
        mTaskAdapter.setTaskAdapterAction(mTaskAdapterAction);
        lRecyclerView.setAdapter(mTaskAdapter);
        RadioGroup radioGroup = contentView.findViewById(R.id.tab_rg);
        // A tab change rebuilds the adapter from the stored config; the badges are not recomputed
        // here.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            MyApplication.playWav(R.raw.click);
            if (checkedId == R.id.level_task) {
                mTaskAdapter = new TaskAdapter(getContext(), Constants.sUserInfoBean.getMission_config().getMission().getTaskList(), 1);
            } else {
                mTaskAdapter = new TaskAdapter(getContext(), Constants.sUserInfoBean.getMission_config().getMission_daily().getTaskList(), 2);
            }
            mTaskAdapter.setTaskAdapterAction(mTaskAdapterAction);
            lRecyclerView.setAdapter(mTaskAdapter);
        });
        setRedPoint();
    }

    /**
     * Each tab badge shows its count when it is above zero and is GONE otherwise: 3 shows "3", and
     * 0 hides it. Both mission and mission_daily must be non-null here.
     */
    private void setRedPoint() {
        TextView level_red_point_tv = contentView.findViewById(R.id.task_1_red_point_tv);
        int levelRedPoint = Constants.sUserInfoBean.getMission_config().getMission().getRedPointCount();
        if (levelRedPoint > 0) {
            level_red_point_tv.setVisibility(View.VISIBLE);
            level_red_point_tv.setText(String.valueOf(levelRedPoint));
        } else {
            level_red_point_tv.setVisibility(View.GONE);
        }
        TextView daily_red_point_tv = contentView.findViewById(R.id.task_2_red_point_tv);
        int dailyRedPoint = Constants.sUserInfoBean.getMission_config().getMission_daily().getRedPointCount();
        if (dailyRedPoint > 0) {
            daily_red_point_tv.setVisibility(View.VISIBLE);
            daily_red_point_tv.setText(String.valueOf(dailyRedPoint));
        } else {
            daily_red_point_tv.setVisibility(View.GONE);
        }
    }
}
