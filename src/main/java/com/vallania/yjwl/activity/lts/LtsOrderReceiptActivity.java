/*
 * Shows an order's receipt pictures in a two-column grid and lets the user select some and save
 * them to the device. onCreate creates the presenter and requests the list for the order number
 * taken from the intent; the presenter reports back through the view callbacks, which dismiss the
 * loading dialog and then show the list, a save result, or an error state. The right title text
 * switches select mode on and off. The save button goes through the permission dispatcher before
 * downLoadImg sends each selected picture to the presenter. If the permission is permanently
 * refused, a dialog opens the app's settings page, and returning from it runs the permission check
 * again.
 */
package com.vallania.yjwl.activity.lts;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.ShowBigImgActivity;
import com.vallania.yjwl.adapter.LtsOrderReceiptAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.LtsInfo.HomeOrderReceiptInfo;
import com.vallania.yjwl.presenter.LtsOrderReceiptPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ILtsOrderReceiptView;
import com.vallania.yjwl.widget.GridSpacingItemDecoration;
import com.vallania.yjwl.widget.ProgressLayout;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class LtsOrderReceiptActivity extends BaseActivity implements ILtsOrderReceiptView {

    @BindView(R.id.recycle_view)
    RecyclerView mEv;
    @BindView(R.id.progress)
    ProgressLayout mProgress;

    @BindView(R.id.app_title_right_txt)
    TextView rightView;
    @BindView(R.id.lts_order_receipt_btn)
    Button mBtn;

    /**
     * Read from the "orderNo" intent extra in initBundleData; null if the extra is missing.
     */
    private String orderNo;
    /**
     * Created on the first successful list load; null until then, so each use checks for null
     * first.
     */
    LtsOrderReceiptAdapter mAdapter;
    LtsOrderReceiptPresent mPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("发货凭据");
        mPresent = new LtsOrderReceiptPresent(this, this);
        // orderNo must already be set here, since it is passed straight to the presenter; the
        // result arrives later through getListSuccess or showToast.
        mPresent.getList(orderNo);
        // Two columns, scrolling vertically.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mEv.addItemDecoration(new GridSpacingItemDecoration(2, 30, true));
        mEv.setLayoutManager(layoutManager);
        rightView.setText("保存到手机");
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text itself holds the mode: while it reads "save to phone", a tap
                // shows the save button, turns on selection and changes the label to "cancel"; the
                // next tap reverses all three.
                if ("保存到手机".equals(rightView.getText())) {
                    mBtn.setVisibility(View.VISIBLE);
                    if (mAdapter != null) {
                        mAdapter.showSelect(true);
                    }
                    rightView.setText("取消");
                } else {
                    mBtn.setVisibility(View.GONE);
                    if (mAdapter != null) {
                        mAdapter.showSelect(false);
                    }
                    rightView.setText("保存到手机");
                }
            }
        });

        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the dispatcher, so downLoadImg runs only once both storage
                // permissions are held.
                LtsOrderReceiptActivityPermissionsDispatcher.downLoadImgWithPermissionCheck(LtsOrderReceiptActivity.this);
            }
        });
    }

    //需要授予app的权限
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void downLoadImg() {
        // With no adapter yet, nothing can be selected, so this falls through to the "please
        // choose pictures" toast.
        List<HomeOrderReceiptInfo> selectData = mAdapter == null ? null : mAdapter.mSelectData;
        if (selectData != null && selectData.size() > 0) {
            loadingDialog.show();
            for (int i = 0; i < selectData.size(); i++) {
                // One presenter call per selected picture, passing the total and this item's
                // index; with 3 selected the calls get (url0, 3, 0), (url1, 3, 1) and (url2, 3,
                // 2).
                mPresent.imageDownLoad(selectData.get(i).getPicUrl(), selectData.size(), i);
            }
        } else {
            Utils.shortToast(mContext, "请选择要保存的图片");
        }
    }

    /**
     * Called by the dispatcher when the permissions are denied and the system will no longer show
     * a rationale.
     */
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void requestNeverAsk(){
        // 权限被拒绝且不再询问时，引导用户去设置界面授权
        AlertDialog alertDialog = new AlertDialog(mContext).builder();
        alertDialog.setMsg("您可以去设置界面手动授予权限");
        alertDialog.setPositiveButton("去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's details page in system settings; returning from it lands in
                // onActivityResult with SET_PERMISSION.
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, SET_PERMISSION);
            }
        }).setNegativeButton("取消").show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission answer to the dispatcher, which either runs downLoadImg or calls
        // requestNeverAsk.
        LtsOrderReceiptActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Request code for the settings screen, matched in onActivityResult.
     */
    private final int SET_PERMISSION = 1001;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lts_order_receipt;
    }

    @Override
    protected void initBundleData() {
        orderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    public void getListSuccess(List<HomeOrderReceiptInfo> list) {
        // Creates the adapter on the first load only, then replaces its data with the new list.
        loadingDialog.dismiss();
        mProgress.showContent();
        initAdapter();
        mAdapter.update(list);
    }

    @Override
    public void imageDownloadSuccess() {
        loadingDialog.dismiss();
        Utils.shortToast(mContext, "图片保存成功");
    }

    @Override
    public void imageDownloadError() {
        loadingDialog.dismiss();
        Utils.shortToast(mContext, "图片保存失败");
    }

    private void initAdapter() {
        // Runs only once, so later list loads keep the same adapter and the same item click
        // listener.
        if (mAdapter == null) {
            mAdapter= new LtsOrderReceiptAdapter(mContext);
            mEv.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new LtsOrderReceiptAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(HomeOrderReceiptInfo info) {
                    Intent intent = new Intent(mContext, ShowBigImgActivity.class);
                    // Passes the picture URL under the "receipt" key to the full-size image
                    // screen.
                    intent.putExtra("receipt", info.getPicUrl());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // msg is not displayed; the progress layout switches to its error text instead.
        loadingDialog.dismiss();
        mProgress.showErrorText();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs the permission check again whenever the user comes back from settings, whatever the
        // result code; if the permissions are still missing, they are requested again.
        switch (requestCode) {
            case SET_PERMISSION:
                //权限回来重新申请
                LtsOrderReceiptActivityPermissionsDispatcher.downLoadImgWithPermissionCheck(LtsOrderReceiptActivity.this);
                break;
        }
    }
}
