/*
 * Lets the user pick, crop and upload three identity-document photos (front, back and hand-held)
 * and then submit a real-name verification request. Tapping a photo goes through the permissions
 * dispatcher, which calls the matching selectionImage_* method once storage permissions are
 * granted. That method opens a gallery-or-camera dialog, and each cropped image goes to the
 * presenter for upload. A successful upload records the image path in imagePaths at the photo's
 * slot. The submit button calls applyCitizen only when all three slots are filled; on success the
 * fragment fetches user info, returns it to the host activity and finishes it. Permission and
 * activity results must be passed on to both the dispatcher and the ImagePicker.
 */
package com.vallania.yjwl.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.vallania.yjwl.CitizenAuthenActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.presenter.CitizenAuthenPhotoPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ICitizenAuthentPhotoView;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

/**
 * 实名认证-照片上传
 */
@RuntimePermissions
public class CitizenAuthentPhotoFragment extends BaseFragment implements ICitizenAuthentPhotoView {

    /**
     * These indices select a slot in imagePaths and travel with each upload as imageIndex, so they
     * must stay within 0 to 2, the array's length.
     */
    private static final int CITIZEN_FRONT = 0;  //身份证正面
    private static final int CITIZEN_BACK = 1;   //身份证反面
    private static final int CITIZEN_HOLD = 2;   //手持身份证照片

    @BindView(R.id.joinBiker_idfront_img) ImageView joinBiker_idfront_img;    //身份证正面
    @BindView(R.id.joinBiker_idback_img) ImageView joinBiker_idback_img;      //身份证反面
    @BindView(R.id.joinBiker_idhand_img) ImageView joinBiker_idhand_img;      //手持身份证照片
    @BindView(R.id.joinBiker_authentication_btn) Button joinBiker_authentication_btn;   //立即认证

    private CitizenAuthenPhotoPresent citizenAuthenPhotoPresent;

    /**
     * An empty string marks a photo that has not been uploaded yet. A slot is filled only in
     * uploadImdSuccess, and the submit check tests each slot with TextUtils.isEmpty.
     */
    private String[] imagePaths = {"","",""};        //0：正面照片   1：反面照片  2:手持身份证照片
    private ImagePicker imagePicker;
    /**
     * These defaults remain when the fragment has no arguments. When arguments exist but lack a
     * key, Bundle.getString sets the field to null instead.
     */
    private String name = "";
    private String idNum = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a CitizenAuthenActivity; with any other activity this cast throws
        // ClassCastException.
        citizenAuthenPhotoPresent= new CitizenAuthenPhotoPresent(this,(CitizenAuthenActivity) getActivity());
        imagePicker = new ImagePicker();
        // With cropping on, the upload starts from onCropImage in the selection callback;
        // onPickImage does nothing.
        imagePicker.setCropImage(true);

        if (getArguments() != null) {
            name = getArguments().getString("name");
            idNum = getArguments().getString("idnum");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_realname_authent;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState)
    {
        initTitle();
    }

    private void initTitle() {

        TextView titile = (TextView) mRootView.findViewById(R.id.app_title_txt);
        titile.setText(getString(R.string.citizenauthen_title));
        ImageView back_btn =  (ImageView) mRootView.findViewById(R.id.app_title_left_btn);
        back_btn.setOnClickListener(view -> getActivity().onBackPressed());
    }


