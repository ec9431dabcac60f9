/*
 * Feeds a RecyclerView that shows a user's own page as two rows: a profile header at position 0
 * and a citizen-verification row at position 1. Every bind reads the stored user JSON from
 * PreferencesService and parses it with Gson, so both rows show what is saved in preferences at
 * that moment. Clicks in the rows go to three optional listener interfaces that the host sets, and
 * each is checked for null only when the click happens. Helper methods build child views for a
 * list of comments and a flow of tag counts; each comment row is bound through the ButterKnife
 * ViewHolder.
 */
package com.vallania.yjwl.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.ShowBigImgActivity;
import com.vallania.yjwl.bean.UserCommentItemInfo;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.bean.UserMainPageInfo;
import com.vallania.yjwl.utils.DateHelper;
import com.vallania.yjwl.utils.ExamineStatues;
import com.vallania.yjwl.utils.PreferencesService;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.widget.CircleImageView;
import com.vallania.yjwl.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class UserMainPageAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes. getItemViewType returns only USERINFO or AUTHEN, and onCreateViewHolder
     * builds the header layout for USERINFO and the authen layout for every other value.
     */
    private static final int USERINFO = 0;
    private static final int AUTHEN = 1;
    private static final int COMMENT = 2;
    private static final int COMMENT_ITEM = 3;

    private Activity mcontext;
    private UserMainPageOnClickListener onClickListener;
    private OnCreditClickListener onCreditClickListener;
    private OnCizicenClcikListener onCizicenClcikListener;
    /**
     * Built in the constructor from the activity. It supplies the user JSON on each bind, and the
     * VALID branch of initUserAuthen writes that JSON back.
     */
    public PreferencesService preferencesService;

    /**
     * Latest page number, overwritten by both update and add.
     */
    private int mPage;
    /**
     * Page data: update replaces it and add appends to its comment list.
     */
    UserMainPageInfo info;

    public void setUserMainPageOnClickListener(UserMainPageOnClickListener clickListener) {
        this.onClickListener = clickListener;
    }

    public void setOnCizicenClcikListener(OnCizicenClcikListener onCizicenClcikListener) {
        this.onCizicenClcikListener = onCizicenClcikListener;
    }

    public void setOnCreditClickListener(OnCreditClickListener onCreditClickListener) {
        this.onCreditClickListener = onCreditClickListener;
    }

    /**
     * Replaces the page data and page number, then redraws every row.
     */
    public void update(UserMainPageInfo info, int page) {
        this.info = info;
        mPage = page;
        notifyDataSetChanged();

    }

    /**
     * Appends to the comment list already held, so update must first have stored info with a
     * non-null comment list. The page number is replaced rather than accumulated.
     */
    public void add(UserMainPageInfo info, int page) {
        this.info.getComments().addAll(info.getComments());
        mPage = page;
        notifyDataSetChanged();
    }

    public UserMainPageAdapter(Activity context) {
        this.mcontext = context;
        preferencesService = new PreferencesService(mcontext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == USERINFO) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_minepage_userinfo_layout, parent, false);
            UserInfoViewHolder userInfoViewHodle = new UserInfoViewHolder(v);
            return userInfoViewHodle;
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_minepage_authen_layout, parent, false);
            UserAuthenViewHolder userAuthenViewHolder = new UserAuthenViewHolder(v);
            return userAuthenViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Parsed anew on each bind, so a status that initUserAuthen saved back to preferences
        // shows at the next bind. Each holder then receives its own UserInfo instance.
        UserInfo userInfo = new Gson().fromJson(preferencesService.getUserInfo(), UserInfo.class);
        if (holder instanceof UserInfoViewHolder) {
            initUserDate(holder, userInfo);
        } else if (holder instanceof UserAuthenViewHolder) {
            initUserAuthen(holder, userInfo);
        }

    }

    /**
     * Redraws without new data, for example after the stored user JSON has changed.
     */
    public void update() {
        notifyDataSetChanged();
    }

    /**
     * Builds one inflated comment row per entry inside the holder's LinearLayout, in list order.
     */
    private void initUserCommentItem(RecyclerView.ViewHolder holder, UserMainPageInfo userInfo) {
        UserCommentItemViewHolder viewHolder = (UserCommentItemViewHolder) holder;
        // The container is cleared first so that rebinding does not stack duplicate rows. With
        // null info or a null comment list it stays empty.
        viewHolder.parentView.removeAllViews();
        if (userInfo == null || userInfo.getComments() == null) {
            return;
        }
        for (final UserCommentItemInfo item : userInfo.getComments()) {
            View view = mcontext.getLayoutInflater().inflate(R.layout.item_user_minepage_comment, viewHolder.parentView, false);
            UserMainPageAdapter.ViewHolder itemHolder = new UserMainPageAdapter.ViewHolder(view);
            //头像
            if (!TextUtils.isEmpty(item.getFullHeadShot())) {
                Picasso.with(mcontext)
                        .load(item.getFullHeadShot())
                        .placeholder(R.drawable.default_headimage)
                        .into(itemHolder.mHeadImg);
            }
            // item is captured per loop pass, so each head image opens its own comment's picture.
            // Nothing happens when that URL is empty.
            itemHolder.mHeadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getFullHeadShot())) {
                        Intent intent1 = new Intent(mcontext, ShowBigImgActivity.class);
                        intent1.putExtra("url", Utils.setHeadImg(mcontext, null, item.getFullHeadShot()));
                        mcontext.startActivity(intent1);
                    }
                }
            });

            //内容
            if ("".equals(item.getContent()) || item.getContent() == null) {
                itemHolder.mDescTxt.setVisibility(View.GONE);
            } else {
                itemHolder.mDescTxt.setVisibility(View.VISIBLE);
                itemHolder.mDescTxt.setText(item.getContent());
            }

            //评价星级
            switch (item.getStar()) {
                case 1:
                    itemHolder.mStar.setImageResource(R.drawable.icon_bad_small);
                    break;
                case 2:
                    itemHolder.mStar.setImageResource(R.drawable.icon_mid_small);
                    break;
                case 3:
                    itemHolder.mStar.setImageResource(R.drawable.icon_great_small);
                    break;
            }
            //评价时间
            itemHolder.mTime.setText(new DateHelper(item.getCreateDate()).getM_D());
            //昵称
            itemHolder.mNicknameTxt.setText(item.getNickname());
            viewHolder.parentView.addView(view);

        }
    }

    private void initUserComment(RecyclerView.ViewHolder holder, UserMainPageInfo userInfo) {
        // Any exception while binding this row is printed and swallowed, so the row may be left
        // partly filled.
        try {
            UserCommentViewHolder viewHolder = (UserCommentViewHolder) holder;
            // The title shows only when at least one comment exists; null info or an empty list
            // hides it.
            if (userInfo != null && userInfo.getComments() != null
                    && userInfo.getComments().size() != 0) {
                viewHolder.comment_title_layout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.comment_title_layout.setVisibility(View.GONE);
            }
            viewHolder.tv.setText("评价");
            viewHolder.flowLayout.removeAllViews();
            List<String> evaluates = new ArrayList<>();
            if (userInfo != null && userInfo.getTagStatus() != null && userInfo.getTagStatus().size() > 0) {
                viewHolder.flowLayout.setVisibility(View.VISIBLE);
                for (UserMainPageInfo.TagStatusInfo tagInfo : userInfo.getTagStatus()) {
                    // Tags with a zero count are dropped. Others become name and count joined
                    // directly, so tag "Nice" with count 3 reads "Nice3".
                    if (tagInfo.getCount() != 0) {
                        evaluates.add(tagInfo.getTagName() + tagInfo.getCount());
                    }
                }
                for (String item : evaluates) {
                    View view = mcontext.getLayoutInflater().inflate(R.layout.item_me_comment, viewHolder.flowLayout, false);
                    TextView tv = (TextView) view.findViewById(R.id.evaluate_txt);
                    tv.setText(item);
                    viewHolder.flowLayout.addView(view);
                }
            } else {
                viewHolder.flowLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the verification row's text, arrow icon and title from the citizen status, then wires
     * the row click.
     */
    private void initUserAuthen(RecyclerView.ViewHolder holder, UserInfo userInfo) {
        UserAuthenViewHolder viewHolder = (UserAuthenViewHolder) holder;
        // Title visibility and text colour are reset before the switch because a recycled holder
        // may still carry VALID's hidden title and orange colour.
        viewHolder.minePage_cizicen_title.setVisibility(View.VISIBLE);
        viewHolder.cizecen_statue_txt.setTextColor(viewHolder.defaultStatueColors);
        if (userInfo.getCitizenStatus() != null) {
            switch (userInfo.getCitizenStatus()) {
                case UNDO:
                    viewHolder.cizecen_statue_txt.setText("去认证");
                    viewHolder.cizecen_more_img.setVisibility(View.VISIBLE);
                    break;
                case DOING:
                    viewHolder.cizecen_statue_txt.setText("审核中");
                    viewHolder.cizecen_more_img.setVisibility(View.INVISIBLE);
                    break;
                case VALID:
                    viewHolder.cizecen_statue_txt.setText("已认证");
                    viewHolder.minePage_cizicen_title.setVisibility(View.GONE);
                    viewHolder.cizecen_statue_txt.setTextColor(mcontext.getResources().getColor(R.color.colorOranger));
                    viewHolder.cizecen_more_img.setVisibility(View.VISIBLE);
                    // The VALID status is written back to preferences as JSON, so later binds
                    // parse the same status.
                    userInfo.setCitizenStatus(ExamineStatues.VALID);
                    preferencesService.saveUserInfo(new Gson().toJson(userInfo));
                    break;
                case INVALID:
                    viewHolder.cizecen_statue_txt.setText("失败");
                    viewHolder.cizecen_more_img.setVisibility(View.VISIBLE);
                    break;
                case LOCK:
                    viewHolder.cizecen_statue_txt.setText("账户被锁定");
                    viewHolder.cizecen_more_img.setVisibility(View.INVISIBLE);
                    break;
            }
        } else {
            // A missing status is shown the same way as UNDO.
            viewHolder.cizecen_statue_txt.setText("去认证");
            viewHolder.cizecen_more_img.setVisibility(View.VISIBLE);
        }
        // The listener receives the UserInfo parsed for this bind, not a fresh copy.
        viewHolder.minePage_cizicen_layout.setOnClickListener(v -> {
            if (onCizicenClcikListener != null) {
                onCizicenClcikListener.onCizicenClick(userInfo);
            }
        });
    }

    /**
     * Binds the profile header: blurred background, avatar, nickname, gender icon, credit score, a
     * combined info line and three click targets.
     */
    private void initUserDate(RecyclerView.ViewHolder holder, UserInfo userInfo) {
        UserInfoViewHolder viewHolder = (UserInfoViewHolder) holder;
        //头像背景
        if (TextUtils.isEmpty(userInfo.getFullHeadShot())) {
            Glide
                    .with(mcontext)
                    .load(R.drawable.default_headimage)
                    .bitmapTransform(new BlurTransformation(mcontext, 15))
                    .into(viewHolder.minePage_head_img_bg);
        } else {
            Glide
                    .with(mcontext)
                    .load(userInfo.getFullHeadShot())
                    .bitmapTransform(new BlurTransformation(mcontext, 300))
                    .into(viewHolder.minePage_head_img_bg);
            Picasso.with(mcontext)
                    .load(userInfo.getFullHeadShot())
                    .placeholder(R.drawable.default_headimage)
                    .into(viewHolder.minePage_head_img);
        }

        // Background fade is applied in both branches, after the image request is started.
        viewHolder.minePage_head_img_bg.setAlpha(0.2f);
        // The click is ignored when there is no head-shot URL, so the default avatar does not open
        // the big-image screen.
        viewHolder.minePage_head_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(userInfo.getFullHeadShot())) {
                    Intent intent1 = new Intent(mcontext, ShowBigImgActivity.class);
                    intent1.putExtra("url", Utils.setHeadImg(mcontext, null, userInfo.getFullHeadShot()));
                    mcontext.startActivity(intent1);
                }
            }
        });
        //昵称
        viewHolder.minePage_nickname_txt.setText(userInfo.getNickname());
        //性别
        if (userInfo.getGender() != null) {
            switch (userInfo.getGender()) {
                case MALE:
                    viewHolder.minePage_sex_img.setImageResource(R.drawable.icon_men);
                    break;
                case FEMALE:
                    viewHolder.minePage_sex_img.setImageResource(R.drawable.icon_women);
                    break;
            }
        }
        //信用分
        viewHolder.minePage_credit_txt.setText("信用分" + " " + Utils.saveOneDecimal1(userInfo.getScore()));
        //年龄
        String age = "";
        if (userInfo.getAgeGroup() != null) {
            switch (userInfo.getAgeGroup()) {
                case FIVE_0:
                    age = "50后";
                    break;
                case SIX_0:
                    age = "60后";
                    break;
                case SEVEN_0:
                    age = "70后";
                    break;
                case EIGHT_0:
                    age = "80后";
                    break;
                case NINE_0:
                    age = "90后";
                    break;
                case ZERO_0:
                    age = "00后";
                    break;
            }
        }
        //行业 ，公司 ，职业 ，年龄
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(userInfo.getIndustry())) {
            info.append(userInfo.getIndustry() + "·");
        } else {
            info.append("行业·");
        }
        if (!TextUtils.isEmpty(userInfo.getCompany())) {
            info.append(userInfo.getCompany() + "·");
        } else {
            info.append("公司·");
        }
        if (!TextUtils.isEmpty(userInfo.getCareer())) {
            info.append(userInfo.getCareer() + "·");
        } else {
            info.append("职业·");
        }
        if (!TextUtils.isEmpty(age)) {
            info.append(age);
        } else {
            info.append("年龄段");
        }
        viewHolder.minePage_info_text.setText(info.toString());
        viewHolder.minePage_info_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onUserSetClick();
                }
            }
        });
        viewHolder.minePage_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onLeftClick();
                }
            }
        });
        // Passes the credit title text and the question-mark view to the listener.
        viewHolder.minePage_credit_title_layout.setOnClickListener(view -> {
            if (onCreditClickListener != null) {
                onCreditClickListener.onCreditClick(viewHolder.minePage_credit_title, viewHolder.minePage_question_mark);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A fixed count: only the header and verification rows are laid out, whatever the page
        // data holds.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and position 1 is the verification row.
        return position == 0 ? USERINFO : AUTHEN;
    }

    /**
     * Plain holder for one comment row, not a RecyclerView.ViewHolder. ButterKnife.bind fills its
     * fields through the generated UserMainPageAdapter$ViewHolder_ViewBinding, so each annotated
     * id must exist in the inflated row.
     */
    class ViewHolder {
        @BindView(R.id.minePage_head_img)
        CircleImageView mHeadImg;
        @BindView(R.id.minePage_nickname_txt)
        TextView mNicknameTxt;
        @BindView(R.id.evaluate_star)
        ImageView mStar;
        @BindView(R.id.minePage_userComment_time)
        TextView mTime;
        @BindView(R.id.minePage_userComment_star_layout)
        RelativeLayout mStarLayout;
        @BindView(R.id.minePage_desc_txt)
        TextView mDescTxt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public interface UserMainPageOnClickListener {
        void onLeftClick();

        void onUserSetClick();
    }

    public interface OnCreditClickListener {
        void onCreditClick(View view, View view1);
    }

    public interface OnCizicenClcikListener {
        void onCizicenClick(UserInfo userInfo);
    }

    /**
     * Holder for the verification row. defaultStatueColors keeps the layout's own status-text
     * colour so each bind can restore it.
     */
    public class UserAuthenViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout minePage_cizicen_layout;
        ImageView minePage_cizicen_img, cizecen_more_img;
        TextView minePage_cizicen_title, cizecen_statue_txt;
        ColorStateList defaultStatueColors;


        public UserAuthenViewHolder(View itemView) {
            super(itemView);
            minePage_cizicen_layout = (RelativeLayout) itemView.findViewById(R.id.minePage_cizicen_layout);
            minePage_cizicen_img = (ImageView) itemView.findViewById(R.id.minePage_cizicen_img);
            cizecen_statue_txt = (TextView) itemView.findViewById(R.id.cizecen_statue_txt);
            // Read right after lookup, before any bind has recoloured the text.
            defaultStatueColors = cizecen_statue_txt.getTextColors();
            cizecen_more_img = (ImageView) itemView.findViewById(R.id.cizecen_more_img);
            minePage_cizicen_title = (TextView) itemView.findViewById(R.id.minePage_cizicen_title);
        }
    }

    /**
     * Holder for the profile header, with its views looked up once by id when the holder is
     * created.
     */
    public class UserInfoViewHolder extends RecyclerView.ViewHolder {
        ImageView minePage_head_img_bg, minePage_sex_img, minePage_title_left, minePage_question_mark;
        CircleImageView minePage_head_img;
        TextView minePage_nickname_txt, minePage_credit_txt, minePage_info_text,minePage_credit_title;
        LinearLayout minePage_info_layout;
        LinearLayout minePage_credit_title_layout;


        public UserInfoViewHolder(View itemView) {
            super(itemView);
            minePage_head_img = (CircleImageView) itemView.findViewById(R.id.minePage_head_img);
            minePage_head_img_bg = (ImageView) itemView.findViewById(R.id.minePage_head_bg);
            minePage_nickname_txt = (TextView) itemView.findViewById(R.id.minePage_nickname_txt);
            minePage_sex_img = (ImageView) itemView.findViewById(R.id.minePage_sex_img);
            minePage_credit_txt = (TextView) itemView.findViewById(R.id.minePage_credit_txt);
            minePage_credit_title_layout = (LinearLayout) itemView.findViewById(R.id.minePage_credit_title_layout);
            minePage_credit_title = (TextView) itemView.findViewById(R.id.minePage_credit_title);
            minePage_question_mark =  (ImageView) itemView.findViewById(R.id.minePage_question_mark);
            minePage_title_left = (ImageView) itemView.findViewById(R.id.minePage_title_left);
            minePage_info_text = (TextView) itemView.findViewById(R.id.minePage_info_text);
            minePage_info_layout = (LinearLayout) itemView.findViewById(R.id.minePage_info_layout);
        }
    }

    /**
     * Holder for the tag-count section: the title bar, a FlowLayout of tag chips and a caption
     * text.
     */
    public class UserCommentViewHolder extends RecyclerView.ViewHolder {
        FlowLayout flowLayout;
        TextView tv;
        LinearLayout comment_title_layout;

        public UserCommentViewHolder(View itemView) {
            super(itemView);
            comment_title_layout = (LinearLayout) itemView.findViewById(R.id.comment_title_layout);
            flowLayout = (FlowLayout) itemView.findViewById(R.id.me_comment_layout);
            tv = (TextView) itemView.findViewById(R.id.me_comment_tv);

        }
    }

    /**
     * Holder whose LinearLayout receives one inflated view per comment.
     */
    public class UserCommentItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout parentView;

        public UserCommentItemViewHolder(View itemView) {
            super(itemView);
            parentView = (LinearLayout) itemView.findViewById(R.id.user_comment_item_lv);

        }
    }


}
