/*
 * Lets the user edit an existing employee evaluation: the rating choice and a free-text comment.
 * initBundleData reads the EmployeeInfo passed in the intent, and onCreate copies its fields into
 * the views and preselects the radio button for its satisfaction code. Listeners then keep
 * satisfactionCode and the character counter in step with user input. Submitting sends the edited
 * values through the presenter. On success, submitSuccess returns the updated record and the
 * original list position to the caller, which refreshes that row.
 */
package com.vallania.yjwl.activity.lts;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.ShowBigImgActivity;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.lts.EmployeeInfo;
import com.vallania.yjwl.presenter.lts.LtsEmployeeEvaluateUpdatePresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.ILtsEmployeeEvaluateUpdateView;
import com.vallania.yjwl.widget.CircleImageView;

public class LtsEmployeeEvaluateUpdateActivity extends BaseActivity implements ILtsEmployeeEvaluateUpdateView {

    @BindView(R.id.employee_evaluate_bad)
    RadioButton mBedRb;
    @BindView(R.id.employee_evaluate_middle)
    RadioButton mMiddleRb;
    @BindView(R.id.employee_evaluate_good)
    RadioButton mGoodRb;
    @BindView(R.id.employee_evaluate_rg)
    RadioGroup mEvaluateRg;
    @BindView(R.id.employee_evaluate_head)
    CircleImageView mHeadView;
    @BindView(R.id.employee_evaluate_name)
    TextView mNameView;
    @BindView(R.id.employee_evaluate_num)
    TextView mNumView;
    @BindView(R.id.employee_evaluate_position)
    TextView mPositionView;
    @BindView(R.id.employee_evaluate_content)
    EditText mContentView;
    @BindView(R.id.employee_evaluate_content_charnum)
    TextView mCharNumView;
    @BindView(R.id.lts_employee_evaluate_layout)
    LinearLayout mEvaluateLayout;

    /**
     * The record being edited, taken from the "EmployeeInfo" intent extra. Its ids and staff
     * number are resent unchanged on submit.
     */
    private EmployeeInfo mEmployeeInfo;
    /**
     * The rating code that will be submitted. It starts as the record's code and changes only when
     * another radio button is checked.
     */
    private String satisfactionCode;

    LtsEmployeeEvaluateUpdatePresent mPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("修改评价");

        mPresent = new LtsEmployeeEvaluateUpdatePresent(this, this);

        // If no record arrived in the intent, the whole prefill is skipped and the views keep
        // their layout defaults.
        if (mEmployeeInfo != null) {
            mNameView.setText(mEmployeeInfo.getName());
            mNumView.setText("工号：" + mEmployeeInfo.getStaffNo());
            mPositionView.setText("职位：" + mEmployeeInfo.getPosition());
            if (!TextUtils.isEmpty(mEmployeeInfo.getHeadImg())) {
                Picasso.with(this).load(mEmployeeInfo.getHeadImg()).placeholder(R.drawable.icon_morentouxiang).into(mHeadView);
            }

            mContentView.setText(mEmployeeInfo.getOtherSuggestions());
            // The counter is set once from the prefilled text, for example a 23-character comment
            // shows "23/100". After that, the text watcher keeps it current.
            mCharNumView.setText(mContentView.length() + "/100");

            // The three known codes map to good, middle and bad. Any other value, null included,
            // is stored as-is and no button is checked.
            satisfactionCode = mEmployeeInfo.getSatisfactionCode();
            if ("PJNR_MY".equals(mEmployeeInfo.getSatisfactionCode())) {
                mGoodRb.setChecked(true);
            } else if ("PJNR_YB".equals(mEmployeeInfo.getSatisfactionCode())) {
                mMiddleRb.setChecked(true);
            } else if ("PJNR_BMY".equals(mEmployeeInfo.getSatisfactionCode())) {
                mBedRb.setChecked(true);
            }
        }

        listener();
    }

    private void listener() {
        // Checking a button only updates satisfactionCode. Nothing is sent until submit.
        mEvaluateRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectStart(checkedId);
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
                // Counts characters in the current text. Empty or cleared text shows "0/100".
                if (!TextUtils.isEmpty(s)) {
                    mCharNumView.setText(s.toString().length() + "/100");
                } else {
                    mCharNumView.setText("0/100");
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lts_employee_evaluate_update;
    }

    @Override
    protected void initBundleData() {
        // This is the only place mEmployeeInfo is assigned, so it must run before onCreate's
        // prefill reads the record.
        mEmployeeInfo = (EmployeeInfo) getIntent().getSerializableExtra("EmployeeInfo");
    }

    @OnClick({R.id.employee_evaluate_submit, R.id.employee_evaluate_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.employee_evaluate_submit:
                // Concatenating with an empty string turns the Editable into a String.
                String advice = mContentView.getText() + "";
                mPresent.updateEmployee(mEmployeeInfo.getId(), mEmployeeInfo.getEmpId(), mEmployeeInfo.getOrgCode(), mEmployeeInfo.getOrgId(), mEmployeeInfo.getOrgName(), advice, satisfactionCode,
                        mEmployeeInfo.getStaffNo());
                break;
            case R.id.employee_evaluate_head:
                Intent intent = new Intent(this, ShowBigImgActivity.class);
                // A null image URL is sent as an empty string, so the receiving screen gets a
                // non-null "url" extra.
                intent.putExtra("url", mEmployeeInfo.getHeadImg() == null ? "" : mEmployeeInfo.getHeadImg());
                intent.putExtra("isShowNew", true);
                startActivity(intent);
                break;
        }
    }

    /**
     * Maps a radio button id to its rating code. An unknown id leaves the previous code untouched.
     */
    private void selectStart(int selectid) {
        if (selectid == R.id.employee_evaluate_good) {
            satisfactionCode = "PJNR_MY";
        } else if (selectid == R.id.employee_evaluate_middle) {
            satisfactionCode = "PJNR_YB";
        } else if (selectid == R.id.employee_evaluate_bad) {
            satisfactionCode = "PJNR_BMY";
        }
    }


    @Override
    public void submitSuccess(EmployeeInfo info) {
        loadingDialog.dismiss();
        // The returned record is given back the staff number, head image and position from the
        // original. The list row can then show them even if the reply lacks them.
        info.setStaffNo(mEmployeeInfo.getStaffNo());
        info.setHeadImg(mEmployeeInfo.getHeadImg());
        info.setPosition(mEmployeeInfo.getPosition());
        Utils.shortToast(mContext, "修改评价成功");
        // The position received from the list screen is echoed back. It stays -1 if it was
        // missing, and the caller then skips the refresh.
        int position = getIntent().getIntExtra("position", -1);
        Intent intent = new Intent();
        intent.putExtra("EmployeeInfo", info);
        intent.putExtra("position", position);
        // RESULT_OK together with these two extras is exactly what the history screen's
        // onActivityResult checks before updating its row.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        loadingDialog.dismiss();
        Utils.shortToast(mContext, msg);
    }
}
