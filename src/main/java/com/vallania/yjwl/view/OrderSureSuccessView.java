/*
 * Declares no members of its own; every method an implementer needs comes from IBaseView.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;

public interface OrderSureSuccessView extends IBaseView{

}
