/*
 * Loads the promotion screen's data and drives real-name verification. The data is summary counts
 * with a commission total, a paged commission list, paged enterprise and individual promotion
 * records, and bank card info. Each method builds an HttpRxObserver whose callbacks show loading,
 * report errors and pass results to the view. Every request is fetched through
 * ApiUtils.getUserApi(mContext) with a command object supplying the body, then wrapped by
 * HttpRxObservable. Most calls also bind to ActivityEvent.DESTROY, but the three paged list calls
 * pass only the request. Verification has two steps: getCitizenToken gives the view a token, a
 * duration and a ticketId, and getCitizenState checks a ticketId and on success writes the
 * verified name and ID number into the stored user info.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.VallaniaSpreadListActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.Citizen;
import com.vallania.yjwl.bean.CommissionDetailVO;
import com.vallania.yjwl.bean.EnvoyEtpEnterprise;
import com.vallania.yjwl.bean.EnvoyUserEnterprise;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.BaseNoParamCmd;
import com.vallania.yjwl.network.cmd.CheckCitizenStateCmd;
import com.vallania.yjwl.network.cmd.GetCitizenTimesCmd;
import com.vallania.yjwl.network.cmd.GetCitizenTokenCmd;
import com.vallania.yjwl.network.cmd.lts.LtsOrderListCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.ExamineStatues;
import com.vallania.yjwl.view.IVallaniaSpreadListView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云聚推广
 */
public class VallaniaSpreadListPresent extends BasePresenter<IVallaniaSpreadListView,VallaniaSpreadListActivity> {

    /**
     * Holds the activity passed to the constructor as a plain Context, which every request uses to
     * look up the user API from ApiUtils.
     */
    Context mContext;
    /**
     * The same activity is handed both to BasePresenter and to mContext.
     */
    public VallaniaSpreadListPresent(IVallaniaSpreadListView mView, VallaniaSpreadListActivity mContext) {
        super(mView,mContext);
        this.mContext = mContext;
    }

    /**
     * 推广企业数、个人数及佣金统计
     */
    public void getNumamount() {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (mView !=null) {
                    mView.showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (mView !=null) {
                    mView.showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object t) {
                if (mView !=null) {
                    // Defaults used when the response lacks a key or is not valid JSON: 0
                    // enterprises, amount "0.0", 0 users.
                    int enterpriseNum = 0;
                    String amountStr = "0.0";
                    int userNum = 0;
                    // Keys are read in order, so the first bad key stops parsing and earlier
                    // values are kept: for {"enterpriseNum":3,"userNum":5} the missing amountStr
                    // throws, giving 3, "0.0", 0 even though userNum was present.
                    try {
                        JSONObject jsonObject = new JSONObject(t.toString());
                        enterpriseNum = jsonObject.getInt("enterpriseNum");
                        amountStr = jsonObject.getString("amountStr");
                        userNum = jsonObject.getInt("userNum");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached even after a parse failure, so the view still receives three values
                    // rather than an error.
                    mView.getNumAmountSuccess(enterpriseNum, amountStr, userNum);
                }
            }
        };
        // This request is bound to ActivityEvent.DESTROY, so it is disposed together with the
        // activity.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).getNumamount(new BaseNoParamCmd().getRequestBody()), (LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * 查询佣金列表、
     *
     * @param page
     */
    public void getSpreadBlanceList(final int page) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (mView !=null) {
                    mView.showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (mView !=null) {
                    mView.showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object t) {
                if (mView !=null) {
                    // Parses the whole response body into one CommissionDetailVO; the caller
                    // supplies the page number on each call.
                    CommissionDetailVO detailVO = gson.fromJson(t.toString(), CommissionDetailVO.class);
                    mView.getSpreadBlanceListSuccess(detailVO);
                }
            }
        };
        // Unlike getNumamount, only the request is passed, with no LifecycleProvider or
        // ActivityEvent; page reaches the server through LtsOrderListCmd.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).getSpreadBlanceList(new LtsOrderListCmd(page).getRequestBody())).subscribe(httpRxObserver);
    }

    /**
     * 推广记录列表（企业）
     *
     * @param page
     */
    public void getSpreadEtpList(final int page) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (mView !=null) {
                    mView.showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (mView !=null) {
                    mView.showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object t) {
                if (mView !=null) {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds EnvoyEtpEnterprise objects instead of plain maps.
                    List<EnvoyEtpEnterprise> list = gson.fromJson(t.toString(), new TypeToken<List<EnvoyEtpEnterprise>>() {
                    }.getType());
                    mView.getEnterpriseListSuccess(list);
                }
            }
        };
        // Uses the same paging command as the commission list; this endpoint returns enterprise
        // promotion records.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).getSpreadEtpList(new LtsOrderListCmd(page).getRequestBody())).subscribe(httpRxObserver);
    }

