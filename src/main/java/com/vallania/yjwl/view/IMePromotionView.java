/*
 * Single callback delivering a promotion string together with an int type.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;

public interface IMePromotionView extends IBaseView {
    void getPromotionSuccess(String promotion,int type);


}
