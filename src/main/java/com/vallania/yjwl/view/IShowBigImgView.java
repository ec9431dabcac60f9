/*
 * Callbacks for an image download, with success or error, and for a receipt URL string.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;

public interface IShowBigImgView extends IBaseView {
    void imageDownloadSuccess();
    void imageDownloadError();

    void queryReceiptSuccess(String receiptUrl);
}
