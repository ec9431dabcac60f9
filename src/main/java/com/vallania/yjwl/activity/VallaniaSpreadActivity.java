/*
 * Shows the caller's ambassador state and lets them apply, picking one of four panels in
 * refreshLayout from the applyStatus of an EnvoyBean. The bean first comes from the launching
 * intent in initBundleData. Each onResume requests getEnvoyDetail, and the IVallaniaSpreadView
 * callbacks below then update the bean and the panels. A VALID bean triggers getNumamount, whose
 * answer in getNumAmountSuccess fills the counters and keeps the values passed to
 * VallaniaSpreadListActivity. The loading dialog is closed by whichever callback ends a request:
 * the non-VALID branches, showToast, registerSuccess or getNumAmountSuccess.
 */
package com.vallania.yjwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ReplacementTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.EnvoyBean;
import com.vallania.yjwl.presenter.VallaniaSpreadPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IVallaniaSpreadView;
import com.vallania.yjwl.widget.CircleImageView;

public class VallaniaSpreadActivity extends BaseActivity implements IVallaniaSpreadView{
    @BindView(R.id.ll_vallania_checking)
    LinearLayout ll_vallania_checking;
    @BindView(R.id.ll_vallania_gocheck)
    LinearLayout ll_vallania_gocheck;
    @BindView(R.id.tv_vallania_checkfail)
    TextView tv_vallania_checkfail;
    @BindView(R.id.ll_spread_hascheck)
    LinearLayout ll_spread_hascheck;
    @BindView(R.id.rl_spread)
    RelativeLayout rl_spread;
    @BindView(R.id.edit_spread_idcard)
    EditText edit_spread_idcard;
    @BindView(R.id.edit_spread_name)
    EditText edit_spread_name;
    @BindView(R.id.civ_spread)
    CircleImageView civ_spread;
    @BindView(R.id.tv_spread_name)
    TextView tv_spread_name;
    @BindView(R.id.tv_spread_phone)
    TextView tv_spread_phone;
    @BindView(R.id.tv_spread_cardno)
    TextView tv_spread_cardno;
    @BindView(R.id.tv_spread_no)
    TextView tv_spread_no;
    @BindView(R.id.tv_spread_blance)
    TextView tv_spread_blance;
    @BindView(R.id.tv_spread_invite)
    TextView tv_spread_invite;
    @BindView(R.id.tv_spread_invite_user)
    TextView tv_spread_invite_user;

    /**
     * Built in initBundleData, which passes this activity as both constructor arguments.
     */
    private VallaniaSpreadPresent vallaniaSpreadPresent;

    /**
     * Latest ambassador record; null means no application exists, and when present its id is sent
     * with a new registration.
     */
    private EnvoyBean envoyBean;

