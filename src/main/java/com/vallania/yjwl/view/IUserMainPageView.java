/*
 * Callbacks for a user main page: UserMainPageInfo with comments, and citizen get, check and times
 * steps, each with its own success and failure signal.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.UserMainPageInfo;
import com.vallania.yjwl.network.exception.ApiException;

public interface IUserMainPageView extends IBaseView{
    void getCommentListSuccess(UserMainPageInfo info);
    void getCitizenSuccess(String type, int envoyId, String citizenMsg);
    void checkCitizenSuccess();
    /**
     * Get and check failures pass back a String type, while the times failure carries an
     * ApiException.
     */
    void getCitizenFial(String type);
    void checkCitizenFial(String type);

    void getCitizenTimesError(ApiException e);
    void getCitizenTimesSuccess();
}
