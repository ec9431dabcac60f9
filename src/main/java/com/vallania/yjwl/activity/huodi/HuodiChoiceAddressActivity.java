/*
 * Lets the user pick a shipping or receiving address on an AMap map by dragging the map under its
 * fixed center marker, searching places by keyword, choosing from a locally stored history, or
 * opening the usual-address list, and adds a contact name and phone. A finished camera move
 * normally starts a nearby POI search around the screen center. The result flows through
 * onPoiSearched, falling back to reverse geocoding, into parseAddress, which fills the shared
 * addressInfo and enables or disables the next button. The moveActionType, isMovePoi, isSearch and
 * isParseAll flags are shared by these asynchronous callbacks and decide how each camera move and
 * each search result is treated. On next, the address is either saved to history and returned to
 * the caller, or, in usual-address mode, handed to the presenter to add or update, whose success
 * callbacks post an EventBus event and finish.
 */
package com.vallania.yjwl.activity.huodi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.reflect.TypeToken;
import com.linchaolong.android.imagepicker.crop.StringUtils;
import com.vallania.yjwl.LoginActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.UsualAddressActivity;
import com.vallania.yjwl.adapter.HistoryAddressAdapter;
import com.vallania.yjwl.adapter.SearchAddressAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.base.event.MessageEvent;
import com.vallania.yjwl.bean.Address;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.network.uitl.LogUtils;
import com.vallania.yjwl.presenter.huodi.HuodiChoiceAddressPresent;
import com.vallania.yjwl.utils.ExamineStatues;
import com.vallania.yjwl.utils.KeyBoardUtils;
import com.vallania.yjwl.utils.SoftKeyBoardListener;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.huodi.IHuodiChoiceAddressView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class HuodiChoiceAddressActivity extends BaseActivity implements IHuodiChoiceAddressView, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
    /**
     * Request code for the contact picker started by getLinkman. onActivityResult reads the chosen
     * contact's name and number under this code, separately from the 2001 and 2002 codes used for
     * the usual-address lists.
     */
    private static final int GETLINKMAN = 101;
    @BindView(R.id.edit_huodi_choiceadd_search)
    EditText edit_huodi_choiceadd_search;
    @BindView(R.id.recycle_huodi_choiceadd_address)
    RecyclerView recycle_huodi_choiceadd_address;
    @BindView(R.id.tv_huodi_choiceadd_city)
    TextView tv_huodi_choiceadd_city;
    @BindView(R.id.ll_huodi_choiceadd_listlayout)
    LinearLayout ll_huodi_choiceadd_listlayout;
    @BindView(R.id.ll_huodi_choiceadd_listlayout_bg)
    LinearLayout ll_huodi_choiceadd_listlayout_bg;
    @BindView(R.id.ll_huodi_choiceadd_listlayout_title)
    LinearLayout ll_huodi_choiceadd_listlayout_title;
    @BindView(R.id.edit_huodi_choiceadd_detail_add)
    EditText edit_huodi_choiceadd_detail_add;
    @BindView(R.id.edit_huodi_choiceadd_detail_name)
    EditText edit_huodi_choiceadd_detail_name;
    @BindView(R.id.edit_huodi_choiceadd_detail_phone)
    EditText edit_huodi_choiceadd_detail_phone;
    @BindView(R.id.iv_huodi_choiceadd_center)
    ImageView iv_huodi_choiceadd_center;
    @BindView(R.id.btn_huodi_choiceadd_next)
    Button btn_huodi_choiceadd_next;
    @BindView(R.id.tv_huodi_choiceadd_center_title)
    TextView tv_huodi_choiceadd_center_title;
    @BindView(R.id.tv_address_text)
    TextView tv_address_text;
    @BindView(R.id.rl_huodi_choiceadd_bottom_layout)
    RelativeLayout rl_huodi_choiceadd_bottom_layout;
    @BindView(R.id.map_huodi_choiceadd)
    MapView map_huodi_choiceadd;
    /**
     * The address being built and finally returned or saved. initBundleData makes it non-null, and
     * the next button, setAddressInfoData and both parseAddress paths write into this one object.
     * Only onActivityResult replaces it, with an address taken from a usual-address list.
     */
    private AddressInfo addressInfo;

    private SearchAddressAdapter searchAddressAdapter;
    private HuodiChoiceAddressPresent huodiChoiceAddressPresent;
    private HistoryAddressAdapter historyAddressAdapter;
    /**
     * Stored history for the current addrType, reversed at load so the most recently appended
     * entry comes first. It is also the list shown by historyAddressAdapter.
     */
    private List<AddressInfo> historyAddressInfos;

    private int addrType;//地址的类型是 收获地址还是发货地址
    private boolean isUsualAddress;//是否是常用地址
    /**
     * Starts as the configured nearby-search keywords. getPoiSearch switches it to the
     * typed-search keywords, and only a drag-finished camera search restores it, so a
     * programmatic-move search in between uses whichever value was set last.
     */
    private String poiKeyWord;//查找说明地信息的关键字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView must get onCreate with the saved state before initMap calls getMap on it.
        map_huodi_choiceadd.onCreate(savedInstanceState);
        poiKeyWord = getPoiKeyWord();
        // History is loaded before initAdapter because the history adapter is built on
        // historyAddressInfos. initMap runs before initUi because initUi may move the camera or
        // start location, and both need aMap and mLocationClient.
        initHistoryAddressInfo();
        initListener();
        initMap();
        initAdapter();
        initUi();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_huodi_choice_address;
    }

    @Override
    protected void initBundleData() {
        addrType = getIntent().getIntExtra("addrType", 1);//地址的类型是 收获地址还是发货地址 默认是收货
        // A passed address means an existing one is being edited. Otherwise an empty AddressInfo
        // is created so the later setters have an object to write into.
        addressInfo = (AddressInfo) getIntent().getSerializableExtra("addressinfo");
        if (addressInfo == null) {
            addressInfo = new AddressInfo();
        }
        //是否是常用地址
        isUsualAddress = getIntent().getBooleanExtra("isUsualAddress", false);
    }

    /**
     * One ButterKnife handler for the back icon, the location icon and its list row, the next
     * button, the contact picker row and the usual-address row.
     */
    @OnClick({R.id.iv_huodi_choiceadd_back, R.id.btn_huodi_choiceadd_next, R.id.ll_huodi_choiceadd_detail_link, R.id.ll_huodi_choiceadd_listlayout_common,
            R.id.iv_huodi_choiceadd_location, R.id.ll_huodi_choiceadd_listlayout_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_huodi_choiceadd_back:
                backPress();
                break;
            case R.id.ll_huodi_choiceadd_listlayout_location:
            // Starts a one-shot AMap location. onLocationChanged moves the camera when the fix
            // arrives. The overlay list and keyboard are dismissed so the map is visible.
            case R.id.iv_huodi_choiceadd_location://定位
                startLocation();
                ll_huodi_choiceadd_listlayout_bg.setVisibility(View.GONE);
                edit_huodi_choiceadd_search.clearFocus();
                KeyBoardUtils.closeKeybord(edit_huodi_choiceadd_search, mContext);
                break;
            case R.id.btn_huodi_choiceadd_next://下一步
                // A quick second tap is ignored so the same address is not submitted twice.
                if (Utils.isDoubleClick()) {
                    return;
                }

                //判断获取的地址是否可用
                if (tv_huodi_choiceadd_center_title.getText().toString().equals("当前城市暂未开通")) {
                    Utils.shortToast(this, getString(R.string.not_support_city));
                    return;
                }
                // An empty map address means no location has been resolved yet, so the user is
                // asked to wait instead of submitting.
                if (addressInfo.getMapAddress().equals("")) {
                    Utils.shortToast(this, "正在获取地址，请稍后!");
                    return;
                }

                String detail = edit_huodi_choiceadd_detail_add.getText().toString().trim();
                String name = edit_huodi_choiceadd_detail_name.getText().toString().trim();
                String phone = edit_huodi_choiceadd_detail_phone.getText().toString().trim();
                // An empty phone is allowed. A number starting with 1 must be exactly 11
                // characters, so 13812345678 passes. Any other number must be 7 to 12 characters,
                // so 0755123456 (10) passes and 12345 (5) fails.
                if (!TextUtils.isEmpty(phone)) {
                    if (phone.startsWith("1")) {
                        if (phone.trim().length() != 11) {
                            showToast("请输入正确的联系电话");
                            return;
                        }
                    } else {
                        if (phone.trim().length() < 7 || phone.trim().length() > 12) {
                            showToast("请输入正确的联系电话");
                            return;
                        }
                    }
                }
                // The typed detail, name and phone are copied into addressInfo only here, so they
                // are held nowhere else until this tap.
                addressInfo.setDetailAddress(detail);
                addressInfo.setName(name);
                addressInfo.setPhone(phone);

                //判断是否是常用地址  如果是常用地址 添加或更新地址  如果不是 进行返回页面
                if (isUsualAddress) {
                    // A new presenter is made on each tap. Its outcome comes back through the
                    // IHuodiChoiceAddressView callbacks: addSuccess, updateSuccess, showLoading
                    // and showToast.
                    huodiChoiceAddressPresent = new HuodiChoiceAddressPresent(this, this);
                    // An id of 0 marks an address not yet stored, so it is added. Any other id is
                    // updated. In both cases the type extra from the starting intent is copied in
                    // first.
                    if (addressInfo.getId() == 0) {
                        addressInfo.setType(getIntent().getStringExtra("type"));
                        addressInfo.setCity(addressInfo.getCity());
                        huodiChoiceAddressPresent.addAddress(addressInfo);
                    } else {
                        addressInfo.setType(getIntent().getStringExtra("type"));
                        huodiChoiceAddressPresent.updateAddress(addressInfo);
                    }
                } else {
                    //保存当前选择的地址 作为历史地址
                    saveHistoryAddress();
                    // Plain selection mode returns RESULT_OK with the address under the key
                    // addressinfo.
                    Intent intent = new Intent();
                    intent.putExtra("addressinfo", addressInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.ll_huodi_choiceadd_detail_link://获取手机联系人
                // Goes through the PermissionsDispatcher helper so getLinkman runs only after the
                // contacts and phone-state permissions are granted. A permanent denial goes to
                // callNeverAsk.
                HuodiChoiceAddressActivityPermissionsDispatcher.getLinkmanWithPermissionCheck(this);
                break;
            case R.id.ll_huodi_choiceadd_listlayout_common:
                // The usual-address list needs a logged-in user. Otherwise the login screen opens
                // and this screen stays open underneath.
                if (!isLogin()) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                // addrType 0 opens the SHIPPER list with request code 2002, and 1 opens the
                // RECEIVER list with 2001. onActivityResult tells the two apart by these codes.
                // Any other addrType opens nothing.
                switch (addrType) {
                    case 0://发货
                        UsualAddressActivity.actionStartForResult(this, 2002, "SHIPPER", true);
                        break;
                    case 1://收获
                        UsualAddressActivity.actionStartForResult(this, 2001, "RECEIVER", true);
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        backPress();

    }

    /**
     * Back first closes the search overlay and keyboard if the overlay is showing. Only a back
     * press with the overlay closed finishes the activity, without setting a result.
     */
    private void backPress() {
        if (ll_huodi_choiceadd_listlayout_bg.getVisibility() == View.VISIBLE) {
            ll_huodi_choiceadd_listlayout_bg.setVisibility(View.GONE);
            edit_huodi_choiceadd_search.clearFocus();
            KeyBoardUtils.closeKeybord(edit_huodi_choiceadd_search, mContext);
        } else {
            finish();
        }
    }

    /**
     * Sets the marker icon, the contact fields and the hints for addrType. Then it decides whether
     * the search overlay opens at start, and either shows the passed address and moves the camera
     * there or starts location.
     */
    private void initUi() {
        switch (addrType) {
            case 0:
                iv_huodi_choiceadd_center.setImageResource(R.drawable.icon_my_position);
                //检测是否是修改地址，如果是则获取传递过来的虚拟值
                if (!TextUtils.isEmpty(addressInfo.getPhone())) {
                    edit_huodi_choiceadd_detail_phone.setText(addressInfo.getPhone());
                    edit_huodi_choiceadd_detail_name.setText(addressInfo.getName());
                } else {
                    //添加用户信息 姓名 电话
                    String userInfoStr = preferencesService.getUserInfo();
                    if (!TextUtils.isEmpty(userInfoStr)) {
                        UserInfo userInfo = gson.fromJson(userInfoStr, UserInfo.class);
                        if (userInfo.getCitizenStatus() == ExamineStatues.VALID) {
                            edit_huodi_choiceadd_detail_name.setText(userInfo.getCitizen().getName());
                        }
                        edit_huodi_choiceadd_detail_phone.setText(userInfo.getPhone());
                    }
                }
                // The length cap follows the first digit: 11 for numbers starting with 1 and 12
                // otherwise, matching the check on next.
                if (edit_huodi_choiceadd_detail_phone.getText().toString().trim().startsWith("1")) {
                    edit_huodi_choiceadd_detail_phone
                            .setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
                } else {
                    edit_huodi_choiceadd_detail_phone
                            .setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
                }
                edit_huodi_choiceadd_detail_name.setHint("发货人");
                edit_huodi_choiceadd_search.setHint("发货地（司机按此导航）");
                tv_address_text.setText("常用发货地址");
                break;
            case 1:
                iv_huodi_choiceadd_center.setImageResource(R.drawable.icon_my_epurpose);
                // The receiver fields are filled from the passed address, or from the empty one
                // created in initBundleData. The length cap is then chosen from the filled phone.
                if (addressInfo != null) {
                    edit_huodi_choiceadd_detail_name.setText(addressInfo.getName());
                    edit_huodi_choiceadd_detail_phone.setText(addressInfo.getPhone());
                    if (edit_huodi_choiceadd_detail_phone.getText().toString().trim().startsWith("1")) {
                        edit_huodi_choiceadd_detail_phone
                                .setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
                    } else {
                        edit_huodi_choiceadd_detail_phone
                                .setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
                    }
                }
                edit_huodi_choiceadd_detail_name.setHint("收货人");
                edit_huodi_choiceadd_search.setHint("收货地（司机按此导航）");
                tv_address_text.setText("常用收货地址");

                break;
        }
        // Usual-address mode hides the title row that links to the usual-address list, because
        // this screen is already editing one.
        if (isUsualAddress) {
            ll_huodi_choiceadd_listlayout_title.setVisibility(View.GONE);
        } else {
            ll_huodi_choiceadd_listlayout_title.setVisibility(View.VISIBLE);
        }
        // The overlay opens with history only for a fresh, non-usual address. A passed map address
        // or usual-address mode keeps it closed.
        boolean isShowlist = true;
        if (addressInfo != null && !TextUtils.isEmpty(addressInfo.getMapAddress())) {
            isShowlist = false;
        }
        //如果是常用地址 直接不显示那个列表的控件 如果都没有地址存在 默认是开启的
        if (isUsualAddress) {
            isShowlist = false;
        }
        if (isShowlist) {
            ll_huodi_choiceadd_listlayout_bg.setVisibility(View.VISIBLE);
            recycle_huodi_choiceadd_address.setAdapter(historyAddressAdapter);
        } else {
            ll_huodi_choiceadd_listlayout_bg.setVisibility(View.GONE);
            edit_huodi_choiceadd_search.clearFocus();
        }
        //文字处理
        if (addressInfo != null) {
            tv_huodi_choiceadd_city.setText(addressInfo.getCityName());
            if (!addressInfo.getMapAddress().equals("")) {
                // moveActionType 1 marks the coming camera move as programmatic. onCameraChange
                // then keeps the title below, and onCameraChangeFinish normally refreshes only the
                // city label instead of replacing the passed address.
                moveActionType = 1;
                // The title has two lines of HTML: the map address in dark size-14 text, and the
                // sub-address in grey size-10 text below it, or nothing when the sub-address is
                // null.
                String temHtml = "<font color='#494949'size='14'>" + addressInfo.getMapAddress() +
                        "</font><br> <font color='#888888'size='10'>" + (addressInfo.getSubAddress() != null ? addressInfo.getSubAddress() : "") + "</font>";
                tv_huodi_choiceadd_center_title.setText(Html.fromHtml(temHtml));
                // The passed coordinates are shown at zoom 17, the same value zoomIndex starts
                // with.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(addressInfo.getLat(), addressInfo.getLon()), 17));
                edit_huodi_choiceadd_detail_add.setText(addressInfo.getDetailAddress());
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }

        // The length cap is reapplied after every edit. Typing a 1 first limits the field to 11
        // characters, and any other first character limits it to 12.
        edit_huodi_choiceadd_detail_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().startsWith("1")) {
                    edit_huodi_choiceadd_detail_phone
                            .setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
                } else {
                    edit_huodi_choiceadd_detail_phone
                            .setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
                }
            }
        });
    }

    private void initAdapter() {
        // Both adapters share this RecyclerView. The focus listener and the text watcher in
        // initListener swap between them.
        recycle_huodi_choiceadd_address.setLayoutManager(new LinearLayoutManager(this));
        historyAddressAdapter = new HistoryAddressAdapter(this, historyAddressInfos);
        // A history item is applied directly. The overlay is hidden before setText, so the search
        // box's text watcher does not start a keyword search. The camera moves as a programmatic
        // move, parseAddress(AddressInfo) copies the entry into addressInfo, and updateStor is
        // called on the adapter with the position.
        historyAddressAdapter.setOnItemClickListener((view, position) -> {
            //选择地址列表 之后的操作
            edit_huodi_choiceadd_search.clearFocus();
            ll_huodi_choiceadd_listlayout_bg.setVisibility(View.GONE);
            AddressInfo choiceAddressInfo = historyAddressAdapter.getmData().get(position);
            moveActionType = 1;
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(choiceAddressInfo.getLat(), choiceAddressInfo.getLon()), zoomIndex));
            edit_huodi_choiceadd_search.setText(choiceAddressInfo.getMapAddress());
            parseAddress(choiceAddressInfo);
            historyAddressAdapter.updateStor(position);
        });
        searchAddressAdapter = new SearchAddressAdapter(this);
        // isMovePoi makes the next onCameraChangeFinish skip its nearby search, because setMapTips
        // already fills addressInfo from the tapped POI. Clearing focus hides the overlay through
        // the focus listener, so the setText below starts no new keyword search.
        searchAddressAdapter.setOnItemClickListener((view, position) -> {
            isMovePoi = true;
            edit_huodi_choiceadd_search.clearFocus();
            PoiItem tip = searchAddressAdapter.getmData().get(position);
            edit_huodi_choiceadd_search.setText(tip.getTitle());
            //文字处理
            //地图移动
            moveActionType = 1;
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(tip.getLatLonPoint().getLatitude(), tip.getLatLonPoint().getLongitude()), zoomIndex));
            tv_huodi_choiceadd_city.setText(tip.getCityName());
            setMapTips(tip);
            KeyBoardUtils.closeKeybord(edit_huodi_choiceadd_search, mContext);

        });
    }

    /**
     * Copies only the location fields of an Address into addressInfo, leaving detail, name, phone,
     * id and type as they are. city receives the ad code, while cityName receives the readable
     * city name.
     */
    public void setAddressInfoData(Address poiAddress) {
        if (addressInfo == null) {
            addressInfo = new AddressInfo();
        }
        addressInfo.setProvince(poiAddress.getProvince());
        addressInfo.setCity(poiAddress.getAdCode());
        addressInfo.setCityName(poiAddress.getCity());
        addressInfo.setDistrict( poiAddress.getDistrict());
        addressInfo.setLat(poiAddress.getLat());
        addressInfo.setLon(poiAddress.getLon());
        addressInfo.setMapAddress(poiAddress.getMapAddress());
        addressInfo.setSubAddress(poiAddress.getSubAddress());
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        //滑动时关闭键盘
        recycle_huodi_choiceadd_address.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change of the list, including the start of a drag, hides the
                // soft keyboard.
                KeyBoardUtils.hideSoftInput(mContext);
            }
        });
        // The next button is hidden while the soft keyboard is up, so it cannot be tapped over the
        // keyboard, and is shown again when the keyboard closes.
        SoftKeyBoardListener.setListener((Activity) mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                btn_huodi_choiceadd_next.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                if (btn_huodi_choiceadd_next != null) {
                    btn_huodi_choiceadd_next.setVisibility(View.VISIBLE);
                }
            }
        });

        // Focusing the search box opens the overlay. With empty text it shows history, or hides
        // the list in usual-address mode. With text it shows the search adapter and runs the
        // keyword search again. Losing focus closes the overlay, which also stops onTextChanged
        // from searching.
        edit_huodi_choiceadd_search.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                ll_huodi_choiceadd_listlayout_bg.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(edit_huodi_choiceadd_search.getText().toString())) {

                    if (!isUsualAddress) {
                        recycle_huodi_choiceadd_address.setAdapter(historyAddressAdapter);
                    } else {
                        ll_huodi_choiceadd_listlayout.setVisibility(View.GONE);
                    }
                } else {
                    recycle_huodi_choiceadd_address.setAdapter(searchAddressAdapter);
                    getPoiSearch(edit_huodi_choiceadd_search.getText().toString());
                }
            } else {
                ll_huodi_choiceadd_listlayout_bg.setVisibility(View.GONE);
                edit_huodi_choiceadd_search.clearFocus();
            }
        });
        edit_huodi_choiceadd_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The search key applies the first current result as if it had been tapped, but
                // without setting isMovePoi. So the camera finish still runs a nearby search with
                // moveActionType 1, which updates only the city. Returning false leaves the action
                // unconsumed.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchAddressAdapter == null) {
                        return false;
                    }
                    if (searchAddressAdapter.getmData().isEmpty()) {
                        Utils.shortToast(HuodiChoiceAddressActivity.this, "没有搜索结果");
                        return false;
                    }
                    edit_huodi_choiceadd_search.clearFocus();
                    PoiItem tip = searchAddressAdapter.getmData().get(0);
                    edit_huodi_choiceadd_search.setText(tip.getTitle());
                    //文字处理
                    //地图移动
                    moveActionType = 1;
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(tip.getLatLonPoint().getLatitude(), tip.getLatLonPoint().getLongitude()), zoomIndex));
                    tv_huodi_choiceadd_city.setText(tip.getCityName());
                    setMapTips(tip);
                }
                return false;
            }
        });
        edit_huodi_choiceadd_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The search adapter is set before every change, so a non-empty box always lists
                // search results. afterTextChanged switches back to history when the box ends up
                // empty.
                recycle_huodi_choiceadd_address.setAdapter(searchAddressAdapter);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String newText = charSequence.toString().trim();
                // Searches only for non-blank text and only while the overlay is visible.
                // Programmatic setText calls made after the overlay is closed therefore start no
                // search.
                if (!Utils.IsEmptyOrNullString(newText)) {
                    if (ll_huodi_choiceadd_listlayout_bg.getVisibility() == View.VISIBLE) {
                        getPoiSearch(newText);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied box shows the history again. The list container is hidden in
                // usual-address mode, where history is not offered.
                if (editable.length() < 1) {
                    if (isUsualAddress) {
                        ll_huodi_choiceadd_listlayout.setVisibility(View.GONE);
                    } else {
                        ll_huodi_choiceadd_listlayout.setVisibility(View.VISIBLE);
                    }
                    recycle_huodi_choiceadd_address.setAdapter(historyAddressAdapter);
                }
            }
        });
        //输入法关闭
        ll_huodi_choiceadd_listlayout_bg.setOnTouchListener((view, motionEvent) -> {
            ll_huodi_choiceadd_listlayout_bg.setVisibility(View.GONE);
            edit_huodi_choiceadd_search.clearFocus();
            KeyBoardUtils.closeKeybord(edit_huodi_choiceadd_search, mContext);
            return false;
        });
    }

    //匹配地址
    public void parseAddress(Address poiAddress) {
        String searchLocalCity;
        if (StringUtils.isNotEmptyString(poiAddress.getCity())) {
            searchLocalCity = poiAddress.getCity();
        } else if (StringUtils.isNotEmptyString(poiAddress.getProvince())) {
            searchLocalCity = poiAddress.getProvince();
        } else if (StringUtils.isNotEmptyString(poiAddress.getCountry())) {
            searchLocalCity = poiAddress.getCountry();
        } else {
            searchLocalCity = getString(R.string.local_city_not_get_location);
        }


        // Only shipping addresses (addrType 0) are checked against the supported city codes.
        // Receiving addresses accept any city.
        if (addrType == 0) {
            boolean support = Utils.isSupportCitie(poiAddress.getCityCode(), preferencesService);
            if (!support) {
                btn_huodi_choiceadd_next.setEnabled(false);
                tv_huodi_choiceadd_city.setText(searchLocalCity);
                tv_huodi_choiceadd_center_title.setText(getString(R.string.not_support_city));
                return;
            }

        }

        // An address with neither a map address nor a sub-address cannot be shown, so it is
        // rejected like an unsupported city.
        if (StringUtils.isEmptyString(poiAddress.getMapAddress())
                && StringUtils.isEmptyString(poiAddress.getSubAddress())) {
            btn_huodi_choiceadd_next.setEnabled(false);
            tv_huodi_choiceadd_city.setText(searchLocalCity);
            tv_huodi_choiceadd_center_title.setText(getString(R.string.not_support_city));
            return;
        }
        String addressInfoHtml = getAddressInfoHtml(poiAddress);
        tv_huodi_choiceadd_center_title.setText(Html.fromHtml(addressInfoHtml));
        setAddressInfoData(poiAddress);
        tv_huodi_choiceadd_city.setText(searchLocalCity);

        btn_huodi_choiceadd_next.setEnabled(true);
    }

    /**
     * 选择地址列表之后的处理
     */
    public void parseAddress(AddressInfo choiceAddressInfo) {
//        设置城市
        tv_huodi_choiceadd_city.setText(choiceAddressInfo.getCityName());
        // Unlike the Address overload, a history entry skips the supported-city and empty-address
        // checks and always enables next.
        String addressInfoHtml = "<font color='#494949'size='14'>" + choiceAddressInfo.getMapAddress() + "</font><br> <font color='#888888'size='10'>" + choiceAddressInfo.getSubAddress() + "</font>";
        tv_huodi_choiceadd_center_title.setText(Html.fromHtml(addressInfoHtml));
        btn_huodi_choiceadd_next.setEnabled(true);
        addressInfo.setProvince(choiceAddressInfo.getProvince());
        addressInfo.setCity(choiceAddressInfo.getCity());
        addressInfo.setCityName(choiceAddressInfo.getCityName());
        addressInfo.setDistrict( choiceAddressInfo.getDistrict());
        addressInfo.setLat(choiceAddressInfo.getLat());
        addressInfo.setLon(choiceAddressInfo.getLon());
        addressInfo.setMapAddress(choiceAddressInfo.getMapAddress());
        addressInfo.setSubAddress(choiceAddressInfo.getSubAddress());
        KeyBoardUtils.closeKeybord(edit_huodi_choiceadd_search, mContext);
    }

    /**
     * Add and update both post a MessageEvent and finish with result code 1002, carrying the saved
     * address under the key Addressinfo. The event type is 0 here and 1 in updateSuccess. When the
     * caller passed isShowCommonAddress, the result also carries isShowCommonAddress false and
     * beforIsAddAndUpdate true.
     */
    @Override
    public void addSuccess(AddressInfo addressInfo) {
        loadingDialog.dismiss();
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setAddressInfo(addressInfo);
        messageEvent.setType(0);
        EventBus.getDefault().post(messageEvent);
        Intent intent = new Intent();
        if (getIntent().hasExtra("isShowCommonAddress")) {
            intent.putExtra("isShowCommonAddress", false);
            intent.putExtra("beforIsAddAndUpdate", true);
        }
        intent.putExtra("Addressinfo", addressInfo);
        setResult(1002, intent);
        finish();
    }

    /**
     * Same flow as addSuccess, except that the posted event has type 1.
     */
    @Override
    public void updateSuccess(AddressInfo addressInfo) {
        loadingDialog.dismiss();
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setAddressInfo(addressInfo);
        messageEvent.setType(1);
        EventBus.getDefault().post(messageEvent);
        Intent intent = new Intent();
        if (getIntent().hasExtra("isShowCommonAddress")) {
            intent.putExtra("isShowCommonAddress", false);
            intent.putExtra("beforIsAddAndUpdate", true);
        }
        intent.putExtra("Addressinfo", addressInfo);
        setResult(1002, intent);
        finish();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    /**
     * The loading dialog is dismissed first, so a message shown after showLoading also ends the
     * loading state. Location failure messages pass through here as well.
     */
    @Override
    public void showToast(String msg) {
        loadingDialog.dismiss();
        Utils.shortToast(mContext, msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs the activity lifecycle forwarded to it in onResume, onPause,
        // onSaveInstanceState and onDestroy.
        map_huodi_choiceadd.onResume();
    }

    @Override
    public void onDestroy() {
        // The map view and then the location client are torn down before the base class, so no
        // location callback arrives after destruction.
        map_huodi_choiceadd.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        map_huodi_choiceadd.onPause();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map_huodi_choiceadd.onSaveInstanceState(outState);
    }

    /**
     * A null data intent ends handling early. For the usual-address codes, an addressinfo extra is
     * passed straight back to this screen's caller. Without that extra, Utils.temAddressInfo is
     * returned instead and cleared, so it is used at most once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 2002:
                if (data.hasExtra("addressinfo")) {
                    addressInfo = (AddressInfo) data.getSerializableExtra("addressinfo");
                    Intent intent = new Intent();
                    intent.putExtra("addressinfo", addressInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (Utils.temAddressInfo == null) {
                        return;
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("addressinfo", Utils.temAddressInfo);
                        setResult(RESULT_OK, intent);
                        Utils.temAddressInfo = null;
                        finish();
                        return;
                    }
                }
                break;
            case 2001:
                if (data.hasExtra("addressinfo")) {
                    addressInfo = (AddressInfo) data.getSerializableExtra("addressinfo");
                    Intent intent = new Intent();
                    intent.putExtra("addressinfo", addressInfo);
                    // For the receiver list only, the caller's isShowCommonAddress flag is echoed
                    // back in the result.
                    if (getIntent().hasExtra("isShowCommonAddress")) {
                        intent.putExtra("isShowCommonAddress", getIntent().getBooleanExtra("isShowCommonAddress", false));
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (Utils.temAddressInfo == null) {
                        return;
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("addressinfo", Utils.temAddressInfo);
                        setResult(RESULT_OK, intent);
                        Utils.temAddressInfo = null;
                        finish();
                        return;
                    }
                }
                break;
            case GETLINKMAN:
                // The picked phone row is queried for its display name and number. If several rows
                // come back, the values of the last row are kept.
                Uri uri = data.getData();
                String name = null;
                String phone = null;
                ContentResolver contentResolver = getContentResolver();
                Cursor cursor = null;
                if (uri != null) {
                    cursor = contentResolver.query(uri,
                            new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
                            null,
                            null,
                            null);
                }
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    cursor.close();
                }
                if (phone != null) {
                    // Dashes become spaces and then all spaces are removed, so 138-1234 5678
                    // becomes 13812345678. A number containing + then loses its first three
                    // characters, so +8613812345678 becomes 13812345678.
                    phone = phone.replaceAll("-", " ").replaceAll(" ", "");
                    if (phone.contains("+")) {
                        phone = phone.substring(3, phone.length());
                    }
                }
                edit_huodi_choiceadd_detail_name.setText(name);
                edit_huodi_choiceadd_detail_phone.setText(phone);
                // The length cap is set from the picked number, so a number starting with 1 is
                // limited to 11 characters and any other to 12.
                if (edit_huodi_choiceadd_detail_phone.getText().toString().trim().startsWith("1")) {
                    edit_huodi_choiceadd_detail_phone
                            .setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
                } else {
                    edit_huodi_choiceadd_detail_phone
                            .setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the system phone picker for the phone_v2 directory type. The returned URI points at a
     * phone data row, which onActivityResult reads under GETLINKMAN.
     */
    @NeedsPermission({ Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE })
    public void getLinkman() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("vnd.android.cursor.dir/phone_v2");
        startActivityForResult(intent, GETLINKMAN);
    }

    /**
     * If either permission was denied with never ask again, a dialog is shown instead of the
     * picker.
     */
    @OnNeverAskAgain({ Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE })
    public void callNeverAsk() {
        Utils.showRequestPerDialog(this);
    }

    /**
     * Results are forwarded to the dispatcher so that a grant continues into getLinkman.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HuodiChoiceAddressActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**********************************地图相关*********************************************/
    private AMap aMap;
    /**
     * Reverse geocoder, used only when a nearby POI search returns no items. Its results arrive in
     * onRegeocodeSearched.
     */
    private GeocodeSearch geocodeSearch;
    /**
     * Set by a search-result tap so that the next onCameraChangeFinish returns without searching.
     * It is cleared there.
     */
    private boolean isMovePoi = false;
    private RegeocodeAddress regeocodeAddress;
    /**
     * 定位请求方式
     */
    private AMapLocationClient mLocationClient = null;
    //声明locationOption对象
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Latest map center or location fix. These values are written onto each Address built from a
     * nearby search or a reverse geocode, so the stored point is the map center rather than the
     * POI's own point.
     */
    private double lat = 0;
    private double lon = 0;
    /**
     * Zoom for every programmatic camera move. It starts at 17 and takes the user's zoom after
     * each drag-finished search.
     */
    private float zoomIndex = 17;


    /**
     * Address last resolved for the map center. Each nearby parse or reverse geocode replaces it
     * and stamps it with lat and lon.
     */
    Address address = new Address();
    /**
     * True when the pending nearby search should fully parse the first POI into addressInfo. False
     * when it should only refresh the city label.
     */
    private boolean isParseAll = true;
    /**
     * Gestures (scroll and fling) and onMapStable set it back to 0. The listeners and the location
     * icon path leave it for the next camera finish to read.
     */
    int moveActionType = 0;//0正在移动地图  1正在做其他的操作
    /**
     * Armed by onDown, so a scroll or long press hides the bottom panel at most once per touch.
     */
    private boolean isHideView = false;
    /**
     * True while the hide animation runs. onMapStable then replays the show animation even though
     * the panel still reports VISIBLE.
     */
    private boolean isShowView = false;
    /**
     * Set when a long press hides the panel, so lifting the finger brings it back at once.
     */
    private boolean isLongClick = false;

    /**
     * Slides the bottom panel down by its own height. Its end listener sets the panel GONE.
     */
    TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 1.0f);
    /**
     * Slides the panel back up from one panel height below its place.
     */
    TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f,
            Animation.RELATIVE_TO_SELF, 0);

    /**
     * Needs the client created in initMap. With once-location enabled, each call leads to a single
     * onLocationChanged.
     */
    private void startLocation() {
        mLocationClient.startLocation();
    }

    /**
     * Sets up the reverse geocoder, a single high-accuracy location fix with address and without
     * mock locations, and the map listeners. It also wires the two panel animations so that each
     * one cancels the other when it starts.
     */
    private void initMap() {
        geocodeSearch = new GeocodeSearch(mContext);
        geocodeSearch.setOnGeocodeSearchListener(this);
        //初始化client
        mLocationClient = new AMapLocationClient(mContext);
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //定位间隔，单位是毫秒
        mLocationOption.setInterval(1000L);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // Zoom buttons are turned off, so zoom changes come only from gestures and from the
        // zoomIndex used in programmatic moves.
        aMap = map_huodi_choiceadd.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) { // 地图移动时的回调
                // Only a user drag (moveActionType 0) disables next and shows the searching text.
                // Programmatic moves keep the current title.
                if (moveActionType == 0) {
                    btn_huodi_choiceadd_next.setEnabled(false);
                    //如果地图正在移动，显示搜寻中
                    tv_huodi_choiceadd_center_title.setText("搜寻中...");
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {// 地图移动结束后的回调
                // A search-result tap has already set the address, so this one camera finish is
                // skipped.
                if (isMovePoi) {
                    isMovePoi = false;
                    return;
                }
                // After a programmatic move, the nearest POI within 200 m of the center updates
                // only the city label (isParseAll false), and the chosen address stays in
                // addressInfo. If no POI is found, the reverse geocode fallback still parses the
                // full address.
                if (moveActionType == 1) {
                    //移动地点搜索
                    isParseAll = false;
                    PoiSearch.Query poiQuery = new PoiSearch.Query("", poiKeyWord, "");
                    // keyWord表示搜索字符串，
                    //第二个参数表示POI搜索类型，二者选填其一，
                    //POI搜索类型共分为以下20种：汽车服务|汽车销售|
                    //汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|
                    //住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|
                    //金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施
                    poiQuery.setPageSize(30);// 设置每页最多返回多少条poiitem
                    poiQuery.setPageNum(0);
                    poiQuery.setDistanceSort(true);
                    poiQuery.requireSubPois(true);
                    PoiSearch poiSearch = new PoiSearch(mContext, poiQuery);
                    poiSearch.setOnPoiSearchListener(HuodiChoiceAddressActivity.this);
                    //以当前经纬度为中心查询周边poi
                    lat = getMapCenterPoint().latitude;
                    lon = getMapCenterPoint().longitude;
                    poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(getMapCenterPoint().latitude, getMapCenterPoint().longitude), 200));
                    // isSearch false routes the result to the nearby branch of onPoiSearched
                    // instead of the search list.
                    isSearch = false;
                    poiSearch.searchPOIAsyn();// 异步搜索

                    return;
                }

                // A user drag keeps the new zoom and makes the center the new candidate. The
                // nearest of up to 30 POIs within 200 m, sorted by distance, is then fully parsed.
                isParseAll = true;
                zoomIndex = cameraPosition.zoom;
                lat = getMapCenterPoint().latitude;
                lon = getMapCenterPoint().longitude;

                address.setLon(lon);
                address.setLat(lat);
                LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
                PoiSearch.Query poiQuery = new PoiSearch.Query("", poiKeyWord, "");
                // keyWord表示搜索字符串，
                //第二个参数表示POI搜索类型，二者选填其一，
                //POI搜索类型共分为以下20种：汽车服务|汽车销售|
                //汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|
                //住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|
                //金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施
                poiQuery.setPageSize(30);// 设置每页最多返回多少条poiitem
                poiQuery.setPageNum(0);//设置查询页码
                poiQuery.setDistanceSort(true);
                poiQuery.requireSubPois(true);

                PoiSearch poiSearch = new PoiSearch(mContext, poiQuery);
                poiSearch.setOnPoiSearchListener(HuodiChoiceAddressActivity.this);
                poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 200));//设置周边搜索的中心点以及区域
                isSearch = false;
                poiSearch.searchPOIAsyn();
                // The configured keywords are restored after the query is built, undoing any
                // typed-search keywords for later camera searches.
                poiKeyWord = getPoiKeyWord();

            }
        });
        aMap.setAMapGestureListener(new AMapGestureListener() {
            @Override
            public void onDoubleTap(float x, float y) {
                LogUtils.d("单指双击");
            }

            @Override
            public void onSingleTap(float x, float y) {
                LogUtils.d("单指单击");
            }

            @Override
            public void onFling(float x, float y) {
                LogUtils.d("单指惯性滑动");
                // Any fling or scroll marks the coming camera move as a user drag.
                moveActionType = 0;
            }

            @Override
            public void onScroll(float x, float y) {
                moveActionType = 0;
                LogUtils.d("单指滑动");
                KeyBoardUtils.hideSoftInput(mContext);
                // Hides the bottom panel once per touch, and only while it is visible.
                if (isHideView) {
                    if (rl_huodi_choiceadd_bottom_layout.getVisibility() == View.VISIBLE) {
                        rl_huodi_choiceadd_bottom_layout.startAnimation(mHiddenAction);
                        isHideView = false;
                    }

                }
            }

            @Override
            public void onLongPress(float x, float y) {
                LogUtils.d("长按");
                KeyBoardUtils.hideSoftInput(mContext);
                // A long press hides the panel the same way and sets isLongClick, so onUp slides
                // it back.
                if (isHideView) {
                    if (rl_huodi_choiceadd_bottom_layout.getVisibility() == View.VISIBLE) {
                        rl_huodi_choiceadd_bottom_layout.startAnimation(mHiddenAction);
                        isHideView = false;
                        isLongClick = true;
                    }

                }
            }

            @Override
            public void onDown(float x, float y) {
                LogUtils.d("单指按下");
                // Each new touch arms hiding and clears the long-press state.
                isHideView = true;
                isLongClick = false;
            }

            @Override
            public void onUp(float x, float y) {
                LogUtils.d("单指抬起");
                // Only a long press brings the panel back on lift. After a scroll it returns in
                // onMapStable.
                if (isLongClick) {
                    rl_huodi_choiceadd_bottom_layout.startAnimation(mShowAction);
                    isHideView = true;
                }
            }

            @Override
            public void onMapStable() {
                LogUtils.d("地图稳定下来会回到此接口");
                // Shows the panel when it is gone or still sliding out, and arms hiding again for
                // the next gesture.
                moveActionType = 0;
                if (isShowView || rl_huodi_choiceadd_bottom_layout.getVisibility() != View.VISIBLE) {
                    rl_huodi_choiceadd_bottom_layout.startAnimation(mShowAction);
                    isHideView = true;
                    isLongClick = false;
                }
            }
        });
        mHiddenAction.setDuration(300);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LogUtils.d("Start(  Hidden");
                // isShowView stays true until the slide ends, and any running show animation is
                // cancelled so the two do not overlap.
                isShowView = true;
                mShowAction.cancel();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtils.d("End  Hidden");

                // The panel becomes GONE only at the end of the slide, so the visibility checks
                // above still see VISIBLE while it slides out.
                rl_huodi_choiceadd_bottom_layout.setVisibility(View.GONE);
                isShowView = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        mShowAction.setDuration(300);
        mShowAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LogUtils.d("Start  Show");
                // Cancels a running hide and makes the panel visible at once so it can slide in.
                mHiddenAction.cancel();
                rl_huodi_choiceadd_bottom_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtils.d("End  Show");
                rl_huodi_choiceadd_bottom_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * A successful fix moves the camera to the device at the current zoom, and the camera listener
     * takes over from there. Any error, or a null fix, falls back to getLocation. Error code 12
     * also shows a toast asking the user to turn on location services.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                lat = aMapLocation.getLatitude();
                lon = aMapLocation.getLongitude();

                address.setLon(lon);
                address.setLat(lat);

                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), zoomIndex));

            } else {
                //定位失败:
                if (12 == aMapLocation.getErrorCode()) {
                    showToast("定位服务没有开启，请在设置中打开定位服务开关");
                    getLocation();
                } else {
                    getLocation();
                }
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        } else {
            getLocation();
        }

    }

    /**
     * Fallback after an AMap failure. If the GPS provider is enabled and has a last known fix, the
     * camera moves there. Otherwise lngAndLatWithNetwork is tried. A SecurityException is treated
     * as having no fix.
     */
    public void getLocation() {
        getApplicationContext();
        // 高德定位失败以后的尝试
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // 获得位置提供者
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE); // 设置精度
        criteria.setAltitudeRequired(false); // 设置是否需要海拔信息
        criteria.setBearingRequired(false); // 设置是否需要方位信息
        criteria.setCostAllowed(false); // 设置是否允许运营商收费
        criteria.setPowerRequirement(Criteria.POWER_LOW); // 设置对电源的需求
        locationManager.getBestProvider(criteria, true);

        if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            Location location;
            try {
                location = locationManager.getLastKnownLocation("gps");
            } catch (SecurityException e) {
                location = null;
            }
            if (location != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zoomIndex));

            } else {
                lngAndLatWithNetwork();
            }
        } else {
            lngAndLatWithNetwork();
        }
    }

    private LocationManager locationManager;

    /**
     * Uses the last known network fix. Without one, or on any exception, it shows a failure toast
     * and moves to the app config's default city if one is configured, with getLatY as latitude
     * and getLngX as longitude.
     */
    @SuppressLint("MissingPermission") public void lngAndLatWithNetwork() {
        // 从网络获取经纬度
        try {
            locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            Location location = locationManager.getLastKnownLocation("network");
            if (location != null) {
                aMap.moveCamera(CameraUpdateFactory
                        .newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zoomIndex));
            } else {
                showToast("定位失败");
                if (preferencesService.getAppConfig() != null && preferencesService.getAppConfig()
                        .getDefaultCity() != null) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(preferencesService.getAppConfig().getDefaultCity().getLatY(),
                            preferencesService.getAppConfig().getDefaultCity().getLngX()), zoomIndex));
                }
            }
        } catch (Exception e) {
            showToast("定位失败");
            if (preferencesService.getAppConfig() != null && preferencesService.getAppConfig().getDefaultCity() != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(preferencesService.getAppConfig().getDefaultCity().getLatY(),
                        preferencesService.getAppConfig().getDefaultCity().getLngX()), zoomIndex));
            }
        }

    }

    /**
     * 搜索地址
     */
    private void getPoiSearch(String text) {
        // The city label limits the search. The placeholder 未知 becomes an empty city so the search
        // is not limited to one city.
        String city = tv_huodi_choiceadd_city.getText().toString();
        if (city.equals("未知")) {
            city = "";
        }

        // Switches poiKeyWord to the typed-search keywords. The next programmatic-move search also
        // uses them until a drag restores the configured keywords.
        poiKeyWord = getSearchPoiKeyWord();

        PoiSearch.Query query = new PoiSearch.Query(text, poiKeyWord, city);
        query.setPageSize(15);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // isSearch true makes onPoiSearched send the results to the search list. Because the flag
        // is shared, whichever search started last decides how any result arriving afterwards is
        // handled.
        isSearch = true;
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onRegeocodeSearched(final RegeocodeResult regeocodeResult, int i) {
        // Failure leaves addressInfo and the title as they are, and only shows a network toast.
        if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            Utils.shortToast(this, "获取地址失败，请检查网络连接");
            return;
        }
        regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        // Last step of the nearby chain, reached when no POI was found. The geocoded address is
        // stamped with the map center and parsed like a POI result.
        address = Utils.getAddress(regeocodeAddress);
        address.setLon(lon);
        address.setLat(lat);
        parseAddress(address);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    private boolean isSearch = false;

    @Override
    public void onPoiSearched(PoiResult result, int resultCode) {
        // The keyword branch fills the search list, and in usual-address mode an empty result
        // hides the list container. The nearby branch takes the first POI, which is the nearest
        // because of the distance sort.
        if (isSearch) {
            // Only CODE_AMAP_SUCCESS counts as success. Anything else shows a network error toast.
            if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null) {
                    List<PoiItem> poiItems = result.getPois();
                    searchAddressAdapter.updateData(poiItems);
                    if (poiItems.size() <= 0 && isUsualAddress) {
                        ll_huodi_choiceadd_listlayout.setVisibility(View.GONE);
                    } else {
                        ll_huodi_choiceadd_listlayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                Utils.shortToast(this, "获取地址失败，请检查网络连接");
            }

        } else {
            if (resultCode != AMapException.CODE_AMAP_SUCCESS) {
                Utils.shortToast(this, "获取地址失败，请检查网络连接");
                return;
            }
            List<PoiItem> pois = result.getPois();
            if (Utils.isNotEmpty(pois)) {
                PoiItem poiItem = pois.get(0);
                Log.d("onPoiSearched", "poiItem: " + gson.toJson(poiItem));
                // With isParseAll the POI becomes the full address. Otherwise only the city label
                // is refreshed.
                if (isParseAll) {
                    address = Utils.getAddress(poiItem);
                    address.setLon(lon);
                    address.setLat(lat);
                    parseAddress(address);
                } else {
                    parseCity(Utils.getAddress(poiItem));
                }

            } else {
                // With no POI at all, the stored center is reverse geocoded within 200 m, and
                // onRegeocodeSearched finishes the parse.
                LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                geocodeSearch.getFromLocationAsyn(query);
            }
        }


    }

    /**
     * Same city fallback as parseAddress, but it leaves addressInfo and the next button untouched.
     */
    public void parseCity(Address poiAddress) {
        String searchLocalCity;
        if (StringUtils.isNotEmptyString(poiAddress.getCity())) {
            searchLocalCity = poiAddress.getCity();
        } else if (StringUtils.isNotEmptyString(poiAddress.getProvince())) {
            searchLocalCity = poiAddress.getProvince();
        } else if (StringUtils.isNotEmptyString(poiAddress.getCountry())) {
            searchLocalCity = poiAddress.getCountry();
        } else {
            searchLocalCity = getString(R.string.local_city_not_get_location);
        }

        tv_huodi_choiceadd_city.setText(searchLocalCity);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        // Single-POI lookups are only logged. This screen starts none in the shown code.
        Log.d("onPoiItemSearched", gson.toJson(poiItem));
    }

    /**
     * 地图获取中心点经纬度坐标
     */
    public LatLng getMapCenterPoint() {
        // The screen point is the map view's position in its parent plus half its size. For a view
        // at x 0 and y 200 that is 1080 wide and 1400 tall, this gives (540, 900). The projection
        // then converts it to map coordinates.
        int left = map_huodi_choiceadd.getLeft();
        int top = map_huodi_choiceadd.getTop();
        int right = map_huodi_choiceadd.getRight();
        int bottom = map_huodi_choiceadd.getBottom();
        // 获得屏幕点击的实际坐标
        int x = (int) (map_huodi_choiceadd.getX() + (right - left) / 2);
        int y = (int) (map_huodi_choiceadd.getY() + (bottom - top) / 2);
        Projection projection = aMap.getProjection();
        LatLng pt = projection.fromScreenLocation(new Point(x, y));
        return pt;
    }

    /**
     * 文字显示
     */

    public String getAddressInfoHtml(Address address) {
        // Same two-line layout as the title built in initUi: map address on top, sub-address below
        // in smaller grey text.
        String addressInfoHtml = "<font color='#494949'size='14'>" + address.getMapAddress() + "</font><br> <font color='#888888'size='10'>" + address.getSubAddress() + "</font>";
        return addressInfoHtml;
    }

    /**
     * 获取当前地址，不可用时取历史地址列表中的最后一个地址
     */
    public AddressInfo getListAddress() {
        // Returns addressInfo only when it has a sub-address and positive latitude and longitude.
        // Otherwise it returns the last element of the reversed history, which is the earliest
        // stored entry, or null when the history is empty.
        if (addressInfo != null && !TextUtils.isEmpty(addressInfo.getSubAddress()) && addressInfo.getLat() > 0 && addressInfo.getLon() > 0) {
            return addressInfo;
        } else {
            return historyAddressInfos.size() == 0 ? null : historyAddressInfos.get(historyAddressInfos.size() - 1);
        }
    }


    // 历史信息
    //保存当前的地址 用于历史地址  最多15个 超出则移除最早的一个
    private void saveHistoryAddress() {
        // Reads the stored JSON list for addrType and appends addressInfo unless an entry with the
        // same map address already exists. It trims the list to 15 by dropping index 0, the oldest
        // entry since new ones are appended, then writes it back. For example, 15 entries plus a
        // new address become 16 and then 15 again. A duplicate keeps its old place and its old
        // details.
        boolean ishas = false;
        String historyAddressStr = null;
        switch (addrType) {
            case 0:
                historyAddressStr = preferencesService.getHisstoryAddressInfoList_huodiShip();
                break;
            case 1:
                historyAddressStr = preferencesService.getHisstoryAddressInfoList_huodiReceive();
                break;
        }
        List<AddressInfo> saveList;
        // An empty stored string means there is no history yet.
        if (historyAddressStr.equals("")) {
            saveList = new ArrayList<>();
        } else {
            saveList = gson.fromJson(historyAddressStr, new TypeToken<List<AddressInfo>>() {
            }.getType());
        }
        if (saveList.size() == 0) {
            saveList.add(addressInfo);
        } else {
            for (AddressInfo maddressInfo : saveList) {
                if (maddressInfo.getMapAddress().equals(addressInfo.getMapAddress())) {
                    ishas = true;
                }
            }
            if (!ishas) {
                saveList.add(addressInfo);
            }
        }
        if (saveList.size() > 15) {
            saveList.remove(0);
        }
        switch (addrType) {
            case 0:
                preferencesService.saveHistoryAddressInfoList_huodiShip(gson.toJson(saveList));
                break;
            case 1:
                preferencesService.saveHistoryAddressInfoList_huodiReceive(gson.toJson(saveList));
                break;
        }

    }

    /**
     * 获取历史地址信信息
     */
    private void initHistoryAddressInfo() {
        // Loads the stored list for addrType and reverses it so the newest entry shows first. It
        // hides the list container when the list is empty in usual-address mode.
        String historyAddressStr = null;
        switch (addrType) {
            case 0:
                historyAddressStr = preferencesService.getHisstoryAddressInfoList_huodiShip();
                break;
            case 1:
                historyAddressStr = preferencesService.getHisstoryAddressInfoList_huodiReceive();
                break;
        }
        if (StringUtils.isNotEmptyString(historyAddressStr)) {
            historyAddressInfos = gson.fromJson(historyAddressStr, new TypeToken<List<AddressInfo>>() {
            }.getType());
            Collections.reverse(historyAddressInfos);
        } else {
            historyAddressInfos = new ArrayList<>();
        }
        if (historyAddressInfos.size() <= 0 && isUsualAddress) {
            ll_huodi_choiceadd_listlayout.setVisibility(View.GONE);

        } else {
            ll_huodi_choiceadd_listlayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Applies a searched POI. Unlike parseAddress, addressInfo is overwritten before the
     * supported-city and empty-address checks. This method disables the next button when a check
     * fails and enables it otherwise.
     */
    private void setMapTips(PoiItem tip) {

        Address poiAddress = Utils.getAddress(tip);
        setAddressInfoData(poiAddress);
        String searchLocalCity;
        if (StringUtils.isNotEmptyString(poiAddress.getCity())) {
            searchLocalCity = poiAddress.getCity();
        } else if (StringUtils.isNotEmptyString(poiAddress.getProvince())) {
            searchLocalCity = poiAddress.getProvince();
        } else if (StringUtils.isNotEmptyString(poiAddress.getCountry())) {
            searchLocalCity = poiAddress.getCountry();
        } else {
            searchLocalCity = getString(R.string.local_city_not_get_location);
        }

        // As in parseAddress, only shipping addresses are checked against the supported city
        // codes.
        if (addrType == 0) {
            boolean support = Utils.isSupportCitie(poiAddress.getCityCode(), preferencesService);
            if (!support) {
                btn_huodi_choiceadd_next.setEnabled(false);
                tv_huodi_choiceadd_city.setText(searchLocalCity);
                tv_huodi_choiceadd_center_title.setText(getString(R.string.not_support_city));

                return;
            }

        }

        if (StringUtils.isEmptyString(poiAddress.getMapAddress())
                && StringUtils.isEmptyString(poiAddress.getSubAddress())) {
            btn_huodi_choiceadd_next.setEnabled(false);
            tv_huodi_choiceadd_city.setText(searchLocalCity);
            tv_huodi_choiceadd_center_title.setText(getString(R.string.not_support_city));
            return;
        }

        tv_huodi_choiceadd_city.setText(searchLocalCity);
        tv_huodi_choiceadd_center_title.setText(Html.fromHtml(getAddressInfoHtml(poiAddress)));
        btn_huodi_choiceadd_next.setEnabled(true);
    }

    /**
     * POI type keywords from the app config for nearby center searches: the shipping set for
     * addrType 0 and the receiving set for any other value.
     */
    private String getPoiKeyWord() {
        if (addrType == 0) {
            return preferencesService.getAppConfig().getGaoDePoiShipKeyWords();
        } else {
            return preferencesService.getAppConfig().getGaoDePoiReceiveKeyWords();
        }
    }

    /**
     * Keywords for typed searches, chosen by addrType in the same way.
     */
    private String getSearchPoiKeyWord() {
        if (addrType == 0) {
            return preferencesService.getAppConfig().getGaoDePoiShipSearchKeyWords();
        } else {
            return preferencesService.getAppConfig().getGaoDePoiReceiveSearchKeyWords();
        }
    }
}