    /**
     * Both are kept from getNumAmountSuccess for the list screens; enterpriseNum stays 0 and
     * amountStr null until that call.
     */
    private int enterpriseNum;// 邀请企业数量
    private String amountStr; //余额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the display changes: getText still returns a typed lowercase x, so the ID number
        // read in onClick can contain it.
        edit_spread_idcard.setTransformationMethod(new TransInformation());//输入的转成大写X
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the panels are refreshed after the user comes
        // back from the list screens.
        vallaniaSpreadPresent.getEnvoyDetail();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_vallania_spread;
    }

    @Override
    protected void initBundleData() {
        vallaniaSpreadPresent = new VallaniaSpreadPresent(this, this);
        // Shows a state at once from the bean passed by the caller; getEnvoyDetail later replaces
        // it. An absent extra gives the apply form (state 0).
        envoyBean = (EnvoyBean) getIntent().getSerializableExtra("envoyBean");
        if (envoyBean != null) {
            switch (envoyBean.getApplyStatus()) {
                case PENDING: //申请中
                    loadingDialog.dismiss();
                    refreshLayout(1);
                    break;
                case VALID: //有效
                    // The dialog is not dismissed here; getNumAmountSuccess closes it when the
                    // totals arrive.
                    vallaniaSpreadPresent.getNumamount();
                    refreshLayout(3);
                    break;
                case INVALID: //无效
                    loadingDialog.dismiss();
                    refreshLayout(2);
                    break;
            }
        } else {
            loadingDialog.dismiss();
            refreshLayout(0);
        }
    }

    @Override
    public void getEnvoyDetailSuccess(EnvoyBean envoyBean) {
        this.envoyBean = envoyBean;
        // Checked before the source, so a stopped record ends the screen with a toast whatever its
        // source.
        if (envoyBean != null && envoyBean.getStatus().equals("STOP")) {
            showToast("云聚大使已停用，请联系客服"); //禁用状态
            finish();
            return;
        }
        // A null source is treated like APP_HD and falls through to the status switch; any other
        // source closes the screen. Example: source APP_HD with status PENDING gives panel 1 with
        // the dialog closed.
        if (envoyBean != null && envoyBean.getSource() != null && !envoyBean.getSource().equals("APP_HD")) {
            showToast("已注册云聚大使，请在云聚货滴司机端APP使用该功能");
            finish();
        } else if (envoyBean != null) {
            switch (envoyBean.getApplyStatus()) {
                case PENDING: //申请中
                    loadingDialog.dismiss();
                    refreshLayout(1);
                    break;
                case VALID: //有效
                    vallaniaSpreadPresent.getNumamount();
                    refreshLayout(3);
                    break;
                case INVALID: //无效
                    loadingDialog.dismiss();
                    refreshLayout(2);
                    break;
            }
        } else {
            loadingDialog.dismiss();
            refreshLayout(0);
        }
    }

    @OnClick({R.id.iv_yunjuspread_back, R.id.btn_yunjuspread_register,
            R.id.rl_btn_blance, R.id.rl_btn_invite, R.id.rl_btn_invite_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_yunjuspread_back:
                finish();
                break;
            case R.id.btn_yunjuspread_register://注册
                // Checks run in order: empty name, empty ID, then a trimmed length of exactly 18,
                // so 17 or 19 characters are rejected. The first failure shows its toast and
                // stops.
                String name = edit_spread_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Utils.shortToast(mContext, "请输入姓名");
                    return;
                }
                String idenCard = edit_spread_idcard.getText().toString().trim();
                if (TextUtils.isEmpty(idenCard)) {
                    Utils.shortToast(mContext, "请输入身份证号");
                    return;
                }
                if (idenCard.length() != 18) {
                    Utils.shortToast(mContext, "请输入正确的身份证号");
                    return;
                }
                // Empty when no record exists yet; otherwise the id is turned into text with + "".
                String id = "";
                if (envoyBean != null)
                    id = envoyBean.getId() + "";
                vallaniaSpreadPresent.registerEnvoy(name, idenCard, id);
                break;
            case R.id.rl_btn_blance:// 余额
                if (Utils.isDoubleClick())//防止短时间内点击两次
                    return;
                Intent intent_blance = new Intent(VallaniaSpreadActivity.this, VallaniaSpreadListActivity.class);
                // listType tells VallaniaSpreadListActivity which button opened it: 0 balance, 1
                // invite, 2 invite user. amountStr is null if the totals have not arrived yet.
                intent_blance.putExtra("listType", 0);
                intent_blance.putExtra("amountStr", amountStr);
                startActivity(intent_blance);
                break;
            case R.id.rl_btn_invite:// 邀请
                if (Utils.isDoubleClick())//防止短时间内点击两次
                    return;
                Intent intent_invite = new Intent(VallaniaSpreadActivity.this, VallaniaSpreadListActivity.class);
                intent_invite.putExtra("listType", 1);
                // Both invite entries send the enterprise count as text, for example "0" before
                // getNumAmountSuccess has run; the user count is not passed.
                intent_invite.putExtra("enterpriseNum", enterpriseNum + "");
                startActivity(intent_invite);
                break;
            case R.id.rl_btn_invite_user:// 邀请用户
                if (Utils.isDoubleClick())//防止短时间内点击两次
                    return;
                Intent intent_invite_user = new Intent(VallaniaSpreadActivity.this, VallaniaSpreadListActivity.class);
                intent_invite_user.putExtra("listType", 2);
                intent_invite_user.putExtra("enterpriseNum", enterpriseNum + "");
                startActivity(intent_invite_user);
                break;
        }
    }

    /**
     * Every case sets all four panels, so any state can follow any other without leftovers. Type 0
     * is the apply form, 1 pending, 2 the apply form plus the failure text, and 3 the profile
     * panel on a different background. Other values change nothing.
     */
    private void refreshLayout(int type) {
        switch (type) {
            case 0://未成为大使
                rl_spread.setBackgroundResource(R.drawable.icon_ad_bg);
                ll_vallania_gocheck.setVisibility(View.VISIBLE);
                ll_vallania_checking.setVisibility(View.GONE);
                tv_vallania_checkfail.setVisibility(View.GONE);
                ll_spread_hascheck.setVisibility(View.GONE);
                break;
            case 1: //审核中
                rl_spread.setBackgroundResource(R.drawable.icon_ad_bg);
                ll_vallania_gocheck.setVisibility(View.GONE);
                ll_vallania_checking.setVisibility(View.VISIBLE);
                tv_vallania_checkfail.setVisibility(View.GONE);
                ll_spread_hascheck.setVisibility(View.GONE);
                break;
            case 2://审核失败
                rl_spread.setBackgroundResource(R.drawable.icon_ad_bg);
                ll_vallania_gocheck.setVisibility(View.VISIBLE);
                ll_vallania_checking.setVisibility(View.GONE);
                tv_vallania_checkfail.setVisibility(View.VISIBLE);
                ll_spread_hascheck.setVisibility(View.GONE);
                break;
            case 3:
                rl_spread.setBackgroundResource(R.drawable.shape_orgre_shade);
                ll_vallania_gocheck.setVisibility(View.GONE);
                ll_vallania_checking.setVisibility(View.GONE);
                tv_vallania_checkfail.setVisibility(View.GONE);
                ll_spread_hascheck.setVisibility(View.VISIBLE);
                // Case 3 reads envoyBean and is only reached after a non-null bean was stored.
                // Without a head-shot URL, the image view keeps what it already showed.
                if (!TextUtils.isEmpty(envoyBean.getHeadShot()))
                    Picasso.with(mContext).load(envoyBean.getHeadShot()).placeholder(R.drawable.default_headimage).into(civ_spread);
                tv_spread_name.setText(envoyBean.getName());
                tv_spread_phone.setText(envoyBean.getPhone());
                tv_spread_cardno.setText(envoyBean.getIdCardNo());
                tv_spread_no.setText(envoyBean.getInvitationCode());
                break;
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Closes the dialog first, so any request that ends in a message also clears the loading
        // state.
        loadingDialog.dismiss();
        Utils.shortToast(this, msg);
    }

    @Override
    public void registerSuccess() {
        loadingDialog.dismiss();
        // Moves straight to the pending panel without waiting for getEnvoyDetail.
        refreshLayout(1);
    }

    @Override
    public void getNumAmountSuccess(int enterpriseNum, String amountStr, int userNum) {
        loadingDialog.dismiss();
        // userNum is only displayed; the other two values are kept for the list screens opened
        // from onClick.
        this.enterpriseNum = enterpriseNum;
        this.amountStr = amountStr;
        tv_spread_blance.setText(amountStr);
        tv_spread_invite.setText(enterpriseNum + "");
        tv_spread_invite_user.setText(userNum + "");
    }

    /**
     * 将输入的小写x显示为大写X的Transformation
     */
    public class TransInformation extends ReplacementTransformationMethod {
        /**
         * Each x is drawn as X at the same position; the two arrays are matched by index, so they
         * must stay the same length.
         */
        @Override
        protected char[] getOriginal() {
            char[] aa = {'x'};
            return aa;
        }

        @Override
        protected char[] getReplacement() {
            char[] cc = {'X'};
            return cc;
        }
    }
}
