/*
 * Base for list adapters that keep their items in one list and show a placeholder row when it is
 * empty. Subclasses supply createView and convert for real rows. This class handles the
 * placeholder: it picks an empty-data or a no-network layout from the isNotWork flag and fills the
 * empty layout's text and image when they were given. addData, update and remove change the list
 * and redraw it all, and getList exposes the live list.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallania.yjwl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类
 */

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {
    protected List<T> list = new ArrayList<>();
    protected Context mContext;
    /**
     * Placeholder view types; a subclass view type of 1000 or 1001 would be routed to the
     * placeholder layouts instead of createView.
     */
    private static final int EMPTYTYPE = 1000;
    private static final int NONETWORK = EMPTYTYPE + 1;
    private String emptyString = "";
    private int emptyId = 0;
    /**
     * True selects the empty-data placeholder, false the no-network one.
     */
    private boolean isNotWork = true;


    public BaseAdapter(Context mContext, String emptyString) {
        this.mContext = mContext;
        this.emptyString = emptyString;
    }

    public BaseAdapter(Context mContext, String emptyString, int emptyId) {
        this.mContext = mContext;
        this.emptyString = emptyString;
        this.emptyId = emptyId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case EMPTYTYPE:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_empty_view, parent, false);
                viewHolder = new EmptyViewHolder(v);
                break;
            case NONETWORK:
                View nv = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_no_network_view, parent, false);
                viewHolder = new NoNetViewHolder(nv);
                break;
            default:
                // Any other type, including the default 0, is built by the subclass.
                viewHolder = createView(parent, viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder viewHolder = ((EmptyViewHolder) holder);
            // An empty string or a zero id keeps the text or image already in the layout.
            if (!"".equals(emptyString)) viewHolder.getEmptyTv().setText(emptyString);
            if (emptyId != 0) viewHolder.getEmptyIv().setImageResource(emptyId);
        } else {
            // The no-network holder also lands here, but it only appears while the list is empty,
            // so convert is skipped for it.
            if (list.size() > 0) {
                convert(holder, position);
            }
        }
    }


    protected abstract void convert(RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder createView(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder viewHolder = ((EmptyViewHolder) holder);
            if (!"".equals(emptyString)) viewHolder.getEmptyTv().setText(emptyString);
            if (emptyId != 0) viewHolder.getEmptyIv().setImageResource(emptyId);
        } else {
            if (list.size() > 0) {
                convert(holder, position);
            }
        }
    }

    /**
     * 创建没有数据时显示界面的类
     */
    private static class EmptyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout empty_parent_layout;
        private ImageView emptyIv;
        private TextView emptyTv;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            empty_parent_layout = (LinearLayout) itemView.findViewById(R.id.empty_RelativeLayout);
            emptyIv = (ImageView) itemView.findViewById(R.id.iv_empty);
            emptyTv = (TextView) itemView.findViewById(R.id.iv_empty_conent);
        }

        public LinearLayout getEmpty_parent_layout() {
            return empty_parent_layout;
        }

        public ImageView getEmptyIv() {
            return emptyIv;
        }

        public TextView getEmptyTv() {
            return emptyTv;
        }
    }

    public class NoNetViewHolder extends RecyclerView.ViewHolder {

        public NoNetViewHolder(View itemView) {
            super(itemView);
        }

    }

    @Override
    public int getItemCount() {
        // An empty list still gives one row, which getItemViewType turns into a placeholder.
        return list.size() == 0 ? 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an empty list with the flag false gives 1001, the no-network layout; a
        // non-empty list gives the default type for every row.
        return list.size() < 1 ? (isNotWork ? EMPTYTYPE : NONETWORK) : super.getItemViewType(position);
    }

    public void isNotWork(boolean isNotWork) {
        this.isNotWork = isNotWork;
        // Only the false case clears the list and redraws; passing true just sets the flag for the
        // next redraw.
        if (!isNotWork) {
            list.clear();
            this.notifyDataSetChanged();
        }
    }

    /**
     * 添加列表数据，并通知UI更新
     *
     * @param list
     */
    public void addData(List<T> list) {
        if (list != null) {
            this.list.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 更新数据
     *
     * @param list
     */
    public void update(List list) {
        // The adapter ends up holding the caller's list. A different old list is emptied first,
        // while passing the list already held skips that step so its items survive.
        if (this.list != null && this.list != list) {
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }
        this.list = list;
        this.notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    /**
     * 删除item
     *
     * @param positon item位置
     */
    public void remove(int positon) {
        // The position must be a valid index, or List.remove throws.
        list.remove(positon);
        this.notifyDataSetChanged();
    }
}
