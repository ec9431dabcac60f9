/*
 * Wraps a PopupWindow that holds a RecyclerView menu of strings, capped at 216dp tall, which
 * reports item taps to a listener and then closes. Callers construct it with an activity and a
 * list, set the listener, call builder to create the window, then use one of the show variants to
 * place it. update later swaps the list in the adapter. The show methods and the tap path use
 * menuPopupWindow and onItemClickListener directly, so builder and setOnclickListener must have
 * run first.
 */
package com.vallania.yjwl.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.vallania.yjwl.R;
import com.vallania.yjwl.utils.Utils;

import java.util.List;

public class MeunPopWindow {

    private Activity mContext;

    private PopupWindow menuPopupWindow;

    private OnItemClickListener onItemClickListener;

    /**
     * The items the menu shows; builder hands this list to the adapter and update replaces it.
     */
    private List<String> list;

    /**
     * Created in getRightTopMenu, so it is null until builder runs, which is why update checks it.
     */
    private PopMenuListAdapter adapter;

    public MeunPopWindow(Activity context, List<String> list) {
        mContext = context;
        this.list = list;
    }

    /**
     * 创建弹出菜单
     */
    public MeunPopWindow builder() {
        // The content view is built first, which also creates the adapter. The final true makes
        // the window focusable, and a background drawable is set so that a touch outside can
        // dismiss it.
        menuPopupWindow = new PopupWindow(getRightTopMenu(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        menuPopupWindow.setFocusable(true);
        menuPopupWindow.setOutsideTouchable(true);
        return this;
    }

    /**
     * Before builder has run, the new list is only stored, and builder passes it to the adapter
     * when it creates one.
     */
    public void update(List<String> list) {
        this.list = list;
        if (adapter != null)
            adapter.update(list);
    }

    private View getRightTopMenu() {
        View conentView = mContext.getLayoutInflater().inflate(R.layout.pop_menu_popwindow, null);
        RecyclerView pop_recycler = conentView.findViewById(R.id.pop_recycler);
        pop_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PopMenuListAdapter(mContext, "暂无数据");
        pop_recycler.setAdapter(adapter);
        // The adapter receives the list straight away, so the first layout already holds every
        // item when setMaxHeight measures it.
        adapter.update(list);
        setMaxHeight(pop_recycler);
        // A tap forwards the item text and position to onItemClickListener and then dismisses the
        // window, so setOnclickListener must have been called before the first tap.
        adapter.setClickItemListener(new PopMenuListAdapter.ClickItemListener() {
            @Override
            public void onItemClick(String itemData, int position) {
                onItemClickListener.onItemClick(itemData, position);
                menuPopupWindow.dismiss();
            }
        });
        return conentView;
    }

    /**
     * Unlike showDown, this makes the window non-focusable, so the views underneath keep key input
     * while the menu hangs below the anchor.
     */
    public void show(View view) {
        menuPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        menuPopupWindow.setFocusable(false);
        menuPopupWindow.showAsDropDown(view);
    }

    /**
     * Returns false before builder has run instead of touching a null window.
     */
    public boolean isShow() {
        boolean isshow = false;
        if (menuPopupWindow != null) {
            isshow = menuPopupWindow.isShowing();
        }
        return isshow;
    }


    public void showDown(View view) {
        menuPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        menuPopupWindow.setFocusable(true);
        menuPopupWindow.showAsDropDown(view);
    }


    /**
     * With NO_GRAVITY, x and y are offsets from the top-left of the window that v belongs to.
     */
    public void showFiltrateLocation(View v, int x, int y, boolean focusable) {
        menuPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        menuPopupWindow.setFocusable(focusable);
        menuPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Places the popup's top-left corner 20 px left of v's right edge and level with v's top,
     * using on-screen coordinates. For example, v at (100, 300) and 80 px wide gives (160, 300).
     */
    public void showRight(View v, boolean isFocusable) {
        menuPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        menuPopupWindow.setFocusable(isFocusable);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        menuPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() - 20, location[1]);
    }

    /**
     * With BOTTOM gravity, the y offset of 100 lifts the popup 100 px above the bottom of the
     * window that v belongs to.
     */
    public void showBottom(View v, boolean isFocusable) {
        menuPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        menuPopupWindow.setFocusable(isFocusable);

        menuPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 100);
    }

    /**
     * The null check lets this be called before builder has run.
     */
    public void dismiss() {
        if (menuPopupWindow != null) {
            menuPopupWindow.dismiss();
        }
    }

    public MeunPopWindow setOnclickListener(OnItemClickListener onclickListener) {
        this.onItemClickListener = onclickListener;
        return this;
    }

    /**
     * Waits for the first global layout, when the list's real height is known, then removes itself
     * so that it runs once. It then fixes the height at the measured value, capped at 216dp. For
     * example, with a cap of 432 px, a list measured at 600 px is set to 432 and one measured at
     * 300 px stays at 300.
     */
    public void setMaxHeight(final RecyclerView recyclerView) {
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();

                // removeOnGlobalLayoutListener exists from API 16; older releases only have
                // removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= 16) {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int maxHeight = Utils.dp2px(mContext, 216f);
                // The height becomes a fixed pixel value either way, so later changes through
                // update do not resize the list.
                if (recyclerView.getHeight() > maxHeight) {
                    layoutParams.height = maxHeight;
                } else {
                    layoutParams.height = recyclerView.getHeight();
                }

                recyclerView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Receives the tapped item's text and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(String content, int pos);
    }
}
