/*
 * Fills an AdapterView with address rows. Each row shows an icon chosen by position, the map
 * address, a sub/detail address line and a contact line. getView reuses recycled row views through
 * a ViewHolder stored as the view's tag. A null entry shows blank texts.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.utils.Utils;

import java.util.List;

public class ListAddressAdapter extends android.widget.BaseAdapter {
    Context mcontext;
    private List<AddressInfo> addressInfoList;

    /**
     * The caller's list is kept by reference, so later changes to it show after
     * notifyDataSetChanged.
     */
    public ListAddressAdapter(Context context, List<AddressInfo> list) {
        mcontext = context;
        addressInfoList = list;
    }

    @Override
    public int getCount() {
        return addressInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return addressInfoList.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view==null){
            view = LayoutInflater.from(mcontext).inflate(R.layout.list_address_item,null);
            viewHolder = new ViewHolder();
            viewHolder.address_type_img = (ImageView) view.findViewById(R.id.address_type_img);
            viewHolder.address_txt = (TextView) view.findViewById(R.id.address_txt);
            viewHolder.address_door_txt = (TextView) view.findViewById(R.id.address_door_txt);
            viewHolder.address_linkman_txt = (TextView) view.findViewById(R.id.address_linkman_txt);
            // Storing the holder as the tag lets a recycled view skip the findViewById lookups.
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The icon depends only on position: index 0 gets the sending-address icon and every later
        // index gets the receiving icon.
        if (i == 0) {
            viewHolder.address_type_img.setImageResource(R.drawable.city_send_address_icon);
        } else {
            viewHolder.address_type_img.setImageResource(R.drawable.city_receive_address_icon);
        }
        AddressInfo addressInfo = addressInfoList.get(i);
        // A null entry clears the three texts so a recycled view does not keep an earlier address.
        if (addressInfo == null) {
            viewHolder.address_txt.setText("");
            viewHolder.address_door_txt.setText("");
            viewHolder.address_linkman_txt.setText("");
            return view;
        }
        viewHolder.address_txt.setText(addressInfo.getMapAddress());
        // A null sub address becomes "" and is joined to the detail address, after
        // Utils.getRealString, with two spaces.
        viewHolder.address_door_txt.setText((addressInfo.getSubAddress() != null ? addressInfo.getSubAddress() : "") + "  " +
                Utils.getRealString(addressInfo.getDetailAddress()));
        // The contact line is hidden only when both name and phone are empty. Otherwise it shows
        // name, two spaces and phone, then trims. For example, a null name with phone "555" gives
        // "  555", which trims to "555".
        if (TextUtils.isEmpty(addressInfo.getName()) && TextUtils.isEmpty(addressInfo.getPhone())) {
            viewHolder.address_linkman_txt.setVisibility(View.GONE);
        } else {
            viewHolder.address_linkman_txt.setVisibility(View.VISIBLE);
            viewHolder.address_linkman_txt.setText(((addressInfo.getName() != null ? addressInfo.getName() : "") + "  " +
                    (addressInfo.getPhone() != null ? addressInfo.getPhone() : "")).trim());

        }
        return view;
    }

    public class ViewHolder {
        ImageView address_type_img;
        TextView address_txt;
        TextView address_door_txt;
        TextView address_linkman_txt;

    }

}
