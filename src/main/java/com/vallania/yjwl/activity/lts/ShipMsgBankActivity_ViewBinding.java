/*
 * Binds ShipMsgBankActivity's views by looking up each id under a root view, casting it and
 * assigning it to the matching activity field. It also hooks the three clickable views to the
 * activity's onClick through DebouncingOnClickListener. Those clickable views are kept in this
 * object's fields so unbind can detach them; rl_shipmsg_bank is a click target only and is never
 * stored on the activity. unbind clears the activity's view fields and listeners, and a second
 * call throws.
 */
package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

@SuppressWarnings("ALL")
public class ShipMsgBankActivity_ViewBinding implements Unbinder {
  private ShipMsgBankActivity target;

  private View view2131298076;

  private View view2131296445;

  private View view2131297788;

  @UiThread
  public ShipMsgBankActivity_ViewBinding(ShipMsgBankActivity target) {
    // For an activity, the window's decor view serves as the root under which every id is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShipMsgBankActivity_ViewBinding(final ShipMsgBankActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'onClick'");
    target.tv_getcode = Utils.castView(view, R.id.tv_getcode, "field 'tv_getcode'", TextView.class);
    view2131298076 = view;
    // Clicks are debounced and forwarded to the activity's single onClick, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.tv_shipmsg_bank = Utils.findRequiredViewAsType(source, R.id.tv_shipmsg_bank, "field 'tv_shipmsg_bank'", TextView.class);
    target.edit_shipmsg_bank_name = Utils.findRequiredViewAsType(source, R.id.edit_shipmsg_bank_name, "field 'edit_shipmsg_bank_name'", EditText.class);
    target.edit_shipmsg_bank_cardnum = Utils.findRequiredViewAsType(source, R.id.edit_shipmsg_bank_cardnum, "field 'edit_shipmsg_bank_cardnum'", EditText.class);
    target.tv_shipmsg_bank_phone = Utils.findRequiredViewAsType(source, R.id.tv_shipmsg_bank_phone, "field 'tv_shipmsg_bank_phone'", TextView.class);
    target.edit_shipmsg_bank_codenum = Utils.findRequiredViewAsType(source, R.id.edit_shipmsg_bank_codenum, "field 'edit_shipmsg_bank_codenum'", EditText.class);
    target.edit_shipmsg_bank_iccardnum = Utils.findRequiredViewAsType(source, R.id.edit_shipmsg_bank_iccardnum, "field 'edit_shipmsg_bank_iccardnum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_msg_bank, "field 'btn_msg_bank' and method 'onClick'");
    target.btn_msg_bank = Utils.castView(view, R.id.btn_msg_bank, "field 'btn_msg_bank'", Button.class);
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The bank row only needs a click handler, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.rl_shipmsg_bank, "method 'onClick'");
    view2131297788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipMsgBankActivity target = this.target;
    // Clearing target first makes any later unbind call fail here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_getcode = null;
    target.tv_shipmsg_bank = null;
    target.edit_shipmsg_bank_name = null;
    target.edit_shipmsg_bank_cardnum = null;
    target.tv_shipmsg_bank_phone = null;
    target.edit_shipmsg_bank_codenum = null;
    target.edit_shipmsg_bank_iccardnum = null;
    target.btn_msg_bank = null;

    // Removing the listeners drops the views' references to the activity before the stored views
    // are released.
    view2131298076.setOnClickListener(null);
    view2131298076 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131297788.setOnClickListener(null);
    view2131297788 = null;
  }
}
