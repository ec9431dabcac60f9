/*
 * Single callback that hands the implementer a GetBriefInfo result.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.GetBriefInfo;

public interface MainView extends IBaseView{
    void getBriefSuccess(GetBriefInfo b);
}
