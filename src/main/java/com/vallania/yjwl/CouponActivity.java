/*
 * Coupon screen with three tab headers over a pager. onCreate requests the coupon counts, sets the
 * title, highlights tab 0 and then attaches the pager adapter. A tap on a header goes through
 * onClick to changeTabState, which recolours all three headers, moves the pager and records
 * tabIndex. getCouponCount sends a request with no parameters through HttpRxObservable. On success
 * it writes the unused, used and expired counts into the header labels, and on error it shows the
 * message as a toast.
 */
package com.vallania.yjwl;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.adapter.CouponPageAdapter;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.BaseNoParamCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.network.uitl.LogUtils;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.widget.MyViewPage;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponActivity extends BaseFragmentActivity {

    @BindView(R.id.coupon_nouse_layout)
    RelativeLayout coupon_nouse_layout;
    @BindView(R.id.coupon_nouse_txt)
    TextView coupon_nouse_txt;
    @BindView(R.id.coupon_nouse_line_view)
    View coupon_nouse_line_view;

    @BindView(R.id.coupon_use_layout)
    RelativeLayout coupon_use_layout;
    @BindView(R.id.coupon_use_txt)
    TextView coupon_use_txt;
    @BindView(R.id.coupon_use_line_view)
    View coupon_use_line_view;

    @BindView(R.id.coupon_timeout_layout)
    RelativeLayout coupon_timeout_layout;
    @BindView(R.id.coupon_timeout_txt)
    TextView coupon_timeout_txt;
    @BindView(R.id.coupon_timeout_line_view)
    View coupon_timeout_line_view;

    @BindView(R.id.coupon_viewpage)
    MyViewPage coupon_viewpage;
    @BindView(R.id.activity_coupon_tab_line)
    LinearLayout activity_coupon_tab_line;

    private CouponPageAdapter couponPageAdapter;

    /**
     * Tab indices that match the case labels in changeTabState and the page positions passed to
     * setCurrentItem.
     */
    private static final int COUPON_NOUSE = 0;
    private static final int COUPON_USE = 1;
    private static final int COUPON_TIMEOUT = 2;

    /**
     * Selected tab. It starts at COUPON_NOUSE and is updated only at the end of changeTabState.
     */
    private int tabIndex = 0;

    private int SelectColor = 0xFFF88900;
    private int NoSelectColor = 0xFF777777;
    /**
     * This value has no alpha byte, so its alpha is 0 and unselected underlines are drawn fully
     * transparent, while NoSelectColor has full alpha.
     */
    private int NoSelectLineColor = 0x777777;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCouponCount();
        initTitle(getString(R.string.coupon_title));
        changeTabState(tabIndex);
        initViewPage();
    }

    private void initViewPage() {
        couponPageAdapter = new CouponPageAdapter(getSupportFragmentManager());
        coupon_viewpage.setAdapter(couponPageAdapter);
        // Asks the pager to keep one page on each side of the current one.
        coupon_viewpage.setOffscreenPageLimit(1);
    }

    @OnClick({R.id.coupon_nouse_layout,R.id.coupon_use_layout,R.id.coupon_timeout_layout})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.coupon_nouse_layout:
                changeTabState(COUPON_NOUSE);
                break;
            case R.id.coupon_use_layout:
                changeTabState(COUPON_USE);
                break;
            case R.id.coupon_timeout_layout:
                changeTabState(COUPON_TIMEOUT);
                break;
        }
    }

    /**
     * The chosen index gets SelectColor on both text and underline, and the other two tabs get
     * NoSelectColor text and NoSelectLineColor underlines. For example, index 1 highlights the
     * used tab and shows pager page 1. An index outside 0 to 2 changes no colours but is still
     * passed to setCurrentItem and stored in tabIndex.
     */
    private void changeTabState(int index){
        switch (index){
            case 0:
                coupon_nouse_txt.setTextColor(SelectColor);
                coupon_nouse_line_view.setBackgroundColor(SelectColor);

                coupon_use_txt.setTextColor(NoSelectColor);
                coupon_use_line_view.setBackgroundColor(NoSelectLineColor);

                coupon_timeout_txt.setTextColor(NoSelectColor);
                coupon_timeout_line_view.setBackgroundColor(NoSelectLineColor);
                break;
            case 1:
                coupon_nouse_txt.setTextColor(NoSelectColor);
                coupon_nouse_line_view.setBackgroundColor(NoSelectLineColor);

                coupon_use_txt.setTextColor(SelectColor);
                coupon_use_line_view.setBackgroundColor(SelectColor);

                coupon_timeout_txt.setTextColor(NoSelectColor);
                coupon_timeout_line_view.setBackgroundColor(NoSelectLineColor);
                break;
            case 2:
                coupon_nouse_txt.setTextColor(NoSelectColor);
                coupon_nouse_line_view.setBackgroundColor(NoSelectLineColor);

                coupon_use_txt.setTextColor(NoSelectColor);
                coupon_use_line_view.setBackgroundColor(NoSelectLineColor);

                coupon_timeout_txt.setTextColor(SelectColor);
                coupon_timeout_line_view.setBackgroundColor(SelectColor);
                break;
        }

        coupon_viewpage.setCurrentItem(index);

        tabIndex = index;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initBundleData() {

    }

    /**
     * Runs once from onCreate. The header labels keep their layout text until a successful
     * response replaces them.
     */
    public void getCouponCount(){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException e) {
                // loadingDialog comes from the base class and is dismissed on both outcomes.
                loadingDialog.dismiss();
                Utils.shortToast(CouponActivity.this, e.getMsg());
            }

            @Override
            protected void onSuccess(Object response) {
                loadingDialog.dismiss();

                try {
                    // The response is turned back into text and parsed as JSON. A missing or
                    // non-integer count throws JSONException, which is only logged. Labels set
                    // before the failing key keep their new text. For example, if usedCount is
                    // missing, only the unused label changes.
                    JSONObject jsonObject = new JSONObject(response.toString());

                    // With unusedCount 3, this label reads 未使用（3）.
                    coupon_nouse_txt.setText("未使用（" + jsonObject.getInt("unusedCount") + "）");
                    coupon_use_txt.setText("使用记录（" + jsonObject.getInt("usedCount") + "）");
                    coupon_timeout_txt.setText("已过期（" + jsonObject.getInt("expiredCount") + "）");
                } catch (JSONException e) {
                    LogUtils.e(e.getMessage());
                }
            }
        };
        BaseNoParamCmd baseNoParamCmd = new BaseNoParamCmd();
        // Passes this activity and ActivityEvent.DESTROY along with the request so the
        // subscription can be tied to the activity's lifecycle.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(this).getCouponCount(baseNoParamCmd.getRequestBody()),
                this, ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }


}
