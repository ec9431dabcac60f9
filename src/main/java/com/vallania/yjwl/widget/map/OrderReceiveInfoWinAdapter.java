/*
 * Builds the AMap info window for a marker as one TextView made in code. The view shows the marker
 * title, parsed as HTML, in dark 13sp text inside a white rounded box with a thin grey border.
 * getInfoWindow builds a fresh view on each call, and getInfoContents always returns null. Pixel
 * sizes come from the application context's display density.
 */
package com.vallania.yjwl.widget.map;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.vallania.yjwl.application.YJApplication;

/**
 * 接单后地图上司机标记的信息窗：白色圆角气泡，显示 marker 标题。
 * The title may carry simple HTML (ReceiveOrderFragment colours the distance with
 * {@code <font color>}), so it is rendered with Html.fromHtml. An empty title gives no window.
 */
public class OrderReceiveInfoWinAdapter implements AMap.InfoWindowAdapter {

    public OrderReceiveInfoWinAdapter() {
    }

    @Override
    public View getInfoWindow(Marker marker) {
        String title = marker.getTitle();
        Context context = YJApplication.getContext();
        // The application-wide context is used rather than a view's own, and if it is not
        // available yet no view is built.
        if (TextUtils.isEmpty(title) || context == null) {
            return null;
        }
        // Density turns dp into pixels: at density 2.0 the padding is 24 by 16 pixels and the
        // corner radius is 12 pixels.
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(Html.fromHtml(title));
        textView.setTextColor(0xFF333333);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setGravity(Gravity.CENTER);
        int paddingH = (int) (12 * density);
        int paddingV = (int) (8 * density);
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(6 * density);
        // The border is half a dp wide but at least one pixel, then truncated: density 1.5 gives
        // max(1, 0.75) = 1, and density 3 gives 1.5, which the cast cuts to 1.
        background.setStroke((int) Math.max(1, density / 2), 0xFFE5E5E5);
        textView.setBackground(background);
        return textView;
    }

    /**
     * 整个窗口都由 getInfoWindow 提供。
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
