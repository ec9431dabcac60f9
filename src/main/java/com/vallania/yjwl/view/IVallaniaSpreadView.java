package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.EnvoyBean;

/**
 * getNumAmountSuccess mirrors IVallaniaSpreadListView. Registration and envoy detail are separate
 * results.
 */
public interface IVallaniaSpreadView extends IBaseView {
    void getNumAmountSuccess(int num, String amount, int type);

    void registerSuccess();

    void getEnvoyDetailSuccess(EnvoyBean envoy);
}
