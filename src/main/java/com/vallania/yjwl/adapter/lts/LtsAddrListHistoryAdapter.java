/*
 * Lists saved receiving addresses, one row each. A row shows the name, the phone, a region line
 * built from province, city, district and township, a street-address line and a delete control.
 * BaseAdapter calls createView and convert, and convert reads the inherited list field. Taps on
 * the row body and on the delete area go to two separate optional listeners, each with the row's
 * position and bean. A flag given to the constructor decides whether the delete control and its
 * separator lines are shown.
 */
package com.vallania.yjwl.adapter.lts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.BaseAdapter;
import com.vallania.yjwl.bean.LtsInfo.LtsReceiveAddressInfo;
import com.vallania.yjwl.utils.Utils;

public class LtsAddrListHistoryAdapter extends BaseAdapter<LtsReceiveAddressInfo> {
    private OnItemClickListener onItemClickListener;
    private DeleteClickListener onDeleteClickListener;
    /**
     * Overwritten by the constructor; when false, every bound row has its delete area and top and
     * middle separator lines hidden.
     */
    private boolean canDelete = true;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public void setOnDeleteClickListener(DeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, LtsReceiveAddressInfo info);
    }

    public interface DeleteClickListener {
        void onDeleteClick(int position, LtsReceiveAddressInfo info);
    }

    public LtsAddrListHistoryAdapter(Context context, String emptyString, boolean canDelete) {
        super(context, emptyString);
        this.canDelete = canDelete;
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lts_addrlist_history, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, final int position) {
        // Only holders made by createView are filled; any other holder passes through unchanged.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final LtsReceiveAddressInfo info = list.get(position);
            viewHolder.mName.setText(info.getReceiveName());
            viewHolder.mPhone.setText(info.getReceivePhone());
            viewHolder.mDestinationView.setText(info.getDestination());
            // Empty or null parts are skipped, and a single space goes only between parts that are
            // present. For example, province "A", no city and district "C" give "A C"; with all
            // four missing the result is "".
            String city = "";
            if (!TextUtils.isEmpty(info.getReceiveProvince())) {
                city += info.getReceiveProvince();
            }
            if (!TextUtils.isEmpty(info.getReceiveCityName())) {
                city += (city.isEmpty() ? "" : " ") + info.getReceiveCityName();
            }
            if (!TextUtils.isEmpty(info.getReceiveDistrict())) {
                city += (city.isEmpty() ? "" : " ") + info.getReceiveDistrict();
            }
            if (!TextUtils.isEmpty(info.getReceiveTownship())) {
                city += (city.isEmpty() ? "" : " ") + info.getReceiveTownship();
            }
            // This replaces the text set from getDestination above, so the row shows the assembled
            // region line.
            viewHolder.mDestinationView.setText(city);
            // The three parts are joined with no separator. When the result is empty the address
            // line is hidden, so the row collapses instead of showing a blank line.
            String address = Utils.getRealString(info.getReceiveSubAddress()) + Utils.getRealString(info.getReceiveMapAddress()) + Utils.getRealString(info.getReceiveDetailAddress());
            if (TextUtils.isEmpty(address)) {
                viewHolder.mAddressView.setVisibility(View.GONE);
            } else {
                viewHolder.mAddressView.setText(address);
                // VISIBLE is set explicitly because recycled rows may still carry GONE from an
                // earlier item.
                viewHolder.mAddressView.setVisibility(View.VISIBLE);
            }
            if (!canDelete) {
                viewHolder.v_line_top.setVisibility(View.GONE);
                viewHolder.v_line_bottom.setVisibility(View.VISIBLE);
                viewHolder.mDeleteRl.setVisibility(View.GONE);
                viewHolder.v_line_model.setVisibility(View.GONE);
            }
            // position and info are fixed at bind time, so a tap reports the values from the last
            // bind of this row.
            viewHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until a listener has been set.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, info);
                    }
                }
            });
            viewHolder.mDeleteRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteClickListener != null) {
                        onDeleteClickListener.onDeleteClick(position, info);
                    }
                }
            });
        }
    }

    /**
     * ButterKnife assigns the fields in the constructor; they are package-private so the binding
     * class can write them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lts_history_address)
        TextView mAddressView;
        @BindView(R.id.lts_history_destination)
        TextView mDestinationView;
        @BindView(R.id.lts_history_name)
        TextView mName;
        @BindView(R.id.lts_history_phone)
        TextView mPhone;
        @BindView(R.id.content)
        View content;
        @BindView(R.id.lts_history_delete)
        RelativeLayout mDeleteRl;
        @BindView(R.id.v_line_top)
        View v_line_top;
        @BindView(R.id.v_line_model)
        View v_line_model;
        @BindView(R.id.v_line_bottom)
        View v_line_bottom;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
