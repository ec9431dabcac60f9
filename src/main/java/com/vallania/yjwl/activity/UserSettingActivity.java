/*
 * Profile editing screen: it loads the user through UserSettingPresent, fills the form, and lets
 * the user pick gender, age group and industry from pop-up lists and a cropped avatar from gallery
 * or camera. The presenter answers through the IUserSettingView methods, and the type passed to
 * getUserInfo picks the ending: 0 after an avatar upload (toast only), 1 after saving the form
 * (toast and close). gender and ageGroup hold the chosen enums, and the default index fields keep
 * list positions so each pop-up reopens on the last choice. Activity and permission results must
 * be handed to the ImagePicker for picking and cropping to finish.
 */
package com.vallania.yjwl.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.squareup.picasso.Picasso;
import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.base.UserInfoCallback;
import com.vallania.yjwl.base.event.MessageEvent;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.presenter.UserSettingPresent;
import com.vallania.yjwl.utils.AgeGroup;
import com.vallania.yjwl.utils.Gender;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IUserSettingView;
import com.vallania.yjwl.widget.CircleImageView;
import com.vallania.yjwl.widget.MultiSelectPopWindow;

import java.io.File;
import java.util.Arrays;

public class UserSettingActivity extends BaseActivity implements IUserSettingView{

    @BindView(R.id.setting_user_head_layout)
    RelativeLayout setting_user_head_layout;
    @BindView(R.id.setting_head_img)
    CircleImageView setting_head_img;
    @BindView(R.id.setting_nickname_edit)
    EditText setting_nickname_edit;
    @BindView(R.id.setting_industry_txt)
    TextView setting_industry_txt;
    @BindView(R.id.setting_company_edit)
    EditText setting_company_edit;
    @BindView(R.id.setting_career_edit)
    EditText setting_career_edit;
    @BindView(R.id.sex_text)
    TextView sex_text;
    @BindView(R.id.age_text)
    TextView age_text;

    /**
     * Null until the first fetch delivers; the done handler writes the form into this same object
     * before sending it, so saving relies on it having been loaded.
     */
    private UserSettingPresent userSettingPresent;
    private UserInfo userInfo;
    private ImagePicker imagePicker;
    /**
     * Both stay null until loaded from the user or picked in a pop-up, and the done handler
     * refuses to save while either is null.
     */
    private Gender gender;
    private AgeGroup ageGroup;

