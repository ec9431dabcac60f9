/*
 * Lists saved addresses in a RecyclerView and shows a single placeholder row when the list is
 * empty. In that case getItemCount reports 1 and getItemViewType reports EMPTYTYPE, so
 * onCreateViewHolder inflates the empty layout and onBindViewHolder picks its message from the
 * address type. Callers change the data by appending, replacing, inserting at the front, removing
 * or refreshing one item, and each of these notifies the RecyclerView. Row taps go to the optional
 * onItemClickListener. Edit and delete buttons report to ClickBtn with type 1 or 0, so ClickBtn
 * must be set before any button is tapped.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CommonAddressAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty and is not null: the constructor creates it, and setData clears it instead of
     * storing a null list.
     */
    private List<AddressInfo> commonAddressInfos;
    private Context mcontext;
    private ClickBtn clickBtn;//点击回调 利用接口代表点击事件，真正的点击逻辑由调用者实现。
    private SearchAddressAdapter.OnItemClickListener onItemClickListener;
    /**
     * Compared with "SHIPPER" only when the placeholder row is bound, to choose between the two
     * empty-state messages.
     */
    private String maddressType;

    public void setOnItemClickListener(final SearchAddressAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The value only has to differ from the default view type 0, so the placeholder row can be
     * told apart from address rows.
     */
    private static final int EMPTYTYPE = 100;

    public CommonAddressAdapter(Context context,String addressType) {
        commonAddressInfos = new ArrayList<AddressInfo>();
        mcontext = context;
        maddressType=addressType;
    }

    /**
     * 追加数据
     *
     * @param list
     */
    public void update(List<AddressInfo> list) {
        // A null list appends nothing, but the RecyclerView is still notified.
        if (list != null) {
            commonAddressInfos.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置数据，替换原有数据
     *
     * @param list
     */
    public void setData(List<AddressInfo> list) {
        if (list == null) {
            commonAddressInfos.clear();
        } else {
            // The adapter keeps the caller's list object itself, so later update, addOneAddress
            // and del calls change that same list and the caller sees the changes.
            commonAddressInfos = list;
        }
        notifyDataSetChanged();
    }


    public void addOneAddress(AddressInfo addressInfo) {

        // New addresses go to index 0, so the newest entry is shown as the first row.
        commonAddressInfos.add(0, addressInfo);
        notifyDataSetChanged();

    }

    public void del(AddressInfo addressInfo) {

        // Removal uses AddressInfo's equals; if nothing matches, the list is unchanged but the
        // view is still refreshed.
        commonAddressInfos.remove(addressInfo);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the single placeholder position gets EMPTYTYPE; otherwise every row
        // uses the default type.
        return commonAddressInfos.size() == 0 ? EMPTYTYPE : super.getItemViewType(position);
    }

    /**
     * 刷新某一项
     *
     * @param index
     * @param addressInfo
     */
    public void refershOneItem(int index, AddressInfo addressInfo) {
        // An empty list is skipped, so the placeholder row is never replaced; a non-empty list
        // still needs index within 0..size-1, or set throws IndexOutOfBoundsException.
        if (!commonAddressInfos.isEmpty()) {
            commonAddressInfos.set(index, addressInfo);
            notifyItemChanged(index);
        }
    }

    /**
     * 获取数据
     *
     * @return
     */
    public List<AddressInfo> getDatas() {
        // Returns the live list rather than a copy, so changes made through it do not notify the
        // RecyclerView.
        return commonAddressInfos;
    }

    public void setClickBtn(ClickBtn mclickBtn) {
        this.clickBtn = mclickBtn;
    }

    /**
     * 创建自定义的viewholder
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView address_ts_empty_text;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            address_ts_empty_text = (TextView) itemView.findViewById(R.id.iv_empty_conent);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout common_address_info_layout;
        LinearLayout common_address_name_layout;
        TextView common_address_name_txt;
        TextView common_address_info_txt;
        TextView common_address_phone_txt;
        TextView common_subAddress_info_txt;
        ImageView common_editadd_img;
        ImageView common_deladd_img;
        ImageView common_editadd_img1;
        ImageView common_deladd_img1;

        public ViewHolder(View itemView) {
            super(itemView);
            common_address_info_layout = (LinearLayout) itemView.findViewById(R.id.common_address_info_layout);
            common_address_name_layout = (LinearLayout) itemView.findViewById(R.id.common_address_name_layout);
            common_address_name_txt = (TextView) itemView.findViewById(R.id.common_address_name_txt);
            common_address_info_txt = (TextView) itemView.findViewById(R.id.common_address_info_txt);
            common_address_phone_txt = (TextView) itemView.findViewById(R.id.common_address_phone_txt);
            common_subAddress_info_txt = (TextView) itemView.findViewById(R.id.common_subAddress_info_txt);
            common_editadd_img = (ImageView) itemView.findViewById(R.id.common_editadd_img);
            common_deladd_img = (ImageView) itemView.findViewById(R.id.common_deladd_img);
            common_editadd_img1 = (ImageView) itemView.findViewById(R.id.common_editadd_img1);
            common_deladd_img1 = (ImageView) itemView.findViewById(R.id.common_deladd_img1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTYTYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_empty_view, parent, false);
            EmptyViewHolder viewHolder = new EmptyViewHolder(v);
            return viewHolder;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_address_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EmptyViewHolder) {
            //空视图ViewHolder
            EmptyViewHolder mEmptyViewpHolder = (EmptyViewHolder) holder;
            // Putting the constant first means a null address type falls through to the
            // receiving-address message.
            if("SHIPPER".equals(maddressType)){
               mEmptyViewpHolder.address_ts_empty_text.setText("暂无发货地址");
            }else{
                mEmptyViewpHolder.address_ts_empty_text.setText("暂无收货地址");
            }

        } else {
            // 正常视图 ViewHolder
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Rows are recycled, so visibility is set in both branches to clear state left by a
            // previous item.
            if (!TextUtils.isEmpty(commonAddressInfos.get(position).getName())) {
                viewHolder.common_address_name_txt.setText(commonAddressInfos.get(position).getName());
                viewHolder.common_address_name_txt.setVisibility(View.VISIBLE);

            } else {
                viewHolder.common_address_name_txt.setVisibility(View.GONE);


            }
            viewHolder.common_address_phone_txt.setText(Utils.getRealString(commonAddressInfos.get(position).getPhone()));

            // When name and phone are both empty, the name area is hidden and the second
            // edit/delete pair ending in 1 is shown instead; otherwise the name area is shown and
            // that pair is hidden. For example, an address with name "" and phone "" shows only
            // its address lines and the second button pair.
            if (TextUtils.isEmpty(commonAddressInfos.get(position).getName()) && (TextUtils.isEmpty(commonAddressInfos.get(position).getPhone()))) {
                viewHolder.common_address_name_layout.setVisibility(View.GONE);
                viewHolder.common_editadd_img1.setVisibility(View.VISIBLE);
                viewHolder.common_deladd_img1.setVisibility(View.VISIBLE);

            } else {
                viewHolder.common_address_name_layout.setVisibility(View.VISIBLE);
                viewHolder.common_editadd_img1.setVisibility(View.GONE);
                viewHolder.common_deladd_img1.setVisibility(View.GONE);

            }

            if (!TextUtils.isEmpty(commonAddressInfos.get(position).getMapAddress())) {
                viewHolder.common_address_info_txt.setText(commonAddressInfos.get(position).getMapAddress());
                viewHolder.common_address_info_txt.setVisibility(View.VISIBLE);
            } else {
                viewHolder.common_address_info_txt.setVisibility(View.GONE);
            }

            // The detail text is appended after two spaces, or nothing is appended when it is
            // empty; e.g. sub-address "Building 3" with detail "Room 201" gives "Building 3  Room
            // 201".
            viewHolder.common_subAddress_info_txt.setText(commonAddressInfos.get(position).getSubAddress() + "  "
                            + (TextUtils.isEmpty(commonAddressInfos.get(position).getDetailAddress())?"":commonAddressInfos.get(position).getDetailAddress()));//详细地址

            // Both edit buttons report type 1 with the position captured when this row was bound.
            viewHolder.common_editadd_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickBtn.clictDel(commonAddressInfos.get(position), 1, position);
                }
            });
            viewHolder.common_editadd_img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickBtn.clictDel(commonAddressInfos.get(position), 1, position);
                }
            });

            viewHolder.common_deladd_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Before a delete is reported as type 0, the item records its position through
                    // setIndex, so the ClickBtn handler gets the row index on the item as well as
                    // in the argument.
                    commonAddressInfos.get(position).setIndex(position);
                    clickBtn.clictDel(commonAddressInfos.get(position), 0, position);
                }
            });

            viewHolder.common_deladd_img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commonAddressInfos.get(position).setIndex(position);
                    clickBtn.clictDel(commonAddressInfos.get(position), 0, position);
                }
            });
            // A row tap reaches the listener only when one has been set; otherwise nothing
            // happens.
            viewHolder.common_address_info_layout.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(viewHolder.common_address_info_layout, position);
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so the placeholder row still takes a position; e.g. 0
        // addresses give 1 row and 3 addresses give 3 rows.
        return commonAddressInfos.size() == 0 ? 1 : commonAddressInfos.size();
    }

    public interface ClickBtn {

        /**
         * type is 1 when an edit button was tapped and 0 when a delete button was tapped.
         */
        void clictDel(AddressInfo info, int type, int position);

    }

}
