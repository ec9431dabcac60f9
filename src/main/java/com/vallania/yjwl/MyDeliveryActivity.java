/*
 * Hosts two switchable delivery lists, one fragment each, in one content container, or only one of
 * them when the caller asks. initBundleData reads the start index and show-all flag from the
 * intent. onCreate colours or hides the tab labels and decides whether the order dot shows. Every
 * tab change goes through changeMenuImg into initTab, which adds each fragment on first use and
 * then hides both and shows the chosen one in a single transaction. The two cached fragment fields
 * are shared state that stops a fragment from being added twice.
 */
package com.vallania.yjwl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xinlan.dragindicator.DragIndicatorView;
import com.vallania.yjwl.application.YJApplication;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.base.event.LoginCouponEvent;
import com.vallania.yjwl.fragment.MyDeliveryFragment;
import com.vallania.yjwl.fragment.lts.MyDeliveryLtsParentFragment1;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的发货：两个tab（“我的发货”/“发货寄件”），可按传参只显示其中一个
 */
public class MyDeliveryActivity extends BaseFragmentActivity {


    @BindView(R.id.mydelivery_title_left_btn)
    ImageView mydelivery_title_left_btn;
    @BindView(R.id.mydelivery_usecar_txt)
    TextView mydelivery_usecar_txt;
    @BindView(R.id.mydelivery_goods_txt)
    TextView mydelivery_goods_txt;
    @BindView(R.id.mydelivery_usecar_layout)
    LinearLayout mydelivery_usecar_layout;

    @BindView(R.id.indiactor_view)
    DragIndicatorView orderIndiactorView;

    /**
     * Cached fragment for index 1. It is null until that tab is first shown, or it is recovered
     * from the fragment manager after recreation.
     */
    private MyDeliveryFragment myDeliveryFragment;
    private MyDeliveryLtsParentFragment1 myDeliveryLtsFragment;
    /**
     * true：显示两个tab，可切换选中
     * false：只显示currentIndex对应的模块
     */
    private boolean mIsShowAll;

    /**
     * Index 1 selects the usecar label and MyDeliveryFragment, and index 0 selects the goods label
     * and MyDeliveryLtsParentFragment1. These are also the values expected in the "currentIndex"
     * extra.
     */
    private final int myDeliveryIndex = 1;
    private final int myDeliveryGoodsIndex = 0;
    /**
     * Only initBundleData writes this, plus initTab when it is -1. Tab clicks do not change it, so
     * it keeps the start index.
     */
    private int mCurrentIndex = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager already holds the old fragments. Putting them back
        // into the fields stops initTab from adding a second copy.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof MyDeliveryFragment) myDeliveryFragment = (MyDeliveryFragment) f;
                else if (f instanceof MyDeliveryLtsParentFragment1) myDeliveryLtsFragment = (MyDeliveryLtsParentFragment1) f;
            }
        }
        // The dot needs both the intent flag and the app-wide flag. It stays hidden when the start
        // tab is index 1, because clicking that tab is what clears it.
        if (getIntent().getBooleanExtra("isShowOrderDot", false) && YJApplication.isShowOrderTip) {
            if(mCurrentIndex != myDeliveryIndex){
                orderIndiactorView.setVisibility(View.VISIBLE);
            } else {
                orderIndiactorView.setVisibility(View.GONE);
            }
        } else {
            orderIndiactorView.setVisibility(View.GONE);
        }
        // In show-all mode changeMenuImg colours the labels and then shows the matching fragment.
        if(mIsShowAll){
            changeMenuImg(mCurrentIndex);
        } else{ //只显示一个模块
            //初始化：都是默认黑色
            mydelivery_usecar_txt.setTextColor(ContextCompat.getColor(this, R.color.color_black));
            mydelivery_goods_txt.setTextColor(ContextCompat.getColor(this, R.color.color_black));
            // In single-module mode only the usecar label stays for index 1. For any other index
            // the usecar row is hidden and the goods label is renamed, so the lone title reads
            // "我的发货".
            if(mCurrentIndex == myDeliveryIndex){
                mydelivery_goods_txt.setVisibility(View.GONE);
            } else{
                mydelivery_usecar_layout.setVisibility(View.GONE);
                mydelivery_goods_txt.setText("我的发货");
            }

            initTab(mCurrentIndex);
        }
    }


    @OnClick({R.id.mydelivery_title_left_btn,R.id.mydelivery_usecar_txt, R.id.mydelivery_goods_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mydelivery_title_left_btn:
                onBackPressed();
                break;
            case R.id.mydelivery_usecar_txt:
                // Opening index 1 hides the order dot, while the goods tab leaves it as it is.
                orderIndiactorView.setVisibility(View.GONE);
                changeMenuImg(myDeliveryIndex);
                break;
            case R.id.mydelivery_goods_txt:
                changeMenuImg(myDeliveryGoodsIndex);
                break;

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is posted on every back exit, including the title button, which routes here
        // through onClick.
        EventBus.getDefault().post(new LoginCouponEvent(true));
        finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_delivery;
    }

    @Override
    protected void initBundleData() {
        mCurrentIndex = getIntent().getIntExtra("currentIndex",myDeliveryGoodsIndex);
        mIsShowAll = getIntent().getBooleanExtra("isShowAll", true);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initTab(int currentIndex) {
        // This only matters when the start index was -1. The first call then comes from onCreate
        // with -1, matches no case and commits an empty transaction, and a later tab click stores
        // its index here.
        if(mCurrentIndex == -1) {
            mCurrentIndex = currentIndex;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (currentIndex) {
            case myDeliveryGoodsIndex:
                // The fragment is added only on first use. After that the same instance is
                // re-shown, so its state survives tab switches.
                if (myDeliveryLtsFragment == null) {
                    myDeliveryLtsFragment = new MyDeliveryLtsParentFragment1();
                    fragmentTransaction.add(R.id.mydelivery_content_layout, myDeliveryLtsFragment);
                }
                // Hiding both before showing one leaves a single fragment visible. A fragment just
                // added is hidden and then shown within this same transaction.
                hideFragment(fragmentTransaction);
                fragmentTransaction.show(myDeliveryLtsFragment);
                break;
            case myDeliveryIndex:
                if (myDeliveryFragment == null) {
                    myDeliveryFragment = new MyDeliveryFragment();
                    fragmentTransaction.add(R.id.mydelivery_content_layout, myDeliveryFragment);
                }
                hideFragment(fragmentTransaction);
                fragmentTransaction.show(myDeliveryFragment);
                break;
            default:
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * A null field means that tab was never opened, so it is skipped.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (null != myDeliveryFragment) {
            fragmentTransaction.hide(myDeliveryFragment);
        }
        if (null != myDeliveryLtsFragment) {
            fragmentTransaction.hide(myDeliveryLtsFragment);
        }
    }


    /**
     * 设置Tab
     *
     * @param index
     */
    private void changeMenuImg(int index) {
        // An index other than 0 or 1 leaves the colours unchanged but still calls initTab, which
        // then commits an empty transaction.
        switch (index) {
            case myDeliveryGoodsIndex:
                mydelivery_usecar_txt.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
                mydelivery_goods_txt.setTextColor(ContextCompat.getColor(this, R.color.color_orange));
                break;
            case myDeliveryIndex:
                mydelivery_usecar_txt.setTextColor(ContextCompat.getColor(this, R.color.color_orange));
                mydelivery_goods_txt.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
                break;
            default:
                break;
        }
        initTab(index);
    }


}
