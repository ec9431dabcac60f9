/*
 * Lets the user file a complaint on an order by picking a reason tag from a list, typing optional
 * text and submitting it. onCreate reads the order from the intent extra "orderinfo" and the tags
 * from app config. It then fills evaluateSelected with false for each tag and wires up the title,
 * the text watcher and the RecyclerView. The adapter receives the same tag list and selection map,
 * so clickBtn reads whatever selection state the map holds. On commit, the first selected tag and
 * the trimmed text go out as a ComplaintInfo. On success the order is flagged as complained and
 * handed back to the caller with RESULT_OK.
 */
package com.vallania.yjwl;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.adapter.OrderComplaintAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.ComplaintInfo;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.OrderEvaluateCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

/**
 * 功能：订单投诉
 */
public class OrderComplaintActivity extends BaseActivity {
    @BindView(R.id.app_title_left_btn)
    ImageView app_title_left_btn;
    @BindView(R.id.ordercomplaint_complaint_edit)
    EditText ordercomplaint_complaint_edit;
    @BindView(R.id.ordercomplaint_charnum_txt)
    TextView ordercomplaint_charnum_txt;
    @BindView(R.id.ordercomplaint_RecyclerView)
    RecyclerView ordercomplaint_RecyclerView;
    @BindView(R.id.eordercomplaint_commit_btn)
    Button eordercomplaint_commit_btn;
    @BindView(R.id.ordercomplaint_RelativeLayout)
    RelativeLayout ordercomplaint_RelativeLayout;
    @BindView(R.id.ordercomplaint_ScrollView)
    ScrollView ordercomplaint_ScrollView;
    private OrderComplaintAdapter orderComplaintAdapter = null;
    private List<String> evaluates = null;
    /**
     * Upper bound on the complaint text length; afterTextChanged enforces it, and it is the
     * counter's denominator, as in "12/60".
     */
    private static final int MAX_NUM = 60;
    private OrdersItemInfo ordersItemInfo = null;
    /**
     * Keyed by tag index, one map per screen. initEvaluateSelected resets an
     * entry to false for every index in 0..evaluates.size()-1, and the commit loop unboxes these
     * values.
     */
    private HashMap<Integer, Boolean> evaluateSelected = new HashMap<>();//记录评价的选中情况


    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_complaint;
    }

    @Override
    protected void initBundleData() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller supplies this order object; it is mutated after a successful post and
        // returned in the result intent.
        ordersItemInfo = (OrdersItemInfo) getIntent().getSerializableExtra("orderinfo");
        evaluates = preferencesService.getAppConfig().getOrderUserComplainTags();
        // Must run before initComplaintView, because the adapter is given this map and the commit
        // loop expects an entry for each tag index.
        initEvaluateSelected();
        initTitle();
        setListener();
        initComplaintView();
    }

    private void initComplaintView() {
        // The list and map are passed as references, so the adapter and clickBtn work on the same
        // selection state.
        orderComplaintAdapter = new OrderComplaintAdapter(this, evaluates, evaluateSelected);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        ordercomplaint_RecyclerView.setLayoutManager(linearLayoutManager);
        ordercomplaint_RecyclerView.setAdapter(orderComplaintAdapter);
        orderComplaintAdapter.setOnItemClickListener(new OrderComplaintAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(boolean isSelect, String data) {
                //如果选择了投诉其他原因要显示填写投诉原因editTxt
                if (isSelect && "其他".equals(data)) {
                    ordercomplaint_RelativeLayout.setVisibility(View.VISIBLE);
                    ordercomplaint_ScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                } else {
                    ordercomplaint_complaint_edit.setText("");
                    // INVISIBLE keeps the box's space in the layout, unlike GONE.
                    ordercomplaint_RelativeLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

    }


    private void initEvaluateSelected() {
        // For example, three tags give {0=false, 1=false, 2=false}.
        for (int i = 0; i < evaluates.size(); i++) {
            evaluateSelected.put(i, false);
        }
    }

    private void initTitle() {
        TextView titile = (TextView) findViewById(R.id.app_title_txt);
        titile.setText(getString(R.string.orderInfo_title_complaintorder));
        ImageView app_title_left_btn = (ImageView) findViewById(R.id.app_title_left_btn);
        app_title_left_btn.setOnClickListener(v -> finish());
    }


    @OnClick({R.id.app_title_left_btn, R.id.eordercomplaint_commit_btn})
    public void clickBtn(View view) {
        switch (view.getId()) {
            case R.id.app_title_left_btn:
                finish();
                break;
            case R.id.eordercomplaint_commit_btn:
                // An empty string means no tag is selected, and the length check below rejects it.
                String tags = "";
                //遍历找到第一个选中的tag
                for (int i = 0; i < evaluates.size(); i++) {
                    if (evaluateSelected.get(i)) {
                        tags = evaluates.get(i);
                        break;
                    }
                }
                // Trimmed, so text that is only whitespace counts as empty in the "其他" check
                // below.
                String complaintText = ordercomplaint_complaint_edit.getText().toString().trim();
                if (tags.length() < 1) {
                    Utils.shortToast(this, "请选择投诉理由");
                    return;
                }
                // Free text is required only for "其他"; with any other tag the text is still sent,
                // normally empty because clicking another tag clears the box.
                if ("其他".equals(tags) && TextUtils.isEmpty(complaintText)) {
                    Utils.shortToast(this, "投诉原因不能为空");
                    return;
                }

                ComplaintInfo complaintInfo = new ComplaintInfo();
                complaintInfo.setComplainReason(complaintText);
                complaintInfo.setOrderNo(ordersItemInfo.getOrderNo());
                complaintInfo.setTags(tags);
                addComplaintInfo(complaintInfo);
                break;
        }
    }

    private void setListener() {
        ordercomplaint_complaint_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes every space as it is typed, so "a b" becomes "ab" with the cursor moved
                // to the end. setText fires this watcher again, but the new text has no spaces, so
                // the branch is not taken a second time.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    StringBuffer content = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        content.append(str[i]);
                    }
                    ordercomplaint_complaint_edit.setText(content.toString());
                    ordercomplaint_complaint_edit.setSelection(content.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Cuts anything past MAX_NUM characters; a 75-character paste keeps its first 60.
                // The counter is then updated from the final length.
                if (editable.length() > MAX_NUM) {
                    editable.delete(MAX_NUM, editable.length());
                }
                ordercomplaint_charnum_txt.setText(editable.length() + "/" + MAX_NUM);
            }
        });
    }

    /**
     * add ordercommplaint
     */
    public void addComplaintInfo(ComplaintInfo complaintInfo) {
        // The loading dialog is shown when the request starts and dismissed on both error and
        // success.
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                loadingDialog.show();
            }

            @Override
            protected void onError(ApiException e) {
                Utils.shortToast(OrderComplaintActivity.this, e.getMsg());
                loadingDialog.dismiss();
            }

            @Override
            protected void onSuccess(Object response) {
                loadingDialog.dismiss();
                // Sets the flag on the shared order object so that the result intent carries it
                // back to the caller.
                ordersItemInfo.setComplain(true);
                // The activity finishes only after the user confirms this dialog, not as soon as
                // the request succeeds.
                new AlertDialog(mContext).builder().setMsg("提交成功").setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("orderinfo", ordersItemInfo);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }).show();
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(this)
                .addOrdercomplain(new OrderEvaluateCmd(complaintInfo, "", 1).getRequestBody()), this)
                .subscribe(httpRxObserver);
    }

}
