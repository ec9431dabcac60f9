// Stand-in for the AMap navigation SDK (com.amap.api.navi), which no registry serves: only the members this app calls.
package com.amap.api.navi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;

import java.util.Locale;

/**
 * The SDK's built-in route / navigation screen. Turn-by-turn navigation needs a map app, so here
 * the end point is handed to whatever app handles a geo: URI (ACTION_VIEW
 * "geo:lat,lng?q=lat,lng(name)"); that app routes from the current position. Start point, way
 * points, navigation type and voice setting are not expressible in a geo: URI and are not passed.
 */
public class AmapNaviPage {

    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private AmapNaviPage() {
    }

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the map app at the end point. The callback (may be null) hears onInitNaviFailure when
     * the end point has no coordinate or no app can show it.
     */
    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        Poi end = params == null ? null : params.getEnd();
        LatLng point = end == null ? null : end.getCoordinate();
        if (context == null || point == null) {
            fail(callback);
            return;
        }
        String name = end.getName() == null ? "" : end.getName();
        String coordinate = String.format(Locale.US, "%.6f,%.6f", point.latitude, point.longitude);
        String query = name.length() == 0 ? coordinate : coordinate + "(" + name + ")";
        Uri uri = Uri.parse("geo:" + coordinate + "?q=" + Uri.encode(query, ",()"));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            fail(callback);
        }
    }

    private static void fail(INaviInfoCallback callback) {
        if (callback != null) {
            callback.onInitNaviFailure();
        }
    }
}
