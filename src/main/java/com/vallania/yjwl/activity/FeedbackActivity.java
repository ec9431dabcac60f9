/*
 * Collects a feedback text of at most 60 characters and submits it through FeedbackPresent. A text
 * watcher trims longer input and updates the character counter. The submit click rejects empty
 * text. The presenter reports back through showLoading, showToast and onFeedBackSuccess, and the
 * last of these shows a dialog whose button closes the screen.
 */
package com.vallania.yjwl.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.presenter.FeedbackPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IFeedbackView;
import com.vallania.yjwl.widget.dialog.AlertDialog;

/**
 * 意见反馈
 *
 */

public class FeedbackActivity extends BaseActivity implements IFeedbackView {
  /**
   * Upper bound on feedback length, enforced in afterTextChanged and shown as the divisor in the
   * counter.
   */
  private static final int MAX_NUM = 60;

  FeedbackPresent feedbackPresent;
  @BindView(R.id.fb_tv_charnum_txt)
  TextView mTvCharnumTxt;
  @BindView(R.id.fb_ed_complaint_edit)
  EditText mEdComplaintEdit;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    feedbackPresent = new FeedbackPresent(this, this);
    initTitle();
    setListener();
  }

  private void initTitle() {
    TextView titile = (TextView) findViewById(R.id.app_title_txt);
    titile.setText(getString(R.string.feedback));
    ImageView app_title_left_btn = (ImageView) findViewById(R.id.app_title_left_btn);
    app_title_left_btn.setOnClickListener(v -> FeedbackActivity.this.finish());
  }

  private void setListener() {
    mEdComplaintEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Pasting 75 characters deletes positions 60 to 75, leaving 60 and the counter "60/60".
        // The delete triggers this method again, but then the length is no longer over the limit.
        if (editable.length() > MAX_NUM) {
          editable.delete(MAX_NUM, editable.length());
        }
        mTvCharnumTxt.setText(editable.length() + "/" + MAX_NUM);
      }
    });
  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_feedback;
  }

  @Override
  protected void initBundleData() {
  }

  @OnClick(R.id.up_complaint_submit)
  public void onClick() {
    // Empty input shows a prompt and sends nothing. Whitespace alone is not empty here, so it is
    // submitted.
    if (TextUtils.isEmpty(mEdComplaintEdit.getText().toString())) {
      showToast("请输入反馈内容");
      return;
    }
    String cotent = "" + mEdComplaintEdit.getText().toString();
    feedbackPresent.feedback(cotent);
  }

  @Override
  public void onFeedBackSuccess() {
    loadingDialog.dismiss();
    new AlertDialog(mContext).builder().setMsg("提交成功").setPositiveButton("好的", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FeedbackActivity.this.finish();
      }
    }).show();
  }

  @Override
  public void showLoading() {
    loadingDialog.show();
  }

  @Override
  public void showToast(String msg) {
    // Dismissing here ends the loading dialog on paths that report through a message rather than
    // through onFeedBackSuccess.
    loadingDialog.dismiss();
    Utils.shortToast(mContext, msg);
  }
}
