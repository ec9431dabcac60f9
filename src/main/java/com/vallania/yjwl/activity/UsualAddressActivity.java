/*
 * Shows the user's saved shipping and receiving addresses in two lists that share one load-more
 * layout. It lets the user add, edit and delete addresses, and pick one when the screen is opened
 * with a "type" extra. mType chooses the active list: each request, load-more, event and result is
 * routed to the SHIPPER or RECEIVER adapter and that list's own page counter by this string.
 * initBundleData creates the presenter that initPageView uses for the first request, and the
 * presenter answers through showData, showToast and delSuccess. Additions and edits come back both
 * through onActivityResult, which reloads page 0, and through MessageEvent posts handled by
 * updateItem.
 */
package com.vallania.yjwl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.tu.loadingdialog.LoadingDailog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.huodi.HuodiChoiceAddressActivity;
import com.vallania.yjwl.adapter.CommonAddressAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.base.event.MessageEvent;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.presenter.CommonAddressPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ICommonAddressView;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 常用地址
 */
public class UsualAddressActivity extends BaseActivity implements ICommonAddressView {
    @BindView(R.id.app_title_right_txt)
    TextView app_title_right_txt;
    @BindView(R.id.app_title_txt)
    TextView titile;

    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;
    @BindView(R.id.tv_ship)
    TextView tv_ship;
    @BindView(R.id.v_ship)
    View v_ship;
    @BindView(R.id.tv_receive)
    TextView tv_receive;
    @BindView(R.id.v_receive)
    View v_receive;

