/*
 * Shows the message centre. initTitle sets the title and makes the left title button close the
 * screen. initRecycle lists chat messages through SystemChatMsgAdapter in a vertical RecyclerView.
 * Tapping the system message row opens SystemMsgActivity.
 */
package com.vallania.yjwl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.adapter.SystemChatMsgAdapter;
import com.vallania.yjwl.base.BaseActivity;

public class MyMsgActivity extends BaseActivity {

    @BindView(R.id.system_msg_layout)
    RelativeLayout system_msg_layout;
    @BindView(R.id.system_msg_recycleView)
    RecyclerView system_msg_recycleView;
    SystemChatMsgAdapter systemChatMsgAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitle();
        initRecycle();
    }

    private void initTitle() {
        // The title views are looked up with findViewById here rather than through @BindView.
        TextView titile = (TextView) findViewById(R.id.app_title_txt);
        titile.setText(getString(R.string.msg_title));
        ImageView app_title_left_btn = (ImageView) findViewById(R.id.app_title_left_btn);
        app_title_left_btn.setOnClickListener(v -> MyMsgActivity.this.finish());
    }

    private void initRecycle(){

        // The adapter receives only the context; no data list is passed from this screen.
        systemChatMsgAdapter = new SystemChatMsgAdapter(this);
        system_msg_recycleView.setLayoutManager(new LinearLayoutManager(this));
        system_msg_recycleView.setAdapter(systemChatMsgAdapter);
    }

    @OnClick({R.id.system_msg_layout})
    public void onClick(View view) {
        // Only the system message row is wired to this handler, and any other id falls to the
        // empty default.
        switch (view.getId()){
            case R.id.system_msg_layout:
                Intent intent = new Intent(this,SystemMsgActivity.class);
                startActivity(intent);
                break;
                default:break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_msg;
    }

    /**
     * This screen reads no intent extras.
     */
    @Override
    protected void initBundleData() {

    }
}
