// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A FrameLayout around one content view (usually a RecyclerView). Pulling down while the content
 * is at its top starts a refresh, pulling up while it is at its end starts a load-more; each stays
 * open until finishRefresh / finishLoadMore. No header or footer is drawn: during the drag the
 * content follows the finger at half speed and snaps back on release.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** 松手时需拖动的距离（dp），达到后才触发刷新/加载 */
    private static final int TRIGGER_DISTANCE_DP = 60;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mTriggerDistance;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;

    private float mDownY;
    /** 1 = pulling down (refresh), -1 = pulling up (load more), 0 = not dragging */
    private int mDragDirection;
    private float mDragOffset;

    private final Runnable mFinishLoadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            mLoading = false;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (TRIGGER_DISTANCE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /**
     * Starts a refresh as if the user had pulled down. Like the library, the listener runs a moment
     * later (on the main looper), not inside this call, so the caller can still change the state the
     * listener reads. Returns false when refresh is disabled or a refresh/load is already running.
     */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading) {
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
        return true;
    }

    public RefreshState getState() {
        return mRefreshing ? RefreshState.Refreshing : mLoading ? RefreshState.Loading : RefreshState.None;
    }

    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    public RefreshLayout finishLoadMore() {
        mHandler.removeCallbacks(mFinishLoadMoreRunnable);
        mLoading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        mHandler.removeCallbacks(mFinishLoadMoreRunnable);
        if (delayed <= 0) {
            mLoading = false;
        } else {
            mHandler.postDelayed(mFinishLoadMoreRunnable, delayed);
        }
        return this;
    }

    private void startRefresh() {
        if (mRefreshing || mLoading || mRefreshListener == null) {
            return;
        }
        mRefreshing = true;
        mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (mRefreshing || mLoading || mLoadMoreListener == null) {
            return;
        }
        mLoading = true;
        mLoadMoreListener.onLoadMore(this);
    }

    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * Decides from the finger's travel whether a pull starts. Refresh needs the content at its top,
     * load-more needs it at its end.
     */
    private boolean checkStartDrag(float y) {
        if (mDragDirection != 0) {
            return true;
        }
        if (mRefreshing || mLoading) {
            return false;
        }
        View content = getContentView();
        float dy = y - mDownY;
        if (dy > mTouchSlop && mEnableRefresh && (content == null || !content.canScrollVertically(-1))) {
            mDragDirection = 1;
        } else if (dy < -mTouchSlop && mEnableLoadMore && (content == null || !content.canScrollVertically(1))) {
            mDragDirection = -1;
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                mDragOffset = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkStartDrag(ev.getY());
            default:
                return mDragDirection != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                mDragOffset = 0;
                // 内容不消费时也要收到后续事件
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkStartDrag(ev.getY())) {
                    float dy = ev.getY() - mDownY;
                    mDragOffset = mDragDirection > 0 ? Math.max(0, dy) : Math.min(0, dy);
                    View content = getContentView();
                    if (content != null) {
                        content.setTranslationY(mDragOffset / 2);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                int direction = mDragDirection;
                float offset = mDragOffset;
                mDragDirection = 0;
                mDragOffset = 0;
                View content = getContentView();
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (released && Math.abs(offset) >= mTriggerDistance) {
                    if (direction > 0) {
                        startRefresh();
                    } else if (direction < 0) {
                        startLoadMore();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
