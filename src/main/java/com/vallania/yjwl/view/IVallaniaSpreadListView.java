package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.CommissionDetailVO;
import com.vallania.yjwl.bean.EnvoyEtpEnterprise;
import com.vallania.yjwl.bean.EnvoyUserEnterprise;
import com.vallania.yjwl.network.exception.ApiException;

import java.util.List;

public interface IVallaniaSpreadListView extends IBaseView {
    /**
     * Same signature as in IVallaniaSpreadView. The amount arrives as a String and type marks which
     * figures these are.
     */
    void getNumAmountSuccess(int num, String amount, int type);
    void getEnterUserListSuccess(List<EnvoyUserEnterprise> list);
    void getEnterpriseListSuccess(List<EnvoyEtpEnterprise> list);
    /**
     * The bank card list arrives as one raw String, not a parsed list.
     */
    void getBankCardListSuccess(String str);
    void getSpreadBlanceListSuccess(CommissionDetailVO envoyBlanceDto);

    void getCitizenSuccess(String type, int envoyId, String citizenMsg);

    void getCitizenTimesSuccess();

    void getCitizenTimesError(ApiException e);
}
