/*
 * Lets the user pick an address on an AMap map, either by dragging the map under a fixed center
 * pin or by choosing a keyword search result, and returns it to the caller as an AddressInfo. When
 * the camera settles after a move not marked by moveActionType, a nearby POI search around the
 * center runs. Its nearest result, or else a reverse geocode, goes through parseAddress into the
 * center title and addressInfo. Keyword searches share the same onPoiSearched callback and are
 * told apart by the isSearch field, which each request's wrapper listener sets. The next button
 * validates the form and then does one of three things: returns the result, asks the presenter for
 * a destination, or saves ship info through the presenter, finishing in the presenter's callback.
 */
package com.vallania.yjwl.activity.lts;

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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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
import com.linchaolong.android.imagepicker.crop.StringUtils;
import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.SearchAddressAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.Address;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.bean.ScreenCityInfo;
import com.vallania.yjwl.bean.ShipInfoBean;
import com.vallania.yjwl.network.uitl.LogUtils;
import com.vallania.yjwl.presenter.lts.LtsChoiceAddressPresent;
import com.vallania.yjwl.utils.KeyBoardUtils;
import com.vallania.yjwl.utils.SoftKeyBoardListener;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.ILtsChoiceAddressView;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

//选择地址
@RuntimePermissions
public class LtsChoiceAddressActivity extends BaseActivity implements ILtsChoiceAddressView, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
  /**
   * Created in initBundleData; its getDestination and updateShipAddress calls answer through
   * getDestinationSuccess, updateSuccess and showToast.
   */
  private LtsChoiceAddressPresent ltsChoiceAddressPresent;
  @BindView(R.id.btn_huodi_choiceadd_next)
  Button btn_huodi_choiceadd_next;
  @BindView(R.id.recycle_huodi_choiceadd_address)
  RecyclerView recycle_huodi_choiceadd_address;
  @BindView(R.id.edit_huodi_choiceadd_detail_add)
  EditText edit_huodi_choiceadd_detail_add;
  @BindView(R.id.edit_huodi_choiceadd_detail_name)
  EditText edit_huodi_choiceadd_detail_name;
  @BindView(R.id.edit_huodi_choiceadd_detail_phone)
  EditText edit_huodi_choiceadd_detail_phone;
  @BindView(R.id.iv_huodi_choiceadd_location)
  ImageView iv_huodi_choiceadd_location;
  @BindView(R.id.iv_huodi_choiceadd_center)
  ImageView iv_huodi_choiceadd_center;
  @BindView(R.id.ll_link)
  LinearLayout ll_link;
  @BindView(R.id.map_huodi_choiceadd)
  MapView map_huodi_choiceadd;
  @BindView(R.id.choice_parent_view_nomove)
  View choice_parent_view_nomove;
  @BindView(R.id.edit_huodi_choiceadd_search)
  EditText edit_huodi_choiceadd_search;
  @BindView(R.id.tv_huodi_choiceadd_city)
  TextView tv_huodi_choiceadd_city;
  @BindView(R.id.ll_huodi_choiceadd_listlayout_title)
  LinearLayout ll_huodi_choiceadd_listlayout_title;
  @BindView(R.id.ll_huodi_choiceadd_listlayout_bg)
  LinearLayout ll_huodi_choiceadd_listlayout_bg;
  @BindView(R.id.ll_huodi_choiceadd_listlayout)
  LinearLayout ll_huodi_choiceadd_listlayout;
  @BindView(R.id.tv_huodi_choiceadd_center_title)
  TextView tv_huodi_choiceadd_center_title;
  @BindView(R.id.rl_huodi_choiceadd_bottom_layout)
  RelativeLayout rl_huodi_choiceadd_bottom_layout;
  @BindView(R.id.ll_huodi_choiceadd_listlayout_location)
  LinearLayout ll_huodi_choiceadd_listlayout_location;


  private LocationManager locationManager;
  /**
   * Request code for the contact picker started in getLinkman and read back in onActivityResult.
   */
  private static final int GETLINKMAN = 101;
  private AMapLocationClient mLocationClient = null;
  private AMapLocationClientOption mLocationOption = null;
  private GeocodeSearch geocodeSearch;
  AMap aMap;
  private RegeocodeAddress regeocodeAddress;
  /**
   * Zoom of the last user-finished camera move, reused by later programmatic moves so they keep
   * the user's zoom; starts at 17, the same zoom initUi uses.
   */
  float zoomIndex = 17;
  /**
   * Latitude and longitude of the last location result or settled map center; copied onto every
   * Address a lookup produces, so the stored position is the map center rather than the POI's own
   * point.
   */
  private double lat;
  private double lon;
  /**
   * Most recent resolved address, replaced wholesale by each lookup; initAdapter compares its
   * adCode with a tapped result's adCode.
   */
  Address address = new Address();
  private SearchAddressAdapter searchAddressAdapter;
  private String poiKeyWord;
  /**
   * Address being edited and finally returned; it comes from the "addressinfo" extra or is created
   * lazily in setAddressInfoData, so paths reached before any lookup check it for null.
   */
  private AddressInfo addressInfo;
  /**
   * A value of 1 is consumed by exactly one onCameraChangeFinish, which resets it to 0 and skips
   * the nearby lookup.
   */
  int moveActionType = 0;//移动类型 0手动移动(地图拖动 或者 定位) 1点击搜索结果对地图的移动
  /**
   * Set on each finger-down; a scroll or long press hides the bottom panel only while it is true
   * and then clears it, so one gesture starts the hide animation once.
   */
  private boolean isHideView = false;
  /**
   * True while the hide animation runs, letting onMapStable bring the panel back even though it is
   * still VISIBLE during that animation.
   */
  private boolean isShowView = false;
  /**
   * Marks a panel hidden by a long press, so lifting the finger shows it again at once instead of
   * waiting for the map to settle.
   */
  private boolean isLongClick = false;
  /**
   * Slides the view down by its own full height (Y from 0 to 1.0 relative to itself); its end
   * listener then sets the panel GONE.
   */
  TranslateAnimation mHiddenAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
    TranslateAnimation.RELATIVE_TO_SELF, 1.0f);

  /**
   * Reverse of mHiddenAction: starts one own-height below its place and slides up into it.
   */
  TranslateAnimation mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

  /**
   * Screen mode from the "addrType" extra, 292 when absent; 291 and 292 pick icons, hints and
   * visible controls in initUi, and 292 also changes the next-button flow and limits keyword
   * search to the shown city.
   */
  private int addrType;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The map view receives this activity's lifecycle calls here and in onResume, onPause,
    // onSaveInstanceState and onDestroy.
    map_huodi_choiceadd.onCreate(savedInstanceState);
    edit_huodi_choiceadd_search.requestFocus();
    ll_huodi_choiceadd_listlayout_bg.setVisibility(View.VISIBLE);
    // Order matters: initMap creates aMap and mLocationClient, which initUi uses to move the
    // camera or start location, and initAdapter creates the adapter that the listeners set here
    // read when they fire.
    initListener();
    initMap();
    initAdapter();
    initUi();

  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_lts_choice_address;
  }

  @Override
  protected void initBundleData() {
    ltsChoiceAddressPresent = new LtsChoiceAddressPresent(this, this);
    addressInfo = (AddressInfo) getIntent().getSerializableExtra("addressinfo");
    addrType = getIntent().getIntExtra("addrType", 292);

  }

  @OnClick({R.id.ll_huodi_choiceadd_detail_link,
    R.id.btn_huodi_choiceadd_next, R.id.iv_huodi_choiceadd_location,
    R.id.iv_huodi_choiceadd_back, R.id.ll_huodi_choiceadd_listlayout_location})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_huodi_choiceadd_detail_link://快速填写
        // The generated PermissionsDispatcher helper calls getLinkman once the contacts and
        // phone-state permissions are granted, and callNeverAsk after a permanent denial.
        LtsChoiceAddressActivityPermissionsDispatcher.getLinkmanWithPermissionCheck(this);
        break;
      case R.id.btn_huodi_choiceadd_next:
        if (Utils.isDoubleClick()) {
          return;
        }
        // Compares the title with a literal text, so this check must stay in step with what
        // parseAddress and setMapTips write into the title when a lookup yields no address.
        if (tv_huodi_choiceadd_center_title.getText().toString().equals("当前城市暂未开通")) {
          Utils.shortToast(this, getString(R.string.not_support_city));
          return;
        }
        // A null addressInfo or empty map address means no lookup has completed yet, from either
        // the intent or the map.
        if (addressInfo == null || TextUtils.isEmpty(addressInfo.getMapAddress())) {
          Utils.shortToast(this, "正在获取地址，请稍后!");
          return;
        }
        String detail = edit_huodi_choiceadd_detail_add.getText().toString().trim();
        addressInfo.setDetailAddress(detail);
        // For addrType 292 the name and phone fields are not read. The result either goes through
        // the presenter's destination lookup, which finishes in getDestinationSuccess, or is
        // returned at once when isMastChoiceMap is set. It reuses getIntent(), so the caller's own
        // extras come back with it.
        if (addrType == 292) {
          if (!addressInfo.isMastChoiceMap()) {
            ltsChoiceAddressPresent.getDestination(addressInfo.getCity(), addressInfo.getLat(), addressInfo.getLon());
            break;
          }
          Intent intent = getIntent();
          intent.putExtra("addressinfo", addressInfo);
          setResult(RESULT_OK, intent);
          finish();
          break;
        }
        String name = edit_huodi_choiceadd_detail_name.getText().toString().trim();
        String phone = edit_huodi_choiceadd_detail_phone.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
          if (addrType == 292) {
            Utils.shortToast(mContext, "请输入收货人姓名");
          } else {
            Utils.shortToast(mContext, "请输入发货人姓名");
          }
          return;
        }
        // Only the length is checked: "123456" (6 characters) is rejected and "1234567" passes,
        // whatever its characters.
        if (phone.length() < 7) {
          showToast("请输入正确的联系电话");
          return;
        }
        addressInfo.setName(name);
        addressInfo.setPhone(phone);

        // With isShipMsg the address is saved through the presenter instead of being returned;
        // updateSuccess finishes the activity once the save succeeds.
        if (getIntent().getBooleanExtra("isShipMsg", false)) {
          ShipInfoBean shipInfoBean = new ShipInfoBean();
          shipInfoBean.setAdcode(addressInfo.getCity());
          shipInfoBean.setShipCity(addressInfo.getCityName());
          shipInfoBean.setShipDetailAddress(detail);
          shipInfoBean.setShipDistrict(addressInfo.getDistrict());
          shipInfoBean.setShipLatY(addressInfo.getLat());
          shipInfoBean.setShipLngX(addressInfo.getLon());
          shipInfoBean.setShipMapAddress(addressInfo.getMapAddress());
          shipInfoBean.setShipName(name);
          shipInfoBean.setShipPhone(phone);
          shipInfoBean.setShipProvince(addressInfo.getProvince());
          shipInfoBean.setShipSubAddress(addressInfo.getSubAddress());
          ltsChoiceAddressPresent.updateShipAddress(shipInfoBean);
          break;
        }
        // This path returns a fresh Intent, so unlike the 292 path only "addressinfo" reaches the
        // caller.
        Intent intent = new Intent();
        intent.putExtra("addressinfo", addressInfo);
        setResult(RESULT_OK, intent);
        finish();
        break;


      case R.id.iv_huodi_choiceadd_back:
        backPress();
        break;
      case R.id.iv_huodi_choiceadd_location:
      case R.id.ll_huodi_choiceadd_listlayout_location:
        // The position arrives later in onLocationChanged; closing the search overlay and keyboard
        // lets the map show the move.
        startLocation();
        ll_huodi_choiceadd_listlayout_bg.setVisibility(View.GONE);
        edit_huodi_choiceadd_search.clearFocus();
        KeyBoardUtils.closeKeybord(edit_huodi_choiceadd_search, mContext);
        break;
      default:
        break;
    }
  }

  @Override
  public void updateSuccess() {
    finish();
  }


  @Override
  public void onBackPressed() {
    backPress();
  }

  /**
   * Back first closes the search overlay if it is open; only a back press with the overlay gone
   * finishes the activity.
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

  private void initUi() {
    // Only 291 and 292 adjust the layout; any other addrType keeps the layout's defaults.
    switch (addrType) {
      case 291:
        iv_huodi_choiceadd_center.setImageResource(R.drawable.icon_my_position);
        ll_huodi_choiceadd_listlayout_title.setVisibility(View.GONE);
        edit_huodi_choiceadd_detail_name.setHint("发货人");
        edit_huodi_choiceadd_search.setHint("从哪儿发货");
        choice_parent_view_nomove.setVisibility(View.GONE);
        iv_huodi_choiceadd_location.setVisibility(View.VISIBLE);
        break;
      case 292:
        iv_huodi_choiceadd_center.setImageResource(R.drawable.icon_my_epurpose);
        ll_huodi_choiceadd_listlayout_title.setVisibility(View.GONE);
        edit_huodi_choiceadd_detail_name.setHint("收货人");
        edit_huodi_choiceadd_search.setHint("收货地在哪儿");
        // This second hint replaces the one set just before it.
        edit_huodi_choiceadd_search.setHint("请输入地址进行搜索");
        choice_parent_view_nomove.setVisibility(View.VISIBLE);
        iv_huodi_choiceadd_location.setVisibility(View.GONE);
        ll_link.setVisibility(View.GONE);
        break;
    }
    // Restores a passed-in address. With a map address, the title is rendered and the camera moves
    // with moveActionType 1, so the settle keeps it. With only a position, the camera moves with
    // moveActionType 0, so the nearby lookup fills it in. Otherwise the device location is
    // requested.
    if (addressInfo != null) {
      edit_huodi_choiceadd_detail_name.setText(addressInfo.getName());
      edit_huodi_choiceadd_detail_phone.setText(addressInfo.getPhone());
      edit_huodi_choiceadd_detail_add.setText(addressInfo.getDetailAddress());
      tv_huodi_choiceadd_city.setText(addressInfo.getCityName());
      if (!TextUtils.isEmpty(addressInfo.getMapAddress())) {
        moveActionType = 1;
        String temHtml = "<font color='#494949'" +
          "size='14'>" + addressInfo.getMapAddress() + "</font>" +
          "<br> <font color='#888888'" +
          "size='10'>" + (addressInfo.getSubAddress() != null ? addressInfo.getSubAddress() : "") + "</font>";
        tv_huodi_choiceadd_center_title.setText(Html.fromHtml(temHtml));
        // getListAddress returns addressInfo, so the camera goes to the stored position at fixed
        // zoom 17.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(getListAddress().getLat(), getListAddress().getLon()), 17f));
      } else {
        // A latitude of 0 or less counts as no position; for example, lat 0.0 leads to
        // startLocation.
        if (addressInfo.getLat() > 0d) {
          aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(addressInfo.getLat(), addressInfo.getLon()), 17f));
        } else {
          startLocation();
        }
      }
    } else {
      startLocation();
    }

  }

  private void initAdapter() {
    recycle_huodi_choiceadd_address.setLayoutManager(new LinearLayoutManager(this));
    searchAddressAdapter = new SearchAddressAdapter(this);
    // Tapping a result moves the map to it and fills addressInfo through setMapTips;
    // moveActionType is set to 1 before the move so the following settle does not overwrite the
    // choice with a nearby search.
    searchAddressAdapter.setOnItemClickListener((itemView, position) -> {
      edit_huodi_choiceadd_search.clearFocus();
      PoiItem tip = searchAddressAdapter.getmData().get(position);

      // Asks before switching when addressInfo has no town, its district ends with "区", the
      // current address's adCode does not end with the result's adCode, and the result's area name
      // also ends with "区". For example, current adCode "110105" and a result in "110108" prompt.
      // A null addressInfo, district or adCode skips the dialog.
      if (addressInfo != null && TextUtils.isEmpty(addressInfo.getTown()) &&
        addressInfo.getDistrict() != null && addressInfo.getDistrict().endsWith("区") &&
        address.getAdCode() != null && !address.getAdCode().endsWith(tip.getAdCode()) &&
        tip.getAdName().endsWith("区")
      ) {
        new AlertDialog(mContext).builder()
          .setTitle("提示")
          .setMsg("您选择的收货人地址在" + addressInfo.getDistrict() + "，将会为您切换到" + tip.getAdName() + "？")
          .setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              edit_huodi_choiceadd_search.setText(tip.getTitle());
              moveActionType = 1;
              aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(tip.getLatLonPoint().getLatitude(), tip.getLatLonPoint().getLongitude()), zoomIndex));
              tv_huodi_choiceadd_city.setText(tip.getCityName());
              // Confirming passes isChangeAll true, so province, city, district and choice
              // coordinates are replaced too; the direct path below keeps them.
              setMapTips(tip, true);

            }
          })
          .setCancelable(false)
          .setCancel()
          .show();
      } else {
        edit_huodi_choiceadd_search.setText(tip.getTitle());
        moveActionType = 1;
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(tip.getLatLonPoint().getLatitude(), tip.getLatLonPoint().getLongitude()), zoomIndex));
        tv_huodi_choiceadd_city.setText(tip.getCityName());
        setMapTips(tip, false);
      }
      // The keyboard closes right away, even while the dialog still waits for an answer.
      KeyBoardUtils.closeKeybord(edit_huodi_choiceadd_search, mContext);
    });
  }

  /**
   * Copies an Address into addressInfo, creating it if absent. Position, map address and
   * sub-address are always taken. The region fields (province, adCode stored as city, city name,
   * district) and the choice coordinates are taken only when isChangeAll is true.
   */
  public void setAddressInfoData(Address poiAddress, boolean isChangeAll) {
    if (addressInfo == null) {
      addressInfo = new AddressInfo();
    }
    if (isChangeAll) {
      addressInfo.setProvince(poiAddress.getProvince());
      addressInfo.setCity(poiAddress.getAdCode());
      addressInfo.setCityName(poiAddress.getCity());
      addressInfo.setDistrict(poiAddress.getDistrict());
      addressInfo.setChoiceLon(poiAddress.getLon());
      addressInfo.setChoiceLat(poiAddress.getLat());
    }
    addressInfo.setLat(poiAddress.getLat());
    addressInfo.setLon(poiAddress.getLon());
    addressInfo.setMapAddress(poiAddress.getMapAddress());
    addressInfo.setSubAddress(poiAddress.getSubAddress());
  }

  private void initListener() {
    // Any scroll state change of the result list hides the soft keyboard.
    recycle_huodi_choiceadd_address.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        KeyBoardUtils.hideSoftInput(mContext);
      }
    });
    // The next button is hidden while the soft keyboard is up and shown again when it closes.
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

    // Gaining focus opens the overlay and, if text is already present, reruns the keyword search.
    // List visibility here follows the adapter's current rows, and onPoiSearched adjusts it when
    // new results arrive. Losing focus closes the overlay.
    edit_huodi_choiceadd_search.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus) {
        ll_huodi_choiceadd_listlayout_bg.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(edit_huodi_choiceadd_search.getText().toString())) {
          recycle_huodi_choiceadd_address.setAdapter(searchAddressAdapter);
          getPoiSearch(edit_huodi_choiceadd_search.getText().toString());
        }
        if (searchAddressAdapter.getItemCount() > 0) {
          ll_huodi_choiceadd_listlayout.setVisibility(View.VISIBLE);
        } else {
          ll_huodi_choiceadd_listlayout.setVisibility(View.GONE);
        }
      } else {
        ll_huodi_choiceadd_listlayout_bg.setVisibility(View.GONE);
        edit_huodi_choiceadd_search.clearFocus();
      }

    });
    edit_huodi_choiceadd_search.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Attaches the search adapter before each edit; the focus listener attaches it only when
        // the field already holds text.
        recycle_huodi_choiceadd_address.setAdapter(searchAddressAdapter);
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String newText = charSequence.toString().trim();
        // Searches only while the overlay is visible. After a result tap, focus is cleared first,
        // which hides the overlay, so the text set from the tap clears the list instead of
        // searching. Blank or whitespace-only text also clears it.
        if (!Utils.IsEmptyOrNullString(newText) && (ll_huodi_choiceadd_listlayout_bg.getVisibility() == View.VISIBLE)) {
          getPoiSearch(newText);
        } else {
          searchAddressAdapter.removeData();
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {
        if (editable.length() < 1) {
          ll_huodi_choiceadd_listlayout.setVisibility(View.GONE);
        }
      }

    });
    // Any touch on the overlay background dismisses it and the keyboard; returning false leaves
    // the touch unconsumed.
    ll_huodi_choiceadd_listlayout_bg.setOnTouchListener((v, event) -> {
      ll_huodi_choiceadd_listlayout_bg.setVisibility(View.GONE);
      edit_huodi_choiceadd_search.clearFocus();
      KeyBoardUtils.closeKeybord(edit_huodi_choiceadd_search, mContext);
      return false;
    });

  }

  /**
   * Called by the presenter after getDestination. It fills the destination fields and takes map
   * address, sub-address and adcode from the reply only if addressInfo still has no map address.
   * It then returns through the caller's intent with "lts_addr_type" 294 added.
   */
  @Override
  public void getDestinationSuccess(ScreenCityInfo screenCityInfo) {
    loadingDialog.dismiss();
    addressInfo.setDestinationOrgNo(screenCityInfo.getNo());
    addressInfo.setDestination(screenCityInfo.getCity());
    addressInfo.setCollection(screenCityInfo.isCollection());
    if (TextUtils.isEmpty(addressInfo.getMapAddress())) {
      addressInfo.setMapAddress(screenCityInfo.getMapAddress());
      addressInfo.setSubAddress(screenCityInfo.getSubAddress());
      addressInfo.setCity(screenCityInfo.getAdcode());
    }
    Intent intent = getIntent();
    intent.putExtra("lts_addr_type", 294);
    intent.putExtra("addressinfo", addressInfo);
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Shows a lookup result. The city label falls back from city to province to country to a fixed
   * string. When both map address and sub-address are empty, it disables next, shows the
   * unsupported-city title and leaves addressInfo untouched. Otherwise it renders the title,
   * copies everything with isChangeAll true and enables next.
   */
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
    if (StringUtils.isEmptyString(poiAddress.getMapAddress()) && StringUtils.isEmptyString(poiAddress.getSubAddress())) {
      btn_huodi_choiceadd_next.setEnabled(false);
      tv_huodi_choiceadd_city.setText(searchLocalCity);
      tv_huodi_choiceadd_center_title.setText(getString(R.string.not_support_city));
      return;
    }
    tv_huodi_choiceadd_center_title.setText(Html.fromHtml(getAddressInfoHtml(poiAddress)));
    setAddressInfoData(poiAddress, true);
    tv_huodi_choiceadd_city.setText(searchLocalCity);
    btn_huodi_choiceadd_next.setEnabled(true);
  }


  @Override
  public void showLoading() {
    loadingDialog.show();
  }

  /**
   * Also dismisses the loading dialog, so presenter error messages end a pending loading state.
   */
  @Override
  public void showToast(String msg) {
    loadingDialog.dismiss();
    Utils.shortToast(mContext, msg);
  }

  @Override
  public void onResume() {
    super.onResume();
    map_huodi_choiceadd.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    map_huodi_choiceadd.onPause();
  }

  @Override
  public void onDestroy() {
    map_huodi_choiceadd.onDestroy();
    // Releases the location client created in initMap together with the map view.
    mLocationClient.onDestroy();
    super.onDestroy();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    map_huodi_choiceadd.onSaveInstanceState(outState);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Without result data nothing happens, and super is not called either.
    if (data == null) {
      return;
    }

    // For request 2001 the child's result is forwarded and the activity finishes. Without an
    // "addressinfo" extra, the static Utils.temAddressInfo is sent instead and then cleared; if
    // that is null too, it returns without finishing. The switch below has no case for 2001.
    if (requestCode == 2001) {
      if (!data.hasExtra("addressinfo")) {
        if (Utils.temAddressInfo == null) {
          return;
        }
        Intent intent = new Intent();
        intent.putExtra("addressinfo", Utils.temAddressInfo);
        setResult(RESULT_OK, intent);
        Utils.temAddressInfo = null;
        finish();
        return;
      }
      addressInfo = (AddressInfo) data.getSerializableExtra("addressinfo");
      Intent intent = new Intent();
      intent.putExtra("addressinfo", addressInfo);
      if (getIntent().hasExtra("isShowCommonAddress")) {
        intent.putExtra("isShowCommonAddress", getIntent().getBooleanExtra("isShowCommonAddress", false));
      }
      setResult(RESULT_OK, intent);
      finish();
    }
    switch (requestCode) {
      case GETLINKMAN:
        Uri uri = data.getData();
        String contactName = null;
        String phoneNum = null;
        //得到ContentResolver对象
        ContentResolver contentResolver = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = null;
        if (uri != null) {
          cursor = contentResolver.query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        }
        if (cursor == null) break;

        // When there are several rows, the last row's name and number are kept.
        while (cursor.moveToNext()) {
          //取得联系人名字
          int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
          contactName = cursor.getString(nameFieldColumnIndex);
          //取得电话号码
          int numberFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
          phoneNum = cursor.getString(numberFieldColumnIndex);
        }
        cursor.close();
        // Dashes become spaces and then all spaces are removed; with a "+" the first three
        // characters are dropped. For example, "+86 138-0000-0000" becomes "+8613800000000" and
        // then "13800000000".
        if (phoneNum != null) {
          phoneNum = phoneNum.replaceAll("-", " ");
          phoneNum = phoneNum.replaceAll(" ", "");
          if (phoneNum.contains("+")) {
            phoneNum = phoneNum.substring(3, phoneNum.length());
          }
        }
        edit_huodi_choiceadd_detail_name.setText(contactName);
        edit_huodi_choiceadd_detail_phone.setText(phoneNum);
        break;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * 注解@NeedsPermission为你需要请求权限的方法
   */
  @NeedsPermission({Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE})
  public void getLinkman() {
    // Picking from the phone-number list (phone_v2 directory type) returns a URI to one phone row,
    // so onActivityResult can read DISPLAY_NAME and NUMBER from it.
    Intent intent = new Intent();
    //设置action
    intent.setAction(Intent.ACTION_PICK);
    //设置分类
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    //设置返回的类型(联系人类型)
    intent.setType("vnd.android.cursor.dir/phone_v2");
    startActivityForResult(intent, GETLINKMAN);
  }

  /**
   * 注解@OnNeverAskAgain为被拒绝后勾选了不再提示的回调方法
   */
  @OnNeverAskAgain({Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE})
  public void callNeverAsk() {
    // Runs when the user has permanently denied the contacts or phone-state permission.
    Utils.showRequestPerDialog(this);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwarding lets the generated dispatcher call getLinkman or callNeverAsk for the request
    // started in onClick.
    LtsChoiceAddressActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  /**
   * Each startLocation yields one call, because location is one-shot. Success moves the camera
   * without changing moveActionType, so with 0 the settle runs the nearby lookup. Any failure,
   * including a null result, falls back to the platform LocationManager in getLocation; error code
   * 12 also shows a toast.
   */
  @Override
  public void onLocationChanged(AMapLocation aMapLocation) {
    if (aMapLocation != null) {
      if (aMapLocation.getErrorCode() == 0) {
        lat = aMapLocation.getLatitude();
        lon = aMapLocation.getLongitude();
        address.setLon(lon);
        address.setLat(lat);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), zoomIndex));
      } else {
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
   * One location result per call, because initMap sets once-location.
   */
  private void startLocation() {
    mLocationClient.startLocation();
  }


  /**
   * Sets up reverse geocoding, a one-shot high-accuracy location client that rejects mock
   * positions, and the camera, gesture and panel animation listeners. It must run before any
   * startLocation or camera move.
   */
  private void initMap() {
    geocodeSearch = new GeocodeSearch(mContext);
    geocodeSearch.setOnGeocodeSearchListener(this);
    //初始化定位
    mLocationClient = new AMapLocationClient(mContext);
    //设置定位回调监听
    mLocationClient.setLocationListener(this);
    //初始化AMapLocationClientOption对象
    mLocationOption = new AMapLocationClientOption();
    //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    mLocationOption.setNeedAddress(true);//设置返回地址信息
    mLocationOption.setOnceLocation(true);//设置只定位一次
    mLocationOption.setMockEnable(false);//设置不允许模拟位置
    mLocationOption.setInterval(1000);//设置发送定位请求的时间间隔,单位毫秒
    //给定位客户端对象设置定位参数
    mLocationClient.setLocationOption(mLocationOption);
    //初始化
    aMap = map_huodi_choiceadd.getMap();
    aMap.getUiSettings().setZoomControlsEnabled(false);
    aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
      @Override
      public void onCameraChange(CameraPosition cameraPosition) {
        // A move not marked with moveActionType 1 disables next until onMapStable enables it
        // again, so the old address cannot be confirmed while the center changes.
        if (moveActionType == 0) {
          btn_huodi_choiceadd_next.setEnabled(false);
        }
      }

      @Override
      public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (moveActionType == 1) {
          moveActionType = 0;
          return;
        }
        // The nearby search uses an empty keyword with type poiKeyWord and returns the first page
        // of up to 30 results within 200 m of the center, sorted by distance. Because of that
        // sort, pois.get(0) in onPoiSearched is the closest POI.
        zoomIndex = cameraPosition.zoom;
        lat = getMapCenterPoint().latitude;
        lon = getMapCenterPoint().longitude;
        address.setLon(lon);
        address.setLat(lat);
        LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
        PoiSearch.Query poiQuery = new PoiSearch.Query("", poiKeyWord, "");

        poiQuery.setPageSize(30);// 设置每页最多返回30条poiitem
        poiQuery.setPageNum(0);//设置查询页码
        poiQuery.setDistanceSort(true);
        poiQuery.requireSubPois(true);
        //获取周边搜索的结果
        PoiSearch poiSearch = new PoiSearch(mContext, poiQuery);
        poiSearch.setOnPoiSearchListener(poiListener(false));

        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 200));//设置周边搜索的中心点以及半径
        // The listener sets isSearch when the results arrive, because onPoiSearched uses it to
        // tell nearby results from keyword results.
        isSearch = false;
        //调用searchPoiAsyn()方法发送异步请求
        poiSearch.searchPOIAsyn();
      }
    });
    aMap.setAMapGestureListener(new AMapGestureListener() {
      @Override
      public void onDoubleTap(float v, float v1) {
        LogUtils.d("单指双击");
      }

      @Override
      public void onSingleTap(float v, float v1) {
        LogUtils.d("单指单击");
      }

      @Override
      public void onFling(float v, float v1) {
        LogUtils.d("单指惯性滑动");
      }

      // Dragging hides the bottom panel once per touch, and only while it is visible.
      @Override
      public void onScroll(float v, float v1) {
        KeyBoardUtils.hideSoftInput(mContext);
        if (isHideView && rl_huodi_choiceadd_bottom_layout.getVisibility() == View.VISIBLE) {
          rl_huodi_choiceadd_bottom_layout.startAnimation(mHiddenAction);
          isHideView = false;
        }

      }

      @Override
      public void onLongPress(float v, float v1) {
        LogUtils.d("长按");
        KeyBoardUtils.hideSoftInput(mContext);
        if (isHideView && rl_huodi_choiceadd_bottom_layout.getVisibility() == View.VISIBLE) {
          rl_huodi_choiceadd_bottom_layout.startAnimation(mHiddenAction);
          isHideView = false;
          isLongClick = true;
        }
      }

      @Override
      public void onDown(float v, float v1) {
        LogUtils.d("单指按下");
        isHideView = true;
        isLongClick = false;
      }

      @Override
      public void onUp(float v, float v1) {
        LogUtils.d("单指抬起");
        // A panel hidden by long press slides back on finger-up.
        if (isLongClick) {
          rl_huodi_choiceadd_bottom_layout.startAnimation(mShowAction);
          isHideView = true;
        }
      }

      @Override
      public void onMapStable() {
        LogUtils.d("地图稳定下来会回到此接口");
        btn_huodi_choiceadd_next.setEnabled(true);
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
        isShowView = true;
        // Each animation cancels the other when it starts, so a quick drag and settle do not leave
        // both running. The show animation sets VISIBLE at both its start and its end.
        mShowAction.cancel();
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        LogUtils.d("End  Hidden");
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
   * Fallback when AMap location fails. It uses the last known GPS position if GPS is enabled and
   * readable; a SecurityException counts as no position. Otherwise it calls lngAndLatWithNetwork.
   * These camera moves also pass through onCameraChangeFinish.
   */
  public void getLocation() {
    getApplicationContext();
    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    Criteria criteria = new Criteria();
    criteria.setAccuracy(Criteria.ACCURACY_COARSE);
    criteria.setAltitudeRequired(false);
    criteria.setBearingRequired(false);
    criteria.setCostAllowed(false);
    criteria.setPowerRequirement(Criteria.POWER_LOW);
    locationManager.getBestProvider(criteria, true);
    boolean isEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    if (isEnable) {
      Location location;
      try {
        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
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

  /**
   * Tries the last network position. If there is none, or any exception occurs, it shows a failure
   * toast and moves to the app config's default city, provided both the config and the city exist;
   * otherwise the camera stays where it is.
   */
  @SuppressLint("MissingPermission")
  public void lngAndLatWithNetwork() {
    try {
      locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
      Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
      if (location != null) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zoomIndex));
      } else {
        showToast("定位失败");
        if (preferencesService.getAppConfig() != null && preferencesService.getAppConfig().getDefaultCity() != null) {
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
   * Keyword search in the city shown in the label. A label of "未知" becomes an empty city, which
   * the query accepts as no city. addrType 292 restricts results to that city. Returns the first
   * page of up to 15 results.
   */
  private void getPoiSearch(String text) {
    String city = tv_huodi_choiceadd_city.getText().toString();
    if (city.equals("未知")) {
      city = "";
    }
    //第一个参数为搜索字符串，第二个参数为POI搜索类型，第三个参数为搜索城市（可为空字符串""，不是null）
    PoiSearch.Query query = new PoiSearch.Query(text, poiKeyWord, city);
    if (addrType == 292) {
      query.setCityLimit(true);
    }
    query.setPageSize(15);// 设置每页最多返回多少条poiitem
    query.setPageNum(0);//设置查询页码
    PoiSearch poiSearch = new PoiSearch(this, query);
    poiSearch.setOnPoiSearchListener(poiListener(true));
    isSearch = true;
    poiSearch.searchPOIAsyn();
  }


  @Override
  public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
    // A failed or null reverse geocode is dropped, leaving the title and addressInfo as they were.
    if (rCode != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null) {
      return;
    }
    regeocodeAddress = regeocodeResult.getRegeocodeAddress();
    address = Utils.getAddress(regeocodeAddress);
    // The map center overwrites whatever position the converted address carries.
    address.setLon(lon);
    address.setLat(lat);
    parseAddress(address);
  }

  @Override
  public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

  }

  private boolean isSearch = false;

  /**
   * Keyword branch: fills the list and hides it on zero results; a failure only shows a toast.
   * Nearby branch: the first POI becomes the address. With no POIs, a reverse geocode of the same
   * center within 200 m runs and ends in onRegeocodeSearched; a failure ends silently.
   */
  @Override
  public void onPoiSearched(PoiResult poiResult, int rCode) {
    if (isSearch) {
      if (rCode == AMapException.CODE_AMAP_SUCCESS) {
        if (poiResult != null) {
          List<PoiItem> poiItems = poiResult.getPois();
          searchAddressAdapter.updateData(poiItems);
          if (poiItems.size() <= 0) {
            ll_huodi_choiceadd_listlayout.setVisibility(View.GONE);
          } else {
            ll_huodi_choiceadd_listlayout.setVisibility(View.VISIBLE);
          }
        }
      } else {
        Utils.shortToast(this, "地址没有获取到");
      }
    } else {
      if (rCode != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
        return;
      }
      List<PoiItem> pois = poiResult.getPois();

      if (Utils.isNotEmpty(pois)) {
        PoiItem poiItem = pois.get(0);
        Log.d("onPoiSearched", "poiItem: " + gson.toJson(poiItem));
        address = Utils.getAddress(poiItem);
        address.setLon(lon);
        address.setLat(lat);
        parseAddress(address);
      } else {
        LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
      }
    }

  }

  @Override
  public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    Log.d("onPoiItemSearched", gson.toJson(poiItem));
  }

  /**
   * Each request gets its own wrapper holding its flag value, so even when keyword and nearby
   * searches overlap, isSearch matches the request whose result is being handled.
   */
  private PoiSearch.OnPoiSearchListener poiListener(final boolean search) {
    return new PoiSearch.OnPoiSearchListener() {
      @Override
      public void onPoiSearched(PoiResult poiResult, int rCode) {
        isSearch = search;
        LtsChoiceAddressActivity.this.onPoiSearched(poiResult, rCode);
      }

      @Override
      public void onPoiItemSearched(PoiItem poiItem, int rCode) {
        LtsChoiceAddressActivity.this.onPoiItemSearched(poiItem, rCode);
      }
    };
  }


  /**
   * Converts the middle of the map view to map coordinates. For example, a view at x 0 that is
   * 1080 px wide gives screen x 540; the integer division drops half pixels.
   */
  public LatLng getMapCenterPoint() {
    int left = map_huodi_choiceadd.getLeft();
    int top = map_huodi_choiceadd.getTop();
    int right = map_huodi_choiceadd.getRight();
    int bottom = map_huodi_choiceadd.getBottom();

    // 获取地图的中心点坐标
    int x = (int) (map_huodi_choiceadd.getX() + (right - left) / 2);
    int y = (int) (map_huodi_choiceadd.getY() + (bottom - top) / 2);

    Projection projection = aMap.getProjection(); // 获取投影对象

    LatLng pt = projection.fromScreenLocation(new Point(x, y)); // 屏幕坐标转地理坐标
    return pt;
  }


  /**
   * Builds two lines for Html.fromHtml: the map address in dark size 14 and, after a line break,
   * the sub-address in grey size 10.
   */
  public String getAddressInfoHtml(Address address) {
    String addressinfoHtml = "<font color='#494949'" +
      "size='14'>" + address.getMapAddress() + "</font>" +
      "<br> <font color='#888888'" +
      "size='10'>" + address.getSubAddress() + "</font>";
    return addressinfoHtml;
  }

  public AddressInfo getListAddress() {
    return addressInfo;
  }


  /**
   * Applies a tapped search result with the same city-label fallback as parseAddress. Unlike
   * parseAddress, it writes into addressInfo before checking, so an empty result still changes
   * addressInfo while the title shows the unsupported-city text.
   */
  final void setMapTips(PoiItem tip, boolean isChangeAll) {

    Address poiAddress = Utils.getAddress(tip);
    setAddressInfoData(poiAddress, isChangeAll);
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
    if (StringUtils.isEmptyString(poiAddress.getMapAddress()) && StringUtils.isEmptyString(poiAddress.getSubAddress())) {
      btn_huodi_choiceadd_next.setEnabled(false);
      tv_huodi_choiceadd_city.setText(searchLocalCity);
      tv_huodi_choiceadd_center_title.setText(getString(R.string.not_support_city));
      return;
    }

    tv_huodi_choiceadd_city.setText(searchLocalCity);
    btn_huodi_choiceadd_next.setEnabled(true);
    tv_huodi_choiceadd_center_title.setText(Html.fromHtml(getAddressInfoHtml(poiAddress)));
  }
}
