/*
 * Lets the user pick a region from four linked lists (province, city, district, town) and returns
 * the chosen address to the host activity. Setup builds the presenter and the lists, requests the
 * region tree and reads any incoming AddressInfo from the activity's intent. getCityListSuccess
 * fills the province list, preselects one, and, if the incoming address has a city code,
 * selectCity walks down the tree to it. Each tap refills the lists below it and records the item
 * in choiceBean, which next copies into mAddressInfo before it asks the presenter for the
 * destination. getDestinationSuccess adds the destination data and ends the activity with
 * RESULT_OK.
 */
package com.vallania.yjwl.fragment.lts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.LoginCodeActivity;
import com.vallania.yjwl.activity.lts.LtsDestinationActivity;
import com.vallania.yjwl.activity.lts.LtsSearchBrachActivity;
import com.vallania.yjwl.adapter.StringListAdapter;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.bean.CityTownBean;
import com.vallania.yjwl.bean.ScreenCityInfo;
import com.vallania.yjwl.presenter.lts.LtsCityListPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.ILtsCityListView;
import com.vallania.yjwl.widget.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class ltsCityListFragment extends BaseFragment implements ILtsCityListView {
    @BindView(R.id.progress_citylist)
    ProgressLayout mProgress;
    @BindView(R.id.recycler_province)
    RecyclerView recycler_province;
    @BindView(R.id.recycler_city)
    RecyclerView recycler_city;
    @BindView(R.id.recycler_district)
    RecyclerView recycler_district;
    @BindView(R.id.recycler_town)
    RecyclerView recycler_town;
    @BindView(R.id.btn_choice_city)
    Button btn_choice_city;
    private LtsCityListPresent ltsCityListPresent;
    private CityTownBean choiceBean;

    private StringListAdapter provinceAdapter;
    private StringListAdapter cityAdapter;
    private StringListAdapter districtAdapter;
    private StringListAdapter townAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_lts_city_list;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The presenter gets the host cast to LtsDestinationActivity, so this fragment only works
        // inside that activity; any other host throws ClassCastException.
        ltsCityListPresent = new LtsCityListPresent(this, (LtsDestinationActivity) getActivity());
        // The adapters must exist before the region list is requested, because getCityListSuccess
        // writes into all four of them.
        initRecycle();
        mProgress.showProgress();
        ltsCityListPresent.getCityList();
        mAddressInfo = (AddressInfo) getActivity().getIntent().getSerializableExtra("addressinfo");
        // Falls back to an empty AddressInfo, so next and getDestinationSuccess always have an
        // object to write into.
        if (mAddressInfo == null) {
            mAddressInfo = new AddressInfo();
        }

        // After a failed load the error view becomes a retry that repeats the same request.
        mProgress.setOnErrorClickListener(() -> {
            mProgress.showProgress();
            ltsCityListPresent.getCityList();
        });
   }

    private void initRecycle() {
        recycler_province.setLayoutManager(new LinearLayoutManager(getActivity()));
        provinceAdapter = new StringListAdapter(getActivity());
        recycler_province.setAdapter(provinceAdapter);
        // Each level's listener clears every list below it, so no stale entries from a former
        // parent stay visible. It also stores the tapped item in choiceBean, so the choose button
        // acts on the deepest item tapped.
        provinceAdapter.setOnItemClickListener(new StringListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CityTownBean itemData) {
                cityAdapter.setData(itemData.getSubList());
                districtAdapter.setData(new ArrayList<>());
                townAdapter.setData((new ArrayList<>()));
                choiceBean = itemData;
            }
        });

        recycler_city.setLayoutManager(new LinearLayoutManager(getActivity()));
        cityAdapter = new StringListAdapter(getActivity());
        recycler_city.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new StringListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CityTownBean itemData) {
                districtAdapter.setData(itemData.getSubList());
                townAdapter.setData((new ArrayList<>()));
                choiceBean = itemData;
            }
        });

        recycler_district.setLayoutManager(new LinearLayoutManager(getActivity()));
        districtAdapter = new StringListAdapter(getActivity());
        recycler_district.setAdapter(districtAdapter);
        districtAdapter.setOnItemClickListener(new StringListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CityTownBean itemData) {
                townAdapter.setData(itemData.getSubList());
                choiceBean = itemData;
                // A district with no towns is the last level, so the choice is finished at once;
                // getSubList must not return null here.
                if (itemData.getSubList().size() <= 0) {
                   next();
                }
            }
        });

        recycler_town.setLayoutManager(new LinearLayoutManager(getActivity()));
        townAdapter = new StringListAdapter(getActivity());
        recycler_town.setAdapter(townAdapter);
        townAdapter.setOnItemClickListener(new StringListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CityTownBean itemData) {
                // The town is always the last level, so one tap sends the choice on.
                choiceBean = itemData;
                next();
            }
        });
    }

    @OnClick({R.id.btn_choice_city, R.id.tv_btn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_choice_city:
                // choiceBean stays null until the list has loaded or an item is tapped; until then
                // the press does nothing.
                if (choiceBean == null) return;
                if (!choiceBean.isFlag()) {
                    showToast("请输入省市区完整数据");
                    return;
                }
                next();
                break;
            case R.id.tv_btn_search:
                // Search needs a login. Without one the login screen opens and no result is
                // awaited.
                if (isLogin()) {
                    // The activity's own intent, with its extras such as addressinfo, is
                    // retargeted to the search screen; request code 292 is matched in
                    // onActivityResult.
                    Intent intent = getActivity().getIntent();
                    intent.setClass(getActivity(), LtsSearchBrachActivity.class);
                    startActivityForResult(intent, 292);
                } else {
                    Intent intent = new Intent(getActivity(), LoginCodeActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Fills the name fields from the parents that choiceBean names. A bean with an empty cityName
     * puts its own name in cityName. A bean with a cityName but no districtName becomes the
     * district. A bean with both becomes the town. So a tapped town fills province, city, district
     * and town, while a tapped district leaves town as "".
     */
    private void next() {
        mAddressInfo.setAdCode(choiceBean.getAdcode());
        mAddressInfo.setProvince(choiceBean.getProvName());
        if (TextUtils.isEmpty(choiceBean.getCityName())) {
            mAddressInfo.setCityName(choiceBean.getName());
            mAddressInfo.setDistrict("");
            mAddressInfo.setTown("");
        } else {
            mAddressInfo.setCityName(choiceBean.getCityName());
            if (TextUtils.isEmpty(choiceBean.getDistrictName())) {
                mAddressInfo.setDistrict(choiceBean.getName());
                mAddressInfo.setTown("");
            } else {
                mAddressInfo.setDistrict(choiceBean.getDistrictName());
                mAddressInfo.setTown(choiceBean.getName());
            }
        }
        // The city field holds the adcode, not a name; getDestinationSuccess only overwrites it
        // from the server when it is empty.
        mAddressInfo.setCity(choiceBean.getAdcode());
        mAddressInfo.setLat(choiceBean.getLatY());
        mAddressInfo.setLon(choiceBean.getLngX());
        mAddressInfo.setChoiceLat(choiceBean.getLatY());
        mAddressInfo.setChoiceLon(choiceBean.getLngX());

        mAddressInfo.setMastChoiceMap(choiceBean.isArtificial());
        // When flag is not set, the fields above have already been overwritten, yet only a toast
        // appears and no result is returned.
        if (choiceBean.isFlag()) {
            ltsCityListPresent.getDestination(choiceBean.getAdcode(), choiceBean.getLatY(), choiceBean.getLngX());
        } else {
            showToast("请输入省市区完整数据");
        }
    }


    /**
     * This is the state shared across the flow: it is read from the intent, rewritten by next,
     * finished by getDestinationSuccess and returned to the caller.
     */
    public AddressInfo mAddressInfo;

    @Override
    public void getDestinationSuccess(ScreenCityInfo screenCityInfo) {
        loadingDialog.dismiss();
        mAddressInfo.setDestinationOrgNo(screenCityInfo.getNo());
        mAddressInfo.setDestination(screenCityInfo.getCity());
        mAddressInfo.setCollection(screenCityInfo.isCollection());
        // Server values only fill gaps: the city adcode when none was set, and the coordinates
        // when lat is zero or below. For example, a bean with lat 0 takes the server's latY and
        // lngX.
        if (TextUtils.isEmpty(mAddressInfo.getCity())) {
            mAddressInfo.setCity(screenCityInfo.getAdcode());
        }
        if (mAddressInfo.getLat() <= 0) {
            mAddressInfo.setLat(screenCityInfo.getLatY());
            mAddressInfo.setLon(screenCityInfo.getLngX());
            // Even in that case the chosen coordinates still come from choiceBean, not from the
            // server.
            mAddressInfo.setChoiceLat(choiceBean.getLatY());
            mAddressInfo.setChoiceLon(choiceBean.getLngX());
        }

        // The result carries the finished address plus lts_addr_type 294, and the host activity
        // closes.
        Intent intent = new Intent();
        intent.putExtra("addressinfo", mAddressInfo);
        intent.putExtra("lts_addr_type", 294);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * These hold the current list at each level; selectCity updates them as it walks down the
     * tree.
     */
    private List<CityTownBean> provinceList;
    private List<CityTownBean> cityList;
    private List<CityTownBean> disList;
    private List<CityTownBean> townList;

    @Override
    public void getCityListSuccess(List<CityTownBean> cityTownBeanList) {
        provinceList = cityTownBeanList;
        if (provinceList != null && provinceList.size() > 0) {
            provinceAdapter.setData(provinceList);
            // The province choice defaults to index 0 and only changes when a user location is
            // stored. A province whose code starts with "52" wins and ends the loop if the user's
            // code also starts with "52". Otherwise the last province starting with "53" wins.
            // With codes [11…, 52…, 53…], a user code of 520102 picks index 1, and a user code of
            // 110101 picks index 2.
            int index = 0;
            for (int i = 0; i < provinceList.size(); i++) {
                if (preferencesService.getUserLocation() != null) {
                    String pAdCode = preferencesService.getUserLocation().getAdCode();
                    String listAdCode = provinceList.get(i).getAdcode();
                    if (!TextUtils.isEmpty(pAdCode) && pAdCode.length() >= 2 && pAdCode.substring(0, 2).equals("52")
                            && !TextUtils.isEmpty(listAdCode) && listAdCode.length() >= 2 && listAdCode.substring(0, 2).equals("52")) {
                        index = i;
                        break;
                    } else if (!TextUtils.isEmpty(listAdCode) && listAdCode.length() >= 2 && listAdCode.substring(0, 2).equals("53")) {
                        index = i;
                    }
                }
            }
            provinceAdapter.choiceItem(index);
            choiceBean = provinceList.get(index);
            recycler_province.scrollToPosition(index);
            cityAdapter.setData(provinceList.get(index).getSubList());
            districtAdapter.setData(new ArrayList<>());
            townAdapter.setData(new ArrayList<>());
        }

        // An incoming address with a city code overrides the default province and selects down to
        // that code.
        if (mAddressInfo != null && !TextUtils.isEmpty(mAddressInfo.getCity())) {
            selectCity(mAddressInfo.getCity());
        }
        // The content is shown even when the list came back empty.
        mProgress.showContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 292) {
            // isFinish defaults to true, so the search result is passed straight through to the
            // caller. Only an explicit false stays on this screen and reselects the returned city.
            boolean isFinish = data.getBooleanExtra("isFinish", true);
            if (isFinish) {
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            } else {
                AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("addressinfo");
                selectCity(addressInfo.getCity());
            }
        } else if (resultCode == 1001) {
            CityTownBean cityTownBean = (CityTownBean) data.getSerializableExtra("cityTownBean");
            selectCity(cityTownBean.getAdcode());
        }
    }

    /**
     * Matches adCode level by level on prefixes: the first 2 characters for the province, 4 for
     * the city, 6 for the district, and the full code only when it is 8 long. Each loop has no
     * break, so the last match wins, and a level is searched only if the level above matched. For
     * example, 520102 selects province 52, city 5201 and district 520102, and skips towns. Any
     * exception, such as a code too short for substring, shows a toast asking to choose again, and
     * the selections made before it stay in place.
     */
    private void selectCity(String adCode) {
        try {
            int proIndex = -1;
            int cityIndex = -1;
            int disIndex = -1;
            int townIndex = -1;
            if (provinceList != null) {
                for (int index = 0; index < provinceList.size(); index++) {
                    if (provinceList.get(index).getAdcode().substring(0, 2).equals(adCode.substring(0, 2))) {
                        proIndex = index;
                        cityList = provinceList.get(proIndex).getSubList();
                        provinceAdapter.choiceItem(proIndex);
                        recycler_province.scrollToPosition(proIndex);
                        choiceBean = provinceList.get(proIndex);
                        cityAdapter.setData(cityList);
                        districtAdapter.setData(new ArrayList<>());
                        townAdapter.setData(new ArrayList<>());
                    }
                }
            }

            // cityList is a field and may still hold a former province's list, so proIndex is
            // checked rather than cityList alone.
            if (proIndex != -1 && cityList != null) {
                for (int index = 0; index < cityList.size(); index++) {
                    if (cityList.get(index).getAdcode().substring(0, 4).equals(adCode.substring(0, 4))) {
                        cityIndex = index;
                        disList = cityList.get(cityIndex).getSubList();
                        cityAdapter.choiceItem(cityIndex);
                        choiceBean = cityList.get(cityIndex);
                        recycler_city.scrollToPosition(cityIndex);
                        districtAdapter.setData(disList);
                        townAdapter.setData(new ArrayList<>());
                    }
                }
            }

            if (cityIndex != -1 && disList != null) {
                for (int index = 0; index < disList.size(); index++) {
                    // The length check keeps district codes shorter than 6 characters from
                    // throwing; adCode itself must still be at least 6 long.
                    if (disList.get(index).getAdcode().length() >= 6 && disList.get(index).getAdcode().substring(0, 6).equals(adCode.substring(0, 6))) {
                        disIndex = index;
                        townList = disList.get(disIndex).getSubList();
                        districtAdapter.choiceItem(disIndex);
                        recycler_district.scrollToPosition(disIndex);
                        townAdapter.setData(townList);
                        choiceBean = disList.get(index);
                    }
                }
            }

            // Towns match on the whole code, so they are only tried for 8-character codes.
            if (disIndex != -1 && adCode.length() == 8) {
                if (townList != null) {
                    for (int index = 0; index < townList.size(); index++) {
                        if (townList.get(index).getAdcode().equals(adCode)) {
                            townIndex = index;
                            townAdapter.choiceItem(townIndex);
                            recycler_town.scrollToPosition(townIndex);
                            choiceBean = townList.get(index);
                        }
                    }
                }
            }
        }catch (Exception e){
            Utils.shortToast(getActivity(),"请重新选择区域");
        }


    }

    @Override
    public void getCityListfial() {
        // Shows the error state; the retry listener set in initAllMembersView reloads from there.
        mProgress.showErrorText();
    }

    ///重写方法
    @Override
    public void showLoading() {

    }


    @Override
    public void showToast(String msg) {
        Utils.shortToast(getActivity(), msg);
    }
}
