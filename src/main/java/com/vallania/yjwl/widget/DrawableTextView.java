package com.vallania.yjwl.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * TextView whose compound drawables (left/top/right/bottom) can be tapped on their own.
 * A tap that starts and ends inside one drawable goes to the matching DrawableListener callback;
 * all other touches behave as in a plain TextView.
 */
public class DrawableTextView extends TextView {

    private static final int LEFT = 0;
    private static final int TOP = 1;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;

    private DrawableListener.DrawableLeftListener mLeftListener;
    private DrawableListener.DrawableTopListener mTopListener;
    private DrawableListener.DrawableRightListener mRightListener;
    private DrawableListener.DrawableBottomListener mBottomListener;

    /**
     * Side hit by the current ACTION_DOWN, or -1.
     */
    private int mDownSide = -1;

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableLeftListener(DrawableListener.DrawableLeftListener listener) {
        this.mLeftListener = listener;
    }

    public void setDrawableTopListener(DrawableListener.DrawableTopListener listener) {
        this.mTopListener = listener;
    }

    public void setDrawableRightListener(DrawableListener.DrawableRightListener listener) {
        this.mRightListener = listener;
    }

    public void setDrawableBottomListener(DrawableListener.DrawableBottomListener listener) {
        this.mBottomListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownSide = hitSide(event);
                if (mDownSide != -1) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownSide != -1) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDownSide != -1) {
                    int side = mDownSide;
                    mDownSide = -1;
                    // 抬起时仍在同一个图标上才算点击
                    if (hitSide(event) == side) {
                        dispatchDrawableClick(side);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mDownSide != -1) {
                    mDownSide = -1;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void dispatchDrawableClick(int side) {
        switch (side) {
            case LEFT:
                mLeftListener.drawableLeftListener(this);
                break;
            case TOP:
                mTopListener.drawableTopListener(this);
                break;
            case RIGHT:
                mRightListener.drawableRightListener(this);
                break;
            case BOTTOM:
                mBottomListener.drawableBottomListener(this);
                break;
        }
    }

    /**
     * Which drawable (with a listener set) lies under the touch point; -1 for none.
     */
    private int hitSide(MotionEvent event) {
        Drawable[] drawables = getCompoundDrawables();
        float x = event.getX();
        float y = event.getY();
        if (mLeftListener != null && drawables[LEFT] != null) {
            int right = getPaddingLeft() + drawables[LEFT].getBounds().width();
            if (x >= 0 && x <= right) {
                return LEFT;
            }
        }
        if (mRightListener != null && drawables[RIGHT] != null) {
            int left = getWidth() - getPaddingRight() - drawables[RIGHT].getBounds().width();
            if (x >= left && x <= getWidth()) {
                return RIGHT;
            }
        }
        if (mTopListener != null && drawables[TOP] != null) {
            int bottom = getPaddingTop() + drawables[TOP].getBounds().height();
            if (y >= 0 && y <= bottom) {
                return TOP;
            }
        }
        if (mBottomListener != null && drawables[BOTTOM] != null) {
            int top = getHeight() - getPaddingBottom() - drawables[BOTTOM].getBounds().height();
            if (y >= top && y <= getHeight()) {
                return BOTTOM;
            }
        }
        return -1;
    }
}
