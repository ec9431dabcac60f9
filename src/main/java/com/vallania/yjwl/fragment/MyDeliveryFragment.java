/*
 * Builds a tabbed pager whose pages come from an OrderListPageAdapter on the child
 * FragmentManager, and links a DachshundTabLayout to it so tabs and pages switch together.
 */
package com.vallania.yjwl.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.OrderListPageAdapter;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.widget.MyViewPage;

public class MyDeliveryFragment extends BaseFragment {
	@BindView(R.id.orderlist_viewpage)
	MyViewPage orderlist_viewpage;
	@BindView(R.id.tab_layout)
	DachshundTabLayout tab_layout;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getContentViewId() {
		return R.layout.fragment_my_delivery;
	}

	@Override
	protected void initAllMembersView(Bundle savedInstanceState) {
		// Uses the child FragmentManager for the pages.
		OrderListPageAdapter mOrderListPageAdapter = new OrderListPageAdapter(getChildFragmentManager());
		orderlist_viewpage.setAdapter(mOrderListPageAdapter);
		// Pages within four positions of the current one stay alive rather than being destroyed
		// and recreated on swipe.
		orderlist_viewpage.setOffscreenPageLimit(4);//设置ViewPager最大缓存的页面个数
		initMagicindicator();
	}


	/**
	 * Called after the adapter is set, so the tab layout can build its tabs from the pager's
	 * pages.
	 */
	public void initMagicindicator() {
		tab_layout.setupWithViewPager(orderlist_viewpage);
	}
}
