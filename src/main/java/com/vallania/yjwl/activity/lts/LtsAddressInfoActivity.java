/*
 * Lets the user edit one AddressInfo passed in the 'addressinfo' extra (its detail text, contact
 * name and phone, and its map location) and hands it back as the activity result. The text boxes
 * are copied into addressInfo before the region, map and confirm paths leave the screen. Confirm
 * validates them, closes the keyboard and asks LtsAddAddressPresent for a destination;
 * getDestinationSuccess, the view callback for that lookup, merges the reply and returns the
 * address with the caller's 'index'. The contacts row goes through
 * LtsAddressInfoActivityPermissionsDispatcher before the phone picker opens, and the picked
 * contact fills the name and phone boxes.
 */
package com.vallania.yjwl.activity.lts;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.ActivityStackManager;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.bean.ScreenCityInfo;
import com.vallania.yjwl.presenter.lts.LtsAddAddressPresent;
import com.vallania.yjwl.utils.KeybordS;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.ILtsAddressInfoView;
import com.vallania.yjwl.widget.SearchEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

/**
 * 发货收货地址填写
 */
@RuntimePermissions
public class LtsAddressInfoActivity extends BaseActivity implements ILtsAddressInfoView {
    @BindView(R.id.addinfo_address_txt)
    TextView addinfo_address_txt;
    @BindView(R.id.addinfo_address_edit)
    SearchEditText addinfo_address_edit;
    @BindView(R.id.addinfo_mailList_layout)
    LinearLayout addinfo_mailList_layout;
    @BindView(R.id.addinfo_name_edit)
    EditText addinfo_name_edit;
    @BindView(R.id.addinfo_phone_edit)
    EditText addinfo_phone_edit;
    @BindView(R.id.addinfo_confirm_btn)
    Button addinfo_confirm_btn;
    @BindView(R.id.ll_recieve_map_address)
    LinearLayout ll_recieve_map_address;
    @BindView(R.id.ll_send_address_detail)
    LinearLayout ll_send_address_detail;
    @BindView(R.id.addinfo_map_address)
    TextView addinfo_map_address;
    @BindView(R.id.tv_remove)
    TextView tv_remove;
    /**
     * Request code for the contact picker, matched in onActivityResult. It is distinct from 1083,
     * which is used for the map screen.
     */
    private final int GETLINKMAN=10;
    private static final int GETADDRESSINFO = 2;
    public static final int READ_PHONE_STATE = 109;
    /**
     * Caller-supplied position, defaulting to 0. It is echoed back as 'index' in both the confirm
     * result and the forwarded map result.
     */
    private int index;
    /**
     * 业务
     */
    private LtsAddAddressPresent ltsAddAddressPresent;
    /**
     * 地址信息
     */
    private AddressInfo addressInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTitle dereferences addressInfo and the bound views, so it must run only after
        // initBundleData has set addressInfo.
        initTitle();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lts_address_info;
    }

    @Override
    protected void initBundleData() {
        //初始化业务数据
        ltsAddAddressPresent = new LtsAddAddressPresent(this, this);
        // The caller must supply 'addressinfo'. Every later step dereferences addressInfo without
        // a null check.
        addressInfo = (AddressInfo) getIntent().getSerializableExtra("addressinfo");
        index = getIntent().getIntExtra("index",0);
        // Builds the region line from the province plus each non-empty city, district and town,
        // each prefixed by a dash. For example, province P, empty city, district D and town T give
        // 'P-D-T', with no doubled dash for the skipped part.
        String cityInfo = "";
        if (!TextUtils.isEmpty(addressInfo.getCityName())) {
            cityInfo += "-" + addressInfo.getCityName();
        }
        if (!TextUtils.isEmpty(addressInfo.getDistrict())) {
            cityInfo += "-" + addressInfo.getDistrict();
        }
        if (!TextUtils.isEmpty(addressInfo.getTown())) {
            cityInfo += "-" + addressInfo.getTown();
        }
        addinfo_address_txt.setText(addressInfo.getProvince() + cityInfo);
        addinfo_address_edit.setText(addressInfo.getDetailAddress());
        addinfo_name_edit.setText(addressInfo.getName());
        addinfo_phone_edit.setText(addressInfo.getPhone());
    }

    private void initTitle() {
        TextView titile = (TextView) findViewById(R.id.app_title_txt);
        titile.setText(getString(R.string.addressInfo_title_revice));
        // Limits the detail box to 40 characters and the phone box to 11, and blocks the listed
        // punctuation in both. tv_remove calls initTitle again, which installs fresh filters of
        // the same kind.
        setInputFilter(addinfo_address_edit, 40);
        setInputFilter(addinfo_phone_edit, 11);
        addinfo_map_address.setText(addressInfo.getMapAddress());
        // The remove link is shown only while a map address exists. After tv_remove blanks the
        // address, the re-run of initTitle hides the link.
        if (!TextUtils.isEmpty(addressInfo.getMapAddress())){
            tv_remove.setVisibility(View.VISIBLE);
        }else {
            tv_remove.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened with 'isInfo' true, back also closes the
        // LtsDestinationActivity tracked by ActivityStackManager.
        boolean isinfo = getIntent().getBooleanExtra("isInfo", false);
        if (isinfo) {
            //关闭页面
            ActivityStackManager.getManager().finishOneActivity(LtsDestinationActivity.class);
        }
        // Finishes without setResult, so the caller receives RESULT_CANCELED with no data and any
        // unsaved edits are dropped.
        finish();
    }

    /**
     * One handler for the six views wired in the binding class, dispatched on the clicked view's
     * id.
     */
    @OnClick({R.id.app_title_left_btn, R.id.addinfo_map_address,R.id.tv_remove, R.id.addinfo_address_txt, R.id.addinfo_mailList_layout, R.id.addinfo_confirm_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_title_left_btn:
                onBackPressed();
                break;
            case R.id.addinfo_confirm_btn:
                confirmAddress();
                break;
            case R.id.addinfo_address_txt:
                //返回到收货信息
                addressInfo.setDetailAddress(addinfo_address_edit.getText().toString());
                addressInfo.setName(addinfo_name_edit.getText().toString());
                addressInfo.setPhone(addinfo_phone_edit.getText().toString());
                Intent intent = getIntent();
                intent.putExtra("addressinfo", addressInfo);
               intent.putExtra("isFinish",false);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.addinfo_map_address:
                //进入地图
                addressInfo.setDetailAddress(addinfo_address_edit.getText().toString());
                addressInfo.setName(addinfo_name_edit.getText().toString());
                addressInfo.setPhone(addinfo_phone_edit.getText().toString());
                Intent mapIntent = new Intent(this, LtsChoiceAddressActivity.class);
                mapIntent.putExtra("addressinfo", addressInfo);
                mapIntent.putExtra("addrType", 292);
                // The result for request code 1083 is handled in onActivityResult and forwarded to
                // this screen's caller.
                startActivityForResult(mapIntent, 1083);
                break;
            case R.id.tv_remove:
                // Dropping the map pick resets lat and lon to the choiceLat and choiceLon values
                // and blanks the map and sub addresses. initTitle then redraws the map text and
                // hides this link.
                addressInfo.setLat(addressInfo.getChoiceLat());
                addressInfo.setLon(addressInfo.getChoiceLon());
                addressInfo.setMapAddress("");
                addressInfo.setSubAddress("");
                initTitle();
                break;
            case R.id.addinfo_mailList_layout://从通讯录中的导入数据
                // The dispatcher calls getLink at once if both permissions are held; otherwise it
                // requests them first.
                LtsAddressInfoActivityPermissionsDispatcher.getLinkWithPermissionCheck(this);
                break;
        }
    }

    /**
     * Opens the system picker over phone-number rows. The chosen row arrives in onActivityResult
     * under GETLINKMAN.
     */
    @NeedsPermission({Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE})
    public void getLink(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("vnd.android.cursor.dir/phone_v2"); //设置数据类型
        startActivityForResult(intent, GETLINKMAN);
    }
    @OnNeverAskAgain({Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE})
    public void requestNeverAsk() {
        Utils.showRequestPerDialog(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the dispatcher so that a grant resumes getLink. Without this call
        // the picker would not open after the first request.
        LtsAddressInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void confirmAddress() {
        // The boxes are copied first because verifyData checks the name and phone stored in
        // addressInfo, not the views.
        addressInfo.setDetailAddress(addinfo_address_edit.getText().toString());
        addressInfo.setName(addinfo_name_edit.getText().toString());
        addressInfo.setPhone(addinfo_phone_edit.getText().toString());
        if (verifyData()) {
            KeybordS.closeKeybord(addinfo_address_edit, mContext);
            // When isMastChoiceMap is false the lookup uses the stored city, otherwise the adCode.
            // Both branches pass the current lat and lon.
            if (!addressInfo.isMastChoiceMap()) {
                ltsAddAddressPresent.getDestination(addressInfo.getCity(), addressInfo.getLat(), addressInfo.getLon());
            } else {
                ltsAddAddressPresent.getDestination(addressInfo.getAdCode(), addressInfo.getLat(), addressInfo.getLon());
            }
        }
    }

    /**
     * 验证信息
     */
    private boolean verifyData() {
        // The first rule applies only when isMastChoiceMap is false, and it checks the map-address
        // label rather than the typed detail box. The checks then run in order and stop at the
        // first failure, showing a toast.
        if (TextUtils.isEmpty(addinfo_map_address.getText().toString().trim()) && !addressInfo.isMastChoiceMap()) {
            Utils.shortToast(mContext, "请输入详细地址");
            return false;
        }
        if (TextUtils.isEmpty(addressInfo.getName())) {
            Utils.shortToast(mContext, "请输入收货人姓名");
            return false;
        }
        if (TextUtils.isEmpty(addressInfo.getPhone())) {
            Utils.shortToast(mContext, "请输入收货人电话号码");
            return false;
        }
        // A phone number needs at least 7 characters: '123456' fails and '1234567' passes. The
        // 11-character input filter caps the upper end.
        if (addressInfo.getPhone().length() < 7) {
            showToast("请输入正确的联系电话");
            return false;
        }
        return true;
    }

    /**
     * 到达地址获取成功，返回结果
     */
    @Override
    public void getDestinationSuccess(ScreenCityInfo screenCityInfo) {
        // Stores the reply's org number, city and collection flag. City is filled only when empty,
        // and lat and lon only when lat is zero or negative, so a positive map latitude is kept.
        loadingDialog.dismiss();
        addressInfo.setDestinationOrgNo(screenCityInfo.getNo());
        addressInfo.setDestination(screenCityInfo.getCity());
        addressInfo.setCollection(screenCityInfo.isCollection());
        if (TextUtils.isEmpty(addressInfo.getCity())) {
            addressInfo.setCity(screenCityInfo.getAdcode());
        }
        if (addressInfo.getLat() <= 0) {
            addressInfo.setLat(screenCityInfo.getLatY());
            addressInfo.setLon(screenCityInfo.getLngX());
        }
        // Reuses the launching intent, so its other extras go back with the updated address and
        // the index.
        Intent intent = getIntent();
        intent.putExtra("addressinfo", addressInfo);
        intent.putExtra("index", index);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case GETLINKMAN://从通讯录获取联系人以及号码
                // A cancelled picker gives null data, and the method returns here without calling
                // super.
                if(data==null)return;
                Uri uri=data.getData();
                ContentResolver cr = getContentResolver();
                Cursor cursor = null;
                if (uri != null) cursor = cr.query(uri, new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
                // A null cursor uses break rather than return, so super.onActivityResult still
                // runs.
                if (cursor == null) break;
                String name = null;
                String phone = null;
                // If the cursor holds several rows, the last row's name and number are the ones
                // used. If it holds none, both stay null and the two boxes end up empty.
                while (cursor.moveToNext()) {
                    name=cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    phone=cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                cursor.close();
                if(phone!=null){
                    // Dashes become spaces and then all spaces are dropped, so '123-456 7890'
                    // becomes '1234567890'.
                    phone=phone.replaceAll("-"," ").replaceAll(" ","");
                }
                addinfo_name_edit.setText(name);
                addinfo_phone_edit.setText(phone);
                break;
            case 1083:
                // Passes the map screen's result data on to this screen's caller with the index
                // added, then closes this screen. The map screen's resultCode is not checked.
                if (data == null) return;
                data.putExtra("index", index);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //过滤特殊字符并限制长度
    private void setInputFilter(EditText v, int length) {
        //创建输入过滤器
        InputFilter inputFilter = (InputFilter) (source, start, end, dest, dstart, dend) -> {
            // Rejects the whole inserted chunk if it contains any listed character: returning an
            // empty string inserts nothing, while null keeps the input as typed. For example,
            // pasting 'ab,c' inserts nothing, while 'abc' goes through.
            String speChat = "[`!%^*=,！￥%*，]";
            Pattern pattern = Pattern.compile(speChat);
            Matcher matcher = pattern.matcher(source.toString());
            if (matcher.find()) {
                return "";
            } else {
                return null;
            }
        };
        // Filters run in array order, so the character check sees the raw input and LengthFilter
        // then trims what remains to the limit.
        v.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(length)});
    }


    /**
     * 显示对话框
     */
    @Override
    public void showLoading() {
        // Part of ILtsAddressInfoView. The matching dismiss happens in getDestinationSuccess and
        // showToast.
        loadingDialog.show();
    }

    /**
     * 隐藏对话框，显示Toast
     */
    @Override
    public void showToast(String msg) {
        // Also serves as the error path: dismissing first means any message shown here ends the
        // loading state as well. verifyData uses it too.
        loadingDialog.dismiss();
        Utils.shortToast(mContext, msg);
    }
}
