/*
 * Presenter for editing an existing employee evaluation. updateEmployee sends the evaluation's id
 * together with the rating fields and hands the EmployeeInfo returned by the server to the view's
 * submitSuccess. Loading is shown on start, and the server message is toasted on failure. The
 * request is tied to the LtsEmployeeEvaluateUpdateActivity's DESTROY event.
 */
package com.vallania.yjwl.presenter.lts;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.lts.LtsEmployeeEvaluateUpdateActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.lts.EmployeeInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.lts.EmployeeSubmitCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.lts.ILtsEmployeeEvaluateUpdateView;

import io.reactivex.disposables.Disposable;

public class LtsEmployeeEvaluateUpdatePresent extends BasePresenter<ILtsEmployeeEvaluateUpdateView, LtsEmployeeEvaluateUpdateActivity> {
    Context mContext;
    public LtsEmployeeEvaluateUpdatePresent(ILtsEmployeeEvaluateUpdateView view, LtsEmployeeEvaluateUpdateActivity activity) {
        super(view, activity);
        mContext = activity;
    }

    /**
     * id names the evaluation being changed and is passed first to EmployeeSubmitCmd, ahead of the
     * same seven fields submitEmployee sends for a new evaluation.
     */
    public void updateEmployee(int id,int employeeId, String orgCode,int orgId, String orgName,String otherSuggestions,
                               String satisfactionType,String staffNo) {
        HttpRxObserver observer = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object data) {
                if (getView() != null) {
                    // Unlike the create flow, a successful update parses the response into an
                    // EmployeeInfo and gives it to the view, so the screen gets the record as the
                    // server saved it.
                    EmployeeInfo employeeInfo = gson.fromJson(data.toString(), EmployeeInfo.class);
                    getView().submitSuccess( employeeInfo);
                }
            }
        };
        // The command goes to updateEmployeeEvaluate rather than submitEmployeeEvaluate. That
        // endpoint and the leading id are what separate an edit from a new rating.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).updateEmployeeEvaluate(
                new EmployeeSubmitCmd(id, employeeId, orgCode, orgId, orgName, otherSuggestions, satisfactionType,staffNo).getRequestBody()),
                (LifecycleProvider) getActivity(),
                ActivityEvent.DESTROY)
                .subscribe(observer);

    }
}
