/*
 * Single callback delivering a YjwlCity result through getCityNameSuccess.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.YjwlCity;

public interface ShoufeiBiaoZhunView extends IBaseView {
    void getCityNameSuccess(YjwlCity yjwlCity);
}
