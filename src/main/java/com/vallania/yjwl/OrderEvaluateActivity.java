/*
 * Collects the user's rating of a finished order's driver and posts it to the server. onCreate
 * reads the order from the "orderinfo" extra and both tag lists from the app config, and closes
 * the screen if any of them is missing. It then fills the driver header, wires the listeners and
 * shows the positive tags in a flowing RecyclerView. The star boxes, the unload-help boxes and the
 * text field share the hasStar and hasDriverHelp flags to decide when the publish button is
 * enabled, and picking a star swaps the adapter between the negative and positive tag lists.
 * Publishing joins the ticked tags with "/", builds an OrderEvaluate and sends it; on success the
 * returned order goes to Utils.sendMessage and the user moves on to the done-order screen.
 */
package com.vallania.yjwl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.vallania.yjwl.adapter.EvaluateAdapter;
import com.vallania.yjwl.base.ActivityStackManager;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.OrderEvaluate;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.ScoreItem;
import com.vallania.yjwl.bean.UserType;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.OrderEvaluateCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.DateHelper;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.widget.CircleImageView;
import com.vallania.yjwl.widget.FlowLayoutManager;
import com.vallania.yjwl.widget.SpaceItemDecoration;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderEvaluateActivity extends BaseActivity {

    @BindView(R.id.order_evaluate_rg)//评价
    LinearLayout mEvaluateRg;
    @BindView(R.id.order_evaluate_unload)//卸货评价
    LinearLayout mEvaluateUnloadRg;
    @BindView(R.id.order_evaluate_unload_have)//卸货有人帮
    CheckBox mUnloadHaveRb;
    @BindView(R.id.order_evaluate_unload_no)//卸货无人帮
    CheckBox mUnloadNoHaveRb;
    @BindView(R.id.order_evaluate_bad)//差评
    CheckBox mBedRb;
    @BindView(R.id.order_evaluate_middle)//中评
    CheckBox mMiddleRb;
    @BindView(R.id.order_evaluate_good)//好评
    CheckBox mGoodRb;
    @BindView(R.id.orderevaluate_info_layout)//评论信息容器
    LinearLayout orderevaluate_info_layout;
    @BindView(R.id.evaluate_recycle)//评论容器
    RecyclerView evaluate_recycle;
    @BindView(R.id.orderevaluate_cancel_edit)//评价内容编辑框
    EditText orderevaluate_cancel_edit;
    @BindView(R.id.orderevaluate_charnum_txt)//描述字数
    TextView orderevaluate_charnum_txt;
    @BindView(R.id.evaluate_commit_btn)//发布评论
    Button evaluate_commit_btn;

    @BindView(R.id.driver_name_txt)//车主昵称
    TextView driver_name_txt;
    @BindView(R.id.driver_creditnNum)//信誉积分
    TextView driver_creditnNum;
    @BindView(R.id.driver_severnum_txt)//车型
    TextView driver_severnum_txt;
    @BindView(R.id.driver_carnum_txt)//车牌号
    TextView driver_carnum_txt;
    @BindView(R.id.driver_msg_img)//发短信
    ImageView driver_msg_img;
    @BindView(R.id.driver_head_img)//车主头像
    CircleImageView driver_head_img;
    @BindView(R.id.driver_phone_img)//打电话
    ImageView driver_phone_img;


    /**
     * Created once in initEvaluateView and re-pointed by selectStart through update(), so it shows
     * one tag list together with that list's own selection map.
     */
    private EvaluateAdapter evaLuateAdapter;
    private List<String> evaluates = null;    //评价标签
    private List<String> evaluatesNegative = null;    //负面评价标签

    /**
     * Last star level checked: 1 bad, 2 middle, 3 good, and 0 until one is picked. It keeps its
     * value after the box is unchecked, so clickBtn also checks the boxes before sending it.
     */
    private int start = 0;//星星
    /**
     * True while a star box is checked; together with hasDriverHelp it decides whether the publish
     * button is enabled.
     */
    private boolean hasStar = false;  //是否评价星级
    private boolean hasDriverHelp = false;  //是否评价卸货帮忙
    /**
     * Set only when an unload box becomes checked and never cleared on uncheck, so clickBtn sends
     * it only while one of those boxes is still checked.
     */
    private String driverHelp; //卸货是否有人帮忙,HELP：有人帮忙，NO_HELP：无人帮忙
    /**
     * Rebuilt from scratch both in afterTextChanged and on publish, so no earlier ticks leak into
     * the sent value.
     */
    private StringBuilder tags = new StringBuilder();
    /**
     * Order shown on this screen; replaced by the server's copy after a successful post.
     */
    OrdersItemInfo ordersItemInfo;

    /**
     * Each screen has its own maps. initEvaluateSelected resets
     * every key to false on start and on every star change. Keys are indexes 0..size-1 of the
     * matching tag list, and both maps are handed to the adapter.
     */
    private HashMap<Integer, Boolean> evaluateSelected = new HashMap<>();
    private HashMap<Integer, Boolean> evaluateNegativeSelected = new HashMap<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_evaluate;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the order nothing can be shown, so the screen toasts and closes. The return
        // keeps the rest of onCreate from running on a finishing activity.
        if (getIntent().hasExtra("orderinfo")) {
            ordersItemInfo = (OrdersItemInfo) getIntent().getSerializableExtra("orderinfo");
        } else {
            Utils.shortToast(this, "运单状态异常");
            finish();
            return;
        }
        // Passed back unchanged to Utils.sendMessage after a successful post; -1000 when the
        // caller gives none.
        defaultIndex = getIntent().getIntExtra("index", -1000);
        evaluates = preferencesService.getAppConfig().getOrderCommentUserTags();
        evaluatesNegative = preferencesService.getAppConfig().getOrderNegativeCommentUserTags();
        // Both lists must exist before initEvaluateSelected and the adapter, which index into
        // them.
        if (evaluates == null || evaluatesNegative == null) {
            Utils.shortToast(this, "评价标签异常");
            finish();
            return;
        }
        initTitle();
        // initEvaluateSelected must run before initEvaluateView so the adapter receives maps that
        // already hold a false entry for every tag.
        initEvaluateSelected();
        initEvaluateView();
        //订单有效呼叫延期已过默认为完成不弹出电话号码
        if (isOrderCallTimeOut()) {
            driver_phone_img.setVisibility(View.GONE);
        }
    }

    /**
     * 订单有效呼叫延期已过默认为完成不弹出电话号码
     */
    private boolean isOrderCallTimeOut() {
        // An empty done date leaves the phone button visible.
        if (!TextUtils.isEmpty(ordersItemInfo.getDoneOrderDate())) {//订单完成时间
            DateHelper dh = new DateHelper(ordersItemInfo.getDoneOrderDate());
            // The parsed timestamp is treated as milliseconds because it is compared with
            // System.currentTimeMillis().
            long doneTimestemp = Long.parseLong(dh.getTimeStamp());
            long now = System.currentTimeMillis();
            AppConfigInfo appConfigInfo = preferencesService.getAppConfig();
            int call_timeout = appConfigInfo.getTimeout().getCalling();
            // The calling timeout counts hours. With calling = 24 the window is 86,400,000 ms, so
            // an order done 25 hours ago returns true and one done 23 hours ago returns false.
            if (now - doneTimestemp > 3600000 * call_timeout) {
                return true;
            }

        }
        return false;
    }

    private void initTitle() {
        // Driver fields are filled only when the order carries a driver; otherwise the header
        // keeps its layout defaults.
        if (ordersItemInfo.getDriver() != null) {
            driver_name_txt.setText(ordersItemInfo.getDriver().getNickname());
            driver_creditnNum.setText("信用分" + ordersItemInfo.getDriver().getScore());
            driver_severnum_txt.setText(ordersItemInfo.getVhTypeName());
            // A missing plate number is shown as an empty string.
            driver_carnum_txt.setText(ordersItemInfo.getDriver().getPlateNo() != null ? ordersItemInfo.getDriver().getPlateNo() : "");
            Utils.setHeadImg(this, driver_head_img, ordersItemInfo.getDriver().getFullHeadShot());
        }

        TextView titile = (TextView) this.findViewById(R.id.app_title_txt);
        titile.setText(getString(R.string.orderInfo_title_evaluateorder));

        ImageView app_title_left_btn = (ImageView) this.findViewById(R.id.app_title_left_btn);
        app_title_left_btn.setOnClickListener(v -> finish());

        orderevaluate_cancel_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any typed text alone enables the button and gives it the active background.
                if (s.length() > 0) {
                    evaluate_commit_btn.setEnabled(true);
                    evaluate_commit_btn.setBackgroundResource(R.drawable.orange_btn_bg_s);
                } else {
                    // With the field empty, the button is enabled only if a star or an unload
                    // choice exists. The background turns active only when at least one positive
                    // tag is ticked.
                    tags = new StringBuilder();
                    for (int i = 0; i < evaluateSelected.size(); i++) {
                        // get unboxes the stored Boolean, so this depends on initEvaluateSelected
                        // having stored a value for every index.
                        if (evaluateSelected.get(i)) {
                            tags.append(evaluates.get(i)).append("/");
                        }
                    }
                    evaluate_commit_btn.setEnabled(hasStar || hasDriverHelp);
                    if (tags.length() < 1) {
                        evaluate_commit_btn.setBackgroundColor(getResources().getColor(R.color.colorOrangerLight));
                    } else {
                        evaluate_commit_btn.setBackgroundResource(R.drawable.orange_btn_bg_s);
                    }

                }
                //限制60个字符
                if (s.length() > 60) {
                    // Deleting inside afterTextChanged calls the watcher again with the shortened
                    // text. Pasting 65 characters therefore leaves 60, and the counter reads
                    // "60/60".
                    s.delete(60, s.length());
                }
                orderevaluate_charnum_txt.setText(s.length() + "/60");
            }
        });
        // The two unload boxes act as a pair. Checking this one while the other is checked
        // unchecks it. The other's listener then disables the button and clears hasDriverHelp, and
        // the next lines here enable it again and set the flag back to true.
        mUnloadHaveRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    driverHelp = "HELP";
                    mUnloadNoHaveRb.setChecked(false);
                    // The button is enabled only on the change from no choice to a choice; if a
                    // star already enabled it, nothing changes.
                    if (!hasDriverHelp && !hasStar)
                        evaluate_commit_btn.setEnabled(true);
                    hasDriverHelp = true;
                } else {
                    // Disables the button only when this choice was the sole reason it was
                    // enabled.
                    if (!hasStar && hasDriverHelp)
                        evaluate_commit_btn.setEnabled(false);
                    hasDriverHelp = false;
                }
            }
        });
        mUnloadNoHaveRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    driverHelp = "NO_HELP";
                    mUnloadHaveRb.setChecked(false);
                    if (!hasDriverHelp && !hasStar)
                        evaluate_commit_btn.setEnabled(true);
                    hasDriverHelp = true;
                } else {
                    if (!hasStar && hasDriverHelp)
                        evaluate_commit_btn.setEnabled(false);
                    hasDriverHelp = false;
                }
            }
        });
        // The three star boxes all go through selectStart, with levels 1 to 3.
        mBedRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectStart(1, isChecked);
            }
        });
        mMiddleRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectStart(2, isChecked);
            }
        });
        mGoodRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectStart(3, isChecked);
            }
        });

    }

    //星级选择
    private void selectStart(int start, boolean isChecked) {
        // Ticks are cleared on every change, unchecking included, so tags picked under one level
        // never carry over to another.
        initEvaluateSelected();
        if (isChecked) {
            this.start = start;
            // Level 1 shows the negative tags and levels 2 and 3 the positive ones. Unchecking the
            // two sibling boxes fires their listeners only if they were checked.
            switch (start) {
                case 1:
                    evaLuateAdapter.update(evaluatesNegative, evaluateNegativeSelected);
                    mMiddleRb.setChecked(false);
                    mGoodRb.setChecked(false);
                    break;
                case 2:
                    evaLuateAdapter.update(evaluates, evaluateSelected);
                    mGoodRb.setChecked(false);
                    mBedRb.setChecked(false);
                    break;
                case 3:
                    evaLuateAdapter.update(evaluates, evaluateSelected);
                    mBedRb.setChecked(false);
                    mMiddleRb.setChecked(false);
                    break;
                default:
                    break;
            }
            // The first star shows the tag and text area and enables the button. When switching
            // from middle to good, unchecking middle re-enters selectStart(2, false), which hides
            // the area and clears hasStar; this branch then shows it again.
            if (!hasStar) {
                evaluate_commit_btn.setEnabled(true);
                orderevaluate_info_layout.setVisibility(View.VISIBLE);
                hasStar = true;
            }

        } else if (hasStar) {
            orderevaluate_info_layout.setVisibility(View.GONE);
            hasStar = false;

            // The button stays enabled if an unload choice still exists.
            if (!hasDriverHelp)
                evaluate_commit_btn.setEnabled(false);
        }
    }

    @OnClick({R.id.driver_msg_img, R.id.driver_phone_img, R.id.evaluate_commit_btn})
    public void clickBtn(View view) {
        // Handles the three views whose click listeners the binding class installs.
        switch (view.getId()) {
            case R.id.driver_msg_img://发短信
                Utils.shortToast(OrderEvaluateActivity.this, "正在完善中..");
                break;
            case R.id.driver_phone_img://拨打电话
                if (ordersItemInfo.getDriver() != null)
                    Utils.diallPhone(this, ordersItemInfo.getDriver().getPhone());
                break;
            case R.id.evaluate_commit_btn://发表
                tags = new StringBuilder();
                // Tags come from the map matching the current level: the negative one for 1, the
                // positive one otherwise. Level 0 sends no tags.
                if (start != 0) {
                    if (start == 1) {
                        for (int i = 0; i < evaluatesNegative.size(); i++) {
                            if (evaluateNegativeSelected.get(i)) {
                                tags.append(evaluatesNegative.get(i)).append("/");
                            }
                        }
                    } else {
                        for (int i = 0; i < evaluates.size(); i++) {
                            if (evaluateSelected.get(i)) {
                                tags.append(evaluates.get(i)).append("/");
                            }
                        }
                    }
                }

                if (!TextUtils.isEmpty(tags)) {
                    if (tags.toString().contains("/")) {
                        // Strips only the final "/". Ticking "A" and "B" builds "A/B/", which
                        // becomes "A/B".
                        tags = tags.replace(tags.lastIndexOf("/"), tags.lastIndexOf("/") + 1, "");
                    }
                }
                OrderEvaluate orderEvaluate = new OrderEvaluate();
                orderEvaluate.setOrderNo(ordersItemInfo.getOrderNo());//订单编号
                // The text is trimmed and a single space is appended, so an empty box sends " ".
                orderEvaluate.setContent(orderevaluate_cancel_edit.getText().toString().trim() + " ");//评论内容
                // Star and driverHelp are set only while a box is still checked, because start and
                // driverHelp keep their old values after unchecking.
                if (mBedRb.isChecked() || mMiddleRb.isChecked() || mGoodRb.isChecked())
                    orderEvaluate.setStar(start);//评论等级
                orderEvaluate.setTags(tags.toString().trim());//标签
                orderEvaluate.setUserType(UserType.USER);//评论人
                if (mUnloadHaveRb.isChecked() || mUnloadNoHaveRb.isChecked())
                    orderEvaluate.setDriverHelp(driverHelp);//卸货是否有人帮忙,HELP：有人帮忙，NO_HELP：无人帮忙
                // Sent with an empty score item list.
                List<ScoreItem> scoreItems = new ArrayList<>();
                orderEvaluate.setScoreItem(scoreItems);//评论项列表
                addEvaluate(orderEvaluate);
                break;
        }
    }

    /**
     * Read from the "index" extra in onCreate and handed to Utils.sendMessage after success.
     */
    int defaultIndex = -1000;

    //发布评价
    public void addEvaluate(OrderEvaluate orderEvaluate) {
        // The observer shows the loading dialog when the request starts and dismisses it on both
        // error and success.
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                loadingDialog.show();
            }

            @Override
            protected void onError(ApiException e) {
                Utils.shortToast(OrderEvaluateActivity.this, "评价失败");
                loadingDialog.dismiss();
            }

            @Override
            protected void onSuccess(Object response) {
                loadingDialog.dismiss();
                // The response's toString is parsed as JSON into a new order, which replaces the
                // field before it is passed on with defaultIndex.
                String tem = response.toString();
                ordersItemInfo = new Gson().fromJson(tem, OrdersItemInfo.class);
                Utils.sendMessage(ordersItemInfo, defaultIndex);

                new AlertDialog(mContext).builder()
                        .setMsg("评价提交成功")
                        .setPositiveButton("知道了", v -> {
                            Intent intent = new Intent(OrderEvaluateActivity.this, OrderDoneInfoActivity.class);
                            intent.putExtra("orderinfo", ordersItemInfo);
                            // If a done-order screen is already on the stack, the updated order
                            // becomes this activity's result instead of a second copy being
                            // opened.
                            if (ActivityStackManager.getManager().isContainActivity(OrderDoneInfoActivity.class)) {
                                setResult(RESULT_OK, intent);
                            } else {
                                startActivity(intent);
                            }
                            // Any open ExtraPriceInfoActivity is also closed before this screen
                            // finishes.
                            if (ActivityStackManager.getManager().isContainActivity(ExtraPriceInfoActivity.class)) {
                                ActivityStackManager.getManager().finishOneActivity(ExtraPriceInfoActivity.class);
                            }
                            finish();
                        })
                        .show();


            }
        };
        // Subscribing starts the request; the result arrives in the observer above.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(this).addOrderEvaluate(new OrderEvaluateCmd(orderEvaluate, 0).getRequestBody()), this).subscribe(httpRxObserver);
    }

    /**
     * Puts false for every index. Because put overwrites, repeated calls keep each map's size
     * equal to its list, which the loops in afterTextChanged and clickBtn rely on.
     */
    private void initEvaluateSelected() {
        for (int i = 0; i < evaluates.size(); i++) {
            evaluateSelected.put(i, false);
        }
        if (evaluatesNegative != null) {
            for (int i = 0; i < evaluatesNegative.size(); i++) {
                evaluateNegativeSelected.put(i, false);
            }
        }
    }

    private void initEvaluateView() {

        // Starts on the positive tag list and its map; selectStart swaps them later.
        evaLuateAdapter = new EvaluateAdapter(this, evaluates, evaluateSelected);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // Tag chips are spaced 5 dp apart and laid out by FlowLayoutManager.
        evaluate_recycle.addItemDecoration(new SpaceItemDecoration(Utils.dp2px(this, 5.0F)));
        evaluate_recycle.setLayoutManager(flowLayoutManager);
        evaluate_recycle.setAdapter(evaLuateAdapter);
    }

}
