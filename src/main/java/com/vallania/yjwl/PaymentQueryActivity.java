/*
 * Runs a payment query screen with three tabs: two payment lists and a batch list, all sharing one
 * container. The tabs are created on first use and switched by hiding and showing. A tab click
 * recolours the tab labels and underlines, shows or hides the filter button, and calls
 * initFragment, which records the tab in index. The filter popup fills a pending date (from the
 * picker) and an order number (typed, or filled from a scan result). Its confirm button copies
 * these into billingDate and orderNo and calls initData, which refreshes the visible payment list
 * and highlights the filter label when a filter is set.
 */
package com.vallania.yjwl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnChangeLisener;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.fragment.PaymentListFragment;
import com.vallania.yjwl.fragment.lts.BatchListFragment;
import com.vallania.yjwl.network.uitl.LogUtils;
import com.vallania.yjwl.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能：货款查询
 */
public class PaymentQueryActivity extends BaseFragmentActivity {
    /**
     * Tab labels, underlines and filter views are assigned by PaymentQueryActivity_ViewBinding and
     * set back to null by its unbind.
     */
    @BindView(R.id.tv_payment_query_into)
    TextView tv_payment_query_into;//已入账
    @BindView(R.id.view_payment_query_into)
    View view_payment_query_into;
    @BindView(R.id.tv_payment_query_uninto)
    TextView tv_payment_query_uninto;//未入账
    @BindView(R.id.view_payment_query_uninto)
    View view_payment_query_uninto;
    @BindView(R.id.tv_payment_query_batch)
    TextView tv_payment_query_batch;//批量查询
    @BindView(R.id.view_payment_query_batch)
    View view_payment_query_batch;
    @BindView(R.id.tv_payment_query_screen)
    TextView tv_payment_query_screen;
    @BindView(R.id.ll_btn_filter)
    LinearLayout ll_btn_filter;
    @BindView(R.id.iv_filter)
    ImageView iv_filter;
    /**
     * Shown while the filter popup is open and hidden again by the popup's dismiss listener.
     */
    @BindView(R.id.box_view)
    View box_view;

    /**
     * Built on the first filter click and reused afterwards, so the popup views and their
     * listeners are created once.
     */
    private PopupWindow screenPopupWindow;

    /**
     * These popup views exist only after getScreenMenu has run; the picker and the scan result
     * write into them.
     */
    TextView tv_pop_time;
    /**
     * A new picker replaces this on each click of the date row; confirming the filter dismisses
     * the latest one if there is one.
     */
    DatePickDialog dialog;
    EditText edit_pop_orderno;

    PaymentListFragment paymentIntoFragment;
    PaymentListFragment paymentUnIntoFragment;
    BatchListFragment batchListFragment;

    /**
     * Date picked but not yet applied, formatted as yyyy-MM-dd HH:mm:ss; it becomes billingDate
     * only on confirm, and reset sets it to null.
     */
    private String mDate = "";
    /**
     * Applied filter values; initData uses TextUtils.isEmpty, so empty and null both mean no
     * filter.
     */
    public String billingDate = "";
    public String orderNo = "";
    /**
     * Last picked date, handed back to the picker as its start date together with month so that
     * reopening keeps the choice.
     */
    private Date chooseDate;
    /**
     * True when the last pick kept only the year and month.
     */
    public boolean month = false;

