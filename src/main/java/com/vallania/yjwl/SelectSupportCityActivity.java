/*
 * Shows the cities the app supports, read from the saved app config, and returns the one tapped.
 * The caller's adCode, read in initBundleData, decides which row gets the selection icon. Picking
 * a row ends the activity with result code 123 and the chosen YjwlCity under "city".
 */
package com.vallania.yjwl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.YjwlCity;

import java.util.List;

public class SelectSupportCityActivity extends BaseActivity {

    List<YjwlCity> yjwlCities;
    /**
     * Area code passed in by the caller; when it is null or empty, no row is marked.
     */
    String adCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfigInfo appConfigInfo = preferencesService.getAppConfig();
        yjwlCities = appConfigInfo.getSupportCities();
        city_list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return yjwlCities.size();
            }

            @Override
            public YjwlCity getItem(int position) {
                return yjwlCities.get(position);
            }

            // Rows have no stable ids; every row reports 0.
            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row view is inflated on every call, and the given convertView is not
                // reused.
                View view = getLayoutInflater().inflate(R.layout.city_item, parent, false);
                TextView cityName =view.findViewById(R.id.city_name);
                View select_icon =view.findViewById(R.id.select_icon);
                YjwlCity itemData = getItem(position);
                cityName.setText(itemData.getName());
                // A row is marked only when both codes are longer than four characters and their
                // first four match: "330106" and "330100" share "3301" and show the icon, while a
                // four-character code never does.
                if(!TextUtils.isEmpty(adCode) && !TextUtils.isEmpty(itemData.getAdCode())) {
                    if (adCode.length() > 4 && itemData.getAdCode().length() > 4) {
                        if (adCode.substring(0, 4).equals(itemData.getAdCode().substring(0, 4))) {
                            select_icon.setVisibility(View.VISIBLE);
                        } else {
                            select_icon.setVisibility(View.GONE);
                        }
                    } else {
                        select_icon.setVisibility(View.GONE);
                    }
                } else {
                    select_icon.setVisibility(View.GONE);
                }
                // The row and its name label share the same handler, so a tap on either returns
                // this city.
                view.setOnClickListener((v)->{
                    Intent data = new Intent();
                    data.putExtra("city", itemData);
                    // Callers must check for result code 123, not RESULT_OK, to read the picked
                    // city.
                    setResult(123, data);
                    finish();
                });
                cityName.setOnClickListener((v)->{
                    Intent data = new Intent();
                    data.putExtra("city", itemData);
                    setResult(123, data);
                    finish();
                });
                return view;
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_support_city;
    }

    @Override
    protected void initBundleData() {
        adCode = getIntent().getStringExtra("adCode");
    }

    @BindView(R.id.city_list)
    ListView city_list;

    /**
     * The header back button delegates to onBackPressed, so no city result is set on this path.
     */
    @OnClick(R.id.base_back)
    public void exit() {
        onBackPressed();
    }
}
