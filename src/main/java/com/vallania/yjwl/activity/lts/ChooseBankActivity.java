/*
 * Lets the user pick a bank from a list loaded by ChooseBankPresent and hands the choice back to
 * the caller as the "bankbean" extra with RESULT_OK. The main list sits inside a header/footer
 * wrapper, with a sticky section decoration and a side index bar. Typing in the search box hides
 * that list and shows a second one, filtered by name. initView has to run before the data arrives,
 * because getBankListSuccess fills the adapters, the decoration and the index bar that initView
 * builds. Both lists are filled from the same loaded list.
 */
package com.vallania.yjwl.activity.lts;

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
import com.vallania.yjwl.adapter.HeaderRecyclerAndFooterWrapperAdapter;
import com.vallania.yjwl.adapter.lts.BankListAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.LtsInfo.BankInfoBean;
import com.vallania.yjwl.presenter.lts.ChooseBankPresent;
import com.vallania.yjwl.utils.BaseScreenViewHolder;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.IChooseBankView;

import java.util.ArrayList;
import java.util.List;

public class ChooseBankActivity extends BaseActivity implements IChooseBankView {

  @BindView(R.id.indexBar_banklist)
  IndexBar indexBar_banklist;
  @BindView(R.id.tv_SideBarHint_banklist)
  TextView tv_SideBarHint_banklist;
  @BindView(R.id.recycle_banklist)
  RecyclerView recycle_banklist;
  @BindView(R.id.ed_search)
  EditText ed_search;
  @BindView(R.id.iv_search)
  ImageView iv_search;
  @BindView(R.id.recycle_banklist_search)
  RecyclerView recycle_banklist_search;
  @BindView(R.id.fl_banklist_nomal)
  FrameLayout fl_banklist_nomal;
  /**
   * Null until getBankListSuccess, so the adapter and the decoration are first built with null and
   * receive the real list later.
   */
  private List<BankInfoBean> bankList;
  private BankListAdapter mAdapter;
  private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
  private LinearLayoutManager mManager;
  private SuspensionDecoration mDecoration;
  private BankListAdapter mSeachAdapter;
  /**
   * The full, unfiltered source for searches; each filter writes into a new list, so this one
   * stays complete.
   */
  private List<BankInfoBean> seachBankList;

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
    // initView comes first because the presenter's callback uses the adapters and the decoration
    // it creates.
    initView();
    initdata();

  }

  private void initdata() {
    chooseBankPresent.getBankList();
  }

  private void initView() {
    mManager = new LinearLayoutManager(this);
    recycle_banklist.setLayoutManager(mManager);

    recycle_banklist_search.setLayoutManager(new LinearLayoutManager(this));

    mAdapter = new BankListAdapter(this, bankList);

    mSeachAdapter = new BankListAdapter(this, seachBankList);

    recycle_banklist_search.setAdapter(mSeachAdapter);

    final ChooseBankActivity activity = this;
    // Picking a row returns it to the caller and closes the screen; the search list below does the
    // same.
    mAdapter.setOnItemClickListener(item -> {
      Intent data = new Intent();
      data.putExtra("bankbean", item);
      activity.setResult(RESULT_OK, data);
      activity.finish();
    });

    mSeachAdapter.setOnItemClickListener(item -> {
      Intent data = new Intent();
      data.putExtra("bankbean", item);
      activity.setResult(RESULT_OK, data);
      activity.finish();
    });

    // Tapping iv_search finishes the activity without setting a result; filtering is driven by the
    // text watcher below.
    iv_search.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    // The wrapper draws header rows and binds each header object as the bank-name text, so header
    // data must be Strings.
    mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
      @Override
      protected void onBindHeaderHolder(BaseScreenViewHolder holder, int headerPos, int layoutId,
          Object o) {
        holder.setText(R.id.item_tv_bankname, (String) o);
      }
    };
    recycle_banklist.setAdapter(mHeaderAdapter);
    // The decoration takes the wrapper's header count to offset its positions, so it has to be
    // created after mHeaderAdapter.
    mDecoration = new SuspensionDecoration(this, bankList).setHeaderViewCount(
        mHeaderAdapter.getHeaderViewCount());
    recycle_banklist.addItemDecoration(mDecoration);
    // The index bar shows the pressed letter in the hint view and scrolls the main list through
    // mManager.
    indexBar_banklist.setmPressedShowTextView(tv_SideBarHint_banklist)//设置HintTextView
        .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
    ed_search.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Input made only of spaces counts as empty: for example, "  " brings back the normal
        // list.
        if (charSequence.toString().trim().length() > 0) {
          recycle_banklist_search.setVisibility(View.VISIBLE);
          fl_banklist_nomal.setVisibility(View.GONE);
          // The untrimmed text is passed on, so any leading or trailing spaces take part in the
          // match.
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

  private void refreshSearchList(CharSequence charSequence) {
    // The bank list may not have been loaded yet
    if (seachBankList == null) {
      return;
    }
    ArrayList<BankInfoBean> bankInfoBeanArrayList = new ArrayList<BankInfoBean>();
    for (BankInfoBean bankinfo : seachBankList) {
      // A plain substring test on the name, which is case-sensitive.
      if (bankinfo.getName().contains(charSequence)) {
        bankInfoBeanArrayList.add(bankinfo);
      }
    }
    mSeachAdapter.setDatas(bankInfoBeanArrayList);
    mSeachAdapter.notifyDataSetChanged();
  }

  @Override
  public void showLoading() {
  }

  @Override
  public void showToast(String msg) {
  }

  @Override
  public void getBankListSuccess(List<BankInfoBean> banklist) {
    loadingDialog.dismiss();
    bankList = banklist;
    // The index bar gets the data and the header count before the adapter is filled, so its
    // letters map to wrapper positions.
    indexBar_banklist.setmSourceDatas(bankList)   //设置数据
        .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount())
        .invalidate();
    mAdapter.setDatas(bankList);
    // The wrapper is notified rather than the inner adapter, so the header offsets stay
    // consistent.
    mHeaderAdapter.notifyDataSetChanged();
    //传递和初始化数据
    mDecoration.setmDatas(bankList);

    // The search source is the same list object that the main list uses.
    seachBankList = banklist;
    mSeachAdapter.setDatas(seachBankList);
    mSeachAdapter.notifyDataSetChanged();
  }

  @Override
  public void getBankListFail(String code, String msg) {
    // On failure the lists stay empty, and only the message is shown.
    loadingDialog.dismiss();
    Utils.shortToast(mContext, msg);
  }
}
