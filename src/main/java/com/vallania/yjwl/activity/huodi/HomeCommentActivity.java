/*
 * Edits a note for the driver, capped at 50 characters, and a choice of remark tags from two lists
 * held in the app config, then returns them to the caller. initBundleData restores earlier choices
 * from the intent into index-to-Boolean maps, and initView gives those same maps to the two
 * adapters. When the next button is tapped, the trimmed note goes to the server for a check. Only
 * after that check succeeds does finishCommont rebuild the selected lists from the maps and return
 * the note, the tags and the matching voice entries as RESULT_OK.
 */
package com.vallania.yjwl.activity.huodi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.ConfirmCallDriverAdapter;
import com.vallania.yjwl.adapter.ConfirmOrderRemarkAdapter;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.CheckMommentCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.KeyBoardUtils;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.widget.FlowLayoutManager;
import com.vallania.yjwl.widget.SpaceItemDecoration;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class:货的确定订单 备注
 */

public class HomeCommentActivity extends BaseActivity {

    @BindView(R.id.recycle_remarktags)
    RecyclerView recycle_remarktags;
    @BindView(R.id.ll_remark_tag)
    LinearLayout ll_remark_tag;
    @BindView(R.id.recycle_remarktags2)
    RecyclerView recycle_remarktags2;
    @BindView(R.id.call_driver_edit)
    EditText call_driver_edit;
    @BindView(R.id.call_driver_next_btn)
    Button call_driver_next_btn;
    @BindView(R.id.call_driver_charnum_txt)
    TextView call_driver_charnum_txt;// 输入字数数量

    /**
     * The earlier note from the caller; it may be null, which initView treats the same as empty.
     */
    private String callDriverMsg = "";

    /**
     * Tag texts chosen earlier, taken from the intent or started empty; finishCommont rebuilds and
     * returns them.
     */
    private List<String> remarktags2_selected;
    private List<String> remarktags_selected;

    /**
     * Selection state for each index of remarktags2. initBundleData fills an entry for every
     * index, so finishCommont can unbox each one.
     */
    private HashMap<Integer, Boolean> remarktags2Selected = new HashMap<>();
    private List<String> remarktags2 = new ArrayList<>();

    private HashMap<Integer, Boolean> remarktagsSelected = new HashMap<>();
    private List<String> remarktags = new ArrayList<>();

