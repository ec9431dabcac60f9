/*
 * Shows CityTownBean search results as rows that join the location path with hyphens and color
 * every match of the current query text. update(list, text) stores the query before passing the
 * list to the base class, so rows bound after that use the new query. convert builds each row's
 * label from the province, city, district and name fields, renders it as HTML, and attaches the
 * click listener.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.CityTownBean;

import java.util.List;

public class SearchBrachAdapter extends BaseAdapter<CityTownBean> {

    /**
     * Query text that is colored in each row. It is replaced on every call to update.
     */
    private String text = "";
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(CityTownBean cityTownBean);
    }

    public SearchBrachAdapter(Context context, String emptyString) {
        super(context, emptyString);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_search_brach_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }


    /**
     * The query is stored before super.update so that any rebinding the base class starts already
     * sees the new text.
     */
    public void update(List list, String text) {
        this.text = text;
        super.update(list);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final CityTownBean itemData = list.get(position);
        String str;
        // Example: province "A", city "B", empty district and name "N" gives "A-B-N". Without a
        // province, only the name is shown, even if a city is set.
        if (!TextUtils.isEmpty(itemData.getProvName())) {
            str = itemData.getProvName();
            if (!TextUtils.isEmpty(itemData.getCityName())) {
                str = str + "-" + itemData.getCityName();
                if (!TextUtils.isEmpty(itemData.getDistrictName())) {
                    str = str + "-" + itemData.getDistrictName();
                    str = str + "-" + itemData.getName();
                } else {
                    str = str + "-" + itemData.getName();
                }
            } else {
                str = str + "-" + itemData.getName();
            }
        } else {
            str = itemData.getName();
        }

        // String.replace is literal and case-sensitive and wraps every match. Example: "A-B-N"
        // with text "B" becomes "A-<font color='#F88900'>B</font>-N", which Html.fromHtml turns
        // into colored text.
        if (!TextUtils.isEmpty(str)) {
            str = str.replace(text, "<font color='#F88900'>" + text + "</font>");
            viewHolder.tv_item_name.setText(Html.fromHtml(str));
        }

        // The listener is read when the row is bound, so a listener set later reaches only rows
        // bound after that.
        if (onItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(itemData);
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_name;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
        }
    }
}
