/*
 * Shows a full-screen popup for looking up and binding a referrer by phone number on a
 * BaseFragmentActivity. builder() must run before show(): it creates the PopupWindow, whose
 * content comes from getPopLayout, and the loading dialog that both network calls use. When an
 * EnvoyBean is passed in, the popup opens showing that referrer, with search and confirm hidden.
 * Otherwise the user searches, queryEnvoyByKey fills the card and stores the result in envoyBean,
 * and the confirm button calls bindEnvoy with that bean's id. The same card-filling rules are used
 * in getPopLayout and in the query's success handler.
 */
package com.vallania.yjwl.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.bean.EnvoyBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.BindEnvoyCmd;
import com.vallania.yjwl.network.cmd.EnvoyQuaryCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.Utils;

import io.reactivex.disposables.Disposable;

public class ReferrerPopWindow {

    private BaseFragmentActivity mContext;
    private PopupWindow menuPopupWindow;

    private RelativeLayout rl_referrer_info;
    private LinearLayout ll_referrer_search;
    private CircleImageView civ_referrer_headimg;
    private TextView civ_referrer_name,civ_referrer_phone, tv_plant_no;
    private LinearLayout ll_referrer;
    private Button btn_referrer_ensure;
    /**
     * Current referrer: set by the constructor, replaced by each successfully parsed query result,
     * and read by bindEnvoy for the id to bind.
     */
    private EnvoyBean envoyBean;

    //加载框
    public LoadingDialog.Builder builder;
    /**
     * Built in builder() as non-cancelable, including on outside touches, so the user cannot close
     * it while a request runs; each request shows it in onStart and dismisses it on success or
     * error.
     */
    public LoadingDialog loadingDialog;

    public ReferrerPopWindow(BaseFragmentActivity context, EnvoyBean envoyBean) {
        this.mContext = context;
        this.envoyBean = envoyBean;
    }

