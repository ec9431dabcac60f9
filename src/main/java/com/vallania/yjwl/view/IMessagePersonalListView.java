/*
 * Callbacks delivering PersonEventBean entries and confirming a read update by list position and
 * message id.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.PersonEventBean;

import java.util.List;

public interface IMessagePersonalListView extends IBaseView {

    void getListSuccess(List<PersonEventBean> personEventBeans);

    void updateReadSuccess(int position,String msgId);
}
