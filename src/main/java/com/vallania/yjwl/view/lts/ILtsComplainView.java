/*
 * Screen callbacks for loaded complaint types, delivered together with a View, and for a created
 * complaint.
 */
package com.vallania.yjwl.view.lts;

import android.view.View;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.LtsInfo.ComplaintTypeBean;

public interface ILtsComplainView extends IBaseView {

    void getComplaintTypeSuccess(View v, ComplaintTypeBean data);

    void complaintCreateSuccess();
}
