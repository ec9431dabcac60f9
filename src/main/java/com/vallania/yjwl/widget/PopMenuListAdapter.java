/*
 * Shows a list of strings as single-line menu rows built in code and reports taps to a
 * ClickItemListener. createView makes each row's TextView, and convert binds the text from the
 * base adapter's list and attaches a click handler that passes the row's text and position on. The
 * listener field is read only when a tap happens, so it can be set before or after rows are bound.
 */
package com.vallania.yjwl.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallania.yjwl.adapter.BaseAdapter;

/**
 * MeunPopWindow 的菜单列表：每行一个文字选项，点击回调 (文字, 位置)。
 * An empty list shows the base adapter's empty row with the text given to the constructor.
 */
public class PopMenuListAdapter extends BaseAdapter<String> {

    /**
     * May stay null; taps are then ignored.
     */
    private ClickItemListener clickItemListener;

    public PopMenuListAdapter(Context context, String emptyString) {
        super(context, emptyString);
    }

    public void setClickItemListener(ClickItemListener clickItemListener) {
        this.clickItemListener = clickItemListener;
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent, int viewType) {
        // 菜单行直接用代码创建
        TextView textView = new TextView(mContext);
        // Converts dp to pixels for the screen density and truncates, e.g. 44dp at density 3.0
        // gives a 132px row; the 16dp padding becomes 48px the same way.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                mContext.getResources().getDisplayMetrics());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                mContext.getResources().getDisplayMetrics());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(0xFF333333);
        textView.setSingleLine(true);
        return new ViewHolder(textView);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, final int position) {
        // Holders of other types, which createView did not make, are left untouched.
        if (holder instanceof ViewHolder) {
            final String itemData = list.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.textView.setText(itemData);
            // A new handler replaces the previous one on each bind, so a recycled row reports the
            // text it now shows, not the text it showed before.
            viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickItemListener != null) {
                        clickItemListener.onItemClick(itemData, position);
                    }
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }

    public interface ClickItemListener {
        void onItemClick(String itemData, int position);
    }
}