    /**
     * 推广记录列表（个人）
     *
     * @param page
     */
    public void getSpreadUserList(final int page) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (mView !=null) {
                    mView.showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (mView !=null) {
                    mView.showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object t) {
                if (mView !=null) {
                    // Same parsing as the enterprise list but with EnvoyUserEnterprise as the
                    // element type, delivered through getEnterUserListSuccess.
                    List<EnvoyUserEnterprise> list = gson.fromJson(t.toString(), new TypeToken<List<EnvoyUserEnterprise>>() {
                    }.getType());
                    mView.getEnterUserListSuccess(list);
                }

            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).getSpreadUserList(new LtsOrderListCmd(page).getRequestBody())).subscribe(httpRxObserver);
    }

    /**
     * 账户管理界面信息
     */
    public void getBalanceInfoList() {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() !=null) {
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object t) {

                // The bank card response is handed to the view as its raw string; no parsing
                // happens here.
                getView().getBankCardListSuccess(t.toString());
            }
        };
        // Casting getActivity() to LifecycleProvider requires the activity to implement that
        // interface, otherwise the cast throws ClassCastException when this method runs.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).getBankCardList(new BaseNoParamCmd().getRequestBody()), (LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }
    /**
     * 获取实名认证次数
     */
    public void getCitizenTimes() {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() !=null) {
                    // Errors go to getCitizenTimesError with the whole ApiException instead of a
                    // toast, so the view decides how to react.
                    getView().getCitizenTimesError(e);
                }
            }

            @Override
            protected void onSuccess(Object t) {
                // Success carries no data; the response body t is not read.
                getView().getCitizenTimesSuccess();
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).getCitizenTimes(new GetCitizenTimesCmd().getRequestBody()), (LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * 获取实名认证token
     */
    public void getCitizenToken() {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            // No loading indicator is shown for the token request.
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException e) {
                if (getView() !=null) {
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object t) {
                try {
                    JSONObject jsonObject = new JSONObject(t.toString());
                    // Passes token, durationSeconds and ticketId from the response to the view; if
                    // any key is missing, the JSONException message is toasted and
                    // getCitizenSuccess is not called.
                    getView().getCitizenSuccess(jsonObject.getString("token"),jsonObject.getInt("durationSeconds"),jsonObject.getString("ticketId"));
                } catch (JSONException e) {
                    getView().showToast(e.getMessage());
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).getCitizenToken(new GetCitizenTokenCmd().getRequestBody()), (LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }


    /**
     * 查询实名认证token的状态
     * @param ticketId
     */
    public void getCitizenState(String ticketId) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() !=null) {
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object t) {
                try {
                    JSONObject jsonObject = new JSONObject(t.toString());
                    // Reads the stored user info JSON and updates it in memory: citizen status set
                    // to VALID and a Citizen built from the response's name and idCardNum.
                    UserInfo userInfo = gson.fromJson(preferencesService.getUserInfo(),UserInfo.class);
                    userInfo.setCitizenStatus(ExamineStatues.VALID);
                    Citizen citizen = new Citizen();
                    // getString throws if name or idCardNum is missing, which skips saveUserInfo,
                    // so the stored user info stays unchanged and the exception message is
                    // toasted.
                    citizen.setName(jsonObject.getString("name"));
                    citizen.setIdCardNum(jsonObject.getString("idCardNum"));
                    userInfo.setCitizen(citizen);
                    // The updated user is serialized back with gson and saved over the previous
                    // stored JSON before the success toast.
                    preferencesService.saveUserInfo(gson.toJson(userInfo));
                    getView().showToast("实名认证成功!");
                } catch (JSONException e) {
                    getView().showToast(e.getMessage());
                }
            }
        };
        // ticketId is sent via CheckCitizenStateCmd; the success path marks the user VALID without
        // reading any status field from the response.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).checkCitizenToken(new CheckCitizenStateCmd(ticketId).getRequestBody()), (LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }
}
