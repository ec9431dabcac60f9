/*
 * Shows the signed-in user's own profile page and, below it, a paged list of the user's comments.
 * Each time the screen resumes it rebuilds the header from the user record stored in preferences.
 * onCreate sets up the title, the list and the load-more listener, then requests page 0. Each
 * successful response counts the returned comments to decide whether another page exists, and the
 * load-more callback checks that flag before asking for more. The fields page and hasNextPage hold
 * the paging state shared by the network callback and that listener.
 */
package com.vallania.yjwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.michael.easydialog.EasyDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.MeHomeEvaluateAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.MyCommentListView;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.MyCommonCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.ExamineStatues;
import com.vallania.yjwl.utils.Gender;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.widget.CircleImageView;
import com.vallania.yjwl.widget.SpaceItemDecoration;

import io.reactivex.disposables.Disposable;

public class MeHomeInfoActivity extends BaseActivity {

    @BindView(R.id.me_homePage_Certified_img)
    ImageView me_homePage_Certified_img;
    @BindView(R.id.app_title_bg)
    ImageView appTitleBg;
    @BindView(R.id.app_title_left_btn)
    ImageView appTitleLeftBtn;
    @BindView(R.id.app_title_left_txt)
    TextView appTitleLeftTxt;
    @BindView(R.id.app_title_txt)
    TextView appTitleTxt;
    @BindView(R.id.app_title_right_btn)
    ImageView appTitleRightBtn;
    @BindView(R.id.app_title_right_txt)
    TextView appTitleRightTxt;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.me_homePage_head)
    CircleImageView meHomePageHead;
    @BindView(R.id.me_homePage_score)
    TextView meHomePageScore;
    @BindView(R.id.me_homePage_nikeName)
    TextView meHomePageNikeName;
    @BindView(R.id.me_homePage_industryAndAge)
    TextView meHomePageIndustryAndAge;
    @BindView(R.id.me_homePage_company)
    TextView meHomePageCompany;
    @BindView(R.id.me_homePage_jobTitle)
    TextView meHomePageJobTitle;
    @BindView(R.id.me_homePage_UserType)
    TextView meHomePageUserType;
    @BindView(R.id.me_homePage_Certified_layout)
    LinearLayout meHomePageCertifiedLayout;
    @BindView(R.id.me_homePage_comment_RecyclerView)
    RecyclerView meHomePageCommentRecyclerView;
    /**
     * Parsed again from preferences on every updateUI call, so a change saved there while another
     * screen was on top shows up when this one resumes.
     */
    private UserInfo userInfo;
    /**
     * Set to true only after a page comes back with at least 10 comments; while it is false the
     * load-more listener sends no request.
     */
    private boolean hasNextPage = false;
    /**
     * Zero-based page index sent with each comment request; it advances only when a full page
     * arrives, so a short or empty page leaves it unchanged.
     */
    private int page = 0;
    /**
     * Created in initcommentRecyclerView and filled by getMyCommon's success callback.
     */
    private MeHomeEvaluateAdapter mehomeEvaluateAdapter = null;
    @BindView(R.id.me_homePage_sex_img)
    ImageView me_homePage_sex_img;
    @BindView(R.id.commonaddress_refresh_layout)
    SmartRefreshLayout commonaddress_refresh_layout;
    @BindView(R.id.me_homePage_Certified_status_text)
    TextView me_homePage_Certified_status_text;
    @BindView(R.id.me_info_score_descript)
    TextView meInfoScoreDescript;
    @BindView(R.id.me_info_score_ts)
    TextView me_info_score_ts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls below use the bound views, so they must stay after super.onCreate. The list
        // setup must also run before getMyCommon, because the response handler writes into the
        // adapter.
        super.onCreate(savedInstanceState);
        initTitle();
        initcommentRecyclerView();
        getMyCommon();
    }

    private void initTitle() {
        appTitleTxt.setText("我的主页");
        appTitleRightTxt.setVisibility(View.VISIBLE);
        appTitleRightTxt.setText("编辑资料");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the header every time the screen comes back to the front, for example after
        // returning from the settings screen opened from the title bar.
        updateUI();
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_mehomepage_info;
    }

    public void updateUI() {
        // Reads the stored JSON on every call; if parsing gives null, the screen closes instead of
        // showing an empty profile.
        userInfo = new Gson().fromJson(preferencesService.getUserInfo(), UserInfo.class);
        if (userInfo == null) {
            finish();
            return;
        }
        // Only the VALID status gets the success icon. Every other status, including null, takes
        // the else branch, where the label is set only for the three listed statuses and otherwise
        // keeps its earlier text.
        if (userInfo.getCitizenStatus() != null && userInfo.getCitizenStatus() == ExamineStatues.VALID) {
            me_homePage_Certified_img.setBackgroundResource(R.drawable.authen_cizicen_succ_icon);
            me_homePage_Certified_status_text.setText("已认证");
        } else {
            me_homePage_Certified_img.setBackgroundResource(R.drawable.authen_cizicen_icon);
            if (userInfo.getCitizenStatus() == ExamineStatues.UNDO) {
                me_homePage_Certified_status_text.setText("去认证");
            } else if (userInfo.getCitizenStatus() == ExamineStatues.DOING) {
                me_homePage_Certified_status_text.setText("审核中");
            } else if (userInfo.getCitizenStatus() == ExamineStatues.INVALID) {
                me_homePage_Certified_status_text.setText("失败");
            }
        }
        meHomePageNikeName.setText(userInfo.getNickname());
        Utils.setHeadImg(this, meHomePageHead, userInfo.getFullHeadShot());
        // Any gender other than FEMALE, including null, shows the male icon.
        if (userInfo.getGender() == Gender.FEMALE) {
            me_homePage_sex_img.setImageResource(R.drawable.me_info_woman);
        } else {
            me_homePage_sex_img.setImageResource(R.drawable.me_info_man);
        }

        meHomePageScore.setText("信用分" + userInfo.getScore());
        // Stays empty when the age group is null or matches none of the six listed values; in that
        // case the industry is shown alone.
        String ageGroup = "";
        if (userInfo.getAgeGroup() != null) {
            switch (userInfo.getAgeGroup()) {
                case ZERO_0:
                    ageGroup = "00后";
                    break;
                case NINE_0:
                    ageGroup = "90后";
                    break;
                case EIGHT_0:
                    ageGroup = "80后";
                    break;
                case SEVEN_0:
                    ageGroup = "70后";
                    break;
                case SIX_0:
                    ageGroup = "60后";
                    break;
                case FIVE_0:
                    ageGroup = "50后";
                    break;
                default:
                    break;
            }
        }

        // Industry and age label are joined with a dot, and a null industry becomes an empty
        // string. For example, a null industry with the NINE_0 group shows the dot followed by the
        // age label.
        if (ageGroup.length() > 0) {
            meHomePageIndustryAndAge.setText((userInfo.getIndustry()!=null?userInfo.getIndustry():"") + "." + ageGroup);
        } else {
            meHomePageIndustryAndAge.setText(userInfo.getIndustry()!=null?userInfo.getIndustry():"");
        }
        // A null company or career is shown as empty text.
        meHomePageCompany.setText(userInfo.getCompany()!=null?userInfo.getCompany():"");
        meHomePageJobTitle.setText(userInfo.getCareer()!=null?userInfo.getCareer():"");
    }

    @Override
    protected void initBundleData() {

    }

    private void initcommentRecyclerView() {
        mehomeEvaluateAdapter = new MeHomeEvaluateAdapter(this);
        // Converts 5dp to pixels for the current screen density and uses it as the spacing between
        // list items.
        meHomePageCommentRecyclerView.addItemDecoration(new SpaceItemDecoration(Utils.dp2px(this, 5)));
        meHomePageCommentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        meHomePageCommentRecyclerView.setAdapter(mehomeEvaluateAdapter);
        commonaddress_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With no further page, no request is sent: the load-more indicator is closed
                // after a 1000 ms delay and a toast says all comments are loaded.
                if (!MeHomeInfoActivity.this.hasNextPage) {
                    commonaddress_refresh_layout.finishLoadMore(1000);
                    Utils.shortToast(MeHomeInfoActivity.this, "评论已全部加载");
                    return;
                }
                // The indicator is closed on a fixed 2000 ms timer, whenever the response actually
                // arrives.
                getMyCommon();
                commonaddress_refresh_layout.finishLoadMore(2000);
            }
        });
    }

    @OnClick({R.id.me_homePage_Certified_layout, R.id.app_title_left_btn, R.id.app_title_right_txt, R.id.me_info_score_descript, R.id.me_info_score_ts})
    public void clictBtn(View view) {
        switch (view.getId()) {
            case R.id.me_info_score_ts:
                showDialog();
                break;
            case R.id.me_info_score_descript:
                showDialog();
                break;
            case R.id.app_title_right_txt:
                startActivity(new Intent(MeHomeInfoActivity.this, UserSettingActivity.class));
                break;
            case R.id.app_title_left_btn:
                finish();
                break;
            case R.id.me_homePage_Certified_layout:
                startActivity(new Intent(MeHomeInfoActivity.this, CitizenAuthenStatusShow.class));
                break;
            default:
                break;
        }
    }

    // 获取评论
    public void getMyCommon() {
        // Paging state changes only in onSuccess. onError just shows the message and leaves page
        // and hasNextPage as they were, so load-more asks for the same page again only if
        // hasNextPage was already true.
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }
            @Override
            protected void onError(ApiException e) {
                Utils.shortToast(MeHomeInfoActivity.this, e.getMsg());
            }
            @Override
            protected void onSuccess(Object response) {
                // A null response, or one whose text is shorter than 10 characters, is treated as
                // having no comments: paging stops, and the refresh indicator is not finished on
                // this path.
                if (response == null || response.toString().length() < 10) {
                    MeHomeInfoActivity.this.hasNextPage = false;
                    return;
                }
                commonaddress_refresh_layout.finishRefresh();
                MyCommentListView myCommentListView = new Gson().fromJson(response.toString(), MyCommentListView.class);
                // An empty or missing comment list also ends paging, before the adapter is
                // touched.
                if (myCommentListView == null || myCommentListView.getComments() == null || myCommentListView.getComments().isEmpty()) {
                    MeHomeInfoActivity.this.hasNextPage = false;
                    return;
                }
                // Tag status is taken only from the response for the first page.
                if (MeHomeInfoActivity.this.page == 0) {
                    MeHomeInfoActivity.this.mehomeEvaluateAdapter.setMyTags(myCommentListView.getTagStatus());
                }
                // Example: 10 comments for page 0 set the tags, move page to 1 and allow another
                // load. 7 comments stop paging and leave page at 0.
                if (myCommentListView.getComments().size() >= 10) {
                    MeHomeInfoActivity.this.page++;
                    MeHomeInfoActivity.this.hasNextPage = true;
                } else {
                    MeHomeInfoActivity.this.hasNextPage = false;
                }
                mehomeEvaluateAdapter.update(myCommentListView.getComments());
            }
        };
        // The request body is built from the value of page at call time. The observable is created
        // with this activity and ActivityEvent.DESTROY before the observer subscribes to it.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(MeHomeInfoActivity.this).queryMyComment(new MyCommonCmd(page).getRequestBody()), MeHomeInfoActivity.this, ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    public void showDialog() {
        // The layout is inflated with no parent and handed to EasyDialog through setLayout.
        View dialogView = getLayoutInflater().inflate(R.layout.mehomeinfo_dialog, null);
        // The dialog is anchored to the job title view. Its left margin is half the display width
        // in pixels minus 200 (a 1080-wide display gives 340), and its right margin is 50. It
        // fades in over 1000 ms from 0.3 to full opacity, fades out over 500 ms, and closes on a
        // touch outside it.
        new EasyDialog(MeHomeInfoActivity.this)
                .setLayout(dialogView)
                .setBackgroundColor(getResources().getColor(R.color.outside_color_trans))
                .setLocationByAttachedView(meHomePageJobTitle)
                .setGravity(1)
                .setAnimationAlphaShow(1000, 0.3f, 1.0f)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(true)
                .setMarginLeftAndRight(getWindow().getWindowManager().getDefaultDisplay().getWidth() / 2 - 200, 50)
                .setOutsideColor(getResources().getColor(R.color.outside_color_trans))
                .show();
    }
}
