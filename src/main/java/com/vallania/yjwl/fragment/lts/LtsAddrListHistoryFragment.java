/*
 * Lists the user's past receive addresses with search, paging, retry and delete, and hands a
 * chosen address back to the calling activity as a result. Refresh, load-more, retry and every
 * search edit call the presenter's getHisAddrList with the shared page and name fields.
 * getHisAddrSuccess moves page forward only after a full page of at least 10 rows. Picking a row
 * asks the presenter for the destination. The matching success callback fills an AddressInfo, sets
 * RESULT_OK and finishes the activity.
 */
package com.vallania.yjwl.fragment.lts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.LoginCodeActivity;
import com.vallania.yjwl.activity.lts.LtsDestinationActivity;
import com.vallania.yjwl.adapter.lts.LtsAddrListHistoryAdapter;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.bean.LtsInfo.LtsReceiveAddressInfo;
import com.vallania.yjwl.bean.ScreenCityInfo;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.presenter.lts.LtsAddrListHistoryPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.LtsAddrListHistoryView;
import com.vallania.yjwl.widget.ProgressLayout;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import java.util.List;

public class LtsAddrListHistoryFragment extends BaseFragment implements LtsAddrListHistoryView {
    @BindView(R.id.history_search_edit)
    EditText mSearchEditView;
    @BindView(R.id.addr_history)
    RecyclerView mEv;
    @BindView(R.id.progress)
    ProgressLayout mProgress;
    @BindView(R.id.sysMsg_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    LtsAddrListHistoryPresent mPresent;
    LtsAddrListHistoryAdapter mAdapter;

    /**
     * Index of the next page to request; it is raised in getHisAddrSuccess, not in the load-more
     * listener.
     */
    private int page = 0;
    private boolean hasNextPage = false;

    /**
     * Set on the first onResume, so later resumes take the second branch there.
     */
    public boolean isCreat = false;

    /**
     * Passed to the adapter when it is first built, so it must be set before the first list reply
     * or error arrives.
     */
    public boolean canRemove = true;

    /**
     * Last search text; refresh, retry and load-more reuse it so paging stays within the current
     * filter.
     */
    private String name = "";

    @Override
    public int getContentViewId() {
        return R.layout.fragment_lts_addrlist_history;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mEv.setLayoutManager(manager);
        mPresent = new LtsAddrListHistoryPresent(this, (BaseFragmentActivity) getActivity());
        // Retry shows the progress view and starts again from page 0 with the current search text.
        mProgress.setOnErrorClickListener(new ProgressLayout.OnErrorClickListener() {
            @Override
            public void onErrorClick() {
                mProgress.showProgress();
                page = 0;
                mPresent.getHisAddrList(page, name);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                mPresent.getHisAddrList(page, name);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Without a further page nothing is requested; the indicator is closed after a
                // 1000 ms delay so the toast is seen.
                if (!hasNextPage) {
                    Utils.shortToast(getActivity(), "数据已全部加载");
                    mRefreshLayout.finishLoadMore(1000);
                    return;
                }
                // Page already points past the last loaded page, so this requests the next one.
                mPresent.getHisAddrList(page, name);
            }
        });

        mSearchEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, starts a new search from page 0.
                getList(s.toString());
            }
        });
    }

    /**
     * Stores the filter and resets page so the reply replaces the list instead of appending to it.
     */
    public void getList(String name) {
        this.name = name;
        page = 0;
        mPresent.getHisAddrList(page, name);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume an anonymous user is sent to the login screen and no list is loaded;
        // isCreat is set in both branches.
        if (!isCreat) {
            //判断是否登录
            if (!isLogin()) {
                Intent intent = new Intent(getActivity(), LoginCodeActivity.class);
                startActivity(intent);
                isCreat = true;
            } else {
                mRefreshLayout.autoRefresh();
                isCreat = true;
            }
        } else {
            // On later resumes a still anonymous user is sent back to the first tab, which
            // requires the host to be an LtsDestinationActivity; a logged-in user gets a fresh
            // list.
            if (!isLogin()) {
                ((LtsDestinationActivity)getActivity()).initTab(0);
            } else {
                mRefreshLayout.autoRefresh();
                isCreat = true;
            }
        }
    }

    /**
     * Builds the adapter and its click handlers once; it is called from both the success and the
     * error callback so the list always has an adapter.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            mAdapter = new LtsAddrListHistoryAdapter(getActivity(), "暂无收货人", canRemove);
            mEv.setAdapter(mAdapter);
            // A tapped row starts a destination lookup in the presenter; no result is returned
            // until a success callback finishes the activity.
            mAdapter.setOnItemClickListener((position, info) -> {
                mPresent.getDestination(info);
            });
            mAdapter.setOnDeleteClickListener(new LtsAddrListHistoryAdapter.DeleteClickListener() {
                @Override
                public void onDeleteClick(int position, LtsReceiveAddressInfo info) {
                    // Deleting only starts after the user confirms, and the row position travels
                    // with the request so deleteSuccess can remove that row.
                    AlertDialog alertDialog = new AlertDialog(getActivity()).builder()
                            .setMsg("确定删除该地址？")
                            .setPositiveButton("是", (v) -> mPresent.deleteHisAddr(info.getId(), position))
                            .setNegativeButton("否");
                    alertDialog.show();
                }
            });
        }
    }

    @Override
    public void getHisAddrSuccess(List<LtsReceiveAddressInfo> list) {
        mProgress.showContent();
        initAdapter();
        // Page 0 means a new list, so the adapter is set again and its rows replaced; later pages
        // append.
        if (page == 0) {
            mEv.setAdapter(mAdapter);
            mAdapter.update(list);
        } else {
            mAdapter.addData(list);
        }

        // A full page of 10 or more rows moves page forward, e.g. page 0 returning 10 rows sets
        // page to 1 and enables load-more, and page 1 returning 4 rows keeps page at 1 and
        // disables it.
        if (list != null && list.size() >= 10) {
            ++page;
            hasNextPage = true;
        } else {
            hasNextPage = false;
        }
        mRefreshLayout.setEnableLoadMore(hasNextPage);

        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }


    @Override
    public void deleteSuccess(int position) {
        loadingDialog.dismiss();
        // Removes the row at the position captured when delete was confirmed.
        mAdapter.remove(position);
    }

    @Override
    public void getHisAddrError(ApiException e) {
        // The error view replaces the list, and its click runs the retry listener set in
        // initAllMembersView.
        mProgress.showErrorText();
        initAdapter();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void getLineFilterfial() {
        loadingDialog.dismiss();
        Utils.shortToast(getActivity(), "该目的地不存在");
    }

    @Override
    public void getLineFilterSuccess(List<ScreenCityInfo> screenCityInfos, LtsReceiveAddressInfo hisAddr) {
        loadingDialog.dismiss();
        // Only the first entry is read, so the list must hold at least one item.
        ScreenCityInfo screenCityInfo = screenCityInfos.get(0);
        if (screenCityInfo.isTakeGood()) {
            // An address passed in by the caller is reused and overwritten, so fields not set
            // below keep their incoming values.
            AddressInfo addressInfo = (AddressInfo) getActivity().getIntent().getSerializableExtra("addressinfo");
            if (addressInfo == null){
                addressInfo = new AddressInfo();
            }
            addressInfo.setPhone(hisAddr.getReceivePhone());
            addressInfo.setName(hisAddr.getReceiveName());
            addressInfo.setDetailAddress(hisAddr.getReceiveDetailAddress());
            addressInfo.setDestination(hisAddr.getDestination());
            addressInfo.setAdCode(hisAddr.getAdcode());
            addressInfo.setCollection(screenCityInfo.isCollection());
            addressInfo.setTown(hisAddr.getReceiveTownship());
            addressInfo.setDestinationOrgNo(hisAddr.getDestinationNo());
            addressInfo.setCity(hisAddr.getAdcode());
            addressInfo.setSubAddress(hisAddr.getReceiveSubAddress());
            addressInfo.setProvince(hisAddr.getReceiveProvince());
            addressInfo.setMapAddress(hisAddr.getReceiveMapAddress());
            addressInfo.setDistrict(hisAddr.getReceiveDistrict());
            addressInfo.setCityName(hisAddr.getReceiveCityName());
            addressInfo.setLat(hisAddr.getReceiveLatY());
            addressInfo.setLon(hisAddr.getReceiveLngX());
            addressInfo.setChoiceLat(hisAddr.getReceiveLatY());
            addressInfo.setChoiceLon(hisAddr.getReceiveLngX());
            // The result goes back on the activity's own incoming intent, so its other extras are
            // returned too.
            Intent intent = getActivity().getIntent();
            intent.putExtra("addressinfo", addressInfo);
            intent.putExtra("lts_addr_type", 294);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            // Nothing is returned and the activity stays open when the destination does not take
            // goods.
            Utils.shortToast(getActivity(), "该目的地暂停发货");
        }
    }

    @Override
    public void getDestinationSuccess(ScreenCityInfo screenCityInfo, LtsReceiveAddressInfo hisAddr) {
        loadingDialog.dismiss();

        // Unlike getLineFilterSuccess, a fresh AddressInfo and a fresh Intent are used, so only
        // the fields set here reach the caller.
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setDestinationOrgNo(screenCityInfo.getNo());
        addressInfo.setDestination(screenCityInfo.getCity());
        addressInfo.setCollection(screenCityInfo.isCollection());
        addressInfo.setPhone(hisAddr.getReceivePhone());
        addressInfo.setName(hisAddr.getReceiveName());
        addressInfo.setDetailAddress(hisAddr.getReceiveDetailAddress());
        addressInfo.setAdCode(hisAddr.getAdcode());
        addressInfo.setCollection(screenCityInfo.isCollection());
        addressInfo.setTown(hisAddr.getReceiveTownship());
        addressInfo.setCity(hisAddr.getAdcode());
        addressInfo.setSubAddress(hisAddr.getReceiveSubAddress());
        addressInfo.setProvince(hisAddr.getReceiveProvince());
        addressInfo.setMapAddress(hisAddr.getReceiveMapAddress());
        addressInfo.setDistrict(hisAddr.getReceiveDistrict());
        addressInfo.setCityName(hisAddr.getReceiveCityName());
        addressInfo.setLat(hisAddr.getReceiveLatY());
        addressInfo.setLon(hisAddr.getReceiveLngX());
        addressInfo.setChoiceLat(hisAddr.getReceiveLatY());
        addressInfo.setChoiceLon(hisAddr.getReceiveLngX());
        Intent intent = new Intent();
        intent.putExtra("addressinfo", addressInfo);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Shared message path for the presenter; it closes the inherited loading dialog first.
        loadingDialog.dismiss();
        Utils.shortToast(getActivity(), msg);
    }
}
