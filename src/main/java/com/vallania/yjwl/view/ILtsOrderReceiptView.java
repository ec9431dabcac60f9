/*
 * Callbacks for a receipt image download succeeding or failing, and for a loaded
 * HomeOrderReceiptInfo list.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.LtsInfo.HomeOrderReceiptInfo;

import java.util.List;

public interface ILtsOrderReceiptView extends IBaseView {
    void imageDownloadSuccess();
    void imageDownloadError();
    void getListSuccess(List<HomeOrderReceiptInfo> orderReceiptInfos);
}
