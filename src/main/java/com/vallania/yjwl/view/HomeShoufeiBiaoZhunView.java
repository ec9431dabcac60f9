/*
 * Extends IBaseView with one callback that receives a loaded HomeShouFeiBiaoZhunInfo.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.LtsInfo.HomeShouFeiBiaoZhunInfo;

public interface HomeShoufeiBiaoZhunView extends IBaseView{
    void getDataSuccess(HomeShouFeiBiaoZhunInfo homeShouFeiBiaoZhunInfo);
}
