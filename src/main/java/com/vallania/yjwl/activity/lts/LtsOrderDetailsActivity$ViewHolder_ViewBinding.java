/*
 * Looks up each view of one receiver row by resource id inside the row's root view, casts it to
 * the declared widget type and stores it in the matching field of an
 * LtsOrderDetailsActivity.ViewHolder. unbind later clears its own reference and every one of those
 * fields. ButterKnife.bind, called in the holder's constructor, reaches this class, so the fields
 * are filled before the holder's creator touches them. unbind works only once: a second call finds
 * the target already null and throws.
 */
package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.DrawableTextView;

public class LtsOrderDetailsActivity$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. It is null once unbind has run, and unbind uses that as
     * its marker.
     */
    private LtsOrderDetailsActivity.ViewHolder target;

    @UiThread
    public LtsOrderDetailsActivity$ViewHolder_ViewBinding(LtsOrderDetailsActivity.ViewHolder target, View source) {
        this.target = target;

        target.mDestination = Utils.findRequiredViewAsType(source, R.id.lts_order_details_destination, "field 'mDestination'", DrawableTextView.class);
        target.mCalcel = Utils.findRequiredViewAsType(source, R.id.lts_order_receive_details_calcel, "field 'mCalcel'", TextView.class);
        target.mReceiveName = Utils.findRequiredViewAsType(source, R.id.lts_order_details_receiveName, "field 'mReceiveName'", TextView.class);
        target.mReceiveOpen = Utils.findRequiredViewAsType(source, R.id.lts_order_receive_details_open, "field 'mReceiveOpen'", ImageView.class);
        target.mReceiveOrderNo = Utils.findRequiredViewAsType(source, R.id.lts_order_receive_details_orderNo, "field 'mReceiveOrderNo'", TextView.class);
        target.mReceiveOrderNoLl = Utils.findRequiredViewAsType(source, R.id.lts_order_receive_details_orderNo_ll, "field 'mReceiveOrderNoLl'", LinearLayout.class);
        target.mReceiveCompanyLl = Utils.findRequiredViewAsType(source, R.id.lts_order_receive_details_company_ll, "field 'mReceiveCompanyLl'", LinearLayout.class);
        target.mReceiveTime = Utils.findRequiredViewAsType(source, R.id.lts_order_receive_details_time, "field 'mReceiveTime'", TextView.class);
        target.mReceiveTimeTitle = Utils.findRequiredViewAsType(source, R.id.lts_order_receive_details_time_title, "field 'mReceiveTimeTitle'", TextView.class);
        target.mReceiveTimeLl = Utils.findRequiredViewAsType(source, R.id.lts_order_receive_details_time_ll, "field 'mReceiveTimeLl'", LinearLayout.class);
        target.mReceiveTotalFee = Utils.findRequiredViewAsType(source, R.id.lts_order_receive_details_totalFee, "field 'mReceiveTotalFee'", TextView.class);
        target.mReceiveTotalFeeLl = Utils.findRequiredViewAsType(source, R.id.lts_order_receive_details_totalFee_ll, "field 'mReceiveTotalFeeLl'", LinearLayout.class);
        target.mReceiveGoodName = Utils.findRequiredViewAsType(source, R.id.lts_order_receive_details_goodName, "field 'mReceiveGoodName'", TextView.class);
        target.mReceiveGoodsNum = Utils.findRequiredViewAsType(source, R.id.lts_order_receive_details_goodsNum, "field 'mReceiveGoodsNum'", TextView.class);
        target.mReceiveCollectionPayment = Utils.findRequiredViewAsType(source, R.id.lts_order_receive_details_collectionPayment, "field 'mReceiveCollectionPayment'", TextView.class);
        // Unlike its neighbours, this id uses the lts_order_details_ prefix, so the row layout
        // must define the pay-type view under that exact name.
        target.mReceivePayType = Utils.findRequiredViewAsType(source, R.id.lts_order_details_receive_payType, "field 'mReceivePayType'", TextView.class);
        target.mReceiveDetailsColse = Utils.findRequiredViewAsType(source, R.id.lts_order_receive_details_colse, "field 'mReceiveDetailsColse'", ImageView.class);
        target.mIsShowLl = Utils.findRequiredViewAsType(source, R.id.lts_order_receive_details_isShow_ll, "field 'mIsShowLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first, so the reference can be cleared before the fields
        // are nulled through the local.
        LtsOrderDetailsActivity.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before nulling the fields makes any later unbind call hit the
        // check above and throw.
        this.target = null;

        // Nulling every field drops the holder's references to the row's views.
        target.mDestination = null;
        target.mCalcel = null;
        target.mReceiveName = null;
        target.mReceiveOpen = null;
        target.mReceiveOrderNo = null;
        target.mReceiveOrderNoLl = null;
        target.mReceiveCompanyLl = null;
        target.mReceiveTime = null;
        target.mReceiveTimeTitle = null;
        target.mReceiveTimeLl = null;
        target.mReceiveTotalFee = null;
        target.mReceiveTotalFeeLl = null;
        target.mReceiveGoodName = null;
        target.mReceiveGoodsNum = null;
        target.mReceiveCollectionPayment = null;
        target.mReceivePayType = null;
        target.mReceiveDetailsColse = null;
        target.mIsShowLl = null;
    }
}
