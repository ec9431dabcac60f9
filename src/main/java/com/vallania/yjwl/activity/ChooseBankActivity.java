/*
 * Lets the user pick a bank from a list fetched by ChooseBankPresent and returns it under
 * "bankbean" with RESULT_OK. initView sets up two lists. The main one is wrapped in a header
 * adapter and has sticky section decoration and a side index bar. A search list replaces it
 * whenever the search box holds non-blank text. When the fetch succeeds, getBankListSuccess hands
 * the same list to the index bar, both adapters and the decoration; until then search filtering
 * does nothing. Tapping a bank in either list ends the screen with that bank.
 */
package com.vallania.yjwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.BankListAdapter;
import com.vallania.yjwl.adapter.HeaderRecyclerAndFooterWrapperAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.BankInfoBean;
import com.vallania.yjwl.presenter.ChooseBankPresent;
import com.vallania.yjwl.utils.BaseScreenViewHolder;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IChooseBankView;

import java.util.ArrayList;
import java.util.List;

public class ChooseBankActivity extends BaseActivity implements IChooseBankView {

    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.recycle_banklist)
    RecyclerView recycle_banklist;

    @BindView(R.id.recycle_banklist_search)
    RecyclerView recycle_banklist_search;

    @BindView(R.id.indexBar_banklist)
    IndexBar indexBar_banklist;
    @BindView(R.id.tv_SideBarHint_banklist)
    TextView tv_SideBarHint_banklist;

    @BindView(R.id.fl_banklist_nomal)
    FrameLayout fl_banklist_nomal;

    /**
     * Same adapter type for both lists: mAdapter feeds the main list through mHeaderAdapter,
     * mSeachAdapter feeds the search results.
     */
    private BankListAdapter mAdapter, mSeachAdapter;
    private LinearLayoutManager mManager;
    /**
     * Null until getBankListSuccess; mAdapter and mDecoration are first built with this null value
     * and get the fetched list only then.
     */
    private List<BankInfoBean> bankList;//银行列表数据

    /**
     * Set to the same list object as bankList on load; refreshSearchList reads it and puts matches
     * in a new list, so it is never changed.
     */
    private List<BankInfoBean> seachBankList;//搜索用的数据

    /**
     * Wraps mAdapter so header rows come before the bank rows; its header count is passed to the
     * decoration and the index bar so their positions line up with the rows.
     */
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;


    private SuspensionDecoration mDecoration;

    private ChooseBankPresent chooseBankPresent;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_bank;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chooseBankPresent = new ChooseBankPresent(this, this);
        // initView must run first: the fetch started by initdata reports to getBankListSuccess,
        // which uses mHeaderAdapter, mDecoration and the adapters created in initView.
        initView();
        initdata();
    }

    private void initdata() {
        chooseBankPresent.getBankList();
    }


    private void initView() {

        recycle_banklist.setLayoutManager(mManager = new LinearLayoutManager(this));
        recycle_banklist_search.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new BankListAdapter(this, bankList);
        mSeachAdapter = new BankListAdapter(this, seachBankList);
        recycle_banklist_search.setAdapter(mSeachAdapter);
        mAdapter.setOnItemClickListener(new BankListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BankInfoBean item) {
                Intent intent = new Intent();
                intent.putExtra("bankbean", item);
                setResult(RESULT_OK, intent);
                ChooseBankActivity.this.finish();
            }
        });

        mSeachAdapter.setOnItemClickListener(new BankListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BankInfoBean item) {
                Intent intent = new Intent();
                intent.putExtra("bankbean", item);
                setResult(RESULT_OK, intent);
                ChooseBankActivity.this.finish();
            }
        });

        // The search icon closes the screen without setting a result, the same as backing out.
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(BaseScreenViewHolder holder, int headerPos, int layoutId, Object o) {
                // Header rows show their data object as text, so that object must be a String.
                holder.setText(R.id.item_tv_bankname, (String) o);
            }
        };
        recycle_banklist.setAdapter(mHeaderAdapter);
        recycle_banklist.addItemDecoration(mDecoration = new SuspensionDecoration(this, bankList)
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount()));

        // The index bar is given mManager, the manager of recycle_banklist, so it works on the
        // main list and not the search list.
        indexBar_banklist.setmPressedShowTextView(tv_SideBarHint_banklist)//设置HintTextView
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager


        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text that trims to nothing, such as "  ", brings back the main list; any other
                // text hides it and refilters on every change.
                if (charSequence.toString().trim().length() > 0) {
                    recycle_banklist_search.setVisibility(View.VISIBLE);
                    fl_banklist_nomal.setVisibility(View.GONE);
                    refreshSearchList(charSequence);
                } else {
                    recycle_banklist_search.setVisibility(View.GONE);
                    fl_banklist_nomal.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 搜索过滤
     *
     * @param charSequence 搜索内容
     */
    private void refreshSearchList(CharSequence charSequence) {
        // the list is not loaded yet
        if (seachBankList == null) {
            return;
        }
        // A fresh list is built on each keystroke. Matching is a case-sensitive substring test on
        // the name, so typing part of a name keeps every bank whose name contains it anywhere.
        ArrayList<BankInfoBean> mTemps = new ArrayList<>();
        for (BankInfoBean bankinfo : seachBankList) {
            if (bankinfo.getName().contains(charSequence)) {
                mTemps.add(bankinfo);
            }
        }
        mSeachAdapter.setDatas(mTemps);
        mSeachAdapter.notifyDataSetChanged();
    }

    /**
     * Both view callbacks do nothing here, so the only failure message shown is the one from
     * getBankListFail.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void getBankListSuccess(List<BankInfoBean> list) {
        loadingDialog.dismiss();
        bankList = list;

        // The index bar also gets the header count, so its positions account for the header rows
        // above the banks.
        indexBar_banklist.setmSourceDatas(bankList)//设置数据
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount())
                .invalidate();
        mAdapter.setDatas(bankList);
        // The wrapper is notified rather than mAdapter because the wrapper is what
        // recycle_banklist displays.
        mHeaderAdapter.notifyDataSetChanged();

        mDecoration.setmDatas(bankList);

        // Search gets the same list object, so every filter starts from the full fetched list.
        seachBankList = list;
        mSeachAdapter.setDatas(seachBankList);
        mSeachAdapter.notifyDataSetChanged();

    }

    @Override
    public void getBankListFail(String code, String msg) {
        loadingDialog.dismiss();
        Utils.shortToast(mContext, msg);
    }
}
