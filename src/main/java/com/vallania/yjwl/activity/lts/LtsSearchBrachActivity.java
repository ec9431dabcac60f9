/*
 * A destination search screen. Typed text is debounced for 500 ms and then sent to the presenter's
 * searchDestination with a page index. The result fills two lists: matched regions and saved
 * receiver addresses. Tapping a saved address or an unselected region calls the presenter's
 * getDestination, and its success callback merges the destination into mAddressInfo and returns it
 * with RESULT_OK. The fields page and name are shared by the text watcher, the handler, load-more
 * and the success callback, so history rows are appended only while page is above zero.
 */
package com.vallania.yjwl.activity.lts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.SearchBrachAdapter;
import com.vallania.yjwl.adapter.lts.LtsAddrListHistoryAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.bean.CityTownBean;
import com.vallania.yjwl.bean.LtsInfo.LtsReceiveAddressInfo;
import com.vallania.yjwl.bean.LtsSsearchBrachBean;
import com.vallania.yjwl.bean.ScreenCityInfo;
import com.vallania.yjwl.presenter.lts.LtsSearchBrachPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.ILtsSearchBrachView;

import java.util.List;

/**
 * Every presenter callback shown here dismisses loadingDialog, which showLoading shows.
 */
public class LtsSearchBrachActivity extends BaseActivity implements ILtsSearchBrachView {
    @BindView(R.id.edit_btn_search)
    EditText edit_btn_search;

    @BindView(R.id.brach_search_refresh_layout)
    SmartRefreshLayout brach_search_refresh_layout;

    @BindView(R.id.recycler_search_brach)
    RecyclerView recycler_search_brach;
    private SearchBrachAdapter searchBrachAdapter;

    @BindView(R.id.recycler_search_history)
    RecyclerView recycler_search_history;

    private LtsAddrListHistoryAdapter ltsAddrListHistoryAdapter;
    /**
     * Replaced in initBundleData by the "addressinfo" extra, or by a new instance when that extra
     * is absent. A region tap and getDestinationSuccess then fill it in before it is sent back.
     */
    public AddressInfo mAddressInfo = new AddressInfo();

    /**
     * Zero-based page index. Each debounced search resets it to 0, each load-more increments it,
     * and showToast steps it back when a load-more fails.
     */
    private int page = 0;
    /**
     * Holds the latest search text, written in afterTextChanged so the handler and load-more
     * always query the current text.
     */
    private String name = "";

