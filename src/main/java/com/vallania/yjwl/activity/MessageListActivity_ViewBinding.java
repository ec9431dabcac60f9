/*
 * Binds this message-list screen's views to MessageListActivity's fields and wires its three
 * message-category rows to the activity's click handler. The constructor looks up every view by id
 * under one root view, stores each in the activity, and attaches a debouncing click listener to
 * the event, system and personal layouts. The row views are also kept here, so that unbind can
 * later null the activity's fields and detach those listeners. The constructor and unbind run once
 * each, in that order, on the UI thread.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinlan.dragindicator.DragIndicatorView;
import com.vallania.yjwl.R;

public class MessageListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MessageListActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these same view instances.
   */
  private View msgEventLayoutView;
  private View msgSystemLayoutView;
  private View msgPersonalLayoutView;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the window;
    // the content view must already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    View view;
    // In ButterKnife, findRequiredViewAsType throws if the id is absent or the view has another
    // type, so a layout mismatch fails here, not later as a null field.
    target.msgEvent = Utils.findRequiredViewAsType(source, R.id.msg_event, "field 'msgEvent'", TextView.class);
    target.msgEventView = Utils.findRequiredView(source, R.id.msg_event_view, "field 'msgEventView'");
    target.msgSysetmEventDv = Utils.findRequiredViewAsType(source, R.id.msg_event_dv, "field 'msgSysetmEventDv'", DragIndicatorView.class);
    // The view is looked up once and then cast, so the field and the click listener share one
    // instance; the description text names both and is used only in the error message.
    view = Utils.findRequiredView(source, R.id.msg_event_layout, "field 'msgEventLayout' and method 'onViewClicked'");
    target.msgEventLayout = Utils.castView(view, R.id.msg_event_layout, "field 'msgEventLayout'", RelativeLayout.class);
    msgEventLayoutView = view;
    // DebouncingOnClickListener drops a click that comes while another is still being handled, so
    // a fast double tap reaches onViewClicked once. All three rows call the same onViewClicked,
    // which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.msgSystem = Utils.findRequiredViewAsType(source, R.id.msg_system, "field 'msgSystem'", TextView.class);
    target.msgSystemDv = Utils.findRequiredViewAsType(source, R.id.msg_system_dv, "field 'msgSystemDv'", DragIndicatorView.class);
    target.msgSystemView = Utils.findRequiredView(source, R.id.msg_system_view, "field 'msgSystemView'");
    view = Utils.findRequiredView(source, R.id.msg_system_layout, "field 'msgSystemLayout' and method 'onViewClicked'");
    target.msgSystemLayout = Utils.castView(view, R.id.msg_system_layout, "field 'msgSystemLayout'", RelativeLayout.class);
    msgSystemLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.msgPersonal = Utils.findRequiredViewAsType(source, R.id.msg_personal, "field 'msgPersonal'", TextView.class);
    target.msgPersonalDvd = Utils.findRequiredViewAsType(source, R.id.msg_personal_dvd, "field 'msgPersonalDvd'", DragIndicatorView.class);
    target.msgPersonalView = Utils.findRequiredView(source, R.id.msg_personal_view, "field 'msgPersonalView'");
    view = Utils.findRequiredView(source, R.id.msg_personal_layout, "field 'msgPersonalLayout' and method 'onViewClicked'");
    target.msgPersonalLayout = Utils.castView(view, R.id.msg_personal_layout, "field 'msgPersonalLayout'", RelativeLayout.class);
    msgPersonalLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityMsgTabLine = Utils.findRequiredViewAsType(source, R.id.activity_msg_tab_line, "field 'activityMsgTabLine'", LinearLayout.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.main_parent_fl, "field 'parentView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer points at the activity.
    this.target = null;

    target.msgEvent = null;
    target.msgEventView = null;
    target.msgSysetmEventDv = null;
    target.msgEventLayout = null;
    target.msgSystem = null;
    target.msgSystemDv = null;
    target.msgSystemView = null;
    target.msgSystemLayout = null;
    target.msgPersonal = null;
    target.msgPersonalDvd = null;
    target.msgPersonalView = null;
    target.msgPersonalLayout = null;
    target.activityMsgTabLine = null;
    target.parentView = null;

    // Removing the listeners drops their reference to the activity, which each anonymous listener
    // captured as target.
    msgEventLayoutView.setOnClickListener(null);
    msgEventLayoutView = null;
    msgSystemLayoutView.setOnClickListener(null);
    msgSystemLayoutView = null;
    msgPersonalLayoutView.setOnClickListener(null);
    msgPersonalLayoutView = null;
  }
}
