/*
 * Hosts the home screen, where two fragments share R.id.main_content and only one is visible at a
 * time. showTab picks the visible fragment and marks the matching tab TextView as selected.
 * initBundleData finds or creates both fragments, chooses the first tab from the intent, starts
 * WebsocketService when logged in and fetches the home advert, whose share data goes into
 * preferences. The "me" tab opens a dialog of titles backed by a parallel array of class names.
 * Activity results go either to the open pay menu fragment or to both tab fragments.
 */
package com.vallania.yjwl.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.bean.IndeAdvInfo;
import com.vallania.yjwl.fragment.huodi.HuodiOrderFragment;
import com.vallania.yjwl.fragment.lts.LtsOrderSendFragment;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.EmptyCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.service.WebsocketService;
import com.vallania.yjwl.widget.ReferrerPopWindow;

import io.reactivex.disposables.Disposable;

/**
 * 首页：两个标签页，货的（同城用车）和零担（零担发货），“我的”菜单进入其余页面。
 * 调用方带来的 takeOrderAgainOrder / selectedCarTypeIndex 由货的页读取，ltsOrderSendInfo 由零担页读取并选中零担。
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
    private HuodiOrderFragment huodiOrderFragment;
    private LtsOrderSendFragment ltsOrderSendFragment;
    private TextView main_tab_huodi;
    private TextView main_tab_lts;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initBundleData() {
        main_tab_huodi = (TextView) findViewById(R.id.main_tab_huodi);
        main_tab_lts = (TextView) findViewById(R.id.main_tab_lts);
        main_tab_huodi.setOnClickListener(this);
        main_tab_lts.setOnClickListener(this);
        findViewById(R.id.main_tab_me).setOnClickListener(this);
        // Looking the fragments up by tag first reuses the instances the fragment manager restored
        // after the activity was recreated, instead of adding a second pair on top of them.
        huodiOrderFragment = (HuodiOrderFragment) getSupportFragmentManager().findFragmentByTag("huodiOrderFragment");
        ltsOrderSendFragment = (LtsOrderSendFragment) getSupportFragmentManager().findFragmentByTag("ltsOrderSendFragment");
        // Both are created together when either tag is missing. commitNow adds them synchronously,
        // so showTab below can show and hide them in the same pass.
        if (huodiOrderFragment == null || ltsOrderSendFragment == null) {
            huodiOrderFragment = new HuodiOrderFragment();
            ltsOrderSendFragment = new LtsOrderSendFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, huodiOrderFragment, "huodiOrderFragment")
                    .add(R.id.main_content, ltsOrderSendFragment, "ltsOrderSendFragment")
                    .commitNow();
        }
        // Only the presence of the extra matters, not its value; any intent without it, including
        // one with no extras at all, opens the huodi tab.
        showTab(getIntent().hasExtra("ltsOrderSendInfo") ? ltsOrderSendFragment : huodiOrderFragment);
        // 上次登录还有效时接上订单推送（登录页在登录后启动它）
        if (isLogin()) {
            startService(new Intent(this, WebsocketService.class));
        }
        getIndexAdv();
    }

    /**
     * 首页广告：缓存其中的微信分享内容（订单完成页 OrderSureSuccessActivity 分享时读取）
     */
    private void getIndexAdv() {
        // The request sends an empty command. onStart and onError do nothing, so a failed request
        // leaves the share data saved by an earlier launch as it was.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(this).indexAdv(new EmptyCmd().getRequestBody()), this)
                .subscribe(new HttpRxObserver() {
                    @Override
                    protected void onStart(Disposable d) {
                    }

                    @Override
                    protected void onError(ApiException e) {
                    }

                    @Override
                    protected void onSuccess(Object o) {
                        preferencesService.saveShareBean(gson.fromJson(o.toString(), IndeAdvInfo.class));
                    }
                });
    }

    /**
     * With exactly two tabs, anything that is not huodiOrderFragment is treated as the lts tab, so
     * the hidden fragment is always the opposite one. For example, showTab(ltsOrderSendFragment)
     * shows lts, hides huodi, selects main_tab_lts and deselects main_tab_huodi.
     */
    private void showTab(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .show(fragment)
                .hide(fragment == huodiOrderFragment ? ltsOrderSendFragment : huodiOrderFragment)
                .commitNow();
        main_tab_huodi.setSelected(fragment == huodiOrderFragment);
        main_tab_lts.setSelected(fragment == ltsOrderSendFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_tab_huodi:
                showTab(huodiOrderFragment);
                break;
            case R.id.main_tab_lts:
                showTab(ltsOrderSendFragment);
                break;
            case R.id.main_tab_me:
                // 菜单项与类名一一对应（arrays.xml）；推荐人是弹窗：按手机号找到推荐人后绑定
                final String[] classes = getResources().getStringArray(R.array.main_menu_classes);
                new AlertDialog.Builder(this)
                        .setItems(R.array.main_menu_titles, (dialog, which) -> {
                            // The popup is recognised by comparing its full class name with the
                            // array entry and is anchored to the tapped tab view v. Every other
                            // entry is treated as an activity name.
                            if (ReferrerPopWindow.class.getName().equals(classes[which])) {
                                new ReferrerPopWindow(this, null).builder().show(v);
                            } else {
                                // setClassName resolves the name against this app's package, so an
                                // entry that is not a declared activity makes startActivity throw
                                // ActivityNotFoundException.
                                startActivity(new Intent().setClassName(this, classes[which]));
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * 两个标签页用 getActivity().startActivityForResult 打开选择页，结果交回给它们；
     * 货的支付菜单开着时，结果来自它这样打开的选券、设置支付密码页，只交给菜单
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the support FragmentActivity can deliver results for requests that
        // fragments started through their own startActivityForResult. The routing below covers
        // requests that were started through the activity.
        super.onActivityResult(requestCode, resultCode, data);
        Fragment payMenu = getSupportFragmentManager().findFragmentByTag("HuodiPayMenuFragment");
        if (payMenu != null) {
            payMenu.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Every result that reaches this point goes to both tab fragments, so each one must ignore
        // request codes it did not start.
        huodiOrderFragment.onActivityResult(requestCode, resultCode, data);
        ltsOrderSendFragment.onActivityResult(requestCode, resultCode, data);
    }
}
