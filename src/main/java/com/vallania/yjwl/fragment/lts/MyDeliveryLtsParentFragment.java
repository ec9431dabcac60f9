/*
 * Hosts order lists in a swipeable ViewPager whose pages come from OrderLtsListPageAdapter, with a
 * DachshundTabLayout bound to the pager for tab switching. Setup happens in initAllMembersView:
 * the adapter is attached first and the tab layout is linked afterwards.
 */
package com.vallania.yjwl.fragment.lts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.lts.OrderLtsListPageAdapter;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.widget.MyViewPage;

public class MyDeliveryLtsParentFragment extends BaseFragment {

    @BindView(R.id.orderlist_lts_viewpage)
    MyViewPage orderlist_viewpage;
    @BindView(R.id.tab_lts_layout)
    DachshundTabLayout tab_layout;
    @BindView(R.id.tab_lts_type)
    TextView tab_lts_type;
    private int mCurrentIndex;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tab_lts_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_my_delivery_lts_parent;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // getFragmentManager is used here rather than the child manager, so the pages are managed
        // by the host's fragment manager.
        OrderLtsListPageAdapter orderListPageAdapter = new OrderLtsListPageAdapter(getFragmentManager());
        orderlist_viewpage.setAdapter(orderListPageAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild them.
        orderlist_viewpage.setOffscreenPageLimit(3);
        initMagicindicator();
    }

    public void initMagicindicator() {
        // Must run after the pager has its adapter, since the tab layout builds its tabs from the
        // pager.
        tab_layout.setupWithViewPager(orderlist_viewpage);
    }

    private void initTab() {
    }

}
