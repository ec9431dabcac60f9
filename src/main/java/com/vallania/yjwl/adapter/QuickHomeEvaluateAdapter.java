/*
 * Fills each comment row with the author's head image, nickname, tag and content text, star rating
 * and the date part of its creation time. Only the first ten characters of the creation date are
 * shown, so that string must be at least ten characters long.
 */
package com.vallania.yjwl.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.MyCommentView;
import com.vallania.yjwl.utils.Utils;

import java.util.List;

public class QuickHomeEvaluateAdapter extends BaseQuickAdapter<MyCommentView, BaseViewHolder> {

    public QuickHomeEvaluateAdapter(List<MyCommentView> myCommentViews) {
        super(R.layout.mehome_evalute_item, myCommentViews);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCommentView myCommentView) {

        // Utils.setHeadImg loads the head shot into the avatar view.
        Utils.setHeadImg(mContext, (ImageView) helper.getView(R.id.me_homePage_head_item_civ), myCommentView.getFullHeadShot());
        ((TextView) helper.getView(R.id.mehome_evalute_item_nikeName_text)).setText(myCommentView.getNickname());
        // When both are present the text is the tags, a space, then the content. With tags alone
        // only the tags are shown, and otherwise the content is shown.
        if (myCommentView.getTags() != null && myCommentView.getContent() != null) {
            ((TextView) helper.getView(R.id.mehome_evalute_item_evaluteInfo)).setText(myCommentView.getTags() + " " + myCommentView.getContent());
        } else if (myCommentView.getTags() != null) {
            ((TextView) helper.getView(R.id.mehome_evalute_item_evaluteInfo)).setText(myCommentView.getTags());
        } else {
            ((TextView) helper.getView(R.id.mehome_evalute_item_evaluteInfo)).setText(myCommentView.getContent());
        }

        ((RatingBar) helper.getView(R.id.mehome_evalute_item_star_bar)).setRating(myCommentView.getStar());
        ((TextView) helper.getView(R.id.me_info_driverEvaluteTime)).setText(myCommentView.getCreateDate().substring(0, 10));
    }
}
