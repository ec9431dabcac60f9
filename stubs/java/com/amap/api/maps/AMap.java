// Stand-in for the AMap SDK (com.amap.api.maps): the map renderer is native and can't run here; this keeps the map's state as plain Java.
package com.amap.api.maps;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MapOverlayHost;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 地图对象：保存相机、覆盖物、监听器和界面设置。
 * <p>
 * 相机变化（moveCamera、animateCamera、拖动、双击）在下一次主线程循环里回调
 * onCameraChange 和 onCameraChangeFinish（同一轮里的多次变化合并为一次回调，报告最终位置），
 * 随后回调手势监听的 onMapStable。拖动过程中 onCameraChange 会随每一步同步回调。
 * 点击标记时回调 OnMarkerClickListener；信息窗口作为地图控件的子控件显示。
 */
public class AMap {
    /** 默认相机：北京天安门，10 级 */
    private static final CameraPosition DEFAULT_CAMERA =
            new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private static final String STATE_KEY = "com.amap.api.maps.camera";

    private final ViewGroup mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<Marker> markers = new CopyOnWriteArrayList<Marker>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<Polyline>();
    private final List<Circle> circles = new CopyOnWriteArrayList<Circle>();
    private final Host host = new Host();

    private volatile CameraPosition camera = DEFAULT_CAMERA;
    private int nextId;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private AMapGestureListener gestureListener;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private AMapLocationClient myLocationClient;
    private Location myLocation;

    private Marker infoWindowMarker;
    private View infoWindowView;

    private GestureDetector gestureDetector;
    private boolean movedByGesture;
    private boolean cameraCallbackPending;
    private boolean stableCallbackPending;
    private boolean destroyed;

    AMap(ViewGroup mapView) {
        this.mapView = mapView;
    }

