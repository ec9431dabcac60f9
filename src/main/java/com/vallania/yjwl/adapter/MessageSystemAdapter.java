/*
 * Adapts a flat list of system message records into RecyclerView rows, where each message gets a
 * time header row followed by either a text row or an image row, chosen by whether it has an image
 * URL. Both update, which replaces the source list, and addData, which appends to it, rebuild the
 * display list from the whole source and then call notifyDataSetChanged. With no rows it shows one
 * placeholder row, worded by network connectivity at bind time. Taps on content rows go to an
 * optional listener with the record and adapter position.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.SysMsgListItemInfo;
import com.vallania.yjwl.bean.SystemMsgListInfo;
import com.vallania.yjwl.utils.DateHelper;
import com.vallania.yjwl.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MessageSystemAdapter extends RecyclerView.Adapter {
    /**
     * TIMETYPE, TEXTTYPE and IMAGETYPE are stored on each display entry through setType and
     * returned by getItemViewType, while EMPTYTYPE is returned only when the display list is
     * empty.
     */
    private static final int TIMETYPE = 0;
    private static final int TEXTTYPE = 1;
    private static final int IMAGETYPE = 2;
    private static final int EMPTYTYPE = 100;
    /**
     * Display rows, two per source message with the header first, so three messages produce six
     * rows and the content row of the nth message (from zero) sits at position 2n+1.
     */
    private List<SystemMsgListInfo> msglist = new ArrayList();
    /**
     * update stores the caller's list object itself, so a later addData appends into that same
     * list.
     */
    private List<SysMsgListItemInfo> servicemsglist = new ArrayList<>();
    private Context mcontext;
    private String titleTime = "";
    private OnMsgItemClickListener onMsgItemClickListener;
    /**
     * Date part of Utils.SEVERTODAYTIME, computed once in the constructor and compared with each
     * message date to pick the header format.
     */
    private String todayTime = "";

    public MessageSystemAdapter(Context context) {
        this.mcontext = context;
        todayTime = new DateHelper(Utils.SEVERTODAYTIME).getY_M_D();
    }

    /**
     * The position passed is the adapter position, which counts header rows as well as content
     * rows.
     */
    public interface OnMsgItemClickListener {
        public void onMsgItemClick(SysMsgListItemInfo infoModel, int i);
    }

    public void setOnMsgItemClickListener(OnMsgItemClickListener onMsgItemClickListener) {
        this.onMsgItemClickListener = onMsgItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Any view type not listed falls back to the text layout.
        switch (viewType) {
            case TEXTTYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.system_content_txt_item, parent, false);
                TextContentViewHolder textContentViewHolder = new TextContentViewHolder(v);
                return textContentViewHolder;
            case IMAGETYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.system_content_img_item, parent, false);
                ImageContentViewHolder imageContentViewHolder = new ImageContentViewHolder(v);
                return imageContentViewHolder;

            case TIMETYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.system_date_item, parent, false);
                TiemViewHolder tiemViewHolder = new TiemViewHolder(v);
                return tiemViewHolder;
            case EMPTYTYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_empty_view, parent, false);
                EmptyViewHolder emptyViewHolder = new EmptyViewHolder(v);
                return emptyViewHolder;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.system_content_txt_item, parent, false);
                TextContentViewHolder textContentItemViewHolder = new TextContentViewHolder(v);
                return textContentItemViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
            // Connectivity is checked on every bind, so the placeholder reflects the network state
            // at the time it is drawn.
            if (!Utils.isConnected(mcontext)) {
                viewHolder.iv_empty.setBackgroundResource(R.drawable.no_net_icon);
                viewHolder.iv_empty_conent.setText("当前网络不畅\n请检查你的手机是否联网");
            } else {
                viewHolder.iv_empty.setBackgroundResource(R.drawable.deault_no_data_img);
                viewHolder.iv_empty_conent.setText("暂无系统消息");
            }
        }else if(holder instanceof TiemViewHolder){
            // Header entries carry no SysMsgListItemInfo, so only their title is read here.
            final SystemMsgListInfo systemMsgListInfo = msglist.get(position);
            TiemViewHolder viewHolder = (TiemViewHolder) holder;
            viewHolder.system_msg_date_txt.setText(systemMsgListInfo.getTitle());
        } else if (holder instanceof TextContentViewHolder) {
            final SystemMsgListInfo systemMsgListInfo = msglist.get(position);
            TextContentViewHolder viewHolder = (TextContentViewHolder) holder;
            viewHolder.system_msg_title_txt.setText(systemMsgListInfo.getSysMsgListItemInfo().getTitle());
            viewHolder.system_msg_content_txt.setText(systemMsgListInfo.getSysMsgListItemInfo().getComment());
            // The listener field is read when the tap happens, so a listener set after binding
            // still receives it; the position is the one captured at bind time.
            viewHolder.system_txt_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMsgItemClickListener != null) {
                        onMsgItemClickListener.onMsgItemClick(systemMsgListInfo.getSysMsgListItemInfo(), position);
                    }
                }
            });
        } else if (holder instanceof ImageContentViewHolder) {
            final SystemMsgListInfo systemMsgListInfo = msglist.get(position);
            ImageContentViewHolder viewHolder = (ImageContentViewHolder) holder;
            viewHolder.system_msg_title_txt.setText(systemMsgListInfo.getSysMsgListItemInfo().getTitle());
            // Both branches set visibility because holders are recycled, and a view hidden for one
            // message would otherwise stay hidden for the next.
            if (TextUtils.isEmpty(systemMsgListInfo.getSysMsgListItemInfo().getImgUrl())) {
                viewHolder.system_msg_img.setVisibility(View.GONE);
            } else {
                viewHolder.system_msg_img.setVisibility(View.VISIBLE);
                // Picasso loads the image asynchronously and shows the placeholder drawable until
                // it arrives.
                Picasso.with(mcontext)
                        .load(systemMsgListInfo.getSysMsgListItemInfo().getImgUrl())
                        .placeholder(R.drawable.system_msg_test)
                        .into(viewHolder.system_msg_img);
            }
            // The comment text is hidden rather than left blank when empty, again setting
            // visibility in both branches for recycled holders.
            if (TextUtils.isEmpty(systemMsgListInfo.getSysMsgListItemInfo().getComment())) {
                viewHolder.system_msg_content_txt.setVisibility(View.GONE);
            } else {
                viewHolder.system_msg_content_txt.setVisibility(View.VISIBLE);
                viewHolder.system_msg_content_txt.setText(systemMsgListInfo.getSysMsgListItemInfo().getComment());
            }
            viewHolder.system_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMsgItemClickListener != null) {
                        onMsgItemClickListener.onMsgItemClick(systemMsgListInfo.getSysMsgListItemInfo(), position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // Reports one row when there are no messages so the placeholder holder is created and
        // bound.
        return msglist.size() == 0 ? 1 : msglist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount: with an empty list, position 0 maps to EMPTYTYPE instead
        // of indexing msglist.
        return msglist.size() == 0 ? EMPTYTYPE : msglist.get(position).getType();
    }

    /**
     * Clears the display rows before rebuilding, otherwise the headers and content of the old list
     * would remain in front of the new ones.
     */
    public void update(List<SysMsgListItemInfo> list) {
        msglist.clear();
        titleTime = "";
        servicemsglist = list;
        changeToShowMsg();
        notifyDataSetChanged();
    }

    /**
     * Appends to the source list but rebuilds every display row from the full accumulated list, so
     * each call's work grows with the total number of messages.
     */
    public void addData(List<SysMsgListItemInfo> list) {
        msglist.clear();
        titleTime = "";
        servicemsglist.addAll(list);
        changeToShowMsg();
        notifyDataSetChanged();
    }

    private void changeToShowMsg() {
        for (SysMsgListItemInfo sysMsgListItemInfo : servicemsglist) {
            addTimeTypeItem(sysMsgListItemInfo);
            // A null or empty image URL makes a text row; anything else makes an image row.
            if (sysMsgListItemInfo.getImgUrl() == null || sysMsgListItemInfo.getImgUrl().equals("")) {
                addTextTypeItem(sysMsgListItemInfo);
            } else {
                addImageTypeItem(sysMsgListItemInfo);
            }
        }
    }

    /**
     * 显示时间
     */
    public void addTimeTypeItem(SysMsgListItemInfo sysMsgListItemInfo) {
        SystemMsgListInfo systemMsgListInfo = new SystemMsgListInfo();
        String time;
        // The modify time wins when present; otherwise the create time dates the header.
        if (!TextUtils.isEmpty(sysMsgListItemInfo.getModifyTime())) {
            time = sysMsgListItemInfo.getModifyTime();
        } else {
            time = sysMsgListItemInfo.getCreateTime();
        }
        DateHelper dateHelper = new DateHelper(time);
        systemMsgListInfo.setType(TIMETYPE);
        String YHMstr = dateHelper.getY_M_D();
        // Example: a message dated the same day as todayTime gets "今天 " plus the hour and minute
        // from getHs, while any other date gets month, day and time from getM_D_hs.
        if (todayTime.equals(YHMstr)) {
            systemMsgListInfo.setTitle("今天 " + dateHelper.getHs());
        } else {
            systemMsgListInfo.setTitle(dateHelper.getM_D_hs());
        }
        // Runs before the content row is added in changeToShowMsg, which is what places each
        // header directly above its message.
        msglist.add(systemMsgListInfo);
    }

    /**
     * Appends without notifying the RecyclerView, so a caller outside update or addData must call
     * notifyDataSetChanged itself.
     */
    public void addTextTypeItem(SysMsgListItemInfo sysMsgListItemInfoModel) {
        SystemMsgListInfo systemMsgListInfo = new SystemMsgListInfo();
        systemMsgListInfo.setType(TEXTTYPE);
        systemMsgListInfo.setSysMsgListItemInfo(sysMsgListItemInfoModel);
        msglist.add(systemMsgListInfo);
    }

    /**
     * Like addTextTypeItem, except the entry is marked IMAGETYPE so the image holder and layout
     * are used for it.
     */
    public void addImageTypeItem(SysMsgListItemInfo sysMsgListItemInfoModel) {
        SystemMsgListInfo systemMsgListInfo = new SystemMsgListInfo();
        systemMsgListInfo.setType(IMAGETYPE);
        systemMsgListInfo.setSysMsgListItemInfo(sysMsgListItemInfoModel);
        msglist.add(systemMsgListInfo);
    }

    /**
     * Holds only the date text view for header rows.
     */
    public class TiemViewHolder extends RecyclerView.ViewHolder {
        TextView system_msg_date_txt;

        public TiemViewHolder(View itemView) {
            super(itemView);
            system_msg_date_txt = (TextView) itemView.findViewById(R.id.system_msg_date_txt);
        }
    }

    /**
     * The whole RelativeLayout row is the click target for text messages.
     */
    public class TextContentViewHolder extends RecyclerView.ViewHolder {
        TextView system_msg_title_txt;
        RelativeLayout system_txt_layout;
        TextView system_msg_content_txt;

        public TextContentViewHolder(View itemView) {
            super(itemView);
            system_txt_layout = (RelativeLayout) itemView.findViewById(R.id.sysMsg_text_item_parent);
            system_msg_title_txt = (TextView) itemView.findViewById(R.id.system_msg_title_txt1);
            system_msg_content_txt = (TextView) itemView.findViewById(R.id.system_msg_content_txt);

        }
    }

    /**
     * The LinearLayout wrapping the title, image and comment is the click target for image
     * messages.
     */
    public class ImageContentViewHolder extends RecyclerView.ViewHolder {
        TextView system_msg_title_txt;
        ImageView system_msg_img;
        TextView system_msg_content_txt;
        LinearLayout system_img_layout;

        public ImageContentViewHolder(View itemView) {
            super(itemView);
            system_img_layout = (LinearLayout) itemView.findViewById(R.id.system_img_layout);
            system_msg_title_txt = (TextView) itemView.findViewById(R.id.system_msg_title_txt);
            system_msg_img = (ImageView) itemView.findViewById(R.id.system_msg_img);
            system_msg_content_txt = (TextView) itemView.findViewById(R.id.system_msg_content_txt);
        }
    }
    /**
     * Holds the picture and caption that onBindViewHolder switches between the no-network and
     * no-data states.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_empty;
        TextView  iv_empty_conent;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            iv_empty = (ImageView) itemView.findViewById(R.id.iv_empty);
            iv_empty_conent = (TextView) itemView.findViewById(R.id.iv_empty_conent);
        }
    }

}
