/*
 * Declares two view callbacks: show a loading state and show a text message.
 */
package com.vallania.yjwl.base;

public interface IBaseView {

    void showLoading();


    void showToast(String message);
}