    /**
     * Runs parallel to remarktags: whenever tag i is chosen, the entry at index i is returned as
     * well.
     */
    private List<String> remarktags_voice = new ArrayList<>();
    private List<String> remarktags_selected_voice = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.popwindow_calldriver_layout;
    }

    @Override
    protected void initBundleData() {
        callDriverMsg = getIntent().getStringExtra("callDriverMsg");

        // Unchecked casts: the caller is expected to send lists of strings under these keys.
        remarktags2_selected = (List<String>) getIntent().getSerializableExtra("remarktags2_selected");
        remarktags_selected = (List<String>) getIntent().getSerializableExtra("remarktags_selected");

        if (remarktags2_selected == null) {
            remarktags2_selected = new ArrayList<>();
        }

        if (remarktags_selected == null) {
            remarktags_selected = new ArrayList<>();
        }
        AppConfigInfo appConfigInfo = preferencesService.getAppConfig();

        remarktags = appConfigInfo.getOrderRemarkTags();

        remarktags_voice = appConfigInfo.getOrderRemarkTagsVoice();

        if (remarktags != null) {

            for (int i = 0; i < remarktags.size(); i++) {

                // Matching is by text, so if the same tag text appears twice in the config, both
                // positions start selected.
                if (remarktags_selected.contains(remarktags.get(i))) {// 选中的
                    remarktagsSelected.put(i, true);
                } else {

                    remarktagsSelected.put(i, false);
                }
            }
        }

        remarktags2 = appConfigInfo.getOrderRemarkTags2();

        if (remarktags2 != null) {

            for (int i = 0; i < remarktags2.size(); i++) {

                if (remarktags2_selected.contains(remarktags2.get(i))) {// 选中的
                    remarktags2Selected.put(i, true);
                } else {
                    remarktags2Selected.put(i, false);
                }
            }
        }

        // The tag panel is hidden only when both lists are missing or empty.
        if ((remarktags != null && remarktags.size() > 0) || (remarktags2 != null && remarktags2.size() > 0)) {
            ll_remark_tag.setVisibility(View.VISIBLE);
        } else {
            ll_remark_tag.setVisibility(View.GONE);
        }
    }


    private void initView() {

        initTitle(getString(R.string.confirmorder_title_calldriver));

        if (!TextUtils.isEmpty(callDriverMsg)) {
            call_driver_edit.setText(callDriverMsg);
            // The counter shows the length over the cap, e.g. a 12-character note shows "12/50".
            call_driver_charnum_txt.setText(callDriverMsg.length() + "/50");// 完成数字刷新

        }

        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // The second list wraps its tags across lines with 6dp spacing; the first list is a plain
        // vertical list.
        recycle_remarktags2.addItemDecoration(new SpaceItemDecoration(Utils.dp2px(this, 6)));
        recycle_remarktags2.setLayoutManager(flowLayoutManager);
        ConfirmCallDriverAdapter confirmCallDriverAdapter = new ConfirmCallDriverAdapter(this, remarktags2, remarktags2Selected);
        recycle_remarktags2.setAdapter(confirmCallDriverAdapter);

        confirmCallDriverAdapter.setOnItemClickListener(new ConfirmCallDriverAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a tag chip only closes the keyboard here.
                KeyBoardUtils.closeKeybord(call_driver_edit, HomeCommentActivity.this);
            }
        });

        recycle_remarktags.setLayoutManager(new LinearLayoutManager(this));
        ConfirmOrderRemarkAdapter confirmOrderRemarkAdapter = new ConfirmOrderRemarkAdapter(this, remarktags, remarktagsSelected);
        recycle_remarktags.setAdapter(confirmOrderRemarkAdapter);

        call_driver_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Anything past 50 characters is cut off. The deletion runs this watcher again,
                // and that pass updates the counter to 50/50.
                if (s.length() > 50) {
                    s.delete(50, s.length());
                }
                call_driver_charnum_txt.setText(s.length() + "/50");// 完成数字刷新
            }
        });
    }

    @OnClick({R.id.app_title_left_btn, R.id.call_driver_next_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_title_left_btn:
                KeyBoardUtils.closeKeybord(call_driver_edit, this);
                finish();
                break;
            case R.id.call_driver_next_btn:
                KeyBoardUtils.closeKeybord(call_driver_edit, this);
                if (!TextUtils.isEmpty(call_driver_edit.getText().toString().trim())) {
                    checkCommont();
                } else {
                    checkCommont();
                }
                break;

        }
    }

    /**
     * Sends the trimmed note for a server check. The screen closes with a result only on success;
     * on error the message is shown and the user stays to edit.
     */
    public void checkCommont() {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                loadingDialog.show();
            }

            @Override
            protected void onError(ApiException e) {

                loadingDialog.dismiss();
                Utils.shortToast(mContext, e.getMsg());
            }

            @Override
            protected void onSuccess(Object o) {
                loadingDialog.dismiss();
                finishCommont();
            }
        };

        // The request is tied to the DESTROY event, so it is disposed if the screen is destroyed
        // first.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).checkCommont(new CheckMommentCmd(call_driver_edit.getText().toString().trim()).getRequestBody()), this, ActivityEvent.DESTROY).subscribe(httpRxObserver);


    }

    private void finishCommont() {
        // The lists are cleared before rebuilding, so choices from the intent aren't added twice
        // and deselected tags drop out.
        remarktags_selected.clear();
        remarktags_selected_voice.clear();
        if (remarktags != null) {

            for (int i = 0; i < remarktags.size(); i++) {

                // Walks the tags in config order, so the returned lists follow that order rather
                // than the order in which they were picked.
                if (remarktagsSelected.get(i)) {// 选中的
                    remarktags_selected.add(remarktags.get(i));
                    // Requires the voice list to be at least as long as remarktags, since it is
                    // read at the same index.
                    remarktags_selected_voice.add(remarktags_voice.get(i));
                }
            }
        }

        remarktags2_selected.clear();
        if (remarktags2 != null) {
            for (int i = 0; i < remarktags2.size(); i++) {
                if (remarktags2Selected.get(i)) { // 选中的
                    remarktags2_selected.add(remarktags2.get(i));
                }
            }
        }

        Intent intent = new Intent();
        // The note is returned trimmed, the same text that passed the server check.
        intent.putExtra("msg", call_driver_edit.getText().toString().trim());
        // These keys match the ones read in initBundleData, so the result can be passed straight
        // back in when the screen is reopened.
        intent.putExtra("remarktags2_selected", (Serializable) remarktags2_selected);
        intent.putExtra("remarktags_selected", (Serializable) remarktags_selected);
        intent.putExtra("remarktags_selected_voice", (Serializable) remarktags_selected_voice);

        setResult(RESULT_OK, intent);

        finish();
    }

}
