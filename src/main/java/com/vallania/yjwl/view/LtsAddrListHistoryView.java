/*
 * Callbacks for an address history list: the LtsReceiveAddressInfo list or an ApiException,
 * deletion, and destination or line filter lookups tied to one chosen address.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.LtsInfo.LtsReceiveAddressInfo;
import com.vallania.yjwl.bean.ScreenCityInfo;
import com.vallania.yjwl.network.exception.ApiException;

import java.util.List;

public interface LtsAddrListHistoryView extends IBaseView {
    void getHisAddrSuccess(List<LtsReceiveAddressInfo> dest);
    /**
     * The deleted entry is identified by its int position, not by the item itself.
     */
    void deleteSuccess(int position);
    void getDestinationSuccess(ScreenCityInfo screenDest,LtsReceiveAddressInfo item);

    /**
     * Each lookup returns the chosen LtsReceiveAddressInfo beside its ScreenCityInfo result, so
     * the implementer need not hold the selection itself.
     */
    void getLineFilterSuccess(List<ScreenCityInfo> screenDest,LtsReceiveAddressInfo item);
    void getLineFilterfial();
    void getHisAddrError(ApiException error);
}
