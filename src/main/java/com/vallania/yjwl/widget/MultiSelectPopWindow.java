/*
 * Builds a bottom-anchored PopupWindow in code: a bar with cancel, title and confirm texts, a
 * divider, and a scrolling column with one tappable row per string. The Builder gathers the texts,
 * data, default index and confirm listener; the private constructor checks the default index,
 * builds the view and creates a focusable window that outside touches can dismiss. mSelected is
 * the only state that changes after construction: row taps set it and recolour all rows through
 * refreshItems, and confirm reads it. show dims the host Activity window, and the dismiss listener
 * restores it whichever way the popup closes.
 */
package com.vallania.yjwl.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallania.yjwl.base.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部选择弹窗：标题栏（取消 / 标题 / 确定）加一列选项，单选。
 * The row given by setDefultSelect (else the first) starts selected; "确定" reports the selected
 * row through OnConfirmClickListener as a MessageEvent (choiceType = index, selectData = text) and
 * closes; "取消" or a tap outside just closes. While shown, the rest of the window is dimmed.
 */
public class MultiSelectPopWindow {

    private static final int COLOR_SELECTED = 0xFFF88900;
    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_CANCEL = 0xFF999999;
    private static final int COLOR_LINE = 0xFFE5E5E5;

    private final Context mContext;
    private final PopupWindow mPopupWindow;
    /**
     * Row views in data order, so view i shows mDataArray item i.
     */
    private final List<TextView> mItemViews = new ArrayList<>();
    /**
     * The builder's list is used as given, not copied; null becomes an empty list.
     */
    private final List<String> mDataArray;
    private final OnConfirmClickListener mConfirmListener;
    /**
     * Lies in 0 to size - 1 when there is data, and is 0 when the list is empty.
     */
    private int mSelected;

    private MultiSelectPopWindow(Builder builder) {
        mContext = builder.context;
        mDataArray = builder.dataArray == null ? new ArrayList<String>() : builder.dataArray;
        mConfirmListener = builder.confirmListener;
        // An out-of-range default falls back to row 0: defultSelect 5 with 3 items selects the
        // first row.
        mSelected = (builder.defultSelect >= 0 && builder.defultSelect < mDataArray.size()) ? builder.defultSelect : 0;

        View contentView = createContentView(builder);
        // The last argument makes the popup focusable, so it takes input focus while shown.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every close, whether from cancel, confirm or an outside tap, so the
                // dimming is always undone.
                setWindowAlpha(1f);
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    private View createContentView(Builder builder) {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        // 标题栏
        LinearLayout titleBar = new LinearLayout(mContext);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        TextView cancel = createBarText(builder.cancel, COLOR_CANCEL);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView title = createBarText(builder.title, COLOR_NORMAL);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        TextView confirm = createBarText(builder.confirm, COLOR_SELECTED);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list mSelected is 0 and 0 < 0 fails, so no event is sent and the
                // popup only closes.
                if (mConfirmListener != null && mSelected < mDataArray.size()) {
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setChoiceType(mSelected);
                    messageEvent.setSelectData(mDataArray.get(mSelected));
                    mConfirmListener.onClick(messageEvent);
                }
                dismiss();
            }
        });
        titleBar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        View line = new View(mContext);
        line.setBackgroundColor(COLOR_LINE);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // 选项列表，超过 6 行时可滚动
        ScrollView scrollView = new ScrollView(mContext);
        LinearLayout items = new LinearLayout(mContext);
        items.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(items, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int itemHeight = dp(44);
        for (int i = 0; i < mDataArray.size(); i++) {
            final int index = i;
            TextView item = new TextView(mContext);
            item.setText(mDataArray.get(i));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelected = index;
                    refreshItems();
                }
            });
            items.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            mItemViews.add(item);
        }
        // Paints the starting selection before the popup is first shown.
        refreshItems();
        // Example at 44 dp per row: 10 options give 6 * 44 = 264 dp and scroll, 3 options give 132
        // dp, no options give 0.
        int listHeight = Math.min(mDataArray.size(), 6) * itemHeight;
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listHeight));
        return root;
    }

    private TextView createBarText(String text, int color) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(16), 0, dp(16), 0);
        return textView;
    }

    private void refreshItems() {
        for (int i = 0; i < mItemViews.size(); i++) {
            TextView item = mItemViews.get(i);
            boolean selected = i == mSelected;
            item.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            item.setBackgroundColor(selected ? 0xFFF7F7F7 : 0xFFFFFFFF);
        }
    }

    /**
     * 从屏幕底部弹出；view 只用来取窗口。
     */
    public void show(View view) {
        // Dims before showing; only has an effect when the context is an Activity.
        setWindowAlpha(0.5f);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        // For any other context the popup still shows, just without dimming.
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    /**
     * Defaults: cancel and confirm labels are set, the title is empty, the index is 0, and there
     * is no data or listener until set.
     */
    public static class Builder {
        private final Context context;
        private OnConfirmClickListener confirmListener;
        private List<String> dataArray;
        private String cancel = "取消";
        private String title = "";
        private String confirm = "确定";
        private int defultSelect = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setConfirmListener(OnConfirmClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setDataArray(List<String> dataArray) {
            this.dataArray = dataArray;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        /**
         * 默认选中的序号。
         */
        public Builder setDefultSelect(int defultSelect) {
            this.defultSelect = defultSelect;
            return this;
        }

        /**
         * Each build creates a new window and views from the builder's current values, so one
         * builder can build several popups.
         */
        public MultiSelectPopWindow build() {
            return new MultiSelectPopWindow(this);
        }
    }

    public interface OnConfirmClickListener {
        void onClick(MessageEvent messageEvent);
    }
}
