/*
 * Shows the onboarding images from the serializable "showOnboardings" list in a ViewPager with an
 * IndicatorView, plus a skip label with a countdown. The Handler ticks time down once a second and
 * finishes the activity at zero. With a single page the countdown starts at once; with several
 * pages it starts only when the pager settles on the last page, and it resets whenever the pager
 * leaves that state. Tapping an image opens login, a web page or an activity named by class, then
 * closes this screen. The back key is ignored.
 */
package com.vallania.yjwl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.activity.LoginCodeActivity;
import com.vallania.yjwl.activity.ShowWebHtmlActivity;
import com.vallania.yjwl.adapter.ImagePagerAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.OnboardingBean;
import com.vallania.yjwl.network.uitl.LogUtils;
import com.vallania.yjwl.widget.IndicatorView;

import java.util.List;

public class ImageViewPagerActivity extends BaseActivity {

    @BindView(R.id.viewpager_onboard)
    ViewPager viewpager_onboard;
    @BindView(R.id.idv_banner)
    IndicatorView idv_banner;
    @BindView(R.id.tv_toast)
    TextView tv_toast;
    /**
     * Seconds left on the skip countdown, reseeded from the last item's getSecond() or 3.
     */
    private int time = 3;
    /**
     * Message 0 is the only tick. Each tick decrements first, then shows the new value and
     * reschedules itself while the value is above zero. With time 3 the label reads 2s, 1s, 0s at
     * one-second steps and the activity finishes on the third tick, about three seconds after the
     * first send.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            time--;
            tv_toast.setText("跳过 " + time + "s");
            if (time <= 0) {
                finish();
            } else
                handler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdvert();
    }


    /**
     * Left empty, so the back key does nothing; only the skip label, an image tap or the countdown
     * can leave this screen.
     */
    @Override
    public void onBackPressed() {

    }
    @OnClick(R.id.tv_toast)
    public void onClick(View view) {
        if(view.getId() == R.id.tv_toast){
            finish();

                }
            }

    private void initAdvert() {
        List<OnboardingBean> onboardings = (List<OnboardingBean>) getIntent().getSerializableExtra("showOnboardings");
        if (onboardings != null && onboardings.size() > 0) {
            // Only the last item's seconds count; zero or negative falls back to 3. For example,
            // getSecond() 5 gives 5 and getSecond() 0 gives 3.
            time = onboardings.get(onboardings.size() - 1).getSecond() > 0 ? onboardings.get(onboardings.size() - 1).getSecond() : 3;
            viewpager_onboard.setVisibility(View.VISIBLE);
            final ImagePagerAdapter adapter = new ImagePagerAdapter(onboardings, this);
            viewpager_onboard.setAdapter(adapter);
            // With one page the indicator has nothing to show, so it is hidden and the countdown
            // starts immediately.
            if (onboardings.size() <= 1) {
                idv_banner.setVisibility(View.GONE);
                tv_toast.setVisibility(View.VISIBLE);
                tv_toast.setText("跳过 " + time + "s");
                handler.sendEmptyMessageDelayed(0, 1000);
            }
            adapter.setOnImageClickLinister(new ImagePagerAdapter.OnImageClickLinister() {
                @Override
                public void onImageClick(OnboardingBean itemData) {
                    // Items with an empty getAndroid() are ignored and the screen stays open.
                    if (!TextUtils.isEmpty(itemData.getAndroid())) {
                        // The tapped item is stored as JSON under AFTER_LOGIN_CLASS before the
                        // login code screen opens. LoginActivity.onBackPressed resets that key to
                        // "" when the user backs out of login.
                        if (itemData.isShouldLogon() && !isLogin()) {
                            preferencesService.saveInfoByKey(gson.toJson(itemData), preferencesService.AFTER_LOGIN_CLASS);
                            Intent intent = new Intent(ImageViewPagerActivity.this, LoginCodeActivity.class);
                            startActivity(intent);
                        } else {
                            // For "html" items getAndroid() is the URL for ShowWebHtmlActivity;
                            // for any other type it is the class name of an activity in this app.
                            if (itemData.getType().equals("html")) {
                                Intent intent = new Intent(ImageViewPagerActivity.this, ShowWebHtmlActivity.class);
                                intent.putExtra("title", itemData.getTitle());
                                intent.putExtra("url", itemData.getAndroid());
                                startActivity(intent);
                            } else {
                                // Starting an unknown class throws, so the error is only logged
                                // and the code still falls through to finish.
                                try {
                                    Intent intent = new Intent();
                                    intent.setClassName(ImageViewPagerActivity.this, itemData.getAndroid());
                                    startActivity(intent);
                                } catch (Exception e) {
                                    LogUtils.e(e.getMessage());
                                }
                            }
                        }
                        // Every branch for a non-empty getAndroid() ends here, including a failed
                        // launch.
                        finish();
                    }
                }
            });
            idv_banner.setViewPager(viewpager_onboard);
            idv_banner.setOnPageChangeListener(new IndicatorView.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // index records the page at the left edge of the current scroll and is read by
                    // onPageScrollStateChanged.
                    index = position;
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (onboardings.size() > 1) {
                        // The countdown is shown only when the pager is idle on the last page and
                        // the label is not already visible. If time is already zero, the label
                        // just reads skip and no tick is scheduled.
                        if (state == ViewPager.SCROLL_STATE_IDLE && index == onboardings.size() - 1 && tv_toast.getVisibility() != View.VISIBLE) {
                            tv_toast.setVisibility(View.VISIBLE);
                            if (time == 0) {
                                tv_toast.setText(" 跳过 ");
                            } else {
                                tv_toast.setText("跳过 " + time + "s");
                                handler.sendEmptyMessageDelayed(0, 1000);
                            }

                        } else {
                            // Any other state, such as a drag starting on the last page or
                            // settling on an earlier page, resets time, hides the label and drops
                            // the pending tick. Swiping away and back therefore restarts the full
                            // countdown, for example from 3 again.
                            time = onboardings.get(onboardings.size() - 1).getSecond() > 0 ? onboardings.get(onboardings.size() - 1).getSecond() : 3;
                            tv_toast.setVisibility(View.GONE);
                            handler.removeMessages(0);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The pending tick is removed so that the Handler does not update the label or call finish
        // after destruction.
        handler.removeMessages(0);
        super.onDestroy();
    }

    /**
     * index is shared with the page-change listener set in initAdvert.
     */
    private int index = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_image_view_pager;
    }

    /**
     * Nothing is read here; initAdvert reads the intent itself.
     */
    @Override
    protected void initBundleData() {

    }
}
