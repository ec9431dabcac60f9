/*
 * Activity that supplies its layout id through getContentViewId and declares three views plus a
 * click handler, which CommonAddressActivity_ViewBinding fills and wires: a SmartRefreshLayout, a
 * RecyclerView and the add button.
 */
package com.vallania.yjwl;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallania.yjwl.adapter.CommonAddressAdapter;
import com.vallania.yjwl.base.BaseActivity;

public class CommonAddressActivity extends BaseActivity {

	/**
	 * Set by CommonAddressActivity_ViewBinding when binding and set back to null by its unbind().
	 */
	@BindView(R.id.add_address_btn)
	Button add_address_btn;
	@BindView(R.id.commonaddress_refresh_layout)
	SmartRefreshLayout commonaddress_refresh_layout;
	@BindView(R.id.commonaddress_recycle)
	RecyclerView commonaddress_recycle;

	private CommonAddressAdapter commonAddressAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	private void initRefreshLayout(){

	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_common_address;
	}

	@Override
	protected void initBundleData() {

	}

	/**
	 * Clicks on add_address_btn arrive here through the debouncing listener set up in
	 * CommonAddressActivity_ViewBinding.
	 */
	@OnClick(R.id.add_address_btn)
	public void onClick(View view){
		switch (view.getId()){

		}
	}

}