    /**
     * Must be called before show(). The PopupWindow is focusable and fills the parent in both
     * dimensions. The listeners set up in getPopLayout touch loadingDialog only when clicked,
     * which is after this method has assigned it.
     */
    public ReferrerPopWindow builder() {
        // 获取布局文件popwindow_referrer.xml的视图
        menuPopupWindow = new PopupWindow(getPopLayout(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        builder = new LoadingDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setCancelOutside(false);
        loadingDialog = builder.create();
        return this;
    }

    /**
     * Inflates the layout, caches its views in fields, pre-fills the referrer card when envoyBean
     * is set, and attaches the close, search and confirm listeners; the returned view becomes the
     * popup's content.
     */
    private View getPopLayout() {
        View conentView = mContext.getLayoutInflater().inflate(R.layout.popwindow_referrer, null);
        rl_referrer_info = (RelativeLayout) conentView.findViewById(R.id.rl_referrer_info);
        final EditText edit_referrer = (EditText) conentView.findViewById(R.id.edit_referrer);
        ll_referrer_search = (LinearLayout) conentView.findViewById(R.id.ll_referrer_search);
        civ_referrer_headimg = (CircleImageView) conentView.findViewById(R.id.civ_referrer_headimg);
        civ_referrer_name = (TextView) conentView.findViewById(R.id.civ_referrer_name);
        ll_referrer = (LinearLayout) conentView.findViewById(R.id.ll_referrer);
        tv_plant_no = (TextView) conentView.findViewById(R.id.tv_plant_no);
        civ_referrer_phone = (TextView) conentView.findViewById(R.id.civ_referrer_phone);
        btn_referrer_ensure = (Button) conentView.findViewById(R.id.btn_referrer_ensure);

        // With a referrer given at construction, the card is shown and the search row and confirm
        // button are hidden, so this window offers no search or bind in that case.
        if(envoyBean != null) {
            rl_referrer_info.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(envoyBean.getHeadShot())) {
                Picasso.with(mContext).load(envoyBean.getHeadShot()).placeholder(R.drawable.default_headimage).into(civ_referrer_headimg);
            }
            civ_referrer_phone.setText(envoyBean.getPhone());
            // Example: with no name and no plate number, the whole name/plate row is hidden and
            // the phone is shown at 17sp; with a plate number but no name, the row stays visible
            // with only the plate shown.
            if(TextUtils.isEmpty(envoyBean.getName()) && TextUtils.isEmpty(envoyBean.getPlateNo())) {  //如果name和plateNo都没有，则隐藏布局
                ll_referrer.setVisibility(View.GONE);
                if(TextUtils.isEmpty(envoyBean.getName())) {  //如果name没有,则增大手机号字体
                    civ_referrer_phone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }
            }else {
                if(!TextUtils.isEmpty(envoyBean.getName())) {
                    civ_referrer_name.setText(envoyBean.getName());
                    civ_referrer_name.setVisibility(View.VISIBLE);
                }else {
                    civ_referrer_name.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(envoyBean.getPlateNo())) {
                    tv_plant_no.setText(envoyBean.getPlateNo());
                    tv_plant_no.setVisibility(View.VISIBLE);
                }else {
                    tv_plant_no.setVisibility(View.GONE);
                }
                ll_referrer.setVisibility(View.VISIBLE);
            }

            ll_referrer_search.setVisibility(View.GONE);
            btn_referrer_ensure.setVisibility(View.GONE);
        }

        conentView.findViewById(R.id.iv_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopupWindow.dismiss();
            }
        });
        conentView.findViewById(R.id.btn_referrer_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed first, so whitespace-only input counts as empty and gets the
                // enter-a-phone-number toast; a non-empty value must also pass Utils.isMobileNO
                // before any request is sent.
                String phone_number = edit_referrer.getText().toString().trim();
                if(!TextUtils.isEmpty(phone_number)) {
                    if (Utils.isMobileNO(phone_number)) {
                        queryEnvoyByKey(edit_referrer.getText().toString().trim());
                    } else {
                        Utils.shortToast(mContext, mContext.getString(R.string.login_hint_phone));
                    }
                }else {
                    Utils.shortToast(mContext, "请输入手机号搜索");
                }
            }
        });
        btn_referrer_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindEnvoy();
            }
        });
        return conentView;
    }

    /**
     * Anchors at the window's top-left with no gravity, shifted down by the status bar height so
     * the popup starts below the status bar. menuPopupWindow is null until builder() runs, so
     * calling this first throws a NullPointerException.
     */
    public void show(View view) {
        menuPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, getStatusBarHeight(mContext));
    }

    /**
     * 获取状态栏高度
     *
     * @param activity
     * @return
     */
    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 for a missing resource, so the result stays 0 when the platform
        // has no "status_bar_height" dimension; otherwise it is that size in pixels.
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * The loading dialog is dismissed only inside the popup check, so before builder() runs this
     * does nothing.
     */
    public void dismiss() {
        if(menuPopupWindow != null) {
            menuPopupWindow.dismiss();
            if(loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }


    /**
     * Looks up a referrer by the given key. The observer shows the loading dialog on start. On
     * success the response is parsed with Gson into envoyBean, which fills the card and enables
     * confirm. A null parse result, a parse exception or an ApiException hides the card and
     * disables confirm.
     */
    public void queryEnvoyByKey(String key) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                loadingDialog.show();
            }

            @Override
            protected void onError(ApiException e) {
                loadingDialog.dismiss();
                Utils.shortToast(mContext, e.getMsg());
                rl_referrer_info.setVisibility(View.GONE);
                btn_referrer_ensure.setEnabled(false);
            }

            @Override
            protected void onSuccess(Object response) {
                try {
                    // Gson reads response.toString() as EnvoyBean JSON; a malformed string throws
                    // and lands in the catch below.
                    envoyBean = new Gson().fromJson(response.toString(), EnvoyBean.class);
                    if(envoyBean != null) {
                        btn_referrer_ensure.setEnabled(true);
                        rl_referrer_info.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(envoyBean.getHeadShot())) {
                            Picasso.with(mContext).load(envoyBean.getHeadShot()).placeholder(R.drawable.default_headimage).into(civ_referrer_headimg);
                        }
                        civ_referrer_phone.setText(envoyBean.getPhone());
                        if(TextUtils.isEmpty(envoyBean.getName()) && TextUtils.isEmpty(envoyBean.getPlateNo())) {  //如果name和plateNo都没有，则隐藏布局
                            ll_referrer.setVisibility(View.GONE);
                            if(TextUtils.isEmpty(envoyBean.getName())) {  //如果name没有,则增大手机号字体
                                civ_referrer_phone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                            }
                        }else {
                            if(!TextUtils.isEmpty(envoyBean.getName())) {
                                civ_referrer_name.setText(envoyBean.getName());
                                civ_referrer_name.setVisibility(View.VISIBLE);
                            }else {
                                civ_referrer_name.setVisibility(View.GONE);
                            }
                            if(!TextUtils.isEmpty(envoyBean.getPlateNo())) {
                                tv_plant_no.setText(envoyBean.getPlateNo());
                                tv_plant_no.setVisibility(View.VISIBLE);
                            }else {
                                tv_plant_no.setVisibility(View.GONE);
                            }
                            ll_referrer.setVisibility(View.VISIBLE);
                        }
                    }else {
                        rl_referrer_info.setVisibility(View.GONE);
                        btn_referrer_ensure.setEnabled(false);
                    }
                } catch (Exception e) {
                    rl_referrer_info.setVisibility(View.GONE);
                    btn_referrer_ensure.setEnabled(false);
                }
                // Placed after the try/catch so the loading dialog closes on every success path,
                // including parse failures.
                loadingDialog.dismiss();
            }
        };
        // The request body comes from an EnvoyQuaryCmd built on the key, and the call is handed to
        // HttpRxObservable with the activity and ActivityEvent.DESTROY.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).queryEnvoyByKey(new EnvoyQuaryCmd(key).getRequestBody()), mContext, ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * Binds the current envoyBean by its id; returns at once when no referrer has been set or
     * found.
     */
    public void bindEnvoy() {
        if(this.envoyBean == null) return;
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
                // After a successful bind the search row and confirm button are hidden, leaving
                // the card on screen as in the pre-filled case.
                ll_referrer_search.setVisibility(View.GONE);
                btn_referrer_ensure.setVisibility(View.GONE);
            }
        };
        // The numeric id is turned into a string by concatenating it with "" before it goes into
        // BindEnvoyCmd.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).bindEnvoy(new BindEnvoyCmd(""+envoyBean.getId()).getRequestBody()), mContext, ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

}
