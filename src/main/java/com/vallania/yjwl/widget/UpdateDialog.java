/*
 * Shows a full-screen app update dialog listing the update notes, and sends the user to an app
 * store page for this app when they confirm. builder() must run before show(): it inflates the
 * layout, binds the annotated views with ButterKnife and creates the Dialog. A forced update hides
 * the cancel button and its divider, and blocks cancelling by back press or outside touch.
 * Otherwise cancel notifies the optional OnCancelClick callback and then dismisses.
 */
package com.vallania.yjwl.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liulishuo.filedownloader.FileDownloader;
import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.AppUpdateInfo;
import com.vallania.yjwl.utils.DensityUtils;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.widget.numberprogressbar.NumberProgressBar;

import java.io.File;

public class UpdateDialog {
    @BindView(R.id.update_desc)
    TextView updateDesc;
    @BindView(R.id.update_cancel)
    View updateCancelBtn;
    @BindView(R.id.update_vertical_line)
    View updateVLine;
    @BindView(R.id.progress_layout)
    View progress_layout;
    @BindView(R.id.bottom_layout)
    View bottom_layout;
    @BindView(R.id.update_progress)
    NumberProgressBar mProgressbar;

    private AppUpdateInfo mUpdateInfo;
    private boolean mForceUpdate;

    private Context mContext;
    private View mRootDialog;
    private Dialog dialog;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int progress = msg.arg1;
            mProgressbar.setProgress(progress);
        }
    };

    public UpdateDialog(Context context) {
        mContext = context;
        FileDownloader.setup(context);
    }

    /**
     * forceUpdate is inverted for setCancelable and setCanceledOnTouchOutside: true gives false
     * for both, so only the OK button stays usable.
     */
    public UpdateDialog builder(AppUpdateInfo updateInfo, boolean forceUpdate, OnCancelClick onCancelClick) {
        mUpdateInfo = updateInfo;
        mForceUpdate = forceUpdate;
        this.onCancelClick = onCancelClick;

        mRootDialog = LayoutInflater.from(mContext).inflate(R.layout.update_dialog, null);
        initViews();
        bindListeners();

        // show() is overridden so that, after the base show, the window is resized to the screen
        // width and height from DensityUtils and set fullscreen; these settings are reapplied on
        // every show.
        dialog = new Dialog(mContext, R.style.UpdateDialog) {
            @Override
            public void show() {
                super.show();
                //设置宽高为屏幕宽高
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = DensityUtils.SCREEN_WIDTH(mContext); //设置宽度
                lp.height = DensityUtils.SCREEN_HEIGHT(mContext); //设置高度
                dialog.getWindow().setAttributes(lp);
                //全屏
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        };
        dialog.setCancelable(!mForceUpdate);
        dialog.setCanceledOnTouchOutside(!mForceUpdate);
        dialog.setContentView(mRootDialog);
        return this;
    }

    private void initViews() {
        // Must come first: the @BindView fields stay null until bound, and the loop and visibility
        // changes below use them.
        ButterKnife.bind(this, mRootDialog);

        // Joins the description entries with newlines and no trailing one, e.g. ["Fix crash", "New
        // icon"] becomes "Fix crash\nNew icon"; an empty list leaves the text empty.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mUpdateInfo.getUpdateDesc().size(); i++) {
            if (i == 0) {
                sb.append(mUpdateInfo.getUpdateDesc().get(i));
            } else {
                sb.append("\n" + mUpdateInfo.getUpdateDesc().get(i));
            }
        }
        updateDesc.setText(sb.toString());

        if (mForceUpdate) {
            updateCancelBtn.setVisibility(View.GONE);
            updateVLine.setVisibility(View.GONE);
        }

        // Progress runs from 0 to 100 and starts empty.
        mProgressbar.setMax(100);
        mProgressbar.setProgress(0);
    }

    private void bindListeners() {
    }

    /**
     * The callback runs before the dialog is dismissed; with a null callback the dialog is simply
     * dismissed.
     */
    @OnClick(R.id.update_cancel)
    public void cancel() {
        if(onCancelClick != null) {
            onCancelClick.cancelClick();
        }
        dissmiss();
    }

    @OnClick(R.id.update_ok)
    public void doUpdate() {
        // Passes an empty store package, so launchAppDetail sets no target package and the system
        // picks which store handles the link.
        launchAppDetail("com.vallania.yjwl","");
    }

    /**
     * 启动到应用商店app详情界面
     * @param appPkg
     *            目标App的包名
     * @param marketPkg
     *            应用商店包名 ,如果为""则由系统弹出应用商店列表供用户选择,否则调转到目标市场的应用详情界面
     */
    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            // An empty package returns without opening anything or showing a toast.
            if (TextUtils.isEmpty(appPkg))
                return;

            // If nothing can open this market link, startActivity throws and the catch falls back
            // to a web page for the same package in a browser; if that also fails, a short failure
            // toast is shown. FLAG_ACTIVITY_NEW_TASK lets the start work when mContext is not an
            // Activity.
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            try
            {
                String strUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=" + appPkg;
                Uri uri = Uri.parse(strUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(uri);
                mContext.startActivity(intent);
            } catch (Exception exp) {
                Utils.shortToast(mContext, "更新失败");
            }
        }
    }

    public void show() {
        // Showing does nothing before builder() has run or while the dialog is already visible;
        // dissmiss and isShow likewise treat a null dialog as not showing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dissmiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        return false;
    }

    OnCancelClick onCancelClick;
    public interface OnCancelClick {
        public void cancelClick();
    }

    private String baseFolderSdcard() {
        String _BASE_FOLDER_SDCARD;
        final String BASE_FOLDER = File.separator + "yjwl" + File.separator;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            _BASE_FOLDER_SDCARD = Environment.getExternalStorageDirectory().toString() + BASE_FOLDER;
        } else {
            _BASE_FOLDER_SDCARD = mContext.getFilesDir().toString();
        }
        return _BASE_FOLDER_SDCARD;
    }
}
