/*
 * Builds a full-screen dialog that shows a line's billing rules as two four-row tables. One holds
 * the starting price plus three volume price tiers, the other the same starting price plus three
 * weight price tiers. Callers construct it with a context, then call builder with the line data to
 * inflate the layout, bind the views and fill the tables, and then call show. The cancel button
 * and dissmiss close it. show and dissmiss do nothing before builder has run, because the dialog
 * is still null.
 */
package com.vallania.yjwl.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.CompanyLine;
import com.vallania.yjwl.utils.DensityUtils;

import java.io.File;

public class FeeRuleDialog {


    /**
     * Used to inflate the rows and the dialog, and read again by the screen-size lookup in show.
     */
    private Context mContext;

    /**
     * Stays null until builder runs; show and dissmiss check for this.
     */
    private Dialog dialog;
    private View mRootDialog;

    /**
     * The line whose prices fill both tables; when it is null, initViews leaves both tables empty.
     */
    private CompanyLine.LineBean mLineData;

    /**
     * The volume-priced table, filled by the first loop in initViews.
     */
    @BindView(R.id.billing_rule_table)
    TableLayout mTableView;

    /**
     * The weight-priced table, filled by the second loop in initViews.
     */
    @BindView(R.id.billing_rule_table2)
    TableLayout mTableView1;

    public FeeRuleDialog(Context context) {
        mContext = context;
    }

    /**
     * Must run before show. The order matters: the root view must exist before initViews binds to
     * it, and the tables are filled before the root becomes the dialog's content. Calling builder
     * again inflates a fresh root and dialog, which replace the previous ones.
     */
    public FeeRuleDialog builder(CompanyLine.LineBean data) {
        mLineData = data;
        mRootDialog = LayoutInflater.from(mContext).inflate(R.layout.fee_rule_dialog, null);
        initViews();
        bindListeners();
        // The show override resizes the window after super.show has displayed it. Width and height
        // become the full screen size and the status bar is hidden, so every show ends up full
        // screen.
        dialog = new Dialog(mContext, R.style.UpdateDialog) {
            @Override
            public void show() {
                super.show();
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.width = DensityUtils.SCREEN_WIDTH(mContext);
                layoutParams.height = DensityUtils.SCREEN_HEIGHT(mContext);
                dialog.getWindow().setAttributes(layoutParams);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        };
        // The back key closes the dialog but a tap outside it does not; the cancel button is the
        // other way to close it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(mRootDialog);
        return this;
    }

    private void bindListeners() {
    }

    private void initViews() {
        // Binding assigns mTableView and mTableView1 and wires the cancel click, and both loops
        // below rely on those fields.
        ButterKnife.bind(this, mRootDialog);
        if (mLineData != null) {
            LinearLayout tabLayout = null;
            // Each pass inflates a fresh row and picks its title and value by index. Row 0 is the
            // starting price (起步价) in 元, and rows 1-3 are the per-cubic-metre prices for the bands
            // 0-1, 1-3 and over 3 cubic metres. For example, i = 2 gives the title 1-3立方 and the
            // value getUnitVolumePrice2() followed by 元/立方.
            for (int i = 0; i < 4; i++) {
                tabLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_add_lts_line_table, null);
                switch (i) {
                    case 0:
                        ((TextView) tabLayout.findViewById(R.id.tab_title)).setText("起步价");
                        ((TextView) tabLayout.findViewById(R.id.tab_value)).setText(mLineData.getStartPrice() + "元");
                        break;
                    case 1:
                        ((TextView) tabLayout.findViewById(R.id.tab_title)).setText("0-1立方");
                        ((TextView) tabLayout.findViewById(R.id.tab_value)).setText(mLineData.getUnitVolumePrice1() + "元/立方");
                        break;
                    case 2:
                        ((TextView) tabLayout.findViewById(R.id.tab_title)).setText("1-3立方");
                        ((TextView) tabLayout.findViewById(R.id.tab_value)).setText(mLineData.getUnitVolumePrice2() + "元/立方");
                        break;
                    case 3:
                        ((TextView) tabLayout.findViewById(R.id.tab_title)).setText("3立方以上");
                        ((TextView) tabLayout.findViewById(R.id.tab_value)).setText(mLineData.getUnitVolumePrice3() + "元/立方");
                        break;
                }
                mTableView.addView(tabLayout);
            }

            // The same pattern for weight. Row 0 repeats the starting price, and rows 1-3 show
            // getUnitWeightPrice1 to getUnitWeightPrice3 for 0-500 kg, 500 kg to 1 t and over 1 t,
            // each labelled as 元/吨.
            for (int i = 0; i < 4; i++) {
                tabLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_add_lts_line_table, null);
                switch (i) {
                    case 0:
                        ((TextView) tabLayout.findViewById(R.id.tab_title)).setText("起步价");
                        ((TextView) tabLayout.findViewById(R.id.tab_value)).setText(mLineData.getStartPrice() + "元");
                        break;
                    case 1:
                        ((TextView) tabLayout.findViewById(R.id.tab_title)).setText("0-500公斤");
                        ((TextView) tabLayout.findViewById(R.id.tab_value)).setText(mLineData.getUnitWeightPrice1() + "元/吨");
                        break;
                    case 2:
                        ((TextView) tabLayout.findViewById(R.id.tab_title)).setText("500公斤-1吨");
                        ((TextView) tabLayout.findViewById(R.id.tab_value)).setText(mLineData.getUnitWeightPrice2() + "元/吨");
                        break;
                    case 3:
                        ((TextView) tabLayout.findViewById(R.id.tab_title)).setText("1吨以上");
                        ((TextView) tabLayout.findViewById(R.id.tab_value)).setText(mLineData.getUnitWeightPrice3() + "元/吨");
                        break;
                }
                mTableView1.addView(tabLayout);
            }
        }
    }


    /**
     * ButterKnife binds this in initViews; the cancel button just closes the dialog.
     */
    @OnClick(R.id.btn_cancel)
    public void cancel() {
        dissmiss();
    }

    /**
     * Does nothing if builder has not run or if the dialog is already showing, so a repeated call
     * does not run the full-screen setup again.
     */
    public void show() {
        if (dialog != null) {
            if (!dialog.isShowing())
                dialog.show();
        }
    }

    /**
     * Does nothing before builder has run or when the dialog is not showing.
     */
    public void dissmiss() {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    /**
     * 获取当前App基础文件夹
     */
    private String baseFolderSdcard() {

        String _BASE_FOLDER_SDCARD;
        // With external storage mounted, the path is the external storage root plus yjwl with a
        // trailing separator. Otherwise it falls back to the app's internal files directory, which
        // has no trailing separator.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // has SDCard
            _BASE_FOLDER_SDCARD = Environment.getExternalStorageDirectory().toString() + File.separator + "yjwl" + File.separator;
        } else {
            _BASE_FOLDER_SDCARD = mContext.getFilesDir().toString();
        }


        return _BASE_FOLDER_SDCARD;
    }


}
