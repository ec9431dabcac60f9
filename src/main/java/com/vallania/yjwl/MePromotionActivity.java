/*
 * Shows the user's promotion QR code and how many people they have referred. onCreate creates
 * PromotionPresent with this activity as its view and asks it for the data. The presenter answers
 * through getPromotionSuccess or showToast, and both close the loading dialog. The count layout
 * stays hidden until a success result arrives.
 */
package com.vallania.yjwl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.WriterException;
import com.vallania.yjwl.activity.ShowWebHtmlActivity;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.presenter.PromotionPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IMePromotionView;

/**
 * 我的推广二维码
 */
public class MePromotionActivity extends BaseActivity implements IMePromotionView {

    @BindView(R.id.me_qr_code_img)
    ImageView me_qr_code_img;
    @BindView(R.id.promtion_num_layout)
    LinearLayout promtion_num_layout;

    private TextView promtion_num_txt;
    private PromotionPresent promotionPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        promotionPresent = new PromotionPresent(this, this);
        promotionPresent.getMePromotion();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_me_promotion;
    }

    @Override
    protected void initBundleData() {
        initTitle("我的推广");
        promtion_num_txt = (TextView) findViewById(R.id.promtion_num_txt);
        // Hidden here and shown only in getPromotionSuccess, so no placeholder count appears while
        // the request is pending or after it fails.
        promtion_num_layout.setVisibility(View.GONE);
    }

    /**
     * @param qrCode 推广二维码内容
     * @param count  已推广人数
     */
    @Override
    public void getPromotionSuccess(String qrCode, int count) {
        loadingDialog.dismiss();
        // An empty code leaves the image as it was, but the count is still filled in and shown
        // below.
        if (!TextUtils.isEmpty(qrCode)) {
            try {
                // The square edge is given as 235 dp and converted to pixels for both width and
                // height, so the bitmap matches the view's density.
                Bitmap qrCodeBitmap = ShowWebHtmlActivity.createQRCode(qrCode, Utils.dp2px(mContext, 235), Utils.dp2px(mContext, 235));
                me_qr_code_img.setImageBitmap(qrCodeBitmap);
            } catch (WriterException e) {
                e.printStackTrace();
                Utils.shortToast(mContext, "二维码生成失败");
            }
        }
        // The count is written into the sentence as is, so a count of 3 reads "已推广3人".
        promtion_num_txt.setText("已推广" + count + "人");
        promtion_num_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Errors reach the screen here, so the loading dialog is closed on this path too.
        loadingDialog.dismiss();
        Utils.shortToast(mContext, msg);
    }
}
