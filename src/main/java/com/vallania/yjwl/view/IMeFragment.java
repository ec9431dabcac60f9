/*
 * Empty interface that declares no methods and does not extend IBaseView.
 */
package com.vallania.yjwl.view;

public interface IMeFragment {
}
