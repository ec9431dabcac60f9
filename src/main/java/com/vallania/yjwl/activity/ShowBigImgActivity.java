/*
 * Shows one image full screen in a PhotoView, and the intent extras choose where it comes from.
 * With "orderNo", the presenter looks up a receipt URL and calls back queryReceiptSuccess. With
 * "receipt", that URL is loaded with Glide. Otherwise the "url" extra is loaded with Picasso. The
 * url field always holds the last address chosen, and the save button passes it to the presenter
 * through the generated permission dispatcher. The presenter then reports through
 * imageDownloadSuccess or imageDownloadError, which close the loading dialog that downLoadimg
 * opened.
 */
package com.vallania.yjwl.activity;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.vallania.yjwl.R;
import com.vallania.yjwl.application.YJApplication;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.network.uitl.YJOssClient;
import com.vallania.yjwl.presenter.ShowBigImgPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IShowBigImgView;
import com.vallania.yjwl.widget.photoview.PhotoView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ShowBigImgActivity extends BaseActivity implements IShowBigImgView {


    @BindView(R.id.image)
    PhotoView image;
    @BindView(R.id.pb_load_local)
    ProgressBar pbLoadLocal;

    private ShowBigImgPresent showBigImgPresent;
    private String url = "";
    /**
     * Set from the "isShowNew" extra; when true it swaps the placeholder and fallback drawable to
     * icon_morentouxiang.
     */
    private boolean isShowNew=false;
    /**
     * Placeholder for Picasso loads, and the image shown when no url is given.
     */
    private int imageResource = R.drawable.default_headimage;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_show_big_img;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected void initBundleData() {
        // Read before any load starts so that imageResource is settled before Picasso or the
        // empty-url branch uses it.
        isShowNew=getIntent().getBooleanExtra("isShowNew",false);
        if(isShowNew){
            imageResource = R.drawable.icon_morentouxiang;
        }
        pbLoadLocal.setVisibility(View.VISIBLE);
        showBigImgPresent = new ShowBigImgPresent(this, this);

        // Extras are checked in a fixed order: "orderNo" wins over "receipt", which wins over
        // "url", so an intent carrying several of them shows only the first match.
        if(getIntent().hasExtra("orderNo")){
            showBigImgPresent.queryReceipt(getIntent().getStringExtra("orderNo"));
        }else if (!getIntent().hasExtra("receipt")){
            url = getIntent().getStringExtra("url");
            // An empty or missing "url" extra shows the fallback drawable at once and hides the
            // spinner, because no load callback will ever run to hide it.
            if (TextUtils.isEmpty(url)) {
                image.setImageResource(imageResource);
                if (pbLoadLocal != null) {
                    pbLoadLocal.setVisibility(View.GONE);
                }
            } else {
                // Relative paths get YJOssClient.HEADURL prefixed; the "http" test also passes
                // "https" addresses unchanged.
                if(!url.startsWith("http"))
                    url = YJOssClient.HEADURL+url;
                // Picasso shows imageResource while loading, and both callbacks hide the spinner
                // so it never stays visible after a failure.
                Picasso.with(YJApplication.getActivityContext()).load(url).placeholder(imageResource).into(image,
                        new Callback() {
                            @Override
                            public void onSuccess() {
                                pbLoadLocal.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                if (pbLoadLocal != null) {
                                    pbLoadLocal.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        }else {
            url = getIntent().getStringExtra("receipt");
            // The SimpleTarget sets the loaded drawable on the PhotoView itself, and it hides the
            // spinner on both success and failure.
            Glide.with(image.getContext()).load(url).placeholder(R.drawable.default_receipt).error(R.drawable.default_receipt).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    pbLoadLocal.setVisibility(View.GONE);
                    image.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    pbLoadLocal.setVisibility(View.GONE);
                }
            });
        }
    }

    @OnClick({R.id.app_title_left_btn, R.id.save})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                // The dispatcher calls downLoadimg at once when storage permission is already
                // held; otherwise it asks the user first and resumes from
                // onRequestPermissionsResult.
                ShowBigImgActivityPermissionsDispatcher.downLoadimgWithPermissionCheck(this);
                break;
            case R.id.app_title_left_btn:
                ShowBigImgActivity.this.finish();
                break;
        }
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void downLoadimg() {
        loadingDialog.show();
        // The file suffix is derived from the same url, so the saved file keeps the type of the
        // shown image.
        showBigImgPresent.imageDownLoad(url, Utils.getFileSuffixString(url));
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void requestNeverAsk() {
        // Reached when the user has refused storage access and the system will no longer ask, so
        // the dialog leads them to grant it by hand.
        Utils.showRequestPerDialog(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets a granted request continue into downLoadimg.
        ShowBigImgActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showToast(String msg){
        Utils.shortToast(this,msg);
    }

    @Override
    public void queryReceiptSuccess(String receipt) {
        // Stored before loading so that a later save downloads this receipt rather than an earlier
        // value.
        url = receipt;
        Glide.with(image.getContext()).load(url).placeholder(R.drawable.default_receipt).error(R.drawable.default_receipt).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                pbLoadLocal.setVisibility(View.GONE);
                image.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                pbLoadLocal.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void imageDownloadSuccess() {
        // Closes the dialog that downLoadimg opened before starting the download.
        loadingDialog.dismiss();
        Utils.shortToast(mContext, "图片保存成功");
    }

    @Override
    public void imageDownloadError() {
        loadingDialog.dismiss();
        Utils.shortToast(mContext, "图片保存失败");
    }
}
