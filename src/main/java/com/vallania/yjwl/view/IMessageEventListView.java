/*
 * Single callback delivering a loaded list of PopupsBean entries.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.PopupsBean;

import java.util.List;

public interface IMessageEventListView extends IBaseView {
    void getListSuccess(List<PopupsBean> re);
}
