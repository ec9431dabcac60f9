/*
 * Shows a full-screen popup where the user looks up a promoter by phone number or employee number
 * and then binds to them, or sees an already bound promoter read-only. Call builder() first, since
 * it inflates the layout, caches the views in fields and creates the popup and loading dialog that
 * show(), dismiss() and both request callbacks use. The search button calls searchPromoterByKey,
 * whose success handler stores the parsed promoter in bean and enables the confirm button. The
 * confirm button then calls bindPromoter, which sends that bean's phone.
 */
package com.vallania.yjwl.widget;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDialog;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trycatch.mysnackbar.ScreenUtil;
import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.PromoterInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.BindPromoterCmd;
import com.vallania.yjwl.network.cmd.SearchPromoterCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.Utils;

import io.reactivex.disposables.Disposable;

public class PromoterPopWindow {

    /**
     * Activity used for inflation, toasts, image loading and the network calls; those calls are
     * tied to its DESTROY event.
     */
    private BaseActivity mContext;
    private PopupWindow menuPopupWindow;
    private RelativeLayout rl_referrer_info;
    private View referrer_dashed;
    private CircleImageView civ_referrer_headimg;
    private TextView civ_referrer_name;
    private TextView civ_referrer_phone, civ_referrer_no;
    private Button btn_referrer_ensure;
    public LoadingDialog.Builder builder;
    /**
     * Non-cancelable spinner that both requests show in onStart and dismiss when they finish.
     */
    public LoadingDialog loadingDialog;
    private LinearLayout ll_referrer_search;
    /**
     * Promoter on display: it comes from the constructor or from the last successful search, and
     * bindPromoter sends its phone.
     */
    private PromoterInfo bean;

    public PromoterPopWindow(BaseActivity context, PromoterInfo info) {
        this.mContext = context;
        this.bean = info;
    }

