/*
 * Lets a user cancel an order by picking one reason tag, optionally typing a note of up to 60
 * characters, and submitting it to the cancel endpoint. initBundleData loads the tags from the
 * stored app config and closes the screen when there are none. onCreate builds the title bar and
 * tag list, marks every tag unselected in the map shared with the adapter, and installs the submit
 * and text listeners. canlOrder checks the choice and sends the request. On success it shows a
 * dialog whose button marks the order cancelled, posts it on EventBus and returns it with result
 * code 5.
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

import com.vallania.yjwl.activity.OrderInfoActivity;
import com.vallania.yjwl.adapter.CanlOrderResonAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.MessageEvent;
import com.vallania.yjwl.bean.OrderCancel;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.PaymentStatus;
import com.vallania.yjwl.bean.UserType;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.OrderCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.OrderStatus;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderCancelActivity extends BaseActivity {

    /**
     * Maximum note length, enforced in afterTextChanged and shown in the counter.
     */
    private static final int MAX_NUM = 60;
    @BindView(R.id.confirm_recycle)
    RecyclerView confirm_recycle;
    @BindView(R.id.ordercancel_commit_btn) Button ordercancel_commit_btn;
    @BindView(R.id.ordercancel_cancel_edit) EditText ordercancel_cancel_edit;
    @BindView(R.id.ordercancel_charnum_txt) TextView ordercancel_charnum_txt;
    @BindView(R.id.ordercancel_cancel_RelativeLayout) RelativeLayout ordercancel_cancel_RelativeLayout;
    @BindView(R.id.ordercancel_cancel_ScrollView) ScrollView ordercancel_cancel_ScrollView;
    @BindView(R.id.app_title_right_txt) TextView app_title_right_txt;

    /**
     * Each instance of this screen has its own selection state. Keys are
     * tag positions 0..datas.size()-1. The same map goes to the adapter and is read back in
     * canlOrder.
     */
    private HashMap<Integer, Boolean> TipisSelected = new HashMap<Integer, Boolean>();
    /**
     * Reason tags from the app config. initBundleData fills this list and closes the screen when
     * it is null or empty.
     */
    private List<String> datas=null;
    /**
     * Chosen tag text. It is cleared to empty for "其他" before the request is sent, and that
     * cleared value is what the success dialog stores.
     */
    String  selectReson = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitle();
        initTipSelected();  //初始化没有选择
        setListener();
    }

    private void setListener(){
        ordercancel_commit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                canlOrder();
            }
        });


        ordercancel_cancel_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {



            }

            @Override
            public void afterTextChanged(Editable edt) {
                // Deleting inside afterTextChanged fires the watcher again, but on that pass the
                // length is exactly MAX_NUM, so nothing more is removed. For example, pasting up
                // to 75 characters deletes positions 60 to 74 and the counter reads 60/60.
                if (edt.length() > MAX_NUM) {
                    edt.delete(MAX_NUM, edt.length());
                }
                ordercancel_charnum_txt.setText(edt.length() + "/" + MAX_NUM);
            }

        });
    }

    private void initTitle(){
        TextView titile = (TextView) findViewById(R.id.app_title_txt);
        titile.setText(getString(R.string.orderInfo_title_cancelorder));
        ImageView app_title_left_btn = (ImageView) findViewById(R.id.app_title_left_btn);
        app_title_left_btn.setOnClickListener(v ->{
            Intent intent = new Intent(OrderCancelActivity.this, OrderInfoActivity.class);
            // Leaving through the title button still returns result code 5, but the intent carries
            // no order, unlike the success path.
            setResult(5,intent);
            OrderCancelActivity.this.finish();
        });

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        confirm_recycle.setLayoutManager(gridLayoutManager);
        CanlOrderResonAdapter confirmTipAdapter = new CanlOrderResonAdapter(this,TipisSelected,datas);
        confirm_recycle.setAdapter(confirmTipAdapter);
        confirmTipAdapter.setOnItemClickListener(new CanlOrderResonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(boolean isSelect, String data) {
                // Only selecting "其他" reveals the note box and scrolls it into view. Any other
                // click, including deselecting "其他", hides it with INVISIBLE, which keeps its
                // space in the layout.
                if(isSelect && "其他".equals(data)){
                    ordercancel_cancel_RelativeLayout.setVisibility(View.VISIBLE);
                    ordercancel_cancel_ScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }else{
                    ordercancel_cancel_RelativeLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void initTipSelected(){
        // Every tag starts unselected.
        if(datas == null){
            return;
        }
        for(int i =0; i < datas.size();i++){
            TipisSelected.put(i,false);
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_cancel ;
    }

    @Override
    protected void initBundleData() {
        datas = preferencesService.getAppConfig().getOrderCancelUserTags();
        if(datas==null || datas.isEmpty()){
            Utils.shortToast(this, "未获取到取消标签");
            finish();
            return;
        }
    }

    public void canlOrder() {
        // The order comes from a serializable extra read at submit time. It is later changed and
        // handed back to the caller.
        OrdersItemInfo ordersItemInfo = (OrdersItemInfo) getIntent().getSerializableExtra("orderinfo");
        StringBuilder cancelReason = new StringBuilder();
        // The scan runs in list order and stops at the first selected tag, so at most one tag
        // becomes the reason even if several are marked.
        for(int k =0;k < datas.size();k++){
            if(TipisSelected.get(k)){
                cancelReason.append(datas.get(k));
                break;
            }
        }
        selectReson=cancelReason.toString();
        // An empty builder means no tag was selected.
        if(cancelReason.toString().length()<1){
            Utils.shortToast(this, "请选择取消原因");
            return;
        }
        // A note is required only for "其他". For other tags, whatever text is in the box is still
        // sent with the request.
        if("其他".equals(cancelReason.toString()) && TextUtils.isEmpty(ordercancel_cancel_edit.getText().toString().trim())){
            Utils.shortToast(this, "取消原因不能为空");
            return;
        }
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                loadingDialog.show();
            }

            @Override
            protected void onError(ApiException e) {
                loadingDialog.dismiss();
                Utils.shortToast(OrderCancelActivity.this, e.getMsg());
            }

            @Override
            protected void onSuccess(Object model) {
                loadingDialog.dismiss();

                String tipStr;
                // The refund wording needs both a successful payment and a fee above zero; a paid
                // order with a zero fee gets the plain message.
                if(ordersItemInfo.getPayment().getStatus() == PaymentStatus.SUCCESS
                        && ordersItemInfo.getPayment().getTotalFee().compareTo(BigDecimal.ZERO)>0){
                    tipStr = "运单已取消，您的运费将会原路返回至您的账户，到账时间以实际时间为准";
                } else {
                    tipStr = "取消成功";
                }
                AlertDialog alertDialog = new AlertDialog(OrderCancelActivity.this.mContext).builder()
                        .setMsg(tipStr)
                        .setPositiveButton("知道了", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The order is changed locally only after the user dismisses the
                                // dialog, so the event and the result both carry the cancelled
                                // state together with its cancel details.
                                ordersItemInfo.setOrderStatus(OrderStatus.CANCELED);
                                OrderCancel orderCancel = new OrderCancel();
                                // By this point selectReson has already been cleared for "其他". An
                                // order cancelled with "其他" therefore stores an empty tag, and its
                                // reason lives in the cancel text.
                                orderCancel.setTags(selectReson);
                                orderCancel.setCancelReason(ordercancel_cancel_edit.getText().toString().trim());
                                orderCancel.setUserType(UserType.USER);
                                orderCancel.setCancelDate(Utils.getTimeATomillisecond(new Date()));
                                ordersItemInfo.setOrderCancel(orderCancel);


                                MessageEvent messageEvent = new MessageEvent("", ordersItemInfo, -1000);
                                // Subscribers on the default EventBus receive the updated order
                                // through this event.
                                EventBus.getDefault().post(messageEvent);
                                Intent intent = new Intent();
                                intent.putExtra("orderinfo",ordersItemInfo);
                                // Result code 5 sends the updated order back to the caller in the
                                // "orderinfo" extra.
                                setResult(5,intent);
                                OrderCancelActivity.this.finish();
                            }
                        });

                alertDialog.show();
            }
        };
        // "其他" goes out as an empty tag, so the typed note carries the reason. This runs before
        // the request, so the observer's dialog also sees the cleared value.
        if(selectReson.equals("其他")){
            selectReson = "";
        }
        // The request sends the order number, its current status, the trimmed note, the tag,
        // UserType.USER and 0. The observer shows the loading dialog on start and dismisses it on
        // both success and error.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).cancelDriver(
                new OrderCmd(ordersItemInfo.getOrderNo(), ordersItemInfo.getOrderStatus(), ordercancel_cancel_edit.getText().toString().trim(),selectReson, UserType.USER, 0).getRequestBody()), this).subscribe(httpRxObserver);
    }
}
