/*
 * Switches a container between its own content, a centred spinner and a centred retry text. Each
 * show method first creates the two state views if needed, then sets their visibility and either
 * hides or restores the content; every other child counts as content. hideContent records each
 * content child's visibility in a map and sets it GONE, and restoreContent puts the recorded
 * values back. The mContentHidden flag pairs the two, so repeated calls in the same direction do
 * nothing. Taps on the retry text go to the listener set with setOnErrorClickListener.
 */
package com.vallania.yjwl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载状态布局：在布局里包住内容，按请求状态切换显示
 * the content (the children from XML), a centred loading spinner, or a centred error text that
 * retries through OnErrorClickListener when tapped.
 */
public class ProgressLayout extends RelativeLayout {

    private static final String ERROR_TEXT = "加载失败，点击重试";

    private ProgressBar mProgressView;
    private TextView mErrorView;
    private OnErrorClickListener mOnErrorClickListener;
    /**
     * Visibility each content child had when the content was hidden, restored by showContent, so
     * children that the screen keeps GONE stay GONE. Children added while hidden are left as they
     * are.
     */
    private final Map<View, Integer> mContentVisibility = new HashMap<>();
    /**
     * True between a hideContent and the next restoreContent; it stops a second hide from
     * overwriting the saved values.
     */
    private boolean mContentHidden = false;

    public ProgressLayout(Context context) {
        super(context);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnErrorClickListener(OnErrorClickListener listener) {
        mOnErrorClickListener = listener;
    }

    /**
     * 显示加载中：隐藏内容和错误提示。
     */
    public void showProgress() {
        // Must come first: until the first call the state view fields are null.
        ensureStateViews();
        hideContent();
        mErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示内容：隐藏加载和错误提示。
     */
    public void showContent() {
        // Also needed here, since showContent may be the first call and the next lines use both
        // state views.
        ensureStateViews();
        mProgressView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        restoreContent();
    }

    /**
     * 显示“加载失败，点击重试”：隐藏内容和加载。
     */
    public void showErrorText() {
        ensureStateViews();
        hideContent();
        mProgressView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
    }

    private void hideContent() {
        // Example: showProgress then showErrorText; without this return the second pass would save
        // GONE for every child, and showContent could no longer bring them back.
        if (mContentHidden) {
            return;
        }
        mContentHidden = true;
        mContentVisibility.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Compared by identity, so only the two state views are skipped.
            if (child != mProgressView && child != mErrorView) {
                mContentVisibility.put(child, child.getVisibility());
                child.setVisibility(View.GONE);
            }
        }
    }

    private void restoreContent() {
        if (!mContentHidden) {
            return;
        }
        mContentHidden = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mProgressView && child != mErrorView) {
                Integer visibility = mContentVisibility.get(child);
                if (visibility == null) {
                    // added while hidden
                    continue;
                }
                // 隐藏期间被界面自己改过可见性的子 View 保持界面设的值
                if (child.getVisibility() == View.GONE) {
                    // Example: a child saved as VISIBLE that is still GONE becomes VISIBLE again,
                    // while one set to INVISIBLE meanwhile keeps INVISIBLE.
                    child.setVisibility(visibility);
                }
            }
        }
        // Drops all saved entries, including those of children removed while hidden.
        mContentVisibility.clear();
    }

    /**
     * The two state views are created on first use and added on top of the content.
     */
    private void ensureStateViews() {
        // Both views are created together, so checking the spinner alone tells whether the error
        // view exists.
        if (mProgressView != null) {
            return;
        }
        mProgressView = new ProgressBar(getContext());
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.addRule(CENTER_IN_PARENT);
        // Set GONE before adding, so creating them shows neither; added after the XML children,
        // they are drawn above the content.
        mProgressView.setVisibility(View.GONE);
        addView(mProgressView, progressParams);

        mErrorView = new TextView(getContext());
        mErrorView.setText(ERROR_TEXT);
        mErrorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mErrorView.setTextColor(0xFF999999);
        mErrorView.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        mErrorView.setPadding(padding, padding, padding, padding);
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at tap time, so it may be set after the views exist.
                if (mOnErrorClickListener != null) {
                    mOnErrorClickListener.onErrorClick();
                }
            }
        });
        LayoutParams errorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        errorParams.addRule(CENTER_IN_PARENT);
        mErrorView.setVisibility(View.GONE);
        addView(mErrorView, errorParams);
    }

    public interface OnErrorClickListener {
        void onErrorClick();
    }
}
