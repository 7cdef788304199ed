/*
 * Binds task rows. Each task's name picks its kind, its progress value from
 * Constants.sUserInfoBean and the action code sent on tap. Its status picks the button image, the
 * progress text, the bar width and the click handler. The type passed at construction chooses
 * between two sets of counters for wheel and level tasks, and it is passed back through getCoin.
 * Taps go to the TaskAdapterAction set by setTaskAdapterAction; with none set, taps do nothing.
 */
package com.rentebex.zykj.tgxs.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.rentebex.zykj.Constants;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.entitys.MissionConfigBean;
import com.rentebex.zykj.tgxs.interfaces.TaskAdapterAction;
import com.rentebex.zykj.tgxs.utils.DpiUtils;

import java.util.List;

public class TaskAdapter extends EasyRVAdapter<MissionConfigBean.TaskBean> {

    private TaskAdapterAction mTaskAdapterAction;
    /**
     * A value of 1 selects getAlp_count and getLevel; any other value selects getTlp_count and
     * getToday_level.
     */
    int type;

    public void setTaskAdapterAction(TaskAdapterAction taskAdapterAction) {
        mTaskAdapterAction = taskAdapterAction;
    }

    public TaskAdapter(Context context, List<MissionConfigBean.TaskBean> list, int type) {
        super(context, list, R.layout.item_task_layout);
        this.type = type;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, MissionConfigBean.TaskBean data) {
        SpannableString spa;
        int goAction = 0;
        int progress = 0;

        // The name checks run in order and the first match wins. A name holding both "sign" and
        // "lp" is treated as a sign-in task, and names matching none fall to the level task with
        // action 3.
        if (data.getName().contains("sign")) {
            goAction = 1;
            // Shown as progress/count and used for the bar width.
            progress = Constants.sUserInfoBean.getSign_days();// 完成条件
            String txt = "签到 " + data.getCount() + " 次";
            spa = new SpannableString(txt);
            // The span covers the count with its surrounding spaces: "签到 5 次" has length 6, so 2
            // to 5 colours " 5 ".
            spa.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                            .red)),
                    2, txt.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (data.getName().contains("lp")) {
            goAction = 2;
            if (type == 1) {
                progress = Constants.sUserInfoBean.getAlp_count();// 完成条件
            } else {
                progress = Constants.sUserInfoBean.getTlp_count();
            }
            String txt = "转盘抽奖 " + data.getCount() + " 次";
            spa = new SpannableString(txt);
            // "转盘抽奖 10 次" has length 9, so 4 to 8 colours " 10 ".
            spa.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                            .red)),
                    4, txt.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (data.getName().contains("watch_video")) {
            goAction = 4;
            progress = Constants.sUserInfoBean.getToday_watch_video_count();// 完成条件
            String txt = "观看 " + data.getCount() + " 个视频";
            spa = new SpannableString(txt);
            // The three-character suffix is excluded: "观看 3 个视频" has length 8, so the span from 2
            // to 5 colours " 3 ".
            spa.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                            .red)),
                    2, txt.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            goAction = 3;
            if (type == 1) {
                progress = Constants.sUserInfoBean.getLevel();// 完成条件
            } else {
                progress = Constants.sUserInfoBean.getToday_level();
            }
            String txt = "通过 " + data.getCount() + " 个关卡";
            spa = new SpannableString(txt);
            // This has the same shape as the video text: "通过 3 个关卡" spans 2 to 5.
            spa.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                            .red)),
                    2, txt.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView textView = (TextView) holder.getView(R.id.task_name_tv);
        textView.setText(spa);

        holder.setText(R.id.task_coin_tv, "+" + data.getScore());
        holder.setVisible(R.id.task_coin_tv, false);
        TextView pro_tv = (TextView) holder.getView(R.id.task_pro_tv);
        ImageView pro_iv = (ImageView) holder.getView(R.id.task_pro_iv);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pro_iv.getLayoutParams();
        // The width is zeroed here and then set again by every status branch below.
        layoutParams.width = 0;
        pro_iv.setLayoutParams(layoutParams);
        if (data.getStatus() == 1) { // 未完成
            holder.setImageResource(R.id.task_state, R.mipmap.btn_task_finish);
            pro_tv.setText(progress + "/" + data.getCount());
            // Bar spans 100dp at completion, e.g. 3 of 5 gives 60dp; progress above count overshoots
            // and a count of 0 divides by zero as float (Infinity or NaN).
            layoutParams.width = DpiUtils.dipTopx(100 * (progress * 1.0f / data.getCount()));
            pro_iv.setLayoutParams(layoutParams);
            // Copied to a local because goAction is reassigned, and the lambda can only capture an
            // effectively final variable.
            int finalGoAction = goAction;
            // Status 1 sends the action code (1 sign-in, 2 wheel, 3 level, 4 video) to
            // goPerformTask.
            holder.setOnClickListener(R.id.task_state, v -> {
                if (mTaskAdapterAction != null) {
                    mTaskAdapterAction.goPerformTask(finalGoAction);
                }
            });
        } else if (data.getStatus() == 2) { // 可领取
            holder.setImageResource(R.id.task_state, R.mipmap.btn_task_lq);
            pro_tv.setText(data.getCount() + "/" + data.getCount());
            layoutParams.width = DpiUtils.dipTopx(100);
            pro_iv.setLayoutParams(layoutParams);
            // Status 2 reports type, position and the bean to getCoin, so the caller knows which
            // list and row were tapped.
            holder.setOnClickListener(R.id.task_state, v -> {
                if (mTaskAdapterAction != null) {
                    mTaskAdapterAction.getCoin(type, position, data);
                }
            });
        } else {
            holder.setImageResource(R.id.task_state, R.mipmap.btn_task_ylq);
            // Any other status clears the listener, so a recycled row keeps no earlier handler; it
            // shows the full bar.
            holder.setOnClickListener(R.id.task_state, null);
            pro_tv.setText(data.getCount() + "/" + data.getCount());
            layoutParams.width = DpiUtils.dipTopx(100);
            pro_iv.setLayoutParams(layoutParams);
        }
    }
}
