/*
 * Single callback that hands a loaded ClaimListInfoBean result to the claim list screen.
 */
package com.vallania.yjwl.view.lts;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.ClaimListInfoBean;

public interface ILtsClaimView extends IBaseView {
    void getListSuccess(ClaimListInfoBean infoBean);


}
