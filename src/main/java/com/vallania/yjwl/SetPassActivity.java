/*
 * Collects a new password and submits it with SetPassWordCmd. initView wires the show/hide toggle
 * and a TextWatcher. The watcher removes CJK ideographs as they are typed and keeps the toggle,
 * clear icon and next button matched to whether the field has text. clickView handles back, clear
 * and next; next checks the trimmed text before setPassWord sends it. On success the screen only
 * shows a toast and closes, without changing saved user info.
 */
package com.vallania.yjwl;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.SetPassWordCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.widget.SearchEditText;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class SetPassActivity extends BaseActivity {

    @BindView(R.id.ed_setpass_pass) SearchEditText ed_setpass_pass;
    @BindView(R.id.togglePwd_setpass) ToggleButton togglePwd_setpass;
    @BindView(R.id.iv_setpass_clear)
    ImageView iv_setpass_clear;
    @BindView(R.id.btn_setpass_next)
    Button btn_setpass_next;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // Starts disabled because the field is empty; the TextWatcher enables it once text
        // appears.
        btn_setpass_next.setEnabled(false);

        togglePwd_setpass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the plain text; unchecked masks it.
                if(isChecked) {
                    ed_setpass_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ed_setpass_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the transformation method is
                // swapped.
                ed_setpass_pass.setSelection(ed_setpass_pass.length());
            }
        });

        ed_setpass_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Strip CJK characters from the password input
                if(editable.length() > 0) {
                    // For example, typing "ab中" ends with '中' (0x4E2D), which falls inside the
                    // range, so it is deleted and the field reads "ab".
                    for(int i=0; i<editable.length(); i++) {
                        char c = editable.charAt(i);
                        if( c >= 0x4e00 && c <= 0x9fff) {
                            editable.delete(i, i+1);
                        }
                    }
                }

                // Visibility and the next button follow the text left after stripping, so input
                // made only of removed characters leaves them hidden and disabled.
                if(editable.toString().length() > 0) {
                    togglePwd_setpass.setVisibility(View.VISIBLE);
                    iv_setpass_clear.setVisibility(View.VISIBLE);
                    btn_setpass_next.setEnabled(true);
                } else {
                    togglePwd_setpass.setVisibility(View.GONE);
                    iv_setpass_clear.setVisibility(View.GONE);
                    btn_setpass_next.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_set_pass;
    }

    @Override
    protected void initBundleData() {

    }


    @OnClick({R.id.iv_setpass_back, R.id.btn_setpass_next, R.id.iv_setpass_clear})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_setpass_back:
                finish();
                break;
            case R.id.iv_setpass_clear:
                // Setting empty text fires the TextWatcher, which hides the toggle and clear icon
                // and disables next.
                ed_setpass_pass.setText("");
                break;
            case R.id.btn_setpass_next:
                // The text is trimmed before checking, so a password of only spaces counts as
                // empty and gets the enter-password hint.
                String pass = ed_setpass_pass.getText().toString().trim();
                if(TextUtils.isEmpty(pass)) {
                    Utils.shortToast(this, getString(R.string.login_hint_password));
                } else {
                    if (!Utils.isPassword(pass)) {
                        Utils.shortToast(this, getString(R.string.set_pwd_hint));
                    } else {
                        // Only text that passes Utils.isPassword reaches the server call.
                        setPassWord(pass);
                    }
                }
                break;
        }
    }

    public void setPassWord(String passw) {
        HttpRxObserver httpRxObserver = new HttpRxObserver<Object>()
        {
            @Override
            protected void onStart(Disposable d)
            {
                // onError dismisses this loading dialog; onSuccess does not dismiss it and
                // finishes the activity instead.
                loadingDialog.show();
            }

            @Override
            protected void onError(ApiException e){
                loadingDialog.dismiss();
                Utils.shortToast(SetPassActivity.this, e.getMsg());
            }

            @Override
            protected void onSuccess(Object response)
            {
                Utils.shortToast(SetPassActivity.this, "设置成功");
                finish();
            }
        };
        Observable<Object> observable = ApiUtils.getUserApi(mContext).setPwd(new SetPassWordCmd(passw).getRequestBody());
        HttpRxObservable.getObservable(observable,this, ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }
}
