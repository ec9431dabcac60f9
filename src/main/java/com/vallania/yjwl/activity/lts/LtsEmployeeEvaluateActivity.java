/*
 * Lets the user look up an employee and submit a service rating through
 * LtsEmployeeEvaluatePresent, which reports back through the LtsEmployeeEvaluateView callbacks. An
 * employee can be found in three ways: typing a staff number of at least five characters (searched
 * automatically after a 300 ms pause), pressing the keyboard's search action, or scanning a QR
 * code whose result is sent to the presenter. searchSuccess stores the employee in mEmployeeInfo
 * and fills the card. Head clicks and submission read that stored employee, while the radio group
 * sets satisfactionCode. isTextChanged stops the staff-number watcher from searching again when
 * searchSuccess writes the number back into the field.
 */
package com.vallania.yjwl.activity.lts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.vallania.yjwl.R;
import com.vallania.yjwl.ScanQRCodeActivity;
import com.vallania.yjwl.activity.ShowBigImgActivity;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.lts.EmployeeInfo;
import com.vallania.yjwl.presenter.lts.LtsEmployeeEvaluatePresent;
import com.vallania.yjwl.utils.KeyBoardUtils;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.LtsEmployeeEvaluateView;
import com.vallania.yjwl.widget.CircleImageView;

/**
 * 员工评价
 */
public class LtsEmployeeEvaluateActivity extends BaseActivity implements LtsEmployeeEvaluateView {
    /**
     * Request code used when starting the QR scanner.
     */
    private final static int SCAN_CODE = 101;
    @BindView(R.id.evaluate_label)
    TextView evaluate_label;
    @BindView(R.id.evaluate_edit_job_no)
    EditText evaluate_edit_job_no;
    @BindView(R.id.employee_evaluate_head)
    CircleImageView mHeadView;
    @BindView(R.id.employee_evaluate_name)
    TextView mNameView;
    @BindView(R.id.employee_evaluate_num)
    TextView mNumView;
    @BindView(R.id.employee_evaluate_position)
    TextView mPositionView;
    @BindView(R.id.employee_evaluate_rg)
    RadioGroup mEvaluateRg;
    @BindView(R.id.employee_evaluate_content)
    EditText mContentView;
    @BindView(R.id.employee_evaluate_content_charnum)
    TextView mCharNumView;
    @BindView(R.id.lts_employee_evaluate_layout)
    LinearLayout mEvaluateLayout;
    @BindView(R.id.employee_evaluate_submit_layout)
    LinearLayout mSubmitLayout;
    @BindView(R.id.employee_evaluate_submit)
    Button mSubmitView;
    @BindView(R.id.employee_evaluate_layout)
    RelativeLayout employee_evaluate_layout;
    @BindView(R.id.employee_evaluate_overEvaluationTimesContent)
    TextView mOverEvaluationTimesContentView;
    @BindView(R.id.employee_evaluate_label_layout)
    LinearLayout mLabelLayout;
    @BindView(R.id.employee_evaluate_view)
    View employee_evaluate_view;
    @BindView(R.id.app_title_right_txt)
    TextView app_title_right_txt;
    /**
     * 满意度
     */
    private String satisfactionCode = "PJNR_MY";
    /**
     * Set to false only while searchSuccess writes the staff number into the field, so that write
     * does not trigger another search.
     */
    private boolean isTextChanged = true;

    LtsEmployeeEvaluatePresent mPresent;
    /**
     * Null until a search succeeds; cleared again when the staff-number text drops below five
     * characters.
     */
    private EmployeeInfo mEmployeeInfo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lts_employee_evaluate;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is passed as both the context and the view that receives the presenter's
        // callbacks.
        mPresent = new LtsEmployeeEvaluatePresent(this, this);

        initTitle("服务评价");
        // Html.fromHtml renders the two prompt phrases in orange inside the plain label text.
        String labelHtml = "<font color='#F88900'>输入员工工号</font>或<font color='#F88900'>扫描工牌二维码</font>可对我们的服务进行评价，您的 评价对我们非常重要。";
        evaluate_label.setText(Html.fromHtml(labelHtml));

