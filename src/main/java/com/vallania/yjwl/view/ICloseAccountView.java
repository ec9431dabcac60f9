/*
 * View type that adds no methods to IBaseView.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;

public interface ICloseAccountView extends IBaseView {
}
