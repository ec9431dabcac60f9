/*
 * Android form for filing a cargo claim. It collects the waybill number, goods name, applicant,
 * phone, amount, claim type, whether the outer package is damaged, the reason, and three photo
 * groups: waybill, damage and declared-value list. Text watchers copy each field into a string
 * field and call refreshBtn, which gates the submit button. Photos are picked from the gallery or
 * camera, cropped, and uploaded through the presenter; its callbacks update the list chosen by tag
 * 1, 2 or 3. objectMap keeps the server key of each upload for later deletion. A waybill lookup,
 * started when the number field loses focus or after a scan, fills in the goods count and the
 * insured fee. Submitting copies everything into ApplyClaimBean and, on success, opens
 * ClaimFlowActivity.
 */
package com.vallania.yjwl.activity.lts;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.vallania.yjwl.R;
import com.vallania.yjwl.ScanCodeActivity;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.ApplyClaimBean;
import com.vallania.yjwl.bean.LtsClaimOrderInfoBean;
import com.vallania.yjwl.presenter.lts.LtsApplyClaimPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.IApplyClaimView;
import com.vallania.yjwl.widget.ImgListItemClickLinstener;
import com.vallania.yjwl.widget.MeunPopWindow;
import com.vallania.yjwl.widget.MyImgListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 理赔申请
 */
public class ApplyClaimActivity extends BaseActivity implements IApplyClaimView {

    @BindView(R.id.ed_orderno)
    EditText ed_orderno;
    @BindView(R.id.ed_goodname)
    EditText ed_goodname;
    @BindView(R.id.ed_apply_name)
    EditText ed_apply_name;
    @BindView(R.id.ed_apply_phone)
    EditText ed_apply_phone;
    @BindView(R.id.ed_claim_price)
    EditText ed_claim_price;
    @BindView(R.id.rl_isdamaged)
    RelativeLayout rl_isdamaged;
    @BindView(R.id.btn_apply_claim)
    Button btn_apply_claim;
    @BindView(R.id.tv_claim_type)
    TextView tv_claim_type;
    @BindView(R.id.tv_isdamaged)
    TextView tv_isdamaged;
    @BindView(R.id.tv_apply_reason_tag)
    TextView tv_apply_reason_tag;

    @BindView(R.id.ed_apply_reason)
    EditText ed_apply_reason;

    /**
     * Mirrors the raw, untrimmed text of ed_orderno through two watchers. It also changes when
     * getOrderSuccess writes the server's waybill number into the field.
     */
    private String orderNo;//运单号
    private String goodName;//货物名称
    private String applyName;//申请人
    private String applyPhone;//申请人联系方式
    private String claimPrice;//理赔金额
    /**
     * Null until a value is picked from the claim type popup; afterwards it always holds one of
     * the popup's options.
     */
    private String claimType ;//理赔类型
    /**
     * Holds "是" or "否" from the damage popup, or null if never answered. Switching the claim type
     * away does not reset it.
     */
    private String isdamaged ;//是否外包装破损
    private String reason ;//申请理赔原因

    /**
     * One instance is reused across submit attempts, so every setter is called again on each
     * press.
     */
    private ApplyClaimBean applyClaimBean = new ApplyClaimBean();


    @BindView(R.id.myimage_listview_1)
    MyImgListView orderImageListView;

    @BindView(R.id.myimage_listview_2)
    MyImgListView goodsImageListView;


    @BindView(R.id.myimage_listview_3)
    MyImgListView declaredImageListView;

    @BindView(R.id.ed_apply_num)
    TextView ed_apply_num;

    @BindView(R.id.ed_keep_price)
    TextView ed_keep_price;

    /**
     * Local file Uris of the photos uploaded so far, one list per group: tag 1 is the waybill, tag
     * 2 the damage photos, tag 3 the declared-value list.
     */
    private List<Uri> orderImageList = new ArrayList<>();
    private List<Uri> goodsImageList = new ArrayList<>();
    private List<Uri> declaredImageList = new ArrayList<>();
    /**
     * Request code matched in onActivityResult to tell a scanner result apart from the image
     * picker's own results.
     */
    private static final int SCAN_CODE = 101;

