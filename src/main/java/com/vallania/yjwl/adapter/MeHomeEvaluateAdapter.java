/*
 * Feeds a list whose position 0 is a header holding a nested tag list, while every later position
 * shows one evaluation: avatar, nickname, tags plus text, star rating and date. getItemViewType
 * and getItemCount account for the single header row, and getRealPosition subtracts it again when
 * reading evaluates. update and setMyTags both append rather than replace, and setMyTags does not
 * notify, so new tags appear on the next header bind. Each header bind creates a fresh
 * MeHomeEvaluateTagsAdapter and sizes the header by the number of tags.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.MyCommentView;
import com.vallania.yjwl.bean.MyTag;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.widget.CircleImageView;
import com.vallania.yjwl.widget.FlowLayoutManager;
import com.vallania.yjwl.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MeHomeEvaluateAdapter extends RecyclerView.Adapter {
    private Context mcontext;
    /**
     * View types: 1002 is returned only for position 0 and 1001 for every other position.
     */
    private int TYPE_NORMAL = 1001;
    private int TYPE_HEADER = 1002;
    /**
     * Replaced on every header bind, so it always refers to the tags adapter of the latest bind.
     */
    private MeHomeEvaluateTagsAdapter meHomeEvaluateTagsAdapter;
    private static int SElECTED = 0XFFF89900;//选中颜色
    private static int NOTSElECTED = 0XFF494949;//不选中颜色
    private List<MyCommentView> evaluates = new ArrayList<>();
    private List<MyTag> myTags = new ArrayList<>();

    public MeHomeEvaluateAdapter(Context context) {
        mcontext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEADER) {
            View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.me_homepage_info_header, parent, false);
            return new HolderHeader(headView);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mehome_evalute_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    //加载评价列表
    public void update(List<MyCommentView> myCommentViews) {
        evaluates.addAll(myCommentViews);
        notifyDataSetChanged();
    }

    //加载评价标签
    public void setMyTags(List<MyTag> myTags) {
        // Null or empty input leaves the current tags unchanged; any other input is appended, so
        // passing the same list twice duplicates its tags.
        if (myTags == null || myTags.isEmpty()) {

        } else {
            this.myTags.addAll(myTags);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderHeader) {
            HolderHeader holderHeader = (HolderHeader) holder;
            meHomeEvaluateTagsAdapter = new MeHomeEvaluateTagsAdapter(mcontext);
            FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mcontext, 3);
            holderHeader.meHomePageTasRecyclerView.setLayoutManager(flowLayoutManager);
            holderHeader.meHomePageTasRecyclerView.setAdapter(meHomeEvaluateTagsAdapter);
            // With no tags the header keeps whatever layout params it already had.
            if (!myTags.isEmpty()) {

                WindowManager wm = (WindowManager) mcontext
                        .getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                int height = wm.getDefaultDisplay().getHeight();
                LinearLayout.LayoutParams params;
                // Example: on a 1080 by 1920 display, four or more tags give a 980 by 320 header,
                // and up to three tags give 980 by 192.
                if (myTags.size() > 3) {
                    params = new LinearLayout.LayoutParams(width - 100, height / 6);

                } else {
                    params = new LinearLayout.LayoutParams(width - 100, height / 10);

                }
                holderHeader.linearLayout.setLayoutParams(params);

            }
            // The tags adapter was just created with an empty list, so its appending update leaves
            // it holding exactly the current myTags.
            meHomeEvaluateTagsAdapter.update(myTags);
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The evaluation index is the layout position minus one for the header; for example,
            // layout position 3 reads evaluates.get(2).
            MyCommentView myCommentView = evaluates.get(getRealPosition(holder));
            Utils.setHeadImg(mcontext, viewHolder.me_homePage_head_item_civ, myCommentView.getFullHeadShot());
            viewHolder.mehome_evalute_item_nikeName_text.setText(myCommentView.getNickname());
            // Tags and content are joined with a space when both are non-null. When only one is
            // non-null it is shown alone, and the else branch passes content even if it is null.
            if (myCommentView.getTags() != null && myCommentView.getContent() != null) {
                viewHolder.mehome_evalute_item_evaluteInfo.setText(myCommentView.getTags() + " " + myCommentView.getContent());
            } else if (myCommentView.getTags() != null) {
                viewHolder.mehome_evalute_item_evaluteInfo.setText(myCommentView.getTags());
            } else {
                viewHolder.mehome_evalute_item_evaluteInfo.setText(myCommentView.getContent());
            }
            viewHolder.mehome_evalute_item_star_bar.setRating(myCommentView.getStar());
            // Keeps the first 10 characters of the creation date; the string must be non-null and
            // at least that long, or substring throws.
            viewHolder.me_info_driverEvaluteTime.setText(myCommentView.getCreateDate().substring(0, 10));
        }


    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Uses the position from the last layout pass, not the position argument passed to
        // onBindViewHolder.
        int position = holder.getLayoutPosition();
        return position - 1;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so an empty evaluates list still shows the header.
        return evaluates.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_NORMAL;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView me_homePage_head_item_civ;
        TextView mehome_evalute_item_nikeName_text;
        RatingBar mehome_evalute_item_star_bar;
        TextView mehome_evalute_item_evaluteInfo;
        TextView me_info_driverEvaluteTime;


        public ViewHolder(View itemView) {
            super(itemView);
            me_homePage_head_item_civ = (CircleImageView) itemView.findViewById(R.id.me_homePage_head_item_civ);
            mehome_evalute_item_nikeName_text = (TextView) itemView.findViewById(R.id.mehome_evalute_item_nikeName_text);
            mehome_evalute_item_star_bar = (RatingBar) itemView.findViewById(R.id.mehome_evalute_item_star_bar);
            mehome_evalute_item_evaluteInfo = (TextView) itemView.findViewById(R.id.mehome_evalute_item_evaluteInfo);
            me_info_driverEvaluteTime = (TextView) itemView.findViewById(R.id.me_info_driverEvaluteTime);
        }
    }

    public class HolderHeader extends RecyclerView.ViewHolder {
        RecyclerView meHomePageTasRecyclerView;
        LinearLayout linearLayout;


        public HolderHeader(View itemView) {
            super(itemView);
            meHomePageTasRecyclerView = (RecyclerView) itemView.findViewById(R.id.me_homePage_tas_RecyclerView);
            // The 2dp spacing decoration is added once when the holder is created, so rebinding
            // the header does not stack extra spacing.
            meHomePageTasRecyclerView.addItemDecoration(new SpaceItemDecoration(Utils.dp2px(mcontext, 2f)));
            linearLayout = (LinearLayout) itemView.findViewById(R.id.homePage_info_header_layout);
        }
    }
}