    private LtsSearchBrachPresent ltsSearchBrachPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // This first search runs with empty text and page 0, so the lists fill before any typing.
        // The presenter it uses is created in initBundleData, not here.
        ltsSearchBrachPresent.searchDestination(name, page);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lts_search_brach;
    }

    @Override
    protected void initBundleData() {
        ltsSearchBrachPresent = new LtsSearchBrachPresent(this, this);
        // Pull-to-refresh is turned off, so the refresh layout only does load-more paging.
        brach_search_refresh_layout.setEnableRefresh(false);
        mAddressInfo = (AddressInfo) getIntent().getSerializableExtra("addressinfo");
        if (mAddressInfo == null) {
            mAddressInfo = new AddressInfo();
        }
    }

    private void initView() {
        edit_btn_search.requestFocus();
        edit_btn_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Dropping the pending message before posting a new one restarts the 500 ms wait.
                // A burst of keystrokes therefore gives one search, 500 ms after the last change.
                if (mHandler != null) mHandler.removeMessages(0);
                name = s.toString();
                mHandler.sendEmptyMessageDelayed(0, 500);
            }
        });

        recycler_search_history.setLayoutManager(new LinearLayoutManager(LtsSearchBrachActivity.this));
        ltsAddrListHistoryAdapter = new LtsAddrListHistoryAdapter(LtsSearchBrachActivity.this, "暂无数据", false);
        recycler_search_history.setAdapter(ltsAddrListHistoryAdapter);
        ltsAddrListHistoryAdapter.setOnItemClickListener(new LtsAddrListHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, LtsReceiveAddressInfo ltsSsearchBrachBean) {
                // The tapped address is passed as hisAddr with a null region, so
                // getDestinationSuccess copies receiver fields from it and adds no lts_addr_type.
                ltsSearchBrachPresent.getDestination(ltsSsearchBrachBean.getAdcode(), ltsSsearchBrachBean.getReceiveLatY(), ltsSsearchBrachBean.getReceiveLngX(), ltsSsearchBrachBean, null);
            }
        });

        recycler_search_brach.setLayoutManager(new LinearLayoutManager(LtsSearchBrachActivity.this));
        searchBrachAdapter = new SearchBrachAdapter(LtsSearchBrachActivity.this, "暂无数据");
        recycler_search_brach.setAdapter(searchBrachAdapter);
        searchBrachAdapter.setOnItemClickListener(new SearchBrachAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CityTownBean cityTownBean) {

                // An unselected region is copied into mAddressInfo and resolved through the
                // presenter; an already selected one is returned as is.
                if (!cityTownBean.isSelected()) {
                    // City is set to the adcode here and is overwritten with the screenCityInfo
                    // adcode in getDestinationSuccess.
                    mAddressInfo.setCity(cityTownBean.getAdcode());
                    mAddressInfo.setAdCode(cityTownBean.getAdcode());
                    mAddressInfo.setProvince(cityTownBean.getProvName());
                    // The region's level is read from which names are present. With no cityName,
                    // its own name becomes the city name. With a cityName but no districtName, its
                    // name becomes the district. With both, its name becomes the town, and fields
                    // not set on a branch keep their earlier values.
                    if (TextUtils.isEmpty(cityTownBean.getCityName())) {
                        mAddressInfo.setCityName(cityTownBean.getName());
                    } else {
                        mAddressInfo.setCityName(cityTownBean.getCityName());
                        if (TextUtils.isEmpty(cityTownBean.getDistrictName())) {
                            mAddressInfo.setDistrict(cityTownBean.getName());
                        } else {
                            mAddressInfo.setDistrict(cityTownBean.getDistrictName());
                            mAddressInfo.setTown(cityTownBean.getName());
                        }
                    }


                    mAddressInfo.setLat(cityTownBean.getLatY());
                    mAddressInfo.setLon(cityTownBean.getLngX());

                    // Both the plain and the "choice" coordinate pairs get the same region
                    // coordinates.
                    mAddressInfo.setChoiceLat(cityTownBean.getLatY());
                    mAddressInfo.setChoiceLon(cityTownBean.getLngX());

                    // Passing the region instead of an address makes the success callback add
                    // lts_addr_type 294 to the result.
                    ltsSearchBrachPresent.getDestination(cityTownBean.getAdcode(), cityTownBean.getLatY(), cityTownBean.getLngX(), null, cityTownBean);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("cityTownBean", cityTownBean);
                    // Code 1001 rather than RESULT_OK is used, and only the region travels back
                    // under "cityTownBean"; mAddressInfo is not sent.
                    setResult(1001, intent);
                    finish();
                }


            }
        });

        brach_search_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; showToast steps it back if the request
                // fails.
                page++;
                ltsSearchBrachPresent.searchDestination(name, page);
            }
        });
    }


    @OnClick({R.id.iv_remove, R.id.app_title_left_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_remove:
                // Clearing the text fires afterTextChanged, which starts a debounced search with
                // empty text.
                edit_btn_search.setText("");
                break;
            case R.id.app_title_left_btn:
                finish();
                break;
        }
    }


    /**
     * The message content is ignored; any message runs a fresh search from page 0 with the current
     * text. Created without a Looper, it posts to the thread that constructs the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            page = 0;
            ltsSearchBrachPresent.searchDestination(name, page);
        }
    };

    @Override
    public void searchDestinationSuccess(LtsSsearchBrachBean ltsSsearchBrachBean) {
        loadingDialog.dismiss();
        // The region list is replaced on every response, load-more pages included, unlike the
        // history list below.
        searchBrachAdapter.update(ltsSsearchBrachBean.getRegionMapObjects(), name);
        // A null or empty region list hides the view.
        if (ltsSsearchBrachBean.getRegionMapObjects() != null && ltsSsearchBrachBean.getRegionMapObjects().size() > 0) {
            recycler_search_brach.setVisibility(View.VISIBLE);
        } else {
            recycler_search_brach.setVisibility(View.GONE);
        }

        // Page 0 replaces the history rows, and later pages append to them.
        if (page == 0) {
            ltsAddrListHistoryAdapter.update(ltsSsearchBrachBean.getAddrList());
        } else {
            ltsAddrListHistoryAdapter.addData(ltsSsearchBrachBean.getAddrList());
        }

        // Load-more stays on only when this page brought at least 10 addresses: 10 enables it, 7
        // disables it, taking a short page as the last one.
        if (ltsSsearchBrachBean != null &&
                ltsSsearchBrachBean.getAddrList().size() >= 10) {
            brach_search_refresh_layout.setEnableLoadMore(true);
        } else {
            brach_search_refresh_layout.setEnableLoadMore(false);
        }
        // Ends the load-more indicator whether or not more pages remain.
        brach_search_refresh_layout.finishLoadMore();
    }

    @Override
    public void getLineFilterfial() {
        // Shows a not-found toast and leaves the screen open.
        loadingDialog.dismiss();
        Utils.shortToast(LtsSearchBrachActivity.this, "该目的地不存在");
    }

    @Override
    public void getDestinationSuccess(ScreenCityInfo screenCityInfo, LtsReceiveAddressInfo hisAddr, CityTownBean cityTownBean) {
        loadingDialog.dismiss();
        // These four fields come from screenCityInfo for both a region tap and a history tap.
        mAddressInfo.setDestinationOrgNo(screenCityInfo.getNo());
        mAddressInfo.setDestination(screenCityInfo.getCity());
        mAddressInfo.setCollection(screenCityInfo.isCollection());
        mAddressInfo.setCity(screenCityInfo.getAdcode());

        // A history tap overwrites the receiver fields; a region tap keeps the values onItemClick
        // set.
        if (hisAddr != null) {
            mAddressInfo.setPhone(hisAddr.getReceivePhone());
            mAddressInfo.setName(hisAddr.getReceiveName());
            mAddressInfo.setDetailAddress(hisAddr.getReceiveDetailAddress());
            mAddressInfo.setAdCode(hisAddr.getAdcode());
            mAddressInfo.setSubAddress(hisAddr.getReceiveSubAddress());
            mAddressInfo.setProvince(hisAddr.getReceiveProvince());
            mAddressInfo.setMapAddress(hisAddr.getReceiveMapAddress());
            mAddressInfo.setDistrict(hisAddr.getReceiveDistrict());
            mAddressInfo.setCityName(hisAddr.getReceiveCityName());
            mAddressInfo.setLat(hisAddr.getReceiveLatY());
            mAddressInfo.setLon(hisAddr.getReceiveLngX());

            mAddressInfo.setChoiceLon(hisAddr.getReceiveLngX());
            mAddressInfo.setChoiceLat(hisAddr.getReceiveLatY());
        }

        // The launching intent is reused as the result, so the caller's own extras travel back
        // with the new ones.
        Intent intent = getIntent();
        intent.putExtra("addressinfo", mAddressInfo);
        if (cityTownBean != null) {
            // 294 marks a result picked from a region; isFinish is added in both cases.
            intent.putExtra("lts_addr_type", 294);
        }
        intent.putExtra("isFinish", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void getLineFilterSuccess(List<ScreenCityInfo> screenCityInfo, LtsReceiveAddressInfo hisAddr) {
        loadingDialog.dismiss();
        // With no match, a toast is shown and the screen stays open.
        if (screenCityInfo == null || screenCityInfo.size() == 0) {
            Utils.shortToast(LtsSearchBrachActivity.this, "该目的地不存在");
            return;
        }

        // Only the first match is used.
        ScreenCityInfo screenCityInfo1 = screenCityInfo.get(0);
        if (screenCityInfo1.isTakeGood()) {
            // This local copy shadows the field and is rebuilt from the launch extra, so nothing
            // gathered in the field is returned. Destination and org number come from hisAddr, and
            // the collection flag comes from the match.
            AddressInfo mAddressInfo = (AddressInfo) getIntent().getSerializableExtra("addressinfo");
            if (mAddressInfo == null) {
                mAddressInfo = new AddressInfo();
            }
            mAddressInfo.setPhone(hisAddr.getReceivePhone());
            mAddressInfo.setName(hisAddr.getReceiveName());
            mAddressInfo.setDetailAddress(hisAddr.getReceiveDetailAddress());
            mAddressInfo.setDestination(hisAddr.getDestination());
            mAddressInfo.setAdCode(hisAddr.getAdcode());
            mAddressInfo.setCollection(screenCityInfo1.isCollection());
            mAddressInfo.setDestinationOrgNo(hisAddr.getDestinationNo());
            mAddressInfo.setCity(hisAddr.getAdcode());
            mAddressInfo.setSubAddress(hisAddr.getReceiveSubAddress());
            mAddressInfo.setProvince(hisAddr.getReceiveProvince());
            mAddressInfo.setMapAddress(hisAddr.getReceiveMapAddress());
            mAddressInfo.setDistrict(hisAddr.getReceiveDistrict());
            mAddressInfo.setCityName(hisAddr.getReceiveCityName());
            mAddressInfo.setLat(hisAddr.getReceiveLatY());
            mAddressInfo.setLon(hisAddr.getReceiveLngX());
            mAddressInfo.setChoiceLon(hisAddr.getReceiveLngX());
            mAddressInfo.setChoiceLat(hisAddr.getReceiveLatY());
            Intent intent = getIntent();
            intent.putExtra("addressinfo", mAddressInfo);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // A match that isn't taking goods gives a toast, and nothing is returned.
            Utils.shortToast(LtsSearchBrachActivity.this, "该目的地暂停发货");
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK for request 292 is forwarded unchanged as this screen's result, and the
        // screen closes; any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 292) {
            Intent intent = data;
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String errmsg) {
        loadingDialog.dismiss();
        Utils.shortToast(mContext, errmsg);
        // A failed load-more steps the page back, so the same page is requested again next time.
        if (brach_search_refresh_layout.getState() == RefreshState.Loading && page > 0) {
            page--;
        }
        // Both are finished so whichever indicator is running stops.
        brach_search_refresh_layout.finishRefresh();
        brach_search_refresh_layout.finishLoadMore();
    }

}