    /**
     * The values 0, 1 and 2 match the cases in initFragment; initData refreshes a list only for 0
     * or 1.
     */
    private int index = 0;   //fragment处于哪个页面
    private int SCAN_CODE = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("货款查询");
        findViewById(R.id.app_bottom_line).setVisibility(View.GONE);
        initFragment(0);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_payment_query;
    }

    @Override
    protected void initBundleData() {

    }


    /**
     * Each tab case turns its own label orange and its underline visible, and turns the other two
     * gray and gone, so a tab change must update all three cases.
     */
    @OnClick({R.id.rl_payment_query_into, R.id.rl_payment_query_uninto, R.id.rl_payment_query_batch, R.id.ll_btn_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_filter:   //筛选
                box_view.setVisibility(View.VISIBLE);
                if (screenPopupWindow == null) {
                    // The last argument makes the popup focusable; together with the background
                    // drawable and outside touch, a touch outside closes it, and every way of
                    // closing runs the dismiss listener.
                    screenPopupWindow = new PopupWindow(getScreenMenu(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    screenPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                    screenPopupWindow.setOutsideTouchable(true);
                    screenPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            box_view.setVisibility(View.GONE);
                        }
                    });

                }
                // Drops the popup down below the filter label, reusing the one already built.
                screenPopupWindow.showAsDropDown(tv_payment_query_screen);
                break;
            case R.id.rl_payment_query_into:
                tv_payment_query_into.setTextColor(getResources().getColor(R.color.color_orange));
                view_payment_query_into.setVisibility(View.VISIBLE);
                tv_payment_query_uninto.setTextColor(getResources().getColor(R.color.color_gray));
                view_payment_query_uninto.setVisibility(View.GONE);
                tv_payment_query_batch.setTextColor(getResources().getColor(R.color.color_gray));
                view_payment_query_batch.setVisibility(View.GONE);
                ll_btn_filter.setVisibility(View.VISIBLE);
                initFragment(0);
                break;
            case R.id.rl_payment_query_uninto:
                tv_payment_query_into.setTextColor(getResources().getColor(R.color.color_gray));
                view_payment_query_into.setVisibility(View.GONE);
                tv_payment_query_uninto.setTextColor(getResources().getColor(R.color.color_orange));
                view_payment_query_uninto.setVisibility(View.VISIBLE);
                tv_payment_query_batch.setTextColor(getResources().getColor(R.color.color_gray));
                view_payment_query_batch.setVisibility(View.GONE);
                ll_btn_filter.setVisibility(View.VISIBLE);
                initFragment(1);
                break;
            case R.id.rl_payment_query_batch:
                tv_payment_query_into.setTextColor(getResources().getColor(R.color.color_gray));
                view_payment_query_into.setVisibility(View.GONE);
                tv_payment_query_uninto.setTextColor(getResources().getColor(R.color.color_gray));
                view_payment_query_uninto.setVisibility(View.GONE);
                tv_payment_query_batch.setTextColor(getResources().getColor(R.color.color_orange));
                view_payment_query_batch.setVisibility(View.VISIBLE);
                ll_btn_filter.setVisibility(View.GONE);//批量查询 隐藏筛选
                initFragment(2);
                break;
            default:
                break;
        }
    }

    /**
     * Creates the tab's fragment on first use and adds it to fl_payment, then hides all fragments
     * and shows the chosen one in a single commit, so each list keeps its state across tab
     * switches. An unknown tag still sets index and commits an empty transaction.
     */
    private void initFragment(int tag) {
        index = tag;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (tag) {
            case 0://已入账
                if (paymentIntoFragment == null) {
                    paymentIntoFragment = PaymentListFragment.newInstance("TRUE");
                    ft.add(R.id.fl_payment, paymentIntoFragment);
                }
                // hideFragment also hides the fragment being selected, so show must come after it
                // in the same transaction; reversing the order would leave every tab hidden.
                hideFragment(ft);
                ft.show(paymentIntoFragment);
                break;

            case 1://未入账
                if (paymentUnIntoFragment == null) {
                    paymentUnIntoFragment = PaymentListFragment.newInstance("FALSE");
                    ft.add(R.id.fl_payment, paymentUnIntoFragment);
                }
                hideFragment(ft);
                ft.show(paymentUnIntoFragment);
                break;


            case 2://批量查询
                if (batchListFragment == null) {
                    batchListFragment = new BatchListFragment();
                    ft.add(R.id.fl_payment, batchListFragment);
                }
                hideFragment(ft);
                ft.show(batchListFragment);
                break;
        }
        ft.commit();
    }

    /**
     * Hides every fragment created so far, the one about to be shown included; callers follow it
     * with show.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (paymentIntoFragment != null) {
            ft.hide(paymentIntoFragment);
        }

        if (paymentUnIntoFragment != null) {
            ft.hide(paymentUnIntoFragment);
        }

        if (batchListFragment != null) {
            ft.hide(batchListFragment);
        }
    }

    //菜单
    private View getScreenMenu() {
        // Inflates the filter popup and wires its five controls; the time label and order field
        // are kept in fields so other callbacks can update them.
        View conentView = getLayoutInflater().inflate(R.layout.pop_screen_meun, null);
        tv_pop_time = conentView.findViewById(R.id.tv_pop_time);
        edit_pop_orderno = conentView.findViewById(R.id.edit_pop_orderno);
        conentView.findViewById(R.id.tv_pop_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the inputs and the applied filter but leaves the popup open and
                // does not refresh; the lists reload only on confirm.
                tv_pop_time.setText("");
                edit_pop_orderno.setText("");
                billingDate = "";
                orderNo = "";
                mDate = null;
            }
        });
        conentView.findViewById(R.id.tv_pop_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm applies the pending date and the trimmed order number, closes the popup
                // and any open picker, and then refreshes.
                billingDate = mDate;
                orderNo = edit_pop_orderno.getText().toString().trim();
                screenPopupWindow.dismiss();
                if (dialog != null) {
                    dialog.dismiss();
                }
                initData();
            }
        });
        conentView.findViewById(R.id.iv_saomiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳到扫码界面
                Intent intent = new Intent(PaymentQueryActivity.this, ScanCodeActivity.class);
                // The scanned code comes back through onActivityResult.
                startActivityForResult(intent, SCAN_CODE);
            }
        });
        conentView.findViewById(R.id.ll_choose_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickDialog(DateType.TYPE_YMD);//选择时间
            }
        });
        // Tapping the popup's own outside area closes it the same way an outside touch does.
        conentView.findViewById(R.id.pop_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenPopupWindow.dismiss();
            }
        });
        return conentView;
    }

    //获取扫描后返回的信息
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns when no data came back; a result that is not RESULT_OK also leaves the order
        // field unchanged.
        if (null == data) return;
        if (resultCode == Activity.RESULT_OK) {
            //获取回传的数据
            String waybill = data.getStringExtra("codeNum");
            // The scanned code only fills the field; it becomes orderNo when the filter is
            // confirmed.
            edit_pop_orderno.setText(waybill);
        }
    }

    public void initData() {
        // Only the visible payment list refreshes; on the batch tab (index 2) nothing reloads and
        // only the filter styling changes. For example, with index 1 and a non-empty orderNo, the
        // second list auto-refreshes and the label turns orange with the selected icon.
        if (paymentIntoFragment != null && index == 0) {
            paymentIntoFragment.payment_list_refresh_layout.autoRefresh();
        }
        if (paymentUnIntoFragment != null && index == 1) {
            paymentUnIntoFragment.payment_list_refresh_layout.autoRefresh();
        }
        if (TextUtils.isEmpty(billingDate) && TextUtils.isEmpty(orderNo)) {
            tv_payment_query_screen.setTextColor(getResources().getColor(R.color.color_title));
            iv_filter.setImageResource(R.drawable.icon_payment_filter);
        } else {
            tv_payment_query_screen.setTextColor(getResources().getColor(R.color.color_orange));
            iv_filter.setImageResource(R.drawable.icon_payment_filter_sel);
        }
    }

    //选择时间
    private void showDatePickDialog(DateType type) {
        // Each call builds a fresh picker, so settings and listeners are applied anew every time.
        dialog = new DatePickDialog(this);
//设置上下年分限制
        dialog.setYearLimt(3);
//设置标题
        dialog.setTitle("选择时间");
//设置类型
        dialog.setType(type);
        dialog.setCanceledOnTouchOutside(true);
//设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");
//设置选择回调
        dialog.setOnChangeLisener(new OnChangeLisener() {
            @Override
            public void onChanged(Date date) {
                String dateString = Utils.getTimeATomillisecond(date);
                String[] arr = dateString.split("-");
                // When the third dash-separated part is the string "0", for example a value shaped
                // Y-M-0, only the year and month are parsed and month becomes true; otherwise the
                // whole string is parsed as a full date.
                if (arr[2].equals("0")) {
                    //日等于0时只选择年月
                    chooseDate = Utils.StringToData2(arr[0] + "-" + arr[1]);
                    tv_pop_time.setText(new SimpleDateFormat("yyyy年MM月").format(chooseDate));
                    month = true;
                } else {
                    //选择年月日
                    chooseDate = Utils.StringToData3(dateString);
                    tv_pop_time.setText(new SimpleDateFormat("yyyy年MM月dd日").format(chooseDate));
                    month = false;
                }
                // Always stored as full timestamp text; for a month-only pick it is the date
                // parsed from year and month.
                mDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(chooseDate);
            }
        });
        // Restores the previous pick; on the first open chooseDate has not been set yet.
        dialog.setStartDate(chooseDate, month);

//设置确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String date) {
                LogUtils.e("qqqqqqqqqqq date==" + date);
                String[] arr = date.split("-");
                // Same split rule as onChanged: a "0" day keeps only the year and month and sets
                // month to true.
                if (arr[2].equals("0")) {
                    //日等于0时只选择年月
                    chooseDate = Utils.StringToData2(arr[0] + "-" + arr[1]);
                    tv_pop_time.setText(new SimpleDateFormat("yyyy年MM月").format(chooseDate));
                    month = true;
                } else {
                    //选择年月日
                    chooseDate = Utils.StringToData3(date);
                    tv_pop_time.setText(new SimpleDateFormat("yyyy年MM月dd日").format(chooseDate));
                    month = false;
                }
                mDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(chooseDate);

            }
        });
        dialog.show();
    }
}