    // ---- 相机 ----

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        camera = update.apply(camera, viewWidth(), viewHeight());
        positionInfoWindow();
        scheduleCameraCallbacks();
    }

    public final void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 250, callback);
    }

    /**
     * 不做动画：相机直接到达终点，回调与 moveCamera 相同，之后回调 callback.onFinish。
     */
    public final void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            });
        }
    }

    public final float getMaxZoomLevel() {
        return Mercator.MAX_ZOOM;
    }

    public final float getMinZoomLevel() {
        return Mercator.MIN_ZOOM;
    }

    public final Projection getProjection() {
        return projection;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- 覆盖物 ----

    public final Marker addMarker(MarkerOptions options) {
        if (options == null) {
            return null;
        }
        Marker marker = new Marker(host, options, "Marker" + (++nextId));
        markers.add(marker);
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        if (options == null) {
            return null;
        }
        Polyline polyline = new Polyline(host, options, "Polyline" + (++nextId));
        polylines.add(polyline);
        return polyline;
    }

    public final Circle addCircle(CircleOptions options) {
        if (options == null) {
            return null;
        }
        Circle circle = new Circle(host, options, "Circle" + (++nextId));
        circles.add(circle);
        return circle;
    }

    /** 当前可见区域内的可见标记（控件还没有大小时返回全部可见标记） */
    public final List<Marker> getMapScreenMarkers() {
        List<Marker> result = new ArrayList<Marker>();
        int w = mapView.getWidth();
        int h = mapView.getHeight();
        for (Marker m : markers) {
            if (!m.isVisible() || m.getPosition() == null) {
                continue;
            }
            if (w > 0 && h > 0) {
                double[] p = Mercator.toScreen(camera, w, h, m.getPosition());
                if (p[0] < 0 || p[0] > w || p[1] < 0 || p[1] > h) {
                    continue;
                }
            }
            result.add(m);
        }
        return result;
    }

    /** 清除地图上的全部标记、折线和圆 */
    public final void clear() {
        clear(false);
    }

    /**
     * isKeepMyLocationOverlay is ignored. This stub draws no location dot, and my-location
     * tracking goes on after a clear in either case.
     */
    public final void clear(boolean isKeepMyLocationOverlay) {
        hideInfoWindowView();
        for (Marker m : new ArrayList<Marker>(markers)) {
            m.remove();
        }
        for (Polyline p : new ArrayList<Polyline>(polylines)) {
            p.remove();
        }
        for (Circle c : new ArrayList<Circle>(circles)) {
            c.remove();
        }
        markers.clear();
        polylines.clear();
        circles.clear();
    }

    // ---- 监听器 ----

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public final void setAMapGestureListener(AMapGestureListener listener) {
        this.gestureListener = listener;
    }

    // ---- 定位蓝点 ----

    public final void setMyLocationStyle(MyLocationStyle style) {
        if (style != null) {
            this.myLocationStyle = style;
        }
    }

    public final MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** 蓝点上一次的位置；还没有定位到时为 null */
    public final Location getMyLocation() {
        return myLocation;
    }

    /**
     * 打开时用定位客户端取位置：类型 0、1 只定位一次，其余连续定位；
     * 类型 1～4 会把相机移到定位点，5～7 和 0 不移动相机。
     */
    public final void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (!enabled) {
            stopMyLocation();
            return;
        }
        if (destroyed) {
            return;
        }
        final int type = myLocationStyle.getMyLocationType();
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(type == MyLocationStyle.LOCATION_TYPE_SHOW || type == MyLocationStyle.LOCATION_TYPE_LOCATE);
        option.setInterval(myLocationStyle.getInterval());
        option.setNeedAddress(false);
        myLocationClient = new AMapLocationClient(mapView.getContext());
        myLocationClient.setLocationOption(option);
        myLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (destroyed || !myLocationEnabled || location == null || location.getErrorCode() != 0) {
                    return;
                }
                boolean first = myLocation == null;
                myLocation = location;
                // No type reads the device heading here. For the rotate types, AMap's map also
                // turns the map or the dot toward that heading, while this stub only moves the
                // camera.
                boolean follow = type == MyLocationStyle.LOCATION_TYPE_FOLLOW
                        || type == MyLocationStyle.LOCATION_TYPE_MAP_ROTATE
                        || type == MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE;
                if (follow || (first && type == MyLocationStyle.LOCATION_TYPE_LOCATE)) {
                    moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                }
            }
        });
        myLocationClient.startLocation();
    }

    private void stopMyLocation() {
        if (myLocationClient != null) {
            myLocationClient.onDestroy();
            myLocationClient = null;
        }
    }

    // ---- 地图控件的生命周期（由 MapView / TextureMapView 转来） ----

    void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        double[] state = savedInstanceState.getDoubleArray(STATE_KEY);
        if (state != null && state.length == 5) {
            camera = new CameraPosition(new LatLng(state[0], state[1]), (float) state[2], (float) state[3], (float) state[4]);
        }
    }

    void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }
        CameraPosition c = camera;
        outState.putDoubleArray(STATE_KEY, new double[]{c.target.latitude, c.target.longitude, c.zoom, c.tilt, c.bearing});
    }

    void onDestroy() {
        destroyed = true;
        stopMyLocation();
        hideInfoWindowView();
        handler.removeCallbacksAndMessages(null);
    }

    // ---- 视图大小（还没有布局时用屏幕大小） ----

    int viewWidth() {
        int w = mapView.getWidth();
        if (w > 0) {
            return w;
        }
        DisplayMetrics dm = mapView.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    int viewHeight() {
        int h = mapView.getHeight();
        if (h > 0) {
            return h;
        }
        DisplayMetrics dm = mapView.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    // ---- 回调派发 ----

    private void scheduleCameraCallbacks() {
        if (destroyed || cameraCallbackPending) {
            return;
        }
        cameraCallbackPending = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                cameraCallbackPending = false;
                if (destroyed) {
                    return;
                }
                CameraPosition position = camera;
                OnCameraChangeListener listener = cameraChangeListener;
                if (listener != null) {
                    listener.onCameraChange(position);
                    listener.onCameraChangeFinish(position);
                }
                scheduleStableCallback();
            }
        });
    }

    private void scheduleStableCallback() {
        if (destroyed || stableCallbackPending) {
            return;
        }
        stableCallbackPending = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                stableCallbackPending = false;
                if (!destroyed && gestureListener != null) {
                    gestureListener.onMapStable();
                }
            }
        });
    }

    // ---- 触摸：拖动平移、双击放大、单击标记 ----

    boolean onTouchEvent(MotionEvent event) {
        if (destroyed) {
            return false;
        }
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(mapView.getContext(), new Gestures(), handler);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            movedByGesture = false;
            if (gestureListener != null) {
                gestureListener.onDown(event.getX(), event.getY());
            }
        }
        gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (gestureListener != null) {
                gestureListener.onUp(event.getX(), event.getY());
            }
            if (movedByGesture) {
                movedByGesture = false;
                scheduleCameraCallbacks();
            }
        }
        return true;
    }

    /**
     * Touch never changes bearing or tilt here, and zoom changes only by double tap. AMap's map
     * also zooms by pinching, and rotates and tilts with two-finger gestures.
     */
    private final class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!uiSettings.isScrollGesturesEnabled()) {
                return false;
            }
            int w = viewWidth();
            int h = viewHeight();
            // 手指向右拖，地图中心向左移：新中心是原中心偏移 (distanceX, distanceY) 处
            LatLng target = Mercator.fromScreen(camera, w, h, w / 2.0 + distanceX, h / 2.0 + distanceY);
            camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
            movedByGesture = true;
            positionInfoWindow();
            if (gestureListener != null) {
                gestureListener.onScroll(distanceX, distanceY);
            }
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(camera);
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (gestureListener != null) {
                gestureListener.onFling(velocityX, velocityY);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (gestureListener != null) {
                gestureListener.onSingleTap(e.getX(), e.getY());
            }
            Marker hit = markerAt(e.getX(), e.getY());
            if (hit != null) {
                OnMarkerClickListener listener = markerClickListener;
                if (listener == null || !listener.onMarkerClick(hit)) {
                    hit.showInfoWindow();
                }
                return true;
            }
            hideInfoWindowView();
            if (mapClickListener != null) {
                mapClickListener.onMapClick(Mercator.fromScreen(camera, viewWidth(), viewHeight(), e.getX(), e.getY()));
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (gestureListener != null) {
                gestureListener.onDoubleTap(e.getX(), e.getY());
            }
            if (uiSettings.isZoomGesturesEnabled()) {
                moveCamera(CameraUpdateFactory.zoomIn());
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (gestureListener != null) {
                gestureListener.onLongPress(e.getX(), e.getY());
            }
        }
    }

    /** 点中的最上层可见标记：图标按锚点摆放，没有图标大小时按 48dp 见方计算 */
    private Marker markerAt(float x, float y) {
        float density = mapView.getResources().getDisplayMetrics().density;
        int w = viewWidth();
        int h = viewHeight();
        Marker best = null;
        for (Marker m : markers) {
            if (!m.isVisible() || m.getPosition() == null) {
                continue;
            }
            MarkerOptions o = m.getOptions();
            float iw = o.getIcon() != null && o.getIcon().getWidth() > 0 ? o.getIcon().getWidth() : 48 * density;
            float ih = o.getIcon() != null && o.getIcon().getHeight() > 0 ? o.getIcon().getHeight() : 48 * density;
            double[] p = Mercator.toScreen(camera, w, h, m.getPosition());
            double left = p[0] - iw * o.getAnchorU();
            double top = p[1] - ih * o.getAnchorV();
            if (x >= left && x <= left + iw && y >= top && y <= top + ih) {
                if (best == null || m.getZIndex() >= best.getZIndex()) {
                    best = m;
                }
            }
        }
        return best;
    }

    // ---- 信息窗口 ----

    private void showInfoWindowView(Marker marker) {
        if (destroyed) {
            return;
        }
        hideInfoWindowView();
        View view = null;
        InfoWindowAdapter adapter = infoWindowAdapter;
        if (adapter != null) {
            view = adapter.getInfoWindow(marker);
            if (view == null) {
                View contents = adapter.getInfoContents(marker);
                if (contents != null) {
                    FrameLayout frame = new FrameLayout(mapView.getContext());
                    frame.addView(contents);
                    view = frame;
                }
            }
        }
        if (view == null) {
            // 默认信息窗口：标题和片段；两者都为空时不显示
            String title = marker.getTitle();
            String snippet = marker.getSnippet();
            boolean hasTitle = title != null && title.length() > 0;
            boolean hasSnippet = snippet != null && snippet.length() > 0;
            if (!hasTitle && !hasSnippet) {
                return;
            }
            TextView text = new TextView(mapView.getContext());
            text.setText(hasTitle && hasSnippet ? title + "\n" + snippet : (hasTitle ? title : snippet));
            view = text;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        infoWindowMarker = marker;
        infoWindowView = view;
        mapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        positionInfoWindow();
    }

    /** 信息窗口底边中点放在标记位置上 */
    private void positionInfoWindow() {
        View view = infoWindowView;
        Marker marker = infoWindowMarker;
        if (view == null || marker == null || marker.getPosition() == null) {
            return;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        double[] p = Mercator.toScreen(camera, viewWidth(), viewHeight(), marker.getPosition());
        view.setX((float) (p[0] - view.getMeasuredWidth() / 2.0));
        view.setY((float) (p[1] - view.getMeasuredHeight()));
    }

    private void hideInfoWindowView() {
        if (infoWindowView != null) {
            mapView.removeView(infoWindowView);
        }
        infoWindowView = null;
        infoWindowMarker = null;
    }

    private final class Host implements MapOverlayHost {
        @Override
        public void removeMarker(Marker marker) {
            markers.remove(marker);
            if (infoWindowMarker == marker) {
                hideInfoWindowView();
            }
        }

        @Override
        public void showInfoWindow(Marker marker) {
            showInfoWindowView(marker);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (infoWindowMarker == marker) {
                hideInfoWindowView();
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return infoWindowMarker == marker && infoWindowView != null;
        }

        @Override
        public void removePolyline(Polyline polyline) {
            polylines.remove(polyline);
        }

        @Override
        public void removeCircle(Circle circle) {
            circles.remove(circle);
        }
    }

    // ---- 接口 ----

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        /** 返回 true 表示已处理，地图不再显示信息窗口 */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        /**
         * This stub's AMap never calls onCancel, because the camera jumps at once. AMap calls it
         * when an animation is interrupted.
         */
        void onCancel();
    }
}