    private static final int CROPCODE = 1002;
    /**
     * Positions in R.array.sexs, R.array.ages and R.array.industry, passed as each pop-up's
     * initial selection; they stay 0 until a value is loaded or picked.
     */
    private int defaultSexIndex = 0;
    private int defaultAgeIndex = 0;
    private int defaultIndustryIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this activity both as its Context and as the view it reports back to.
        userSettingPresent = new UserSettingPresent(this,this);
        imagePicker = new ImagePicker();
        // Cropping is switched on, so the picker goes on to crop after a pick and the callback's
        // onCropImage receives the result that gets uploaded.
        imagePicker.setCropImage(true);
        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches only until a user has been delivered, so the return from the gallery or camera
        // keeps typed but unsaved text. When the callback delivers, initUI rewrites every field.
        if (userInfo != null) {
            return;
        }
        userSettingPresent.getUserInfo(new UserInfoCallback() {
            @Override
            public void callback(UserInfo user) {
                userInfo = user;
                initUI();
            }
        });
    }

    /**
     * Copies the loaded user into the form and the selection state. Enums map to array positions,
     * e.g. FEMALE shows item 1 of R.array.sexs and sets defaultSexIndex to 1, so the order of
     * cases here must match the string arrays. A null gender or age group leaves that label and
     * field as they were.
     */
    private void initUI(){
        // The avatar is requested only when a URL exists; otherwise the view keeps the image it
        // already has.
        if(!TextUtils.isEmpty(userInfo.getFullHeadShot())){
            Picasso.with(this)
                    .load(userInfo.getFullHeadShot())
                    .placeholder(R.drawable.default_headimage)
                    .into(setting_head_img);
        }
        setting_nickname_edit.setText(userInfo.getNickname());
        if(userInfo.getGender() != null) {
            gender = userInfo.getGender();
            switch (userInfo.getGender()){
                case MALE:
                    sex_text.setText(Arrays.asList(getResources().getStringArray(R.array.sexs)).get(0));
                    defaultSexIndex = 0;
                    gender = Gender.MALE;
                    break;
                case FEMALE:
                    sex_text.setText(Arrays.asList(getResources().getStringArray(R.array.sexs)).get(1));
                    defaultSexIndex = 1;
                    gender = Gender.FEMALE;
                    break;
            }
        }
        if(userInfo.getAgeGroup() != null) {
            ageGroup = userInfo.getAgeGroup();
            switch (userInfo.getAgeGroup()){
                case FIVE_0:
                    age_text.setText(Arrays.asList(getResources().getStringArray(R.array.ages)).get(0));
                    defaultAgeIndex = 0;
                    ageGroup = AgeGroup.FIVE_0;
                    break;
                case SIX_0:
                    age_text.setText(Arrays.asList(getResources().getStringArray(R.array.ages)).get(1));
                    defaultAgeIndex = 1;
                    break;
                case SEVEN_0:
                    age_text.setText(Arrays.asList(getResources().getStringArray(R.array.ages)).get(2));
                    defaultAgeIndex = 2;
                    break;
                case EIGHT_0:
                    age_text.setText(Arrays.asList(getResources().getStringArray(R.array.ages)).get(3));
                    defaultAgeIndex = 3;
                    break;
                case NINE_0:
                    age_text.setText(Arrays.asList(getResources().getStringArray(R.array.ages)).get(4));
                    defaultAgeIndex = 4;
                    break;
                case ZERO_0:
                    age_text.setText(Arrays.asList(getResources().getStringArray(R.array.ages)).get(5));
                    defaultAgeIndex = 5;
                    break;
            }
        }
        // Industry is shown as stored text and defaultIndustryIndex is not derived from it, so the
        // industry pop-up opens on the last pick in this session, or on item 0.
        setting_industry_txt.setText(userInfo.getIndustry());
        setting_company_edit.setText(userInfo.getCompany());
        setting_career_edit.setText(userInfo.getCareer());
    }


    /**
     * Sets up the shared title bar by id lookup rather than by binding; the right text becomes a
     * done button that validates and saves.
     */
    private void initTitle() {
        TextView titile = (TextView) findViewById(R.id.app_title_txt);
        titile.setText(getString(R.string.user_setting_title));


        ImageView app_title_left_btn = (ImageView) findViewById(R.id.app_title_left_btn);
        app_title_left_btn.setOnClickListener(v -> finish());

        TextView app_title_right_txt = (TextView) findViewById(R.id.app_title_right_txt);
        app_title_right_txt.setText("完成");
        app_title_right_txt.setVisibility(View.VISIBLE);
        app_title_right_txt.setOnClickListener(v ->{
            // Checks run in order nickname, gender, age group; the first missing one is toasted
            // and nothing is sent.
            if(TextUtils.isEmpty(setting_nickname_edit.getText().toString())) {
                Utils.shortToast(this, "请填写昵称");
                return;
            }
            if(gender == null) {
                Utils.shortToast(this, "请选择性别");
                return;
            }
            if(ageGroup == null) {
                Utils.shortToast(this, "请选择年龄段");
                return;
            }
            // Only after every check passes is the loaded user changed in place; industry, company
            // and career may be empty strings.
            userInfo.setNickname(setting_nickname_edit.getText().toString());
            userInfo.setGender(gender);
            userInfo.setAge(ageGroup);
            userInfo.setAgeGroup(ageGroup);
            userInfo.setIndustry(setting_industry_txt.getText().toString());
            userInfo.setCompany(setting_company_edit.getText().toString());
            userInfo.setCareer(setting_career_edit.getText().toString());
            // When settingSuccess is called it refetches with type 1, which closes the screen.
            userSettingPresent.settingUserInfo(userInfo);
        });
    }

    /**
     * Routes the four bound clickable views; clicks reach here through the binding's debouncing
     * listeners.
     */
    @OnClick({ R.id.setting_user_head_layout,R.id.setting_industry_txt,R.id.sex_text,R.id.age_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_user_head_layout://修改头像
                selectionImage(setting_head_img);
                break;
            case R.id.setting_industry_txt:
                selectIndustry();
                break;
            case R.id.sex_text:
                selectSex();
                break;
            case R.id.age_text:
                selectAge();
                break;
        }

    }

    /**
     * Shows a chooser anchored to the bottom of the screen: item 0 opens the gallery and any other
     * item opens the camera. Both paths share one callback, which ignores the raw pick and uploads
     * only the cropped result, together with the view to refresh.
     */
    public void selectionImage(final ImageView imgview) {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("选取头像图片").setItems(new String[]{"从相册中选取图片", "拍照"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ImagePicker.Callback callback = new ImagePicker.Callback() {
                            @Override public void onPickImage(Uri imageUri) {
                            }

                            @Override public void onCropImage(Uri imageUri) {
                                // Passes the URI's encoded path rather than the URI, and
                                // uploadHeadImgSuccess later rebuilds a file URI from that path
                                // for the same view.
                                userSettingPresent.uploadImg(imgview, imageUri.getEncodedPath());
                            }

                            @Override public void cropConfig(CropImage.ActivityBuilder builder) {
                                // Oval crop with no guidelines and single-touch gestures; an
                                // aspect ratio of 12:12 is 1:1, and the output is requested at 240
                                // by 240 pixels.
                                builder
                                        // 关闭多点触摸
                                        .setMultiTouchEnabled(false)
                                        //裁剪的图形的样式  方形 or圆形
                                        .setGuidelines(CropImageView.Guidelines.OFF)
                                        .setCropShape(CropImageView.CropShape.OVAL)
                                        .setRequestedSize(240,240)
                                        .setAspectRatio(12,12);
                            }

                        };
                        if (which == 0) {
                            imagePicker.startGallery(UserSettingActivity.this, callback);
                        } else {
                            imagePicker.startCamera(UserSettingActivity.this, callback);
                        }

                    }
                }).show();
        // Gravity is set on the dialog's window after show, so the list appears at the bottom of
        // the screen.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Opens the sexs list preselected at defaultSexIndex. On confirm the label takes the chosen
     * text, and the position maps to the enum: 0 to MALE, 1 to FEMALE. Any other position changes
     * the label but not gender.
     */
    public void selectSex(){
        new MultiSelectPopWindow.Builder(this).setConfirmListener(new MultiSelectPopWindow.OnConfirmClickListener() {
            @Override
            public void onClick(MessageEvent messageEvent) {

                sex_text.setText(messageEvent.getSelectData());
                switch (messageEvent.getChoiceType()) {
                    case 0:
                        gender = Gender.MALE;
                        defaultSexIndex = 0;
                        break;
                    case 1:
                        gender = Gender.FEMALE;
                        defaultSexIndex = 1;
                        break;
                }
            }
        })
                .setDataArray(Arrays.asList(getResources().getStringArray(R.array.sexs)))
                .setCancel("取消")
                .setTitle("请选择性别")
                .setConfirm("确定")
                .setDefultSelect(defaultSexIndex)
                .build().show(sex_text);
    }

    /**
     * Same pattern over R.array.ages: positions 0 through 5 map in order to FIVE_0 through ZERO_0,
     * mirroring initUI, so both must change together if the array changes.
     */
    public void selectAge() {
        new MultiSelectPopWindow.Builder(this).setConfirmListener(new MultiSelectPopWindow.OnConfirmClickListener() {
            @Override
            public void onClick(MessageEvent messageEvent) {

                age_text.setText(messageEvent.getSelectData());
                switch (messageEvent.getChoiceType()) {
                    case 0:
                        ageGroup = AgeGroup.FIVE_0;
                        defaultAgeIndex = 0;
                        break;
                    case 1:
                        ageGroup = AgeGroup.SIX_0;
                        defaultAgeIndex = 1;
                        break;
                    case 2:
                        ageGroup = AgeGroup.SEVEN_0;
                        defaultAgeIndex = 2;
                        break;
                    case 3:
                        ageGroup = AgeGroup.EIGHT_0;
                        defaultAgeIndex = 3;
                        break;
                    case 4:
                        ageGroup = AgeGroup.NINE_0;
                        defaultAgeIndex = 4;
                        break;
                    case 5:
                        ageGroup = AgeGroup.ZERO_0;
                        defaultAgeIndex = 5;
                        break;
                }
            }
        })
                .setDataArray(Arrays.asList(getResources().getStringArray(R.array.ages)))
                .setCancel("取消")
                .setTitle("请选择年龄段")
                .setConfirm("确定")
                .setDefultSelect(defaultAgeIndex)
                .build().show(sex_text);
    }

    /**
     * Industry is kept only as the chosen text plus its position; no enum is involved, so any
     * array entry is accepted.
     */
    private void selectIndustry(){
        new MultiSelectPopWindow.Builder(this).setConfirmListener(new MultiSelectPopWindow.OnConfirmClickListener() {
            @Override
            public void onClick(MessageEvent messageEvent) {

                setting_industry_txt.setText(messageEvent.getSelectData());
                defaultIndustryIndex = messageEvent.getChoiceType();
            }
        })
                .setDataArray(Arrays.asList(getResources().getStringArray(R.array.industry)))
                .setCancel("取消")
                .setTitle("请选择行业")
                .setConfirm("确定")
                .setDefultSelect(defaultIndustryIndex)
                .build().show(setting_industry_txt);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_setting;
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
        loadingDialog.dismiss();
        Utils.shortToast(mContext, msg);
    }

    @Override
    public void settingSuccess() {
        userSettingPresent.getUserInfo(1);
    }

    @Override
    public void getUserInfoSuccess(int type) {
        loadingDialog.dismiss();
        if(type == 0){
            Utils.shortToast(this,"头像设置成功");
        }else {
            Utils.shortToast(this,"设置成功");
            finish();
        }
    }

    @Override
    public void uploadHeadImgSuccess(ImageView imgview,String imagesPath) {
        Uri uri = Uri.fromFile(new File(imagesPath));
        imgview.setImageURI(uri);
        userSettingPresent.getUserInfo(0);
    }

    @Override
    public void uploadImdFaild() {
        loadingDialog.dismiss();
        Utils.shortToast(this,"上传头像失败");
    }

    /**
     * Forwards gallery, camera and crop results to the picker, which gets its results only through
     * this call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imagePicker.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
