/*
 * Presenter for the user's main page: it loads pages of the user's own comments and makes three
 * identity-check calls against the server. getCitizenTimes, getCitizenToken and getCitizenState
 * each report to the view through their own success and failure callbacks, so the view decides how
 * to react to each. getCitizenSuccess hands the view a ticketId, and getCitizenState takes a
 * ticket id to ask for the check result. Only getCitizenState changes shared state, by rewriting
 * the cached UserInfo in preferencesService with the verified name and ID card number.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.UserMainPageActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.Citizen;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.bean.UserMainPageInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.CheckCitizenStateCmd;
import com.vallania.yjwl.network.cmd.GetCitizenTimesCmd;
import com.vallania.yjwl.network.cmd.GetCitizenTokenCmd;
import com.vallania.yjwl.network.cmd.GetMyCommentListCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.ExamineStatues;
import com.vallania.yjwl.view.IUserMainPageView;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserMainPagePresent extends BasePresenter<IUserMainPageView,UserMainPageActivity>{
    Context mContext;
    public UserMainPagePresent(IUserMainPageView iView, UserMainPageActivity activity) {
        super(iView, activity);
        this.mContext=activity;
    }

    /**
     * The page number is passed unchanged into GetMyCommentListCmd; this method keeps no paging
     * state, so the caller tracks which page comes next.
     */
    public void getCommentList(int page){
        HttpRxObserver httpRxObserver=new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException e) {
                if (getView()!=null)
                    getView().showToast(e.getMsg());
            }

            @Override
            protected void onSuccess(Object o) {
                // The whole response is parsed as one UserMainPageInfo and handed to the view as
                // is.
                UserMainPageInfo pageInfo=gson.fromJson(o.toString(),UserMainPageInfo.class);
                getView().getCommentListSuccess(pageInfo);
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).queryMyComment(new GetMyCommentListCmd(page).getRequestBody()),getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);

    }



    public void getCitizenToken(){
        HttpRxObserver httpRxObserver=new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException e) {
                // Failures go to getCitizenFial rather than a toast, so the view can handle a
                // failed token request in its own way.
                if (getView()!=null)
                    getView().getCitizenFial(e.getMsg());
            }

            @Override
            protected void onSuccess(Object o) {
                try {
                    JSONObject jsonObject=new JSONObject(o.toString());
                    // Reads three fields from the response: the token string, durationSeconds as
                    // an int and ticketId. If any key is missing or durationSeconds cannot be read
                    // as an int, a JSONException is thrown and its message is shown as a toast
                    // instead.
                    getView().getCitizenSuccess(jsonObject.getString("token"),jsonObject.getInt("durationSeconds"),jsonObject.getString("ticketId"));
                } catch (JSONException e) {
                    getView().showToast(e.getMessage());
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).getCitizenToken(new GetCitizenTokenCmd().getRequestBody()),this.getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
    /**
     * Unlike the other requests here, success passes no data: getCitizenTimesSuccess only signals
     * that the call went through, and a failure hands the whole ApiException to the view.
     */
    public void getCitizenTimes(){
        HttpRxObserver httpRxObserver=new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView()!=null)
                    getView().getCitizenTimesError(e);
            }

            @Override
            protected void onSuccess(Object o) {
                getView().getCitizenTimesSuccess();
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).getCitizenTimes(new GetCitizenTimesCmd().getRequestBody()),this.getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    public void getCitizenState(String ticketid){
        HttpRxObserver httpRxObserver=new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView()!=null)
                    getView().checkCitizenFial(e.getMsg());
            }

            @Override
            protected void onSuccess(Object o) {
                try {
                    JSONObject jsonObject=new JSONObject(o.toString());
                    // Starts from the cached UserInfo rather than a fresh server copy, so only the
                    // citizen status and the citizen fields change in what is saved back.
                    UserInfo userInfo=gson.fromJson(preferencesService.getUserInfo(),UserInfo.class);
                    // The status is set before the name and ID number are read, but the cache is
                    // written only after both reads succeed, so a JSONException leaves the stored
                    // profile unchanged.
                    userInfo.setCitizenStatus(ExamineStatues.VALID);
                    Citizen citizen=new Citizen();
                    citizen.setName(jsonObject.getString("name"));
                    citizen.setIdCardNum(jsonObject.getString("idCardNum"));
                    userInfo.setCitizen(citizen);
                    preferencesService.saveUserInfo(gson.toJson(userInfo));
                    getView().checkCitizenSuccess();
                } catch (JSONException e) {
                    getView().showToast(e.getMessage());
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).checkCitizenToken(new CheckCitizenStateCmd(ticketid).getRequestBody()),this.getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
}
