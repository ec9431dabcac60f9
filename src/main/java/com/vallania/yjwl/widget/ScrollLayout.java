/*
 * Lets a bottom drawer be dragged up and down over the views beneath it and settle at one of up to
 * three resting scroll positions. The screen sets the offsets and calls setToOpen, which sets
 * mStatus and starts the first animation; until then dragging is off. Touches go from
 * dispatchTouchEvent, which lets presses above the content fall through, to onInterceptTouchEvent,
 * which decides whether to take a gesture from the children, to onTouchEvent, which moves the
 * content with scrollTo and on release calls settle to pick a position. settle animates there
 * through the Scroller and computeScroll. onSizeChanged reapplies the current position, because
 * the closed and exit positions depend on the height.
 */
package com.vallania.yjwl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 底部抽屉：内容可上下拖动，松手后停在打开 / 收起 / 退出三个位置之一。
 * The content is moved with scrollY (negative = pushed down):
 * <ul>
 * <li>opened: the content top is minOffset px below the top of this layout;</li>
 * <li>closed: only the bottom maxOffset px of this layout show content;</li>
 * <li>exit (only with setIsSupportExit(true)): only exitOffset px show.</li>
 * </ul>
 * Touches above the content top fall through to the views below (the map). While opened, an
 * inner scrolling view that can still scroll keeps the gesture.
 */
public class ScrollLayout extends FrameLayout {

    private enum Status {
        OPENED, CLOSED, EXIT
    }

    /**
     * Animation length in milliseconds for every Scroller move.
     */
    private static final int ANIMATION_DURATION = 300;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;

    private int minOffset = 0;
    private int maxOffset = 0;
    private int exitOffset = 0;
    private boolean isSupportExit = false;
    private boolean isAllowHorizontalScroll = true;

