package com.rentebex.zykj.tgxs;

import com.rentebex.zykj.tgxs.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Answering the quiz level by level, and skipping a level with a reward video. */
public class QuizTest extends AppTest {

    /** Frames advance the clock only when the test does, so the 2 s delays are exact (the home screen animates endlessly). */
    @Before
    public void exactClock() {
        ShadowChoreographer.setPaused(true);
    }

    private int background(int answerId) {
        // The background drawable's resource tells a right, wrong or plain answer apart.
        return shadowOf(activity.findViewById(answerId).findViewById(R.id.answer_tv).getBackground()).getCreatedFromResId();
    }

    @Test
    public void rightAnswerPassesWrongOneIsMarked() {
        home();
        // Level 1: "四个" (B) is right. Answers skip the repeat-click guard: a quick second pick counts.
        tap(activity.findViewById(R.id.answer_1));
        // The wrong pick doesn't block the second one.
        tap(activity.findViewById(R.id.answer_2));
        assertEquals(R.drawable.answer_wrong, background(R.id.answer_1));
        assertEquals(R.drawable.answer_right, background(R.id.answer_2));
        // The level advances exactly 2 s after the right answer: still 第1关 at 1.9 s, 第2关 at 2.1 s.
        idleFor(1900);
        assertEquals("第1关", text(R.id.levelTv));
        idleFor(200);
        assertEquals("第2关", text(R.id.levelTv));
        assertEquals("中国的首都是哪座城市？", text(R.id.questionTv));
        // currIndex counts from 0: level 2 is index 1.
        assertEquals(1, SharedPreferencesUtil.getInt("currIndex", 0));
        // The new level's answers go back to the plain background.
        assertEquals(R.drawable.answer_bg, background(R.id.answer_1));

        // Level 2: "北京" (A) is right; a wrong pick keeps the level.
        tap(activity.findViewById(R.id.answer_3));
        assertEquals(R.drawable.answer_wrong, background(R.id.answer_3));
        // 3 s is past the 2 s advance, so a wrong pick never advances.
        idleFor(3000);
        assertEquals("第2关", text(R.id.levelTv));
        assertEquals(1, SharedPreferencesUtil.getInt("currIndex", 0));
    }

    @Test
    public void rewardVideoSkipsTheLevel() {
        // Index 3 is level 4.
        SharedPreferencesUtil.putInt("currIndex", 3);
        home();
        assertEquals("第4关", text(R.id.levelTv));
        tap(activity.findViewById(R.id.skip));
        watchRewardVideo();
        assertEquals("成功跳过关卡", ShadowToast.getTextOfLatestToast());
        idleFor(1900);
        assertEquals("第4关", text(R.id.levelTv));
        idleFor(200);
        assertEquals("第5关", text(R.id.levelTv));
        assertEquals("彩虹通常有几种颜色？", text(R.id.questionTv));
        assertEquals(4, SharedPreferencesUtil.getInt("currIndex", 0));
    }

    @Test
    public void pastTheLastQuestionTheBankStartsAgain() {
        // Index 69 is level 70, the last question. The next index, 70, shows the first question
        // again, while the level number goes on to 71.
        SharedPreferencesUtil.putInt("currIndex", 69);
        home();
        assertEquals("春节是农历的哪一天？", text(R.id.questionTv));
        tap(activity.findViewById(R.id.answer_4));
        // 2.1 s passes the 2 s delay.
        idleFor(2100);
        assertEquals("第71关", text(R.id.levelTv));
        assertEquals("一年有几个季节？", text(R.id.questionTv));
        assertEquals(70, SharedPreferencesUtil.getInt("currIndex", 0));
    }
}