    @OnClick({R.id.joinBiker_idfront_img, R.id.joinBiker_idback_img,  R.id.joinBiker_idhand_img, R.id.joinBiker_authentication_btn})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.joinBiker_idfront_img: {      //身份证正面
                // The dispatcher either calls selectionImage_front at once, if storage permissions
                // are held, or requests them and calls it later from onRequestPermissionsResult.
                CitizenAuthentPhotoFragmentPermissionsDispatcher.selectionImage_frontWithPermissionCheck(this);
            }
            break;
            case R.id.joinBiker_idback_img: {      //上传身份证反面

                CitizenAuthentPhotoFragmentPermissionsDispatcher.selectionImage_backWithPermissionCheck(this);

            }
            break;
            case R.id.joinBiker_idhand_img: {      //手持身份证照片
                CitizenAuthentPhotoFragmentPermissionsDispatcher.selectionImage_holdWithPermissionCheck(this);
            }
            break;
            case R.id.joinBiker_authentication_btn: {      //立即认证

                // The slots are checked in the order front, back, hand-held, and only the first
                // empty one produces a toast. Example: with front and back uploaded but the
                // hand-held photo missing, only the idhand notice appears and nothing is sent.
                if(TextUtils.isEmpty(imagePaths[CITIZEN_FRONT])){
                    Utils.shortToast(getContext(),getString(R.string.citizenauthen_notice_idfront));

                }else if(TextUtils.isEmpty(imagePaths[CITIZEN_BACK])){
                    Utils.shortToast(getContext(),getString(R.string.citizenauthen_notice_idback));

                }else if(TextUtils.isEmpty(imagePaths[CITIZEN_HOLD])){
                    Utils.shortToast(getContext(),getString(R.string.citizenauthen_notice_idhand));


                }else {

                    // This is reached only when all three paths are non-empty. Only the name and
                    // ID number from the arguments are passed here; the image paths are not passed
                    // to applyCitizen.
                    citizenAuthenPhotoPresent.applyCitizen(name,idNum);

                }
            }
            break;
            default:
                break;
        }

    }



    /**
     * The dispatcher calls this method only after confirming or obtaining the listed permissions;
     * the back and hand-held variants below work the same way.
     */
    @NeedsPermission(
            {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE})
    public void selectionImage_front()
    {
        selectionImage(joinBiker_idfront_img,CITIZEN_FRONT);
    }

    @NeedsPermission(
    {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE})
    public void selectionImage_back()
    {
        selectionImage(joinBiker_idback_img,CITIZEN_BACK);
    }

    @NeedsPermission(
    {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE})
    public void selectionImage_hold()
    {
        selectionImage(joinBiker_idhand_img,CITIZEN_HOLD);
    }


    /**
     * The dispatcher calls this when the permissions were denied and the system says no rationale
     * should be shown.
     */
    @OnNeverAskAgain({
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE})
    public void perNererAsk(){
        Utils.showRequestPerDialog(getActivity());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Each result goes first to the dispatcher, which resumes the pending photo selection, and
        // then to the ImagePicker, so permission requests made by the picker itself also get their
        // answer.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CitizenAuthentPhotoFragmentPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
        imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * The imgview and imageIndex pair is captured by the callback and passed to uploadImg.
     * uploadImdSuccess later receives the same pair, so the correct view and slot are updated.
     */
    public void selectionImage(ImageView imgview, int imageIndex)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("选取照片")
                .setItems(new String[]{"从相册中选取图片", "拍照"},
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                ImagePicker.Callback callback = new ImagePicker.Callback() {
                                    @Override
                                    public void onPickImage(Uri imageUri) {

                                    }
                                    @Override
                                    public void onCropImage(Uri imageUri) {

                                        // The encoded path of the cropped image's Uri is used as a
                                        // file path. uploadImdSuccess turns it back into a Uri
                                        // with Uri.fromFile to display it.
                                        citizenAuthenPhotoPresent.uploadImg(imgview,imageUri.getEncodedPath(),imageIndex);
                                    }

                                    @Override
                                    public void cropConfig(CropImage.ActivityBuilder builder) {
                                        // The crop runs with a single-touch rectangle and no
                                        // guidelines, and the output is requested at 960 by 540.
                                        builder
                                                .setMultiTouchEnabled(false)
                                                .setGuidelines(CropImageView.Guidelines.OFF)
                                                .setCropShape(CropImageView.CropShape.RECTANGLE)
                                                .setRequestedSize(960, 540);
                                    }

                                };
                                // which is the index of the chosen dialog item: 0 is the album
                                // entry, and any other index (here only 1) starts the camera.
                                if(which==0) {
                                    imagePicker.startGallery(CitizenAuthentPhotoFragment.this, callback);
                                }else
                                {
                                    imagePicker.startCamera(CitizenAuthentPhotoFragment.this, callback);
                                }
                            }

                        });
        // show() returns the created dialog, whose window is then moved to the bottom of the
        // screen.
        builder.show().getWindow().setGravity(Gravity.BOTTOM);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, ImagePicker never receives the gallery, camera or crop results,
        // and onCropImage is never called.
        imagePicker.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void showLoading() {
        // loadingDialog comes from BaseFragment; each result callback below dismisses it.
        loadingDialog.show();

    }

    @Override
    public void showToast(String msg) {
        loadingDialog.dismiss();
        Utils.shortToast(getContext(),msg);
    }

    @Override
    public void uploadImdSuccess(ImageView imageView, String imagesPath, int imageIndex) {

        loadingDialog.dismiss();
        Utils.shortToast(getContext(),"照片上传成功");
        // Only a successful upload fills the slot. uploadImdFaild leaves the slot unchanged, so a
        // photo uploaded earlier for that slot still counts at submit time.
        imagePaths[imageIndex] = imagesPath;
        Uri uri = Uri.fromFile(new File(imagesPath));
        imageView.setImageURI(uri);
    }

    @Override
    public void uploadImdFaild(int imageIndex) {
        loadingDialog.dismiss();
        Utils.shortToast(getContext(),"照片上传失败,请重新上传");
    }

    @Override
    public void applyCitizenSuccess() {
        loadingDialog.dismiss();
        // The success toast is deferred until the refreshed user info arrives in
        // getUserInfoSuccess.
        citizenAuthenPhotoPresent.getUserInfo();
    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        Utils.shortToast(getContext(),"成功提交实名认证申请");
        Intent intent = new Intent();
        intent.putExtra("userInfo",userInfo);
        // The host activity is closed with result code 1002, and the fresh UserInfo is put under
        // the extra key "userInfo" for the caller.
        getActivity().setResult(1002, intent);
        getActivity().finish();
    }
}