    /**
     * Works only if this activity forwards onActivityResult and onRequestPermissionsResult to it,
     * as both overrides below do.
     */
    private ImagePicker imagePicker;

    /**
     * Maps the local Uri built in uploadImdSuccess to the object key the server returned.
     * onRemoveClick looks it up so the presenter can delete the right remote file.
     */
    private Map<Uri,String> objectMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
        imagePicker = new ImagePicker();
        orderImageListView.setTitle("运单照片");
        // Only one waybill photo; tapping it again replaces it, because uploadImdSuccess swaps an
        // existing Uri in place.
        orderImageListView.setMaxSize(1);
        orderImageListView.setImgListItemClickListener(new ImgListItemClickLinstener() {
            @Override
            public void onItemClick(Uri itemData,int index) {
                // The tag routes the upload result to the waybill list. The tapped Uri and index
                // let an existing photo be replaced instead of a new one appended.
                selectionImage(1,itemData,index);
            }

            @Override
            public void onShowMoreClick() {

            }

            @Override
            public void onRemoveClick(Uri itemData) {
                // The local list is not touched here. The photo leaves the list only in
                // removeSuccess, after the presenter reports the server delete.
                ltsApplyClaimPresent.delectPic(objectMap.get(itemData),itemData,1);
            }
        });

        goodsImageListView.setTitle("破损照片");
        // Up to nine damage photos. This list is shown only for the 破损 claim type with a "是"
        // damage answer, or while the answer is still empty.
        goodsImageListView.setMaxSize(9);
        goodsImageListView.setImgListItemClickListener(new ImgListItemClickLinstener() {
            @Override
            public void onItemClick(Uri itemData,int index) {
                selectionImage(2,itemData,index);
            }

            @Override
            public void onShowMoreClick() {

            }

            @Override
            public void onRemoveClick(Uri itemData) {
                ltsApplyClaimPresent.delectPic(objectMap.get(itemData),itemData,2);
            }
        });

        declaredImageListView.setTitle("请上传货物声明价值清单");
        // Up to five images of the declared-value list. This group is always visible, whatever the
        // claim type.
        declaredImageListView.setMaxSize(5);
        declaredImageListView.setImgListItemClickListener(new ImgListItemClickLinstener() {
            @Override
            public void onItemClick(Uri itemData,int index) {
                selectionImage(3,itemData,index);
            }

            @Override
            public void onShowMoreClick() {
            }

            @Override
            public void onRemoveClick(Uri itemData) {
                ltsApplyClaimPresent.delectPic(objectMap.get(itemData),itemData,3);
            }
        });