    /**
     * Null until setToOpen: before the screen has set the offsets the content stays where the
     * layout put it.
     */
    private Status mStatus = null;
    /**
     * True once the current gesture moves the drawer; set in onInterceptTouchEvent or onTouchEvent
     * and cleared on release.
     */
    private boolean mIsDragging = false;
    private float mDownX;
    private float mDownY;
    private float mLastY;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // Four times the system minimum, so only a quick flick counts as a fling in settle; slower
        // releases go to the nearest position.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    /**
     * 打开时内容顶部离本布局顶部的距离（px）。
     */
    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    /**
     * 收起时露出的内容高度（px）。
     */
    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    /**
     * 退出时露出的内容高度（px）。
     */
    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean isSupportExit) {
        this.isSupportExit = isSupportExit;
    }

    /**
     * true: a mostly horizontal gesture is left to the children (lists, pagers); false: any drag
     * past the touch slop moves the drawer.
     */
    public void setAllowHorizontalScroll(boolean isAllowHorizontalScroll) {
        this.isAllowHorizontalScroll = isAllowHorizontalScroll;
    }

    /**
     * 动画滚到打开位置。
     */
    public void setToOpen() {
        mStatus = Status.OPENED;
        smoothScrollTo(openedScrollY());
    }

    private int openedScrollY() {
        return -minOffset;
    }

    private int closedScrollY() {
        // Example: a height of 1000px and maxOffset 200 give -800, so the content top sits 800px
        // down and 200px show.
        return -(getHeight() - maxOffset);
    }

    private int exitScrollY() {
        // Same form: a height of 1000px and exitOffset 100 give -900.
        return -(getHeight() - exitOffset);
    }

    /**
     * Lowest position the content may be dragged to.
     */
    private int bottomScrollY() {
        // Larger scroll values lie higher, so the lower of the two is the position further down;
        // with the numbers above it is -900.
        return isSupportExit ? Math.min(exitScrollY(), closedScrollY()) : closedScrollY();
    }

    private void smoothScrollTo(int targetY) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // Measured from the view's actual scroll, so an interrupted animation restarts from where
        // the content is; with no distance nothing is started.
        int dy = targetY - getScrollY();
        if (dy == 0) {
            return;
        }
        mScroller.startScroll(0, getScrollY(), 0, dy, ANIMATION_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Runs on each drawn frame: moves to the Scroller's current value and asks for another
        // frame until the Scroller reports it is done.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 尺寸变化后保持当前状态对应的位置
        if (mStatus == null) {
            return;
        }
        // Jumps without animation and drops any animation still aimed at a position for the old
        // size.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        switch (mStatus) {
            case OPENED:
                scrollTo(0, openedScrollY());
                break;
            case CLOSED:
                scrollTo(0, closedScrollY());
                break;
            case EXIT:
                scrollTo(0, exitScrollY());
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 点在内容上方空白处：不处理，交给下面的地图
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getY() < -getScrollY()) {
            // The content top is at y = -scrollY; with scrollY -300 a press at y 250 returns
            // false, so neither this layout nor its children get that gesture.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mIsDragging = false;
                if (!mScroller.isFinished()) {
                    // 动画中按下：停住并直接接管
                    mScroller.abortAnimation();
                    // Returning true on this DOWN takes the whole gesture at once, so the content
                    // can be dragged from where the animation stopped.
                    mIsDragging = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsDragging) {
                    return true;
                }
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Movements within the touch slop are not yet a drag.
                if (Math.abs(dy) <= mTouchSlop) {
                    break;
                }
                if (isAllowHorizontalScroll && Math.abs(dx) > Math.abs(dy)) {
                    break;
                }
                if (mStatus == null) {
                    // offsets not set yet: nothing to drag
                    break;
                }
                // Applies only when resting exactly at the open position; anywhere else the drawer
                // takes any vertical drag.
                if (mStatus == Status.OPENED && getScrollY() == openedScrollY()) {
                    // 打开状态：向上拖交给内部滚动；向下拖时内部还能往上滚也交给内部
                    if (dy < 0 || canChildScrollUp(this, (int) ev.getX(), (int) ev.getY())) {
                        break;
                    }
                }
                // From here the children receive a cancel and the rest of the gesture comes to
                // onTouchEvent; mLastY restarts at this point so the slop distance is not added as
                // a jump.
                mIsDragging = true;
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    // 按下打断了动画但没拖动：回到最近的位置
                    mIsDragging = false;
                    settle(0);
                }
                break;
        }
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is obtained on the first event after a release; each DOWN clears samples
        // left from an earlier gesture.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mStatus == null) {
                    return super.onTouchEvent(event);
                }
                // 内容上没有子 View 接收的按下：准备拖动
                mDownX = event.getX();
                mDownY = event.getY();
                mLastY = mDownY;
                // Returning true keeps the MOVE and UP of this gesture coming here even though no
                // child took the press.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mIsDragging = true;
                    mLastY = event.getY();
                }
                if (mIsDragging) {
                    // A finger moving up gives a positive delta and raises the content, e.g.
                    // moving from y 500 to 480 adds 20 to scrollY.
                    int delta = (int) (mLastY - event.getY());
                    mLastY = event.getY();
                    int target = getScrollY() + delta;
                    // 限制在打开位置和最低位置之间
                    target = Math.max(bottomScrollY(), Math.min(openedScrollY(), target));
                    // Example with opened -300 and lowest -900: a target of -250 becomes -300 and
                    // -950 becomes -900.
                    scrollTo(0, target);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float velocityY = 0;
                if (mIsDragging) {
                    // Units of 1000 give pixels per second; a negative value means the finger
                    // moved up.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    velocityY = mVelocityTracker.getYVelocity();
                }
                // Released on every UP or CANCEL, dragged or not.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (mIsDragging) {
                    mIsDragging = false;
                    settle(velocityY);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Moves to a resting position after a drag: a fast fling goes to the next position in its
     * direction, otherwise the nearest one wins.
     */
    private void settle(float velocityY) {
        int current = getScrollY();
        int opened = openedScrollY();
        int closed = closedScrollY();
        int exit = exitScrollY();
        Status target;
        // Example with opened -300, closed -800, exit -900 and exit supported: at -850 a fling
        // down goes to EXIT and a fling up to CLOSED; at -500 down goes to CLOSED and up to
        // OPENED.
        if (Math.abs(velocityY) > mMinFlingVelocity) {
            if (velocityY < 0) {
                // 向上甩：打开（在退出位附近时先到收起位）
                target = (isSupportExit && current < closed) ? Status.CLOSED : Status.OPENED;
            } else {
                target = (isSupportExit && current <= closed) ? Status.EXIT : Status.CLOSED;
                // Above the closed position a downward fling stops at CLOSED first, even with exit
                // supported.
                if (current > closed) {
                    target = Status.CLOSED;
                }
            }
        } else {
            target = Status.OPENED;
            // Ties keep the earlier candidate because the comparisons are strict, e.g. at -850
            // closed and exit are both 50 away and CLOSED is chosen.
            int best = Math.abs(current - opened);
            if (Math.abs(current - closed) < best) {
                target = Status.CLOSED;
                best = Math.abs(current - closed);
            }
            if (isSupportExit && Math.abs(current - exit) < best) {
                target = Status.EXIT;
            }
        }
        // Recorded before the animation starts, so onSizeChanged and onInterceptTouchEvent see the
        // new state at once.
        mStatus = target;
        switch (target) {
            case OPENED:
                smoothScrollTo(opened);
                break;
            case CLOSED:
                smoothScrollTo(closed);
                break;
            case EXIT:
                smoothScrollTo(exit);
                break;
        }
    }

    /**
     * Whether a view under (x, y) inside parent can still scroll its content up (toward its top).
     */
    private boolean canChildScrollUp(ViewGroup parent, int x, int y) {
        // Moves the point into the parent's content coordinates, e.g. y 400 with parent scrollY
        // -300 gives 100.
        int localX = x + parent.getScrollX();
        int localY = y + parent.getScrollY();
        // Last child first, matching the topmost drawn child under the point.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (localX < child.getLeft() || localX >= child.getRight()
                    || localY < child.getTop() || localY >= child.getBottom()) {
                continue;
            }
            // -1 asks whether the content can still move toward its top, i.e. it is scrolled down.
            if (child.canScrollVertically(-1)) {
                return true;
            }
            // Recurses with the point moved into the child's own frame, so nested scrolling views
            // are found too.
            if (child instanceof ViewGroup
                    && canChildScrollUp((ViewGroup) child, localX - child.getLeft(), localY - child.getTop())) {
                return true;
            }
        }
        return false;
    }
}