        listener();
    }

    private void listener() {
        mEvaluateRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                selectStart(checkedId);
            }
        });
        evaluate_edit_job_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {

                String num = s.toString();
                //代码中设置工号时也会触发此监听，isTextChanged 为 false 时不处理，避免重复查询
                if (isTextChanged) {

                    // For example, "12345" schedules a search, while "1234" or an empty field
                    // cancels any pending search and hides the panels.
                    if (!TextUtils.isEmpty(num) && num.length() >= 5) {

                        // Removing the pending message before sending a new one restarts the 300
                        // ms wait on every keystroke, so quickly typing "123456" leads to one
                        // search for the final text.
                        if (mHandler.hasMessages(1)) {
                            mHandler.removeMessages(1);
                        }
                        mHandler.sendEmptyMessageDelayed(1, 300);


                    } else {
                        if (mHandler.hasMessages(1)) {
                            mHandler.removeMessages(1);
                        }

                        // Clearing the stored employee together with hiding the evaluation and
                        // submit panels stops the panels from showing details that no longer match
                        // the field.
                        mEmployeeInfo = null;
                        mEvaluateLayout.setVisibility(View.GONE);
                        mSubmitLayout.setVisibility(View.GONE);
                    }


                }
            }
        });

        evaluate_edit_job_no.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The search action is consumed even when the number is shorter than five
                // characters, in which case nothing happens; other actions go on to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String num = evaluate_edit_job_no.getText().toString();

                    if (!TextUtils.isEmpty(num) && num.length() >= 5) {
                        mPresent.searchEmployee(num);

                    }


                    return true;

                }
                return false;
            }
        });

        mContentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length out of 100; for example, "abc" gives
                // "3/100". The limit itself is not enforced here.
                if (!TextUtils.isEmpty(s)) {

                    mCharNumView.setText(s.toString().length() + "/100");
                } else {
                    mCharNumView.setText("0/100");
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String num = evaluate_edit_job_no.getText().toString();

                if (!TextUtils.isEmpty(num) && num.length() >= 5) {

                    mPresent.searchEmployee(num);
                }
            }
        }
    };

    @OnClick({R.id.app_title_right_txt, R.id.employee_evaluate_head, R.id.employee_evaluate_submit, R.id.iv_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.app_title_right_txt:
                Intent intent = new Intent(mContext, LtsEmployeeEvaluateHistoryActivity.class);
                startActivity(intent);

                break;
            case R.id.employee_evaluate_head:
                Intent intent2 = new Intent(this, ShowBigImgActivity.class);
                // A null head image URL is passed as an empty string.
                intent2.putExtra("url", mEmployeeInfo.getHeadImg() == null ? "" : mEmployeeInfo.getHeadImg());
                intent2.putExtra("isShowNew", true);
                startActivity(intent2);
                break;
            case R.id.employee_evaluate_submit:
                // Appending "" turns the Editable into a String; an empty comment is submitted as
                // is.
                String content = mContentView.getText() + "";


                // Sends the details of the last employee found, together with whichever
                // satisfactionCode the radio group last set.
                mPresent.submitEmployee(mEmployeeInfo.getEmpId(), mEmployeeInfo.getOrgCode(), mEmployeeInfo.getOrgId()
                        , mEmployeeInfo.getOrgName(), content, satisfactionCode
                        , mEmployeeInfo.getStaffNo());

                break;
            case R.id.iv_scan:
                Intent intent1 = new Intent(this, ScanQRCodeActivity.class);
                startActivityForResult(intent1, SCAN_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result that carries data is treated as a scan, and its codeNum extra is passed to
        // the presenter.
        if (data != null && resultCode == RESULT_OK) {
            String codeNum = data.getStringExtra("codeNum");
            Log.e("codeNum", codeNum);
            mPresent.qrCodeSearchEmployee(codeNum);
        }
    }

    /**
     * 选择评价
     */
    private void selectStart(int checkedId) {
        // An id that matches none of the three options leaves the previous code in place.
        if (checkedId == R.id.employee_evaluate_good) {
            satisfactionCode = "PJNR_MY";
        } else if (checkedId == R.id.employee_evaluate_middle) {
            satisfactionCode = "PJNR_YB";
        } else if (checkedId == R.id.employee_evaluate_bad) {
            satisfactionCode = "PJNR_BMY";
        }
    }

    @Override
    public void searchSuccess(EmployeeInfo info) {
        // A null result leaves everything unchanged, including the loading dialog.
        if (info != null) {
            loadingDialog.dismiss();
            mEmployeeInfo = info;
            KeyBoardUtils.hideSoftInput(mContext);

            mEvaluateLayout.setVisibility(View.VISIBLE);
            mNameView.setText(info.getName());
            // setText triggers the staff-number watcher, so the guard is off around it;
            // setSelection moves the cursor to the end of the new text.
            isTextChanged = false;

            if (!TextUtils.isEmpty(info.getStaffNo())) {

                evaluate_edit_job_no.setText(info.getStaffNo());
                evaluate_edit_job_no.setSelection(info.getStaffNo().length());
            }
            isTextChanged = true;
            mNumView.setText("工号：" + info.getStaffNo());
            mPositionView.setText("职位：" + info.getPosition());
            if (!TextUtils.isEmpty(info.getHeadImg())) {
                Picasso.with(this)
                        .load(info.getHeadImg())
                        .placeholder(R.drawable.icon_morentouxiang)
                        .into(mHeadView);
            } else {
                mHeadView.setImageResource(R.drawable.icon_morentouxiang);
            }

            // An over-limit message takes priority and hides all rating controls; otherwise
            // isEvaluable decides whether they are shown. employee_evaluate_view is changed only
            // in the isEvaluable branch.
            if (info.isOverEvaluationTimes()) {
                mOverEvaluationTimesContentView.setVisibility(View.VISIBLE);
                mOverEvaluationTimesContentView.setText(info.getOverEvaluationTimesContent());
                mLabelLayout.setVisibility(View.GONE);
                mSubmitLayout.setVisibility(View.GONE);
                mEvaluateRg.setVisibility(View.GONE);
                employee_evaluate_layout.setVisibility(View.GONE);
            } else {
                mOverEvaluationTimesContentView.setVisibility(View.GONE);

                if (info.isEvaluable()) {
                    mLabelLayout.setVisibility(View.VISIBLE);
                    mSubmitLayout.setVisibility(View.VISIBLE);
                    mEvaluateRg.setVisibility(View.VISIBLE);
                    employee_evaluate_layout.setVisibility(View.VISIBLE);
                    employee_evaluate_view.setVisibility(View.VISIBLE);
                } else {
                    mLabelLayout.setVisibility(View.GONE);
                    mSubmitLayout.setVisibility(View.GONE);
                    mEvaluateRg.setVisibility(View.GONE);
                    employee_evaluate_layout.setVisibility(View.GONE);
                    employee_evaluate_view.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void submitSuccess() {
        // Dismissing the dialog is wrapped in a try, so a failure there still lets the toast and
        // finish run.
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utils.shortToast(mContext, "评价成功");
        finish();
    }

    @Override
    public void submitError(String msg) {
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utils.shortToast(mContext, msg);
    }

    @Override
    public void showLoading() {
        this.loadingDialog.show();
    }

    /**
     * Besides the toast, this hides the evaluation and submit panels but leaves mEmployeeInfo
     * unchanged.
     */
    @Override
    public void showToast(String msg) {
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utils.shortToast(mContext, msg);
        mEvaluateLayout.setVisibility(View.GONE);
        mSubmitLayout.setVisibility(View.GONE);
    }
}
