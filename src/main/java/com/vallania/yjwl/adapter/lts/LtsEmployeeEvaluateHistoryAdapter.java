/*
 * Shows evaluation records for employees, one row each. A row holds the avatar, name, staff
 * number, position, a satisfaction icon, the modify time, free-text suggestions and an edit
 * control. BaseAdapter drives createView and convert over its shared list. Tapping the edit
 * control passes the row's current bean and position to the listener. The caller can then put an
 * updated bean in place through refreshOneItem, which redraws only that row.
 */
package com.vallania.yjwl.adapter.lts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.BaseAdapter;
import com.vallania.yjwl.bean.lts.EmployeeInfo;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.widget.CircleImageView;

public class LtsEmployeeEvaluateHistoryAdapter extends BaseAdapter<EmployeeInfo> {
    /**
     * Public, so it can be assigned directly as well as through the setter.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public LtsEmployeeEvaluateHistoryAdapter(Context context, String emptyString) {
        super(context, emptyString);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_lts_employee_evaluate_history_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final EmployeeInfo info = list.get(position);
            viewHolder.mNameView.setText(info.getName());
            viewHolder.mNumView.setText("工号：" + info.getStaffNo());
            viewHolder.mPositionView.setText("职位：" + info.getPosition());
            // With an avatar URL, Picasso loads it behind the default placeholder. Without one,
            // any pending request on this recycled view is cancelled first, so a late load from a
            // previous item cannot overwrite the default image.
            if (!TextUtils.isEmpty(info.getHeadImg())) {
                Picasso.with(mContext).load(info.getHeadImg()).placeholder(R.drawable.icon_morentouxiang).into(viewHolder.mHeadImg);
            } else {
                Picasso.with(mContext).cancelRequest(viewHolder.mHeadImg);
                viewHolder.mHeadImg.setImageResource(R.drawable.icon_morentouxiang);
            }
            viewHolder.mOtherSuggestionsView.setText(info.getOtherSuggestions());
            String satisfactionCode = info.getSatisfactionCode();
            // Only these three codes set an icon. Any other code, or null, clears the image view.
            if ("PJNR_MY".equals(satisfactionCode)) {
                viewHolder.mSatisfactionCodeView.setImageResource(R.mipmap.icon_manyi_a);
            } else if ("PJNR_YB".equals(satisfactionCode)) {
                viewHolder.mSatisfactionCodeView.setImageResource(R.mipmap.icon_yiban_a);
            } else if ("PJNR_BMY".equals(satisfactionCode)) {
                viewHolder.mSatisfactionCodeView.setImageResource(R.mipmap.icon_bumanyi_a);
            } else {
                viewHolder.mSatisfactionCodeView.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(info.getModifyTime())) {
                // The time is only formatted when the server sent one; otherwise the view is
                // cleared.
                viewHolder.mTimeView.setText(Utils.getTimeATomilli2(Utils.StringToData1(info.getModifyTime())));
            } else {
                viewHolder.mTimeView.setText("");
            }
            // The bean is looked up in the list when the tap happens, not taken from the bind.
            // After refreshOneItem replaces it, the listener receives the new bean.
            viewHolder.evaluate_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(list.get(position), position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(EmployeeInfo employeeInfo, int position);
    }

    /**
     * Replaces the bean at position and asks RecyclerView to rebind only that row, leaving the
     * other rows and the scroll state alone. On an empty list nothing happens. Otherwise position
     * must lie within the list's size, or List.set throws.
     */
    public void refreshOneItem(int position ,EmployeeInfo info) {
        if (!list.isEmpty()) {
            list.set(position, info);
            notifyItemChanged(position);
        }
    }

    /**
     * ButterKnife.bind fills these package-private fields through the matching binding class when
     * the holder is built.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_employee_evaluate_head)
        CircleImageView mHeadImg;
        @BindView(R.id.evaluate_update)
        TextView evaluate_update;
        @BindView(R.id.item_employee_evaluate_name)
        TextView mNameView;
        @BindView(R.id.item_employee_evaluate_num)
        TextView mNumView;
        @BindView(R.id.item_employee_evaluate_position)
        TextView mPositionView;
        @BindView(R.id.item_employee_evaluate_satisfactionCode)
        ImageView mSatisfactionCodeView;
        @BindView(R.id.item_employee_evaluate_time)
        TextView mTimeView;
        @BindView(R.id.item_employee_evaluate_otherSuggestions)
        TextView mOtherSuggestionsView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
