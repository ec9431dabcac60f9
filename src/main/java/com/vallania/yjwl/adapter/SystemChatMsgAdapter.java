package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallania.yjwl.bean.SysMsgListItemInfo;

/**
 * 系统消息列表：每行标题、内容、时间。
 * MyMsgActivity creates it without data, so the list shows the base adapter's empty row until
 * update/addData give it messages.
 */
public class SystemChatMsgAdapter extends BaseAdapter<SysMsgListItemInfo> {

    public SystemChatMsgAdapter(Context context) {
        super(context, "");
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent, int viewType) {
        // 行视图用代码创建
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(dp(16), dp(12), dp(16), dp(12));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(mContext);
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.addView(title);

        TextView comment = new TextView(mContext);
        comment.setTextColor(0xFF666666);
        comment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        comment.setPadding(0, dp(4), 0, 0);
        row.addView(comment);

        TextView time = new TextView(mContext);
        time.setTextColor(0xFF999999);
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        time.setPadding(0, dp(4), 0, 0);
        row.addView(time);
        return new ViewHolder(row, title, comment, time);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            SysMsgListItemInfo info = list.get(position);
            viewHolder.title.setText(info.getTitle());
            viewHolder.comment.setText(info.getComment());
            viewHolder.time.setText(info.getCreateTime());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView comment;
        final TextView time;

        ViewHolder(LinearLayout itemView, TextView title, TextView comment, TextView time) {
            super(itemView);
            this.title = title;
            this.comment = comment;
            this.time = time;
        }
    }
}
