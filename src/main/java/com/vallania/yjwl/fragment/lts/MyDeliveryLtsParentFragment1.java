/*
 * Switches between two child lists in main_parent_fl: MyDeliveryLtsFragment for orders (tab 0) and
 * LtsWaybillFragment for waybills (tab 1). It shows one and hides the other instead of replacing
 * it. A bottom popup with a wheel picker lets the user pick a filter for the current tab.
 * Confirming stores the choice in the public collection or scope fields, which the children read
 * on each request, and triggers a refresh of that child. The type label and the wheel start from
 * the remembered picker index of each tab, so a choice persists across tab switches.
 */
package com.vallania.yjwl.fragment.lts;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseFragment;

import java.util.ArrayList;

public class MyDeliveryLtsParentFragment1 extends BaseFragment {

    @BindView(R.id.tab_lts_order_form_tv)
    TextView tabLtsOrderFormTv;
    @BindView(R.id.tab_lts_order_form_view)
    View tabLtsOrderFormView;
    @BindView(R.id.tab_lts_waybill_tv)
    TextView tabLtsWaybillTv;
    @BindView(R.id.tab_lts_waybill_view)
    View tabLtsWaybillView;
    @BindView(R.id.tab_lts_type)
    TextView tab_lts_type;
    @BindView(R.id.main_parent_fl)
    FrameLayout mainParentFl;
    /**
     * 0 selects the order tab and 1 the waybill tab; it drives both initTab and which picker list
     * is shown.
     */
    private int mCurrentIndex;
    /**
     * Read by MyDeliveryLtsFragment; true only when the second order option is picked.
     */
    public  boolean collection = false;
    /**
     * Read by LtsWaybillFragment; becomes "RECEIVE" for the second waybill option and "SHIP"
     * otherwise.
     */
    public  String scope = "SHIP";
    private ArrayList<String> orderTypeList = new ArrayList<>();
    private ArrayList<String> ltsTypeList = new ArrayList<>();
    /**
     * Wheel positions last confirmed for the order and waybill pickers, used to preselect the
     * wheel and label the type text.
     */
    private int orderIndex = 0;
    private int ltsIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderTypeList.add("全部");
        orderTypeList.add("包含代收货款");
        ltsTypeList.add("我的发货");
        ltsTypeList.add("我的收货");
        // Runs with mCurrentIndex at 0, so the order list is added to the container before the
        // view exists; the transaction attaches it once main_parent_fl is inflated.
        initTab();
    }

    MyDeliveryLtsFragment mDeliveryLtsFragment;
    LtsWaybillFragment mLtsWaybillFragment;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_my_delivery_lts_parent1;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
    }

    @OnClick({R.id.tab_lts_order_form_layout, R.id.tab_lts_waybill_layout, R.id.tab_lts_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_lts_order_form_layout:
                // Highlights the order tab and dims the waybill tab before switching the child.
                tabLtsOrderFormTv.setTextColor(getResources().getColor(R.color.color_orange));
                tabLtsOrderFormView.setVisibility(View.VISIBLE);
                tabLtsWaybillTv.setTextColor(getResources().getColor(R.color.color_gray));
                tabLtsWaybillView.setVisibility(View.INVISIBLE);
                mCurrentIndex = 0;
                initTab();
                // The label shows the option last confirmed for this tab, not the other tab's.
                tab_lts_type.setText(orderTypeList.get(orderIndex));
                break;
            case R.id.tab_lts_waybill_layout:
                tabLtsOrderFormTv.setTextColor(getResources().getColor(R.color.color_gray));
                tabLtsOrderFormView.setVisibility(View.INVISIBLE);
                tabLtsWaybillTv.setTextColor(getResources().getColor(R.color.color_orange));
                tabLtsWaybillView.setVisibility(View.VISIBLE);
                mCurrentIndex = 1;
                initTab();
                tab_lts_type.setText(ltsTypeList.get(ltsIndex));
                break;
            case R.id.tab_lts_type:
                // Chooses the option list for the tab currently shown.
                if (mCurrentIndex == 0) {
                    showTypePop(orderTypeList, mCurrentIndex);
                } else {
                    showTypePop(ltsTypeList, mCurrentIndex);
                }
                break;
        }
    }

    /**
     * Shows the child for mCurrentIndex and hides the other, creating each child only once.
     */
    private void initTab() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mDeliveryLtsFragment == null) {
            // After recreation the child manager may already hold fragments under these tags;
            // reusing them avoids adding a second copy.
            mDeliveryLtsFragment = (MyDeliveryLtsFragment) getChildFragmentManager().findFragmentByTag("lts_order");
        }
        if (mLtsWaybillFragment == null) {
            mLtsWaybillFragment = (LtsWaybillFragment) getChildFragmentManager().findFragmentByTag("lts_waybill");
        }
        switch (mCurrentIndex) {
            case 0:
                if (mDeliveryLtsFragment == null) {
                    mDeliveryLtsFragment = MyDeliveryLtsFragment.newInstance();
                    transaction.add(R.id.main_parent_fl, mDeliveryLtsFragment, "lts_order");
                }
                // Hides every existing child first; the following show then makes only the
                // selected one visible.
                hideFragment(transaction);
                transaction.show(mDeliveryLtsFragment);
                break;
            case 1:
                if (mLtsWaybillFragment == null) {
                    mLtsWaybillFragment = LtsWaybillFragment.newInstance(1);
                    transaction.add(R.id.main_parent_fl, mLtsWaybillFragment, "lts_waybill");
                }
                hideFragment(transaction);
                transaction.show(mLtsWaybillFragment);
                break;
        }
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (mDeliveryLtsFragment != null)
            transaction.hide(mDeliveryLtsFragment);
        if (mLtsWaybillFragment != null)
            transaction.hide(mLtsWaybillFragment);
    }

    /**
     * Builds and shows the filter picker for the given tab index and returns its content view.
     * Confirming relies on the matching child existing, which holds because mCurrentIndex only
     * becomes 1 after initTab has created the waybill list.
     */
    private View showTypePop(ArrayList<String> list, int index) {
        View contentView = getLayoutInflater().inflate(R.layout.view_my_delivery_lts_pop, null);
        WheelView wv_option = (WheelView) contentView.findViewById(R.id.options);
        wv_option.setCyclic(false);
        // Non-cyclic wheel over the given options, preselected from the remembered index.
        wv_option.setAdapter(new ArrayWheelAdapter(list, list.size()));
        if (index == 0) {
            wv_option.setCurrentItem(orderIndex);
        } else {
            wv_option.setCurrentItem(ltsIndex);
        }
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // A transparent background with focusable and outside-touchable set lets a tap outside the
        // popup dismiss it.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The back key closes the popup instead of leaving the screen.
        contentView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && null != popupWindow && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return true;
            }
            return false;
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way of closing the popup, whether submit, cancel, back or an outside tap,
                // restores full window opacity here.
                setBackgroundAlpha(1f);
            }
        });
        contentView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (index == 0) {
                    mDeliveryLtsFragment.mRefreshLayout.autoRefresh();
                    orderIndex = wv_option.getCurrentItem();
                    // Wheel position 1 ("包含代收货款" in orderTypeList) turns the collection filter on;
                    // any other position turns it off.
                    if (wv_option.getCurrentItem() == 1) {
                        collection = true;
                    } else {
                        collection = false;
                    }
                    tab_lts_type.setText(list.get(orderIndex));
                } else {
                    mLtsWaybillFragment.mRefreshLayout.autoRefresh();
                    ltsIndex = wv_option.getCurrentItem();
                    tab_lts_type.setText(list.get(ltsIndex));
                    // Example: picking the second waybill option sets scope to "RECEIVE"; the
                    // first restores "SHIP".
                    if (wv_option.getCurrentItem() == 1) {
                        scope = "RECEIVE";
                    } else {
                        scope = "SHIP";
                    }
                }
            }
        });
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Dims the host window to 80% while the popup is open.
        setBackgroundAlpha(0.8f);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        return contentView;
    }

    /**
     * Requires the fragment to be attached, since it changes the activity's window. A value of 1
     * clears the dim-behind flag and any other value sets it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);
    }
}
