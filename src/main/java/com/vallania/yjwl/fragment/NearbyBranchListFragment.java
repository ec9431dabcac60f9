/*
 * Lists branches near the user in a paged RecyclerView, filtered by the text in mNameView.
 * initView takes the saved location from preferencesService; if that is missing, it starts a
 * lookup through mPresent, which ends in getAddressSuccess or locationError. Refresh, load-more
 * and the delayed search message all call getNearOrgs with the shared fields mPage, size, adCode,
 * latY, lngX and keywords. getListSuccess replaces or appends rows, and showToast undoes a failed
 * load-more's page increment.
 */
package com.vallania.yjwl.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vallania.yjwl.BranchLocationActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.lts.NearbyBranchActivity;
import com.vallania.yjwl.adapter.NearbyAdapter;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.bean.Address;
import com.vallania.yjwl.bean.NearbyBranchBean;
import com.vallania.yjwl.presenter.lts.NearbyBranchPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.INearbyBranchView;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import java.io.Serializable;
import java.util.List;

public class NearbyBranchListFragment extends BaseFragment implements INearbyBranchView {
    NearbyBranchPresent mPresent;
    @BindView(R.id.nearby_recycle)
    RecyclerView mEv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.edit_name)
    EditText mNameView;
    /**
     * Zero-based page index; refresh and search reset it to 0, load-more raises it, and showToast
     * lowers it again when that load fails.
     */
    private int mPage = 0;
    private boolean hasNextPage = false;
    /**
     * Set only while a load-more request is outstanding, so showToast knows whether mPage must be
     * rolled back.
     */
    private boolean mLoadingMore = false;
    /**
     * Page size sent with each request, and also the threshold for assuming that another page
     * exists.
     */
    private int size = 20;
    String adCode;
    double lngX, latY;
    String keywords = "";
    /**
     * Message code of the delayed search that the text watcher schedules and mHandler handles.
     */
    private final int RC_SEARCH = 1;

    /**
     * Stores the list as a Serializable argument under the key list; the cast requires the passed
     * List to be serializable, such as an ArrayList, or it throws ClassCastException.
     */
    public static NearbyBranchListFragment newInstance(List<NearbyBranchBean> list) {
        NearbyBranchListFragment fragment = new NearbyBranchListFragment();
        Bundle args = new Bundle();
        args.putSerializable("list", (Serializable) list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_nearby_branch_list;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e("keywords+handler", keywords);
            if (msg.what == RC_SEARCH) {
                // The text is read again when the message fires, so the search uses whatever the
                // field holds after the pause, and paging restarts from 0.
                keywords = mNameView.getText() + "";
                mPage = 0;
                mLoadingMore = false;
                mPresent.getNearOrgs(mPage, size, adCode, latY, lngX, keywords, true);
            }

        }
    };

    private void initView() {
        // The host activity must be a NearbyBranchActivity, since it is cast here without a check.
        mPresent = new NearbyBranchPresent(this, (NearbyBranchActivity) getActivity());
        mEv.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (preferencesService.getUserLocation() != null) {
            adCode = preferencesService.getUserLocation().getAdCode();
            latY = preferencesService.getUserLocation().getLat();
            lngX = preferencesService.getUserLocation().getLon();
            // The saved location is used only when both coordinates are non-zero; a zero latitude
            // or longitude is treated like a missing location and starts a fresh lookup.
            if (latY == 0 || lngX == 0) {
                mPresent.startLocation();
            } else {
                // autoRefresh triggers the onRefresh listener below, which loads page 0 for the
                // saved location.
                mRefreshLayout.autoRefresh();
            }
        } else {
            mPresent.startLocation();
        }


        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                keywords = mNameView.getText() + "";
                mPage = 0;
                mLoadingMore = false;
                mPresent.getNearOrgs(mPage, size, adCode, latY, lngX, keywords, false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                keywords = mNameView.getText() + "";
                // mPage is raised before the request and mLoadingMore marks it, so a failed load
                // from page 1 to 2 leaves mPage back at 1 after showToast.
                mPage++;
                mLoadingMore = true;
                mPresent.getNearOrgs(mPage, size, adCode, latY, lngX, keywords, false);

            }
        });
        mNameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                keywords = s.toString();
                Log.e("keywords", keywords + "c");
                // A search still waiting is dropped, so every edit restarts the wait and only the
                // last edit in a burst sends a request.
                if (mHandler.hasMessages(RC_SEARCH)) {
                    mHandler.removeMessages(RC_SEARCH);
                    Log.e("keywords", keywords + "删除");

                }
                // debounce: search only after input pauses for 500 ms
                mHandler.sendEmptyMessageDelayed(RC_SEARCH, 500);
            }
        });
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public void getListSuccess(List<NearbyBranchBean> list) {
        loadingDialog.dismiss();
        mLoadingMore = false;
        // Page 0 creates the adapter on first use and replaces its rows; later pages append to
        // them.
        if (mPage == 0) {
            initAdapter();
            mAdapter.update(list);
        } else {
            mAdapter.addData(list);
        }
        // With size 20, a response of 20 rows enables load-more and one of 13 disables it.
        if (list != null && list.size() >= size) {
            hasNextPage = true;
        } else {
            hasNextPage = false;
        }
        mRefreshLayout.setEnableLoadMore(hasNextPage);
        // Both indicators are finished because this result may answer either a refresh or a
        // load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

    }

    @Override
    public void getAddressSuccess(Address address) {
        loadingDialog.dismiss();
        adCode = address.getAdCode();
        latY = address.getLat();
        lngX = address.getLon();
        // The new location is stored before autoRefresh, so the refresh listener sends it with the
        // page 0 request.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void locationError(String msg) {
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        new AlertDialog(getActivity()).builder().setMsg(msg)
                .setPositiveButton("去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // onActivityResult matches request code 1001 to start a new location
                        // lookup on return from the settings screen.
                        startActivityForResult(intent, 1001);
                    }
                })
                .setNegativeButton("取消", v -> {
                    getActivity().finish();
                })
                .show();

    }

    /**
     * Null until the first page-0 result; initAdapter creates and attaches it.
     */
    private NearbyAdapter mAdapter;

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

    }

    @Override
    public void onRegeocodeSearchedSuccess(RegeocodeResult regeocodeResult, int i) {

    }

    private void initAdapter() {
        // Created only once, so later page-0 results reuse the same adapter and its click
        // listeners.
        if (mAdapter == null) {
            mAdapter = new NearbyAdapter(getActivity(), "暂无数据");
            mEv.setAdapter(mAdapter);
            mAdapter.setClickAddrListener(new NearbyAdapter.ClickAddrListener() {
                @Override
                public void onAddrClick(NearbyBranchBean itemData) {
                    Intent startAddrIntent = new Intent(getActivity(), BranchLocationActivity.class);
                    startAddrIntent.putExtra("itemData", itemData);
                    startActivity(startAddrIntent);
                }
            });
            mAdapter.setClickSendOrderListener(new NearbyAdapter.ClickSendOrderListener() {
                @Override
                public void onSendOrderClick(NearbyBranchBean itemData) {
                    // The send-order button only closes the host activity; itemData is not read
                    // here.
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        loadingDialog.dismiss();
        Utils.shortToast(getActivity(), msg);
        // Only a failed load-more lowers mPage, so retrying asks for the same page; failed
        // refreshes and searches leave mPage at 0.
        if (mLoadingMore) {
            mLoadingMore = false;
            mPage--;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // Only the request code is checked, so the location is looked up again whatever result
            // code the settings screen returns.
            mPresent.startLocation();
        }
    }
}
