/*
 * Screen callbacks for a loaded claim detail and for a successful claim cancellation.
 */
package com.vallania.yjwl.view.lts;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.ClaimDetailBean;

public interface ILtsClaimDetaimView extends IBaseView {
    void getDetailSuccess(ClaimDetailBean bean);

    void claimCancelSuccess();
}
