/*
 * Presenter for rating an employee. An employee is found either by typed staff number
 * (searchEmployee) or through a separate QR-code endpoint (qrCodeSearchEmployee). Both hand the
 * parsed EmployeeInfo to the same searchSuccess callback. submitEmployee sends the rating fields
 * and reports submitSuccess or submitError. Every request goes through the user API, tied to the
 * LtsEmployeeEvaluateActivity's DESTROY event, and every callback checks the view for null first.
 * The presenter keeps no state linking a search to a later submit, so the caller must supply every
 * field.
 */
package com.vallania.yjwl.presenter.lts;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.lts.LtsEmployeeEvaluateActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.lts.EmployeeInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.lts.EmployeeSubmitCmd;
import com.vallania.yjwl.network.cmd.lts.QrCodeSearchEmployeeCmd;
import com.vallania.yjwl.network.cmd.lts.SearchEmployeeCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.lts.LtsEmployeeEvaluateView;

import io.reactivex.disposables.Disposable;

public class LtsEmployeeEvaluatePresent extends BasePresenter<LtsEmployeeEvaluateView, LtsEmployeeEvaluateActivity> {
    Context mContext;
    public LtsEmployeeEvaluatePresent(LtsEmployeeEvaluateView view, LtsEmployeeEvaluateActivity activity) {
        super(view, activity);
        mContext = activity;
    }

    /**
     * The typed search shows no loading indicator, unlike the QR-code lookup. Both deliver results
     * to searchSuccess, so the view cannot tell which lookup produced a given EmployeeInfo.
     */
    public void searchEmployee(String staffNo) {

        HttpRxObserver observer = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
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
                    EmployeeInfo employeeInfo = gson.fromJson(data.toString(), EmployeeInfo.class);
                    getView().searchSuccess(employeeInfo);
                }
            }
        };

        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).searchEmployee(new SearchEmployeeCmd(staffNo).getRequestBody()), (LifecycleProvider) getActivity(),
                ActivityEvent.DESTROY)
                .subscribe(observer);

    }
    /**
     * Same as searchEmployee except for the endpoint, the QrCodeSearchEmployeeCmd body, and
     * loading being shown on start.
     */
    public void qrCodeSearchEmployee(String staffNo) {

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
                    EmployeeInfo employeeInfo = gson.fromJson(data.toString(), EmployeeInfo.class);
                    getView().searchSuccess(employeeInfo);
                }
            }
        };

        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).qrCodeSearchEmployee(new QrCodeSearchEmployeeCmd(staffNo).getRequestBody()), (LifecycleProvider) getActivity(),
                ActivityEvent.DESTROY)
                .subscribe(observer);

    }

    /**
     * All seven arguments go into EmployeeSubmitCmd in this order. This is the constructor form
     * without a record id; the update presenter passes an id first to the same command.
     */
    public void submitEmployee(int employeeId, String orgCode,int orgId, String orgName,String otherSuggestions,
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
                    // Failures go to submitError with the server message instead of a toast, so
                    // the view decides how to show a failed submission.
                    getView().submitError(e.getMsg());
                }
            }

            // The response data is ignored; finishing without error is enough to trigger
            // submitSuccess.
            @Override
            protected void onSuccess(Object data) {
                if (getView() != null) {
                    getView().submitSuccess();
                }
            }
        };
        // Rating a new employee goes to submitEmployeeEvaluate, while edits use
        // updateEmployeeEvaluate in the update presenter.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).submitEmployeeEvaluate(
                new EmployeeSubmitCmd(employeeId, orgCode, orgId, orgName, otherSuggestions, satisfactionType,staffNo).getRequestBody()),
                (LifecycleProvider) getActivity(),
                ActivityEvent.DESTROY)
                .subscribe(observer);

    }
}
