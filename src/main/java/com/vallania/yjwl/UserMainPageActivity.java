/*
 * Shows the signed-in user's personal center as a paged RecyclerView list and handles its header
 * actions. initUI attaches the adapter and asks the presenter for page 0. getCommentListSuccess
 * replaces or appends each page and uses its size to decide whether pull-up loading may go on,
 * sharing mPage and hasNextPage with the load-more listener. Real-name verification runs as a
 * chain: a camera permission check, getCitizenTimes, getCitizenToken, the RPSDK verification flow,
 * then getCitizenState, where the shown success callbacks start the next request. Each onResume,
 * and each OK return from settings, re-runs the adapter's no-argument update().
 */
package com.vallania.yjwl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.alibaba.security.rp.RPSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallania.yjwl.activity.CitizenAuthenStatusShow;
import com.vallania.yjwl.activity.UserSettingActivity;
import com.vallania.yjwl.adapter.UserMainPageAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.UserMainPageInfo;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.presenter.UserMainPagePresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IUserMainPageView;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

/**
 * 用户个人中心
 */
@RuntimePermissions
public class UserMainPageActivity extends BaseActivity implements IUserMainPageView {

    /**
     * Filled by the view-binding class, so this field and mRefreshlayout cannot be private.
     */
    @BindView(R.id.user_mainpage_recycle)
    RecyclerView user_mainpage_recycle;
    UserMainPagePresent userMainPagePresent;
    @BindView(R.id.user_mainpage_refreshlayout)
    SmartRefreshLayout mRefreshlayout;//刷新
    private UserMainPageAdapter userMainPageAdapter;
    /**
     * Index of the page to request next; it only advances after a page arrives with at least 10
     * comments.
     */
    private int mPage = 0;//当前页码 从第0页开始
    /**
     * Stays false until a full page arrives; the load-more listener checks it before asking for
     * mPage.
     */
    private boolean hasNextPage = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_main_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userMainPagePresent = new UserMainPagePresent(this, UserMainPageActivity.this);
        //启动首先请求数据
        initUI();
    }

    @Override
    protected void initBundleData() {

    }

    private void initUI() {
        userMainPageAdapter = new UserMainPageAdapter(UserMainPageActivity.this);
        user_mainpage_recycle.setLayoutManager(new LinearLayoutManager(UserMainPageActivity.this));
        user_mainpage_recycle.setAdapter(userMainPageAdapter);
        //初始化请求数据
        mPage = 0;
        // Page 0 makes getCommentListSuccess replace the adapter content instead of appending to
        // it.
        userMainPagePresent.getCommentList(mPage);
        setListener();
    }

    private void setListener() {
        //上拉加载
        mRefreshlayout.setOnLoadMoreListener(refreshLayout -> {
            // With no further page, no request is sent: a toast is shown and the load-more
            // indicator is closed after a 1000 ms delay.
            if (!hasNextPage) {
                Utils.shortToast(mContext, "数据已全部加载");
                mRefreshlayout.finishLoadMore(1000);

                return;
            }
            //上拉加载获取数据
            userMainPagePresent.getCommentList(mPage);
        });
        userMainPageAdapter.setUserMainPageOnClickListener(new UserMainPageAdapter.UserMainPageOnClickListener() {
            @Override
            public void onUserSetClick() {
                Intent intent = new Intent(mContext, UserSettingActivity.class);
                // Request code 1000 is matched in onActivityResult to refresh the list after this
                // screen returns.
                startActivityForResult(intent, 1000);
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });

        userMainPageAdapter.setOnCreditClickListener(new UserMainPageAdapter.OnCreditClickListener() {
            @Override
            public void onCreditClick(View locatView, View view1) {
                showCreditDialog(locatView, view1);
            }
        });

        // A null, UNDO or INVALID status restarts verification behind the camera permission check,
        // DOING only shows a toast and VALID opens the status screen.
        userMainPageAdapter.setOnCizicenClcikListener(userInfo -> {
            if (userInfo.getCitizenStatus() == null) {
                //未实名认证
                UserMainPageActivityPermissionsDispatcher.toGetCitizenWithPermissionCheck(UserMainPageActivity.this);
            } else {
                switch (userInfo.getCitizenStatus()) {
                    case UNDO:
                        //未实名认证
                        UserMainPageActivityPermissionsDispatcher.toGetCitizenWithPermissionCheck(UserMainPageActivity.this);
                        break;
                    case DOING:
                        Utils.shortToast(UserMainPageActivity.this, "您的实名信息正在审核!");
                        break;
                    case VALID:
                        UserMainPageActivity.this.startActivity(new Intent(UserMainPageActivity.this, CitizenAuthenStatusShow.class));
                        break;
                    case INVALID:
                        UserMainPageActivityPermissionsDispatcher.toGetCitizenWithPermissionCheck(UserMainPageActivity.this);
                        break;
                }
            }

        });

    }

    /**
     * Runs only once the camera is granted, either directly or after the permission result, and
     * starts the chain by requesting the remaining attempts.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void toGetCitizen() {
        userMainPagePresent.getCitizenTimes();
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void requestNeverAsk() {
        Utils.showRequestPerDialog(this);
    }

    String paramLoact = Manifest.permission.CAMERA;
    private final static int CAMERA = 1001;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can call toGetCitizen or requestNeverAsk for its
        // own request code; it ignores other codes.
        UserMainPageActivityPermissionsDispatcher.onRequestPermissionsResult(UserMainPageActivity.this, requestCode, grantResults);

    }


    private void showCreditDialog(View locatView, View view1) {

        View conentView = getLayoutInflater().inflate(R.layout.mehomeinfo_dialog, null);

        int[] location = new int[2];
        locatView.getLocationOnScreen(location);

        // Fixed 180 dp width, height wrapping the content, and focusable so the popup takes input.
        PopupWindow menuPopupWindow = new PopupWindow(conentView, Utils.dp2px(mContext, 180), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Any touch on the popup content dismisses it; returning false leaves the event
        // unconsumed.
        conentView.setOnTouchListener((v, event) -> {
            if (menuPopupWindow != null && menuPopupWindow.isShowing()) {
                menuPopupWindow.dismiss();
            }
            return false;
        });

        // Gravity 0 makes x and y plain screen coordinates, 16 dp left of and 18 dp below
        // locatView's top-left corner. For example, locatView at (300, 500) with dp2px giving 32
        // and 36 puts the popup at (268, 536).
        menuPopupWindow.showAtLocation(view1, 0, location[0] - Utils.dp2px(mContext, 16), location[1] + Utils.dp2px(mContext, 18));

    }

    /***************************
     * 个人中心
     ********************/

    @Override
    public void getCommentListSuccess(UserMainPageInfo info) {
        // mPage still holds the page that was just requested, so 0 replaces the list and any later
        // page is appended.
        if (mPage == 0) {
            userMainPageAdapter.update(info, mPage);
        } else {
            userMainPageAdapter.add(info, mPage);
        }

        // A page of 10 or more comments counts as full. For example, 10 comments on page 0 move
        // mPage to 1 and keep load-more on, while 4 on page 1 leave mPage at 1 and turn it off. A
        // null list counts as the last page.
        if (info.getComments() != null && info.getComments().size() >= 10) {
            mPage++;
            hasNextPage = true;
        } else {
            hasNextPage = false;
        }

        mRefreshlayout.setEnableLoadMore(hasNextPage);
        // Both indicators are closed because this response may answer either a refresh or a
        // pull-up load.
        mRefreshlayout.finishRefresh();
        mRefreshlayout.finishLoadMore();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Also ends refresh and load-more along with the loading dialog, so no indicator keeps
        // running after a message.
        loadingDialog.dismiss();
        Utils.shortToast(mContext, msg);
        mRefreshlayout.finishRefresh();
        mRefreshlayout.finishLoadMore();
    }

    @Override
    public void getCitizenSuccess(String token, int durationSeconds, String ticketId) {
        loadingDialog.dismiss();
        // A pass or a fail result both ask for the state of ticketId, and AUDIT_NOT sends nothing.
        RPSDK.start(token, this, (audit, s) -> {
            if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                userMainPagePresent.getCitizenState(ticketId);
            } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                userMainPagePresent.getCitizenState(ticketId);
            } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                //未认证，不做处理
            }
        });
    }

    @Override
    public void getCitizenTimesSuccess() {
        //获取token
        userMainPagePresent.getCitizenToken();
    }

    @Override
    public void getCitizenTimesError(ApiException e) {
        loadingDialog.dismiss();
        // Code uc006 gets a dialog with a customer-service call button; any other code shows its
        // message as a toast.
        if ("uc006".equals(e.getCode())) {
            new AlertDialog(mContext).builder()
                    .setMsg("实名认证日累计次数超限，请明天再试。")
                    .setPositiveButton("确定")
                    .setNegativeButton("联系客服", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //拨打客服电话
                            Utils.callToServer(mContext, preferencesService);
                        }
                    }).show();
        } else {
            Utils.shortToast(mContext, e.getMsg());
        }
    }

    @Override
    public void getCitizenFial(String msg) {
        loadingDialog.dismiss();
        Utils.shortToast(this, msg);

    }

    @Override
    public void checkCitizenSuccess() {
        loadingDialog.dismiss();
        Utils.shortToast(this, "实名认证成功!");
        userMainPageAdapter.notifyDataSetChanged();
    }

    @Override
    public void checkCitizenFial(String msg) {
        Utils.shortToast(this, msg);
        loadingDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while the adapter does not exist; otherwise the list refreshes each time the
        // screen comes to the front.
        if (userMainPageAdapter != null)
            userMainPageAdapter.update();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the settings screen, which was started with code 1000, refreshes
        // the list.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            userMainPageAdapter.update();
        }
    }
}
