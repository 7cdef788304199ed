/*
 * Checks the task dialog against a preset level count. With currIndex stored as 5 before start,
 * the home badge shows two claimable tasks. The level row and the daily row each pay out once,
 * through a claim dialog and a reward video, after which their buttons show the claimed image and
 * the badge hides. An unfinished sign task leads to sign-in. row, button and won read a list row,
 * the resource behind its state image and the amount paid. A second test parses mission JSON with
 * Gson to check the red-point count.
 */
package com.rentebex.zykj.tgxs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;


import com.google.gson.Gson;
import com.rentebex.zykj.tgxs.dialogs.GetRedBagDialog;
import com.rentebex.zykj.tgxs.dialogs.GetRedBagSuccessDialog;
import com.rentebex.zykj.tgxs.dialogs.SignInDialog;
import com.rentebex.zykj.tgxs.dialogs.SuperGetRedBagDialog;
import com.rentebex.zykj.tgxs.dialogs.TaskDialog;
import com.rentebex.zykj.tgxs.entitys.MissionConfigBean;
import com.rentebex.zykj.tgxs.utils.SharedPreferencesUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Level and daily tasks (home taskRL → TaskDialog). */
public class TaskTest extends AppTest {

    /**
     * Looks the row up anew in the dialog's task_rv list on each call. The test fetches it again
     * after a claim instead of reusing the old view.
     */
    private View row(TaskDialog dialog, int position) {
        return row(dialog.getDialog().findViewById(R.id.task_rv), position);
    }

    private int button(View row) {
        // getCreatedFromResId gives the mipmap the state image was loaded from, so buttons are
        // compared by resource id: for example, btn_task_lq before a claim and btn_task_ylq after
        // it.
        return shadowOf(((ImageView) row.findViewById(R.id.task_state)).getDrawable()).getCreatedFromResId();
    }

    /** Watches the video of the open claim dialog; answers the amount the success dialog shows. */
    private int won() {
        watchRewardVideo();
        GetRedBagSuccessDialog success = dialog(GetRedBagSuccessDialog.class);
        // The amount is read from the success dialog's tv1 before sure closes it. The 600 ms idle
        // afterwards comes before the caller's next tap.
        int score = Integer.parseInt(text(success.getDialog().getWindow().getDecorView(), R.id.tv1));
        tap(success, R.id.sure);
        idleFor(600);
        return score;
    }

    @Test
    public void levelAndDailyTasksAreClaimedOnce() {
        // Five levels passed before: level task 1 (5 levels) and daily task 1 (3 levels today) are done.
        SharedPreferencesUtil.putInt("currIndex", 5);
        home();
        TextView badge = activity.findViewById(R.id.red_point_tv);
        // One finished, unclaimed task in each list gives the badge its count of 2.
        assertEquals("2", badge.getText().toString());
        tap(activity.findViewById(R.id.taskRL));
        TaskDialog tasks = dialog(TaskDialog.class);
        RadioGroup tabs = tasks.getDialog().findViewById(R.id.tab_rg);

        View level = row(tasks, 0);
        assertEquals("通过 5 个关卡", text(level, R.id.task_name_tv));
        assertEquals(R.mipmap.btn_task_lq, button(level));
        tap(level.findViewById(R.id.task_state));
        // The level claim goes through the ptGetLl button of SuperGetRedBagDialog, while the daily
        // claim below uses getRedBagRl in GetRedBagDialog.
        tap(dialog(SuperGetRedBagDialog.class), R.id.ptGetLl);
        int won = won();
        // The balance equals won only because the account starts at zero. won then keeps the
        // running sum for the check after the second claim.
        assertEquals(String.valueOf(won), text(activity.getWindow().getDecorView(), R.id.hbMoneyTv));
        level = row(tasks, 0);
        assertEquals(R.mipmap.btn_task_ylq, button(level));
        // Tapping an already claimed row again must open no claim dialog.
        tap(level.findViewById(R.id.task_state));
        assertFalse(isShown(SuperGetRedBagDialog.class));

        // Child 2 of the tab group is taken as the daily tab; the level tab is found by its id
        // further down.
        tap(tabs.getChildAt(2));
        View daily = row(tasks, 0);
        assertEquals("通过 3 个关卡", text(daily, R.id.task_name_tv));
        assertEquals(R.mipmap.btn_task_lq, button(daily));
        tap(daily.findViewById(R.id.task_state));
        tap(dialog(GetRedBagDialog.class), R.id.getRedBagRl);
        won += won();
        assertEquals(R.mipmap.btn_task_ylq, button(row(tasks, 0)));
        assertEquals(String.valueOf(won), text(activity.getWindow().getDecorView(), R.id.hbMoneyTv));
        // With both claims made nothing is left to claim, so the badge is hidden rather than
        // showing 0.
        assertEquals(View.GONE, badge.getVisibility());

        // An unfinished sign task's "去完成" closes the tasks and opens sign-in.
        tap(tabs.findViewById(R.id.level_task));
        View sign = row(tasks, 1);
        assertEquals("签到 1 次", text(sign, R.id.task_name_tv));
        assertEquals("0/1", text(sign, R.id.task_pro_tv));
        assertEquals(R.mipmap.btn_task_finish, button(sign));
        tap(sign.findViewById(R.id.task_state));
        dialog(SignInDialog.class);
        assertFalse(isShown(TaskDialog.class));
    }

    @Test
    public void missionsMissingFromTheConfigAreNotCounted() {
        // Key 1 carries status 2 and key 2 is an empty object. MissionBean and MissionDailyBean
        // must each count exactly 1 from this map.
        String json = "{\"1\":{\"status\":2},\"2\":{}}";
        assertEquals(1, new Gson().fromJson(json, MissionConfigBean.MissionBean.class).getRedPointCount());
        assertEquals(1, new Gson().fromJson(json, MissionConfigBean.MissionDailyBean.class).getRedPointCount());
    }
}