    @BindView(R.id.shippingaddress_refresh_layout)
    SmartRefreshLayout shippingaddress_refresh_layout;
    @BindView(R.id.shippingaddress_recycle)
    RecyclerView shippingaddress_recycle;  //收货用
    @BindView(R.id.shippingaddress_recycle_ship)//发货用
            RecyclerView shippingaddress_recycle_ship;
    /**
     * Two adapters, one per list: commonAddressAdapter holds RECEIVER rows and
     * commonAddressAdapter_ship holds SHIPPER rows.
     */
    private CommonAddressAdapter commonAddressAdapter;
    private CommonAddressAdapter commonAddressAdapter_ship;
    /**
     * Zero-based page counters, one per list, so switching tabs keeps each list's position; page 0
     * replaces a list's data and higher pages extend it.
     */
    private int pageIndex_ship = 0;
    private int pageIndex = 0;
    /**
     * Active address type, SHIPPER by default, overwritten by the "type" extra in initBundleData
     * and by tab clicks. Every switch below compares against the two literal strings, so any other
     * value makes those switches do nothing.
     */
    private String mType = "SHIPPER";
    private CommonAddressPresent mpresent = null;
    /**
     * Per-list load-more flags, kept because the single refresh layout must be re-enabled or
     * disabled whenever the visible list changes.
     */
    private boolean hasNextPage_ship = false;
    private boolean hasNextPage = false;
    /**
     * Set once a list has made its first request, so a tab's first selection loads page 0 and
     * later selections only switch views.
     */
    private boolean hasRequestShip = false;
    private boolean hasRequestReceive = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull-to-refresh is turned off and only load-more is used; its availability is set per
        // list in showData and onClick.
        shippingaddress_refresh_layout.setEnableRefresh(false);
        app_title_right_txt.setVisibility(View.VISIBLE);
        app_title_right_txt.setText("添加地址");
        initPageView();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_meconmonaddress;
    }


    @OnClick({R.id.rl_btn_ship, R.id.rl_btn_receive, R.id.app_title_right_txt})
    public void onClick(View v) {
        // Each tab branch recolors the tabs, swaps the visible list, restores that list's
        // load-more flag and sets mType before any request, because showData and the load-more
        // listener read mType to pick the list.
        switch (v.getId()) {
            case R.id.rl_btn_ship:
                tv_ship.setTextColor(getResources().getColor(R.color.colorOranger));
                v_ship.setVisibility(View.VISIBLE);
                tv_receive.setTextColor(getResources().getColor(R.color.colorGray));
                v_receive.setVisibility(View.GONE);
                shippingaddress_refresh_layout.setEnableLoadMore(hasNextPage_ship);
                shippingaddress_recycle_ship.setVisibility(View.VISIBLE);
                shippingaddress_recycle.setVisibility(View.GONE);
                mType = "SHIPPER";
                if (!hasRequestShip) {
                    pageIndex_ship = 0;
                    mpresent.getAddress(pageIndex_ship, mType);
                    hasRequestShip = true;
                }
                break;
            case R.id.rl_btn_receive:
                tv_ship.setTextColor(getResources().getColor(R.color.colorGray));
                v_ship.setVisibility(View.GONE);
                tv_receive.setTextColor(getResources().getColor(R.color.colorOranger));
                v_receive.setVisibility(View.VISIBLE);
                shippingaddress_refresh_layout.setEnableLoadMore(hasNextPage);
                shippingaddress_recycle.setVisibility(View.VISIBLE);
                shippingaddress_recycle_ship.setVisibility(View.GONE);
                mType = "RECEIVER";
                if (!hasRequestReceive) {
                    pageIndex = 0;
                    mpresent.getAddress(pageIndex, mType);
                    hasRequestReceive = true;
                }
                break;
            case R.id.app_title_right_txt:
                //不管是收货或者发货，添加时都要选择是哪个地方。
                Intent intent = new Intent(UsualAddressActivity.this, HuodiChoiceAddressActivity.class);
                // addrType is 0 for SHIPPER and 1 for RECEIVER, matching the edit listeners in
                // setListener; onActivityResult then reloads page 0 of whichever list is active.
                switch (mType) {
                    case "SHIPPER":
                        intent.putExtra("addrType", 0);
                        break;
                    case "RECEIVER":
                        intent.putExtra("addrType", 1);
                        break;
                }
                intent.putExtra("type", mType);
                intent.putExtra("isUsualAddress", true);
                startActivityForResult(intent, 0x3e9);
                break;
        }
    }

    /**
     * Builds both lists, then requests page 0 only for the active type; mpresent must already
     * exist, which initBundleData provides.
     */
    private void initPageView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        shippingaddress_recycle.setLayoutManager(mLayoutManager);
        commonAddressAdapter = new CommonAddressAdapter(UsualAddressActivity.this, "RECEIVER");
        shippingaddress_recycle.setAdapter(commonAddressAdapter);

        shippingaddress_recycle_ship.setLayoutManager(new LinearLayoutManager(mContext));
        commonAddressAdapter_ship = new CommonAddressAdapter(this, "SHIPPER");
        shippingaddress_recycle_ship.setAdapter(commonAddressAdapter_ship);

        switch (mType) {
            case "SHIPPER":
                pageIndex_ship = 0;
                mpresent.getAddress(pageIndex_ship, mType);
                hasRequestShip = true;
                break;
            case "RECEIVER":
                pageIndex = 0;
                mpresent.getAddress(pageIndex, mType);
                hasRequestReceive = true;
                break;
        }

        setListener();
    }

    @Override
    protected void initBundleData() {
        // The presenter is created here, so this method has to run before initPageView issues its
        // request.
        mpresent = new CommonAddressPresent(this, this);
        String type = getIntent().getStringExtra("type");
        // Without a type extra both tabs are shown and mType keeps its SHIPPER default. With one,
        // the tabs are hidden and the screen is locked to that type, and any value other than
        // SHIPPER gets the receiving-address title.
        if (TextUtils.isEmpty(type)) {
            initTitle("常用地址");
            ll_tab.setVisibility(View.VISIBLE);
        } else {
            ll_tab.setVisibility(View.GONE);
            mType = type;
            if (type.equals("SHIPPER")) {
                initTitle("常用发货地址");
            } else {
                initTitle("常用收货地址");
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateItem(MessageEvent messageEvent) {
        // Type 0 is a new address to append; any other type is an edit, placed at the row index
        // that the edit listener stored in Utils.addRessInfoIndex before opening the editor. Both
        // go to the adapter of the current mType.
        if (messageEvent.getType() == 0) {
            refershAdapter(messageEvent.getAddressInfo());
        } else {
            referOneItem(Utils.addRessInfoIndex, messageEvent.getAddressInfo());
        }
    }

    /**
     * 操作条目的时间。编辑或者删除都是这个方法。
     */
    public void setListener() {
        // For both lists, type 0 from the adapter asks the presenter to confirm deletion, whose
        // success arrives in delSuccess; any other type opens the editor with the row's address
        // and remembers its position for updateItem.
        commonAddressAdapter_ship.setClickBtn(new CommonAddressAdapter.ClickBtn() {
            @Override
            public void clictDel(AddressInfo addressInfo, int type, int position) {
                if (type == 0) {//删除
                    mpresent.delAddressAlert(addressInfo);
                } else {
                    Intent intent = new Intent(UsualAddressActivity.this, HuodiChoiceAddressActivity.class);
                    intent.putExtra("addrType", 0);
                    intent.putExtra("addressinfo", addressInfo);
                    intent.putExtra("isUsualAddress", true);
                    intent.putExtra("type", mType);
                    Utils.addRessInfoIndex = position;
                    startActivityForResult(intent, 0x3e9);
                }
            }
        });


        commonAddressAdapter.setClickBtn(new CommonAddressAdapter.ClickBtn() {
            @Override
            public void clictDel(AddressInfo addressInfo, int type, int position) {//0删除，其他编辑
                if (type == 0) {//删除
                    mpresent.delAddressAlert(addressInfo);
                } else {
                    Intent intent = new Intent(UsualAddressActivity.this, HuodiChoiceAddressActivity.class);
                    intent.putExtra("addrType", 1);
                    intent.putExtra("addressinfo", addressInfo);
                    intent.putExtra("isUsualAddress", true);
                    intent.putExtra("type", mType);
                    Utils.addRessInfoIndex = position;
                    startActivityForResult(intent, 0x3e9);
                }
            }
        });

        // Selection is enabled only when the screen was opened with a type extra: tapping a row
        // stores it in Utils.temAddressInfo, returns it as the addressinfo extra with RESULT_OK,
        // and closes the screen.
        if (getIntent().hasExtra("type")) {//选择项目。
            commonAddressAdapter.setOnItemClickListener((view, position) -> {
                Utils.temAddressInfo = (AddressInfo) commonAddressAdapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.putExtra("addressinfo", (Serializable) commonAddressAdapter.getDatas().get(position));
                setResult(RESULT_OK, intent);
                finish();
            });
            commonAddressAdapter_ship.setOnItemClickListener((view, position) -> {
                Utils.temAddressInfo = (AddressInfo) commonAddressAdapter_ship.getDatas().get(position);
                Intent intent = new Intent();
                intent.putExtra("addressinfo", (Serializable) commonAddressAdapter_ship.getDatas().get(position));
                setResult(RESULT_OK, intent);
                finish();
            });
        }

        // One listener serves both lists; it advances the page counter of the active type and
        // requests that page.
        shippingaddress_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                switch (mType) {
                    case "SHIPPER":
                        // The index is advanced before the request. showToast rolls it back if the
                        // request fails.
                        pageIndex_ship++;
                        mpresent.getAddress(pageIndex_ship, mType);
                        break;
                    case "RECEIVER":
                        pageIndex++;
                        mpresent.getAddress(pageIndex, mType);
                        break;
                }
            }
        });
    }

    private LoadingDailog loadingDailog;

    @Override
    public void showLoading() {
        // The dialog is built and shown here. showToast and showData dismiss it.
        loadingDailog = new LoadingDailog.Builder(mContext).setMessage("数据提交中...").create();
        loadingDailog.show();
    }

    @Override
    public void showToast(String msg) {
        // Only a failing load-more should undo the page advance. Example: SHIPPER at page 2 fails,
        // pageIndex_ship drops to 1, so the next load-more asks for page 2 again. The
        // greater-than-zero check keeps the counter from going negative.
        if (shippingaddress_refresh_layout.getState() == RefreshState.Loading) {
            switch (mType) {
                case "SHIPPER":
                    if (pageIndex_ship > 0) pageIndex_ship--;
                    break;
                case "RECEIVER":
                    if (pageIndex > 0) pageIndex--;
                    break;
            }
        }
        // Both finish calls end any running indicator, whether the message came from a load-more
        // or from another request.
        shippingaddress_refresh_layout.finishRefresh();
        shippingaddress_refresh_layout.finishLoadMore();
        Utils.shortToast(mContext, msg);
        loadingDailog.dismiss();
    }

    @Override
    public void showData(List<AddressInfo> addressInfos) {
        // A dialog exists only if showLoading has run, so it is dismissed only when present.
        if (loadingDailog != null) {
            loadingDailog.dismiss();
        }
        switch (mType) {
            case "SHIPPER":
                shippingaddress_recycle_ship.setVisibility(View.VISIBLE);
                shippingaddress_recycle.setVisibility(View.GONE);
                // Page 0 goes to setData and later pages to update, so a reload after
                // onActivityResult starts the list over while load-more extends it.
                if (pageIndex_ship == 0) {
                    commonAddressAdapter_ship.setData(addressInfos);
                } else {
                    commonAddressAdapter_ship.update(addressInfos);
                }
                // A page of at least ten entries means more may follow: 10 entries enable
                // load-more, 7 disable it, and a null list disables it too.
                if (addressInfos != null && addressInfos.size() >= 10) {
                    hasNextPage_ship = true;
                } else {
                    hasNextPage_ship = false;
                }
                shippingaddress_refresh_layout.setEnableLoadMore(hasNextPage_ship);
                break;
            case "RECEIVER":
                shippingaddress_recycle_ship.setVisibility(View.GONE);
                shippingaddress_recycle.setVisibility(View.VISIBLE);
                if (pageIndex == 0) {
                    commonAddressAdapter.setData(addressInfos);
                } else {
                    commonAddressAdapter.update(addressInfos);
                }
                if (addressInfos != null && addressInfos.size() >= 10) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }
                shippingaddress_refresh_layout.setEnableLoadMore(hasNextPage);
                break;
        }
        shippingaddress_refresh_layout.finishLoadMore();
        shippingaddress_refresh_layout.finishRefresh();
    }

    /**
     * 当点击编辑以后需要更新当前match的条目。
     */

    public void referOneItem(int index, AddressInfo addressInfo) {
        // The index is applied to the adapter of the current mType, so it matches the edited row
        // only while that list is still the active one.
        switch (mType) {
            case "SHIPPER":
                commonAddressAdapter_ship.refershOneItem(index, addressInfo);
                break;
            case "RECEIVER":
                commonAddressAdapter.refershOneItem(index, addressInfo);
                break;
        }
    }

    /**
     * 添加的时候需要更新。
     */
    public void refershAdapter(AddressInfo adressinfo) {
        switch (mType) {
            case "SHIPPER":
                commonAddressAdapter_ship.addOneAddress(adressinfo);
                break;
            case "RECEIVER":
                commonAddressAdapter.addOneAddress(adressinfo);
                break;
        }
    }

    @Override
    public void delSuccess(AddressInfo adressinfo) {
        // Removes the deleted address from the adapter of the current type.
        switch (mType) {
            case "SHIPPER":
                commonAddressAdapter_ship.del(adressinfo);
                break;
            case "RECEIVER":
                commonAddressAdapter.del(adressinfo);
                break;
        }
    }

    /**
     * Opens this screen for a result with the given type, which hides the tabs and turns on row
     * selection; the chosen address comes back as the addressinfo extra.
     */
    public static void actionStartForResult(Activity context, int requestCode, String type, boolean isShowCommonAddress) {
        Intent intent = new Intent(context, UsualAddressActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isShowCommonAddress", isShowCommonAddress);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Reloads page 0 of the active list whatever the request and result codes, so added or
        // edited addresses appear even when no event arrives; resetting the counter makes showData
        // replace the list instead of extending it.
        switch (mType) {
            case "SHIPPER":
                pageIndex_ship = 0;
                mpresent.getAddress(pageIndex_ship, mType);
                break;
            case "RECEIVER":
                pageIndex = 0;
                mpresent.getAddress(pageIndex, mType);
                break;
        }
    }
}
