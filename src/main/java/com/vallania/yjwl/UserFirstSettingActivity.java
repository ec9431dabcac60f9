/*
 * Runs a first-time setup screen that collects a password, profile details (nickname, sex, age
 * group, industry), or both, depending on what the stored user record lacks. initUI decodes the
 * stored user JSON into userInfo, hides the section already completed and fills the sex and age
 * labels. The pickers write the chosen label into a TextView; for sex and age they also set the
 * gender and ageGroup fields. The next button reads userInfo's two flags again to pick which
 * inputs to check, builds a SetUserInfo and passes it to the presenter. The presenter reports back
 * through showLoading, showToast and settingSuccess; settingSuccess opens MainActivity and closes
 * this screen.
 */
package com.vallania.yjwl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.base.event.MessageEvent;
import com.vallania.yjwl.bean.SetUserInfo;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.presenter.UserFirstSettingPresent;
import com.vallania.yjwl.utils.AgeGroup;
import com.vallania.yjwl.utils.Gender;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IUserFirstSetView;
import com.vallania.yjwl.widget.MultiSelectPopWindow;

import java.util.Arrays;

public class UserFirstSettingActivity extends BaseActivity  implements IUserFirstSetView {
    /**
     * Created in onCreate with this activity passed as both arguments; every valid submit goes
     * through it.
     */
    UserFirstSettingPresent userSettingPresent;
    @BindView(R.id.first_user_setpass_layout)
    LinearLayout first_user_setpass_layout;
    @BindView(R.id.first_setting_password_edit)
    EditText first_setting_password_edit;
    @BindView(R.id.first_setting_repassword_edit)
    EditText first_setting_repassword_edit;
    @BindView(R.id.first_user_setuser_layout)
    LinearLayout first_user_setuser_layout;
    @BindView(R.id.first_setting_nickname_edit)
    EditText first_setting_nickname_edit;
    @BindView(R.id.first_setting_industry_txt)
    TextView first_setting_industry_txt;
    @BindView(R.id.first_setting_next_btn)
    Button first_setting_next_btn;
    @BindView(R.id.first_sex_text)
    TextView first_sex_text;
    @BindView(R.id.first_age_text)
    TextView first_age_text;
    /**
     * Seeded from the stored record in initUI and replaced by the pickers; the password-only
     * branch of onClick sends them unchanged from the stored record.
     */
    private Gender gender;
    private AgeGroup ageGroup;
    private int defaultIndustryIndex = 0;
    /**
     * Decoded once in initUI; its hasPassword and hasUserinfo flags decide both which sections
     * show and which validation branch onClick runs.
     */
    UserInfo userInfo;
    /**
     * Rebuilt on each submit that passes validation.
     */
    SetUserInfo setUserInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSettingPresent=new UserFirstSettingPresent(this,this);
        initTitle();
        initUI();
    }

    private void initUI() {
        // Expects the stored JSON to decode to a non-null UserInfo, since its flags are read on
        // the next line; the bound view fields must already be set.
        userInfo=new Gson().fromJson(preferencesService.getUserInfo(), UserInfo.class);
        // At most one section is hidden: with a password set the password section goes, even if
        // the profile also exists, and the profile section is hidden only when there is no
        // password.
        if (userInfo.isHasPassword()) {
            first_user_setpass_layout.setVisibility(View.GONE);
        } else if (userInfo.isHasUserinfo()) {
            first_user_setuser_layout.setVisibility(View.GONE);
        } else {
            first_user_setpass_layout.setVisibility(View.VISIBLE);
            first_user_setuser_layout.setVisibility(View.VISIBLE);
        }
        gender = userInfo.getGender();
        ageGroup = userInfo.getAgeGroup();
        // Any other gender value, including null, leaves the layout's default text in place.
        if (gender == Gender.FEMALE) {
            first_sex_text.setText("女");
        }
        if (gender == Gender.MALE) {
            first_sex_text.setText("男");
        }
        // Starts empty, so an age group with no matching case leaves the label empty; the next
        // button then stops at the age-group toast in the branches that require it.
        String age = "";
        if (AgeGroup.ZERO_0 == ageGroup) {
            age = "00后";
        } else if (AgeGroup.NINE_0 == ageGroup) {
            age = "90后";
        } else if (AgeGroup.EIGHT_0 == ageGroup) {
            age = "80后";
        } else if (AgeGroup.SEVEN_0 == ageGroup) {
            age = "70后";
        } else if (AgeGroup.SIX_0 == ageGroup) {
            age = "60后";
        } else if (AgeGroup.FIVE_0 == ageGroup) {
            age = "50后";
        }
        first_age_text.setText(age);
    }

    private void initTitle() {
        TextView titile = findViewById(R.id.app_title_txt);
        titile.setText(getString(R.string.user_first_setting_title));
        ImageView app_title_left_btn=findViewById(R.id.app_title_left_btn);
        // Leaves setup without submitting anything and returns to MainActivity.
        app_title_left_btn.setOnClickListener(v -> {
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
        });
    }

    /**
     * The label shown is the picked entry of the sexs array; choice index 0 sets MALE and 1 sets
     * FEMALE, and any other index changes only the label and keeps the previous gender.
     */
    public void selectSex() {
        new MultiSelectPopWindow.Builder(this)
                .setConfirmListener(new MultiSelectPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onClick(MessageEvent messageEvent) {
                        first_sex_text.setText(messageEvent.getSelectData());
                        switch (messageEvent.getChoiceType()) {
                            case 0:
                                gender = Gender.MALE;
                                break;
                            case 1:
                                gender = Gender.FEMALE;
                                break;
                        }
                    }
                })
                .setDataArray(Arrays.asList(getResources().getStringArray(R.array.sexs)))
                .setCancel("取消")
                .setTitle("请选择性别")
                .setConfirm("确定")
                .build()
                .show(first_sex_text);
    }

    /**
     * Choice indexes map in ascending order from FIVE_0 (index 0) to ZERO_0 (index 5), so the ages
     * array must be ordered the same way; picking index 3 sets EIGHT_0. Any other index updates
     * the label but keeps the previous age group.
     */
    public void selectAge() {
        new MultiSelectPopWindow.Builder(this)
                .setConfirmListener(new MultiSelectPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onClick(MessageEvent messageEvent) {
                        first_age_text.setText(messageEvent.getSelectData());
                        switch (messageEvent.getChoiceType()) {
                            case 0:
                                ageGroup = AgeGroup.FIVE_0;
                                break;
                            case 1:
                                ageGroup = AgeGroup.SIX_0;
                                break;
                            case 2:
                                ageGroup = AgeGroup.SEVEN_0;
                                break;
                            case 3:
                                ageGroup = AgeGroup.EIGHT_0;
                                break;
                            case 4:
                                ageGroup = AgeGroup.NINE_0;
                                break;
                            case 5:
                                ageGroup = AgeGroup.ZERO_0;
                                break;
                        }
                    }
                })
                .setDataArray(Arrays.asList(getResources().getStringArray(R.array.ages)))
                .setCancel("取消")
                .setTitle("请选择年龄段")
                .setConfirm("确定")
                .build()
                .show(first_sex_text);
    }


    /**
     * Industry has no field of its own; the chosen label stays in the TextView and is read back
     * from it on submit.
     */
    private void selectIndustry() {
        new MultiSelectPopWindow.Builder(this)
                .setConfirmListener(new MultiSelectPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onClick(MessageEvent messageEvent) {
                        first_setting_industry_txt.setText(messageEvent.getSelectData());
                    }
                })
                .setDataArray(Arrays.asList(getResources().getStringArray(R.array.industry)))
                .setCancel("取消")
                .setTitle("请选择行业")
                .setConfirm("确定")
                .build()
                .show(first_setting_industry_txt);
    }

    /**
     * Reached through the binding class's click listeners for these four views.
     */
    @OnClick({R.id.first_setting_industry_txt, R.id.first_setting_next_btn, R.id.first_sex_text, R.id.first_age_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.first_setting_industry_txt:
                selectIndustry();
                break;
            case R.id.first_setting_next_btn:
                // Neither flag set, so both sections are visible: password checks run first, then
                // profile checks. Industry is not required in this branch.
                if (!userInfo.isHasPassword() && !userInfo.isHasUserinfo()) {
                    // Each chain stops at the first failed check and shows a single toast; for
                    // example "abc123" fails the length check (6 < 8) before the digit-and-letter
                    // check runs.
                    if (TextUtils.isEmpty(first_setting_password_edit.getText().toString())) {
                        Utils.shortToast(this, "请输入密码");
                    } else if (first_setting_password_edit.getText().toString().length() < 8) {
                        Utils.shortToast(this, "密码长度不得少于8位");
                    } else if (!Utils.isPassword(first_setting_password_edit.getText().toString())) {
                        Utils.shortToast(this, "密码须同时包含数字和字母");
                    } else if (TextUtils.isEmpty(first_setting_repassword_edit.getText().toString())) {
                        Utils.shortToast(this, "请再次输入密码");
                    } else if (!first_setting_password_edit.getText().toString().equals(first_setting_repassword_edit.getText().toString())) {
                        Utils.shortToast(this, "两次输入的密码不一致");
                    } else if (TextUtils.isEmpty(first_setting_nickname_edit.getText().toString())) {
                        Utils.shortToast(this, "请填写昵称");
                    } else if (TextUtils.isEmpty(first_sex_text.getText())) {
                        Utils.shortToast(this, "请选择性别");
                    } else if (TextUtils.isEmpty(first_age_text.getText())) {
                        Utils.shortToast(this, "请选择年龄段");
                    } else {
                        setUserInfo = new SetUserInfo();
                        setUserInfo.setPassword(first_setting_password_edit.getText().toString());
                        setUserInfo.setNickname(first_setting_nickname_edit.getText().toString());
                        setUserInfo.setGender(gender);
                        setUserInfo.setAge(ageGroup);
                        setUserInfo.setIndustry(first_setting_industry_txt.getText().toString());
                        // Uses the same presenter call as the password-only branch, but with every
                        // value taken from the form.
                        userSettingPresent.settingUserInfoHasPass(setUserInfo);
                    }
                } else if (!userInfo.isHasPassword()) {
                    if (TextUtils.isEmpty(first_setting_password_edit.getText().toString())) {
                        Utils.shortToast(this, "请输入密码");
                    } else if (first_setting_password_edit.getText().toString().length() < 8) {
                        Utils.shortToast(this, "密码长度不得少于8位");
                    } else if (!Utils.isPassword(first_setting_password_edit.getText().toString())) {
                        Utils.shortToast(this, "密码须同时包含数字和字母");
                    } else if (TextUtils.isEmpty(first_setting_repassword_edit.getText().toString())) {
                        Utils.shortToast(this, "请再次输入密码");
                    } else if (!first_setting_password_edit.getText().toString().equals(first_setting_repassword_edit.getText().toString())) {
                        Utils.shortToast(this, "两次输入的密码不一致");
                    } else {
                        setUserInfo = new SetUserInfo();
                        setUserInfo.setPassword(first_setting_password_edit.getText().toString());
                        setUserInfo.setNickname(userInfo.getNickname());
                        setUserInfo.setGender(gender);
                        setUserInfo.setAge(ageGroup);
                        setUserInfo.setIndustry(userInfo.getIndustry());
                        userSettingPresent.settingUserInfoHasPass(setUserInfo);
                    }
                } else if (!userInfo.isHasUserinfo()) {
                    if (TextUtils.isEmpty(first_setting_nickname_edit.getText().toString())) {
                        Utils.shortToast(this, "请填写昵称");
                    } else if (TextUtils.isEmpty(first_sex_text.getText())) {
                        Utils.shortToast(this, "请选择性别");
                    } else if (TextUtils.isEmpty(first_age_text.getText())) {
                        Utils.shortToast(this, "请选择年龄段");
                    } else if (TextUtils.isEmpty(first_setting_industry_txt.getText())) {
                        Utils.shortToast(this, "请选择行业");
                    } else {
                        setUserInfo = new SetUserInfo();
                        setUserInfo.setNickname(first_setting_nickname_edit.getText().toString());
                        setUserInfo.setGender(gender);
                        setUserInfo.setAge(ageGroup);
                        setUserInfo.setIndustry(first_setting_industry_txt.getText().toString());
                        userSettingPresent.settingUserInfo(setUserInfo);
                    }
                }
                // When both flags are set no branch matches and the click does nothing.
                break;
            case R.id.first_sex_text:
                selectSex();
                break;
            case R.id.first_age_text:
                selectAge();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_first_setting;
    }

    @Override
    protected void initBundleData() {

    }



    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Dismissing first means a reply routed here ends the loading state as well as showing the
        // message.
        loadingDialog.dismiss();
        Utils.shortToast(mContext,msg);
    }

    @Override
    public void settingSuccess() {
        // Clears the loading dialog before leaving, then replaces this screen with MainActivity so
        // back does not return to setup.
        loadingDialog.dismiss();
        Utils.shortToast(this,"设置成功");
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