    public PromoterPopWindow builder() {
        // The fourth argument makes the popup focusable, which lets the EditText inside it take
        // keyboard input.
        this.menuPopupWindow = new PopupWindow(getPopLayout(), WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        this.builder = new LoadingDialog.Builder(mContext);
        // Neither back nor an outside touch closes the loading dialog, so it stays up until a
        // request callback dismisses it.
        builder.setCancelable(false);
        builder.setCancelOutside(false);
        loadingDialog = builder.create();
        return this;
    }

    private View getPopLayout() {
        // Views are cached in fields because the request callbacks update them long after this
        // method returns.
        View conentView = mContext.getLayoutInflater().inflate(R.layout.popwindow_promoter, null);
        rl_referrer_info = (RelativeLayout) conentView.findViewById(R.id.rl_referrer_info);
        EditText edit_referrer = (EditText) conentView.findViewById(R.id.edit_referrer);
        ll_referrer_search = (LinearLayout) conentView.findViewById(R.id.ll_referrer_search);
        civ_referrer_headimg = (CircleImageView) conentView.findViewById(R.id.civ_referrer_headimg);
        civ_referrer_name = (TextView) conentView.findViewById(R.id.civ_referrer_name);
        referrer_dashed = (View) conentView.findViewById(R.id.referrer_dashed);
        civ_referrer_phone = (TextView) conentView.findViewById(R.id.civ_referrer_phone);
        civ_referrer_no = (TextView) conentView.findViewById(R.id.civ_referrer_no);
        btn_referrer_ensure = (Button) conentView.findViewById(R.id.btn_referrer_ensure);
        // A promoter supplied up front switches the layout to read-only: the info card shows, and
        // the search row and confirm button are hidden.
        if (bean != null) {
            referrer_dashed.setVisibility(View.GONE);
            rl_referrer_info.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getHeadShot())) {
                // The image load is skipped for an empty URL, so the view keeps its layout
                // default; otherwise the placeholder shows while the image downloads.
                Picasso.with(mContext).load(bean.getHeadShot()).placeholder(R.drawable.icon_morentouxiang).into(civ_referrer_headimg);
            }
            civ_referrer_name.setText(bean.getName());
            civ_referrer_no.setText("工号：" + bean.getNo());
            civ_referrer_phone.setText(bean.getPhone());
            ll_referrer_search.setVisibility(View.GONE);
            btn_referrer_ensure.setVisibility(View.GONE);
        }
        conentView.findViewById(R.id.iv_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭窗口
                menuPopupWindow.dismiss();
            }
        });
        conentView.findViewById(R.id.btn_referrer_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed first, so "  1234 " searches for "1234", and an all-blank field
                // only raises a toast.
                if (!TextUtils.isEmpty(edit_referrer.getText().toString().trim())) {
                    searchPromoterByKey(edit_referrer.getText().toString().trim());
                } else {
                    Utils.shortToast(mContext, "请输入手机号或员工工号");
                }
            }
        });
        btn_referrer_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 确定绑定该推广人
                bindPromoter();
            }
        });
        return conentView;
    }

    public void show(View view) {
        // NO_GRAVITY with x 0 and y set to the status bar height puts the popup's top edge just
        // below the status bar.
        menuPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, ScreenUtil.getStatusHeight(mContext));
    }

    /**
     * The loading dialog is closed only when builder() has created the popup, because it sits
     * inside this null check.
     */
    public void dismiss() {
        if (menuPopupWindow != null) {
            menuPopupWindow.dismiss();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    // 获取推广人
    public void searchPromoterByKey(String key) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {

            @Override
            protected void onStart(Disposable d) {
                loadingDialog.show();
            }

            @Override
            protected void onError(ApiException e) {
                loadingDialog.dismiss();
                Utils.shortToast(mContext, e.getMsg());
                // A failed search hides the info card and disables confirm, so no result is left
                // on screen for the user to bind.
                rl_referrer_info.setVisibility(View.GONE);
                btn_referrer_ensure.setEnabled(false);
            }

            @Override
            protected void onSuccess(Object response) {
                try {
                    // The response's toString() is parsed as JSON and replaces bean, including a
                    // promoter passed to the constructor.
                    bean = new Gson().fromJson(response.toString(), PromoterInfo.class);
                    if (bean != null) {
                        btn_referrer_ensure.setEnabled(true);
                        rl_referrer_info.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(bean.getHeadShot())) {
                            Picasso.with(mContext).load(bean.getHeadShot()).placeholder(R.drawable.icon_morentouxiang).into(civ_referrer_headimg);
                        }
                        civ_referrer_name.setText(bean.getName());
                        civ_referrer_phone.setText(bean.getPhone());
                        civ_referrer_no.setText("工号：" + bean.getNo());
                    } else {
                        rl_referrer_info.setVisibility(View.GONE);
                        btn_referrer_ensure.setEnabled(false);
                    }
                } catch (Exception e) {
                    rl_referrer_info.setVisibility(View.GONE);
                    btn_referrer_ensure.setEnabled(false);
                }
                // Runs after every branch, so the spinner closes whether the parse succeeded or
                // not.
                loadingDialog.dismiss();
            }
        };

        // The key goes into the request body through SearchPromoterCmd, and the activity and its
        // DESTROY event are passed along with the request.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).searchPromoter(new SearchPromoterCmd(key).getRequestBody()),
                mContext, ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    // 绑定推广人
    public void bindPromoter() {
        // Does nothing until the constructor or a successful search has set a promoter.
        if (bean == null) {
            return;
        }
        HttpRxObserver httpRxObserver = new HttpRxObserver() {

            @Override
            protected void onStart(Disposable d) {
                loadingDialog.show();
            }

            @Override
            protected void onError(ApiException e) {
                loadingDialog.dismiss();
                Utils.shortToast(mContext, e.getMsg());
            }

            @Override
            protected void onSuccess(Object response) {
                loadingDialog.dismiss();
                Utils.shortToast(mContext, "绑定成功");
                // After binding, the layout switches to the same read-only state used for a
                // promoter passed to the constructor.
                ll_referrer_search.setVisibility(View.GONE);
                btn_referrer_ensure.setVisibility(View.GONE);
                referrer_dashed.setVisibility(View.GONE);
            }
        };

        // The phone is turned into a string by appending "" before it goes into BindPromoterCmd.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).bindPromoter(new BindPromoterCmd(bean.getPhone() + "").getRequestBody()),
                mContext, ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

}