        ed_orderno.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Looks up the waybill when the field loses focus and holds non-blank text. The
                // blank check trims, but orderNo itself is sent as typed.
                if(!hasFocus && !TextUtils.isEmpty(ed_orderno.getText().toString().trim())){
                    ltsApplyClaimPresent.getLtsOrderInfo(orderNo);
                }

            }
        });
        // This watcher and the one in initListener both fire on every edit. Only the other one
        // also calls refreshBtn.
        ed_orderno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                orderNo = s.toString();
            }
        });
    }

    /**
     * Created in initBundleData. Every listener above reaches it only when a user event fires, not
     * at setup time.
     */
    private LtsApplyClaimPresent ltsApplyClaimPresent;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_apply_claim;
    }

    @Override
    protected void initBundleData() {
        initTitle("理赔申请");
        ltsApplyClaimPresent = new LtsApplyClaimPresent(this,this);
    }


    @OnClick({R.id.btn_apply_claim, R.id.tv_claim_type,R.id.tv_isdamaged,R.id.iv_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                Intent intent = new Intent(this, ScanCodeActivity.class);
                // The scanned code comes back in onActivityResult under SCAN_CODE.
                startActivityForResult(intent, SCAN_CODE);

                break;
            case R.id.tv_claim_type:
                List<String> list = new ArrayList<>();
                list.add("破损");
                list.add("丢失");
                new MeunPopWindow(this, list).builder().setOnclickListener(new MeunPopWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(String itemData,int position) {
                        tv_claim_type.setText(itemData);
                        claimType = itemData;
                        // 破损 shows the damage-answer row and the damage photos. Any other choice
                        // hides both, but leaves isdamaged and goodsImageList as they were.
                        if (itemData.equals("破损")){
                            rl_isdamaged.setVisibility(View.VISIBLE);
                            goodsImageListView.setVisibility(View.VISIBLE);
                        }else{
                            rl_isdamaged.setVisibility(View.GONE);
                            goodsImageListView.setVisibility(View.GONE);
                        }
                        refreshBtn();
                    }
                }).showRight(tv_claim_type, false);
                break;
            case R.id.tv_isdamaged:
                List<String> list1 = new ArrayList<>();
                list1.add("是");
                list1.add("否");
                new MeunPopWindow(this, list1).builder().setOnclickListener(new MeunPopWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(String itemData,int position) {
                        tv_isdamaged.setText(itemData);
                        isdamaged = itemData;
                        // A "否" answer hides the damage photos, and "是" shows them. refreshBtn
                        // then re-checks the button, since a 破损 claim needs this answer.
                        if (itemData.equals("否")){
                            goodsImageListView.setVisibility(View.GONE);
                        }else{
                            goodsImageListView.setVisibility(View.VISIBLE);
                        }
                        refreshBtn();
                    }
                }).showRight(tv_isdamaged, false);
                break;
            case R.id.btn_apply_claim:
                //申请理赔
                applyClaimBean.setAbnormalNum(ed_apply_num.getText().toString().trim());
                applyClaimBean.setApplyAmount(claimPrice);
                applyClaimBean.setApplyName(applyName);
                applyClaimBean.setApplyPhone(applyPhone);
                applyClaimBean.setClaimType(claimType);
                // refreshBtn keeps the button disabled while claimType is empty, so this runs with
                // a popup value. 破损 maps to LPLX_HS and 丢失 to LPLX_DS.
                switch (claimType){
                    case "破损":
                        applyClaimBean.setClaimTypeNo("LPLX_HS");
                        break;
                    case "丢失":
                        applyClaimBean.setClaimTypeNo("LPLX_DS");
                        break;
                    case "其他":
                        applyClaimBean.setClaimTypeNo("LPLX_QT");
                        break;
                }
                applyClaimBean.setGoodsName(goodName);
                // Only flags are sent for the photo groups: true when the group has at least one
                // uploaded photo. The images are already on the server from the upload step.
                if (declaredImageList.size() > 0){
                    applyClaimBean.setOrderCoodsDeclareds(true);
                }else{
                    applyClaimBean.setOrderCoodsDeclareds(false);
                }

                if (goodsImageList.size() > 0){
                    applyClaimBean.setOrderGoodsImgs(true);
                }else{
                    applyClaimBean.setOrderGoodsImgs(false);
                }

                if (orderImageList.size() > 0){
                    applyClaimBean.setOrderImgs(true);
                }else{
                    applyClaimBean.setOrderImgs(false);
                }

                applyClaimBean.setOrderNo(orderNo);
                // The outer-pack flag is true only for a 破损 claim answered "是". A stale "是" left
                // from before switching to 丢失 therefore gives false.
                if ("破损".equals(claimType) && !TextUtils.isEmpty(isdamaged) && isdamaged.equals("是")){
                    applyClaimBean.setOuterPack(true);
                }else{
                    applyClaimBean.setOuterPack(false);
                }
                applyClaimBean.setReasonsApplication(reason);
                ltsApplyClaimPresent.applyClaim(applyClaimBean);
                break;
        }
    }

    /**
     * Enables submit only when all seven text values are non-empty and, for 破损, the damage
     * question is answered. Example: every field filled, type 破损, no answer gives disabled;
     * picking "否" then enables it. Photo counts are not checked here.
     */
    private void refreshBtn(){
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(goodName) || TextUtils.isEmpty(applyName)
                || TextUtils.isEmpty(applyPhone)|| TextUtils.isEmpty(claimPrice)|| TextUtils.isEmpty(claimType)
                || TextUtils.isEmpty(reason)){
            btn_apply_claim.setEnabled(false);
        }else{
            if (claimType.equals("破损")){
                if (!TextUtils.isEmpty(isdamaged)){
                    btn_apply_claim.setEnabled(true);
                }else{
                    btn_apply_claim.setEnabled(false);
                }
            }else{
                btn_apply_claim.setEnabled(true);
            }

        }

    }

    /**
     * Needs a waybill number first, because the upload sends orderNo with each image. The tag,
     * tapped Uri and index are carried through to uploadImdSuccess.
     */
    public void selectionImage(final int tag, final Uri itemData, final int index){
        if (TextUtils.isEmpty(orderNo)){
            showToast("请输入运单号");
            return;
        }
        new AlertDialog.Builder(mContext)  //创建一个对象出来
                .setTitle("选取图片") //设置名称
                .setItems(new String[]{"从相册中选取图片", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ImagePicker.Callback callback = new ImagePicker.Callback() {
                            // 选择图片回调
                            @Override
                            public void onPickImage(Uri imageUri) {
                            }

                            @Override
                            public void onCropImage(Uri imageUri) {
                                // Only the cropped result is uploaded. The local Uri's encoded
                                // path is passed as the file path, and onPickImage does nothing.
                                ltsApplyClaimPresent.uploadImg(imageUri.getEncodedPath(),tag,itemData,orderNo,index);
                            }

                            // 自定义裁剪配置
                            @Override
                            public void cropConfig(CropImage.ActivityBuilder builder) {
                                // Single-touch crop with an oval overlay and no guidelines,
                                // resized to 240×240. The 12:12 ratio is a square, the same as
                                // 1:1.
                                builder.setMultiTouchEnabled(false)
                                        .setGuidelines(CropImageView.Guidelines.OFF)
                                        .setCropShape(CropImageView.CropShape.OVAL)
                                        .setRequestedSize(240, 240)
                                        .setAspectRatio(12,12);
                            }
                        };
                        if (which == 0) {//点击的是第一个，从相册中选取
                            imagePicker.startGallery(ApplyClaimActivity.this, callback);

                        } else {//点击的是拍照
                            imagePicker.startCamera(ApplyClaimActivity.this, callback);
                        }
                    }
                }).show().getWindow().setGravity(Gravity.BOTTOM);


    }


    /**
     * Stores the server key under a new file Uri built from imagesPath. If the tapped Uri is
     * already in the group it is replaced at the same position; otherwise the new one is appended.
     * Example: list [a, b], tap b, upload returns c, and the list becomes [a, c].
     */
    @Override
    public void uploadImdSuccess(String imagesPath, int tag, Uri itemData,String objectKey) {
        loadingDialog.dismiss();
        Uri urifile = Uri.fromFile(new File(imagesPath));
        objectMap.put(urifile,objectKey);
        switch (tag){
            case 1:
                if(orderImageList.contains(itemData)){
                    int index = orderImageList.indexOf(itemData);
                    orderImageList.set(index,urifile);
                }else{
                    orderImageList.add(urifile);
                }
                orderImageListView.update(orderImageList);
                break;
            case 2:
                if(goodsImageList.contains(itemData)){
                    int index = goodsImageList.indexOf(itemData);
                    goodsImageList.set(index,urifile);
                }else{
                    goodsImageList.add(urifile);
                }
                goodsImageListView.update(goodsImageList);
                break;
            case 3:
                if(declaredImageList.contains(itemData)){
                    int index = declaredImageList.indexOf(itemData);
                    declaredImageList.set(index,urifile);
                }else{
                    declaredImageList.add(urifile);
                }
                declaredImageListView.update(declaredImageList);
                break;
        }
    }

    /**
     * Removes the Uri by equals from the group named by tag. The view is refreshed even if the Uri
     * was not found.
     */
    @Override
    public void removeSuccess(Uri itemData,int tag) {
        loadingDialog.dismiss();
        switch (tag){
            case 1:
                if(orderImageList.contains(itemData)){
                    orderImageList.remove(itemData);
                }
                orderImageListView.update(orderImageList);
                break;
            case 2:
                if(goodsImageList.contains(itemData)){
                    goodsImageList.remove(itemData);
                }
                goodsImageListView.update(goodsImageList);
                break;
            case 3:
                if(declaredImageList.contains(itemData)){
                    declaredImageList.remove(itemData);
                }
                declaredImageListView.update(declaredImageList);
                break;
        }
    }

    /**
     * Setting ed_orderno fires both watchers, so orderNo takes the server's number and refreshBtn
     * runs again. An empty premium fee shows the "not insured" text in the alert colour instead of
     * a value.
     */
    @Override
    public void getOrderSuccess(LtsClaimOrderInfoBean ltsClaimOrderInfoBean) {
        loadingDialog.dismiss();
        ed_apply_num.setText(ltsClaimOrderInfoBean.getGoodsNum());
        ed_orderno.setText(ltsClaimOrderInfoBean.getOrderNo());
        if(!TextUtils.isEmpty(ltsClaimOrderInfoBean.getPremiumFee())){
            ed_keep_price.setText(ltsClaimOrderInfoBean.getPremiumFee());
            ed_keep_price.setTextColor(getResources().getColor(R.color.color_title));
        }else{
            ed_keep_price.setText("货物未进行保价");
            ed_keep_price.setTextColor(getResources().getColor(R.color.textColor_alert_button_destructive));
        }

    }

    /**
     * The picker gets every result first, including cancelled ones and those without data, before
     * the checks that guard the scan branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imagePicker.onActivityResult(this, requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == SCAN_CODE) {
            String waybill = data.getStringExtra("codeNum");
            // The scanned code is not written to the field directly. It appears there only when
            // getOrderSuccess sets it from the lookup result.
            ltsApplyClaimPresent.getLtsOrderInfo(waybill);
        }

    }

    /**
     * Forwarded so the picker can go on with the gallery or camera once the runtime permission is
     * answered.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The new claim id is passed as a string extra "claim_id". finish() removes this filled form
     * from the back stack.
     */
    @Override
    public void applySuccess(int id) {
        loadingDialog.dismiss();
        showToast("提交成功");
        Intent intent = new Intent(mContext,ClaimFlowActivity.class);
        intent.putExtra("claim_id",id + "");
        mContext.startActivity(intent);
        finish();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    /**
     * Dismisses the loading dialog first, so any message shown after a failed request also clears
     * the spinner.
     */
    @Override
    public void showToast(String msg) {
        loadingDialog.dismiss();
        Utils.shortToast(mContext, msg);
    }

    /**
     * Each watcher copies its field into the matching string and re-evaluates the submit button,
     * so the button state follows every keystroke.
     */
    private void initListener() {

        ed_orderno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                orderNo = s.toString();
                refreshBtn();
            }
        });
        ed_goodname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                goodName = s.toString();
                refreshBtn();
            }
        });
        ed_apply_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                applyName = s.toString();
                refreshBtn();
            }
        });
        ed_apply_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                applyPhone = s.toString();
                refreshBtn();
            }
        });
        ed_claim_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                claimPrice = s.toString();
                refreshBtn();
            }
        });

        ed_apply_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Caps the reason at 2000 characters. Deleting here fires the watcher once more,
                // at length 2000, which then passes. Example: pasting up to 2050 trims to 2000 and
                // the counter shows "2000/2000".
                int length = editable.length();
                if (length > 2000) {
                    editable.delete(2000, length);
                }
                reason = editable.toString();
                refreshBtn();
                tv_apply_reason_tag.setText(editable.length()+"/2000");
            }
        });
    }
}
