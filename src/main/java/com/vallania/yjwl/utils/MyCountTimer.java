/*
 * Drives a verification-code button through a fixed 60-second CountDownTimer. Each tick, once a
 * second, disables the TextView, switches it to the timing colour and optional background, and
 * shows the rounded-up seconds plus a suffix. onFinish re-enables the button, restores the normal
 * colour and background, and shows the retry text. Nothing happens until the caller invokes
 * start().
 */
package com.vallania.yjwl.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的 60 秒倒计时。计时中按钮不可点，显示剩余秒数；结束后恢复可点并显示“重新获取”。
 */
public class MyCountTimer extends CountDownTimer {

    /**
     * 倒计时总时长与间隔（毫秒）
     */
    private static final long MILLIS_IN_FUTURE = 60 * 1000L;
    private static final long COUNT_DOWN_INTERVAL = 1000L;

    private static final String FINISH_TEXT = "重新获取";

    private final TextView btn;
    /**
     * 可点击时的文字颜色
     */
    private final int normalColor;
    /**
     * 计时中的文字颜色
     */
    private final int timingColor;
    /**
     * 秒数后面接的文字，例如 "后重试" 显示为 "59s后重试"
     */
    private final String suffix;
    /**
     * 可点击时/计时中的背景资源，0 表示不改背景
     */
    private final int normalBg;
    private final int timingBg;

    /**
     * @param normalColor 可点击时的文字颜色（颜色值）
     * @param timingColor 计时中的文字颜色（颜色值）
     */
    public MyCountTimer(TextView btn, int normalColor, int timingColor) {
        // Short form with an empty suffix and 0 for both backgrounds, so only the enabled state,
        // colour and text ever change.
        this(btn, normalColor, timingColor, "", 0, 0);
    }

    /**
     * @param suffix   计时中秒数后面的文字，可为空
     * @param normalBg 可点击时的背景资源，0 不设置
     * @param timingBg 计时中的背景资源，0 不设置
     */
    public MyCountTimer(TextView btn, int normalColor, int timingColor, String suffix, int normalBg, int timingBg) {
        super(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
        this.btn = btn;
        this.normalColor = normalColor;
        this.timingColor = timingColor;
        // A null suffix becomes empty so onTick never appends the text "null".
        this.suffix = suffix == null ? "" : suffix;
        this.normalBg = normalBg;
        this.timingBg = timingBg;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setEnabled(false);
        btn.setTextColor(timingColor);
        if (timingBg != 0) {
            btn.setBackgroundResource(timingBg);
        }
        // 向上取整，开始时显示 60s 而不是 59s
        long seconds = (millisUntilFinished + 999) / 1000;
        // With suffix "后重试" and 59400 ms left: (59400 + 999) / 1000 = 60, so the text is "60s后重试";
        // with 400 ms left it shows "1s后重试".
        btn.setText(seconds + "s" + suffix);
    }

    @Override
    public void onFinish() {
        btn.setEnabled(true);
        btn.setTextColor(normalColor);
        if (normalBg != 0) {
            btn.setBackgroundResource(normalBg);
        }
        btn.setText(FINISH_TEXT);
    }
}
