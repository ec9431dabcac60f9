/*
 * Builds one ViewPager page per car type up front, filling each with the type's image, load, size
 * and volume figures, and uses the type's name as the page title. The constructor inflates every
 * page into carTypeView and every name into carNames in list order, so index i in both lists
 * matches carTypeInfoList entry i. instantiateItem and destroyItem then only attach and detach
 * those cached views. A tap on a page's fee-standard image goes to whichever OnItemClickListener
 * is set when the tap happens, so the listener may be registered after construction.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.CarTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class CarTypeAdapter extends PagerAdapter {

    private Context mcontext;
    private List<View> carTypeView;
    private List<String> carNames;

    List<CarTypeInfo> carTypeInfoList;

    public CarTypeAdapter(Context context,List<CarTypeInfo> carTypeInfos){
        this.mcontext =context;
        this.carTypeInfoList =carTypeInfos;
        initCarTypeView();

    }
    // 为每种车型创建一页视图
    private void initCarTypeView() {
        carTypeView =new ArrayList<View>();
        carNames =new ArrayList<String>();
        // With no car types both lists stay empty, so getCount returns 0 and the pager shows no
        // pages; the lists are created before this check so they are never null.
        if(carTypeInfoList.isEmpty()){
            return;
        }
        for (int i = 0; i < carTypeInfoList.size(); i++){
            CarTypeInfo carTypeInfo = carTypeInfoList.get(i);
            carNames.add(carTypeInfo.getName());
            View view = LayoutInflater.from(mcontext).inflate(R.layout.cartype_viewpage_item,null);
            ImageView imageView = (ImageView)view.findViewById(R.id.iv_car_img);
            // Picasso loads the image asynchronously and sets it into the ImageView when it
            // arrives, so the page can be shown before its picture is loaded.
            Picasso.with(mcontext).load(carTypeInfo.getImg()).into(imageView);
           ImageView tv_shoufeibiaozhun =(ImageView) view.findViewById(R.id.tv_shoufeibiaozhun);
            tv_shoufeibiaozhun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read when the tap happens, not when the page is built, so a
                    // listener set later through setOnItemClickListener still gets taps; with none
                    // set the tap is ignored.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick();
                    }
                }
            });
            TextView city_carload_txt =(TextView) view.findViewById(R.id.city_carload_txt);
            TextView city_carloadtitle_txt =(TextView) view.findViewById(R.id.city_carloadtitle_txt);
            TextView city_length_txt =(TextView) view.findViewById(R.id.city_length_txt);
            TextView city_lengthtitle_txt =(TextView) view.findViewById(R.id.city_lengthtitle_txt);
            TextView city_carvolume_txt =(TextView) view.findViewById(R.id.city_carvolume_txt);
            TextView city_carvolumetitle_txt =(TextView) view.findViewById(R.id.city_carvolumetitl_txt);

            city_carload_txt.setText(carTypeInfo.getLoadValue());
            // Each title gets a colon appended, so a title "Load" appears as "Load：" beside its
            // value.
            city_carloadtitle_txt.setText(carTypeInfo.getLoadTitle()+"：");
            city_length_txt.setText(carTypeInfo.getSizeValue());
            city_lengthtitle_txt.setText(carTypeInfo.getSizeTitle()+"：");
            city_carvolume_txt.setText(carTypeInfo.getVolumeValue());
            city_carvolumetitle_txt.setText(carTypeInfo.getVolumeTitle()+"：");

            carTypeView.add(view);
        }
    }

    @Override
    public int getCount() {
        return carTypeInfoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough to match a view to its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the cached view is detached; it stays in carTypeView, so the same view is added
        // back when the pager returns to that position.
        container.removeView(carTypeView.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(carTypeView.get(position));
        return carTypeView.get(position);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return carNames.get(position);
    }

    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick();
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
