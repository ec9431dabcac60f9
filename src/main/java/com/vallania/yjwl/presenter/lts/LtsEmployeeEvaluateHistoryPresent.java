/*
 * Presenter for a paged history of employee evaluations. getList requests one page and hands the
 * parsed list of EmployeeInfo to the view. The loading indicator appears only for page 0, so later
 * pages load without it. The request is tied to the activity's DESTROY event.
 */
package com.vallania.yjwl.presenter.lts;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.lts.LtsEmployeeEvaluateHistoryActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.lts.EmployeeInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.lts.GetEmployeeEvaluateHistoryCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.lts.ILtsEmployeeEvaluateHistoryView;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class LtsEmployeeEvaluateHistoryPresent extends BasePresenter<ILtsEmployeeEvaluateHistoryView, LtsEmployeeEvaluateHistoryActivity> {

    public LtsEmployeeEvaluateHistoryPresent(ILtsEmployeeEvaluateHistoryView view, LtsEmployeeEvaluateHistoryActivity activity) {
        super(view, activity);
    }

    //获取员工评价历史列表
    public void getList(int page) {
        HttpRxObserver observer = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                // For page 0 the view shows loading. For page 1 or any later page, onStart does
                // nothing.
                if (getView() != null && page==0) {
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
                    // Empty response text is not passed to Gson. It is reported as a toast saying
                    // the data could not be fetched. Otherwise the text is parsed with a TypeToken
                    // into List<EmployeeInfo>.
                    if (!TextUtils.isEmpty(data.toString())) {
                        List<EmployeeInfo> employeeInfos = gson.fromJson(data.toString(), new TypeToken<List<EmployeeInfo>>() {
                        }.getType());
                        getView().getListSuccess(employeeInfos);
                    } else {
                        getView().showToast("获取数据失败");
                    }
                }
            }
        };

        // page goes unchanged into GetEmployeeEvaluateHistoryCmd.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).getEmployeeEvaluateHistory(new GetEmployeeEvaluateHistoryCmd(page).getRequestBody()),
                (LifecycleProvider) getActivity(),
                ActivityEvent.DESTROY)
                .subscribe(observer);

    }
}
