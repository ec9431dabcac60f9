/*
 * Callbacks a presenter invokes on the claim-application screen after an image upload, image
 * removal, claim submission or order lookup completes.
 */
package com.vallania.yjwl.view.lts;

import android.net.Uri;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.LtsClaimOrderInfoBean;

public interface IApplyClaimView extends IBaseView {

    void uploadImdSuccess(String url,int position, Uri uri, String path);

    void applySuccess(int pos);

    void removeSuccess(Uri uri, int pos);

    void getOrderSuccess(LtsClaimOrderInfoBean bean);
}
