// Stand-in for the AMap search SDK (com.amap.api.services): search, geocoding and routes are AMap's servers; this computes them over the small place list shipped in stubs (places.tsv).
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 路径规划，没有路网数据：起点、途经点、终点依次相连，每段一步，
 * 路程 = 直线距离 × 道路系数（驾车 1.3，骑行 1.2），耗时按平均速度（驾车 30 km/h，骑行 15 km/h）。
 * 结果在主线程回调（rCode 1000 成功，1901 参数无效，3000 规划点不在中国境内）。
 */
public class RouteSearch {
    private static final double DRIVE_ROAD_FACTOR = 1.3;
    private static final double DRIVE_SPEED = 30 / 3.6;
    private static final double RIDE_ROAD_FACTOR = 1.2;
    private static final double RIDE_SPEED = 15 / 3.6;
    /** 折线上相邻两点的最大间隔（米） */
    private static final double POINT_SPACING = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The whole route is computed on the calling thread before the callback is posted, whereas the
     * real SDK fetches routes from AMap's servers away from the calling thread; here only the
     * listener call is deferred to the main looper.
     */
    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        DriveRouteResult result = null;
        int code = check(query == null ? null : query.getFromAndTo(), query == null ? null : query.getPassedByPoints());
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            List<LatLonPoint> points = stops(query.getFromAndTo(), query.getPassedByPoints());
            DrivePath path = new DrivePath();
            List<DriveStep> steps = new ArrayList<DriveStep>();
            double total = 0;
            for (int i = 0; i + 1 < points.size(); i++) {
                LatLonPoint a = points.get(i);
                LatLonPoint b = points.get(i + 1);
                boolean last = i + 2 == points.size();
                double distance = straight(a, b) * DRIVE_ROAD_FACTOR;
                DriveStep step = new DriveStep();
                step.setOrientation(orientation(a, b));
                step.setInstruction(instruction(step.getOrientation(), distance, last));
                step.setDistance((float) distance);
                step.setDuration((float) (distance / DRIVE_SPEED));
                step.setPolyline(line(a, b));
                step.setAssistantAction(last ? "到达目的地" : "到达途经地");
                TMC tmc = new TMC();
                tmc.setDistance((int) Math.round(distance));
                tmc.setStatus("未知");
                tmc.setPolyline(step.getPolyline());
                List<TMC> tmcs = new ArrayList<TMC>();
                tmcs.add(tmc);
                step.setTMCs(tmcs);
                steps.add(step);
                total += distance;
            }
            path.setSteps(steps);
            path.setDistance((float) total);
            path.setDuration(Math.round(total / DRIVE_SPEED));
            List<DrivePath> paths = new ArrayList<DrivePath>();
            // Only one path is ever returned, whereas AMap may return several alternative paths
            // for some strategies.
            paths.add(path);
            result = new DriveRouteResult();
            result.setStartPos(query.getFromAndTo().getFrom());
            result.setTargetPos(query.getFromAndTo().getTo());
            result.setDriveQuery(query);
            result.setPaths(paths);
        }
        final DriveRouteResult r = result;
        final int c = code;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(r, c);
                }
            }
        });
    }

    public void calculateRideRouteAsyn(final RideRouteQuery query) {
        RideRouteResult result = null;
        int code = check(query == null ? null : query.getFromAndTo(), null);
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            LatLonPoint a = query.getFromAndTo().getFrom();
            LatLonPoint b = query.getFromAndTo().getTo();
            double distance = straight(a, b) * RIDE_ROAD_FACTOR;
            RideStep step = new RideStep();
            step.setOrientation(orientation(a, b));
            step.setInstruction(instruction(step.getOrientation(), distance, true));
            step.setDistance((float) distance);
            step.setDuration((float) (distance / RIDE_SPEED));
            step.setPolyline(line(a, b));
            step.setAssistantAction("到达目的地");
            List<RideStep> steps = new ArrayList<RideStep>();
            steps.add(step);
            RidePath path = new RidePath();
            path.setSteps(steps);
            path.setDistance((float) distance);
            path.setDuration(Math.round(distance / RIDE_SPEED));
            List<RidePath> paths = new ArrayList<RidePath>();
            paths.add(path);
            result = new RideRouteResult();
            result.setStartPos(a);
            result.setTargetPos(b);
            result.setRideQuery(query);
            result.setPaths(paths);
        }
        final RideRouteResult r = result;
        final int c = code;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRideRouteSearched(r, c);
                }
            }
        });
    }

    private static int check(FromAndTo fromAndTo, List<LatLonPoint> passedBy) {
        if (fromAndTo == null || fromAndTo.getFrom() == null || fromAndTo.getTo() == null) {
            return AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        }
        for (LatLonPoint p : stops(fromAndTo, passedBy)) {
            if (p == null) {
                return AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
            }
            if (!Places.inChina(p.getLatitude(), p.getLongitude())) {
                return AMapException.CODE_AMAP_ROUTE_OUT_OF_SERVICE;
            }
        }
        return AMapException.CODE_AMAP_SUCCESS;
    }

    private static List<LatLonPoint> stops(FromAndTo fromAndTo, List<LatLonPoint> passedBy) {
        List<LatLonPoint> points = new ArrayList<LatLonPoint>();
        points.add(fromAndTo.getFrom());
        if (passedBy != null) {
            points.addAll(passedBy);
        }
        points.add(fromAndTo.getTo());
        return points;
    }

    private static double straight(LatLonPoint a, LatLonPoint b) {
        return Places.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }

    /** a 到 b 的直线，每隔不超过 500 米取一点，含两端 */
    private static List<LatLonPoint> line(LatLonPoint a, LatLonPoint b) {
        int n = Math.max(1, (int) Math.ceil(straight(a, b) / POINT_SPACING));
        List<LatLonPoint> points = new ArrayList<LatLonPoint>();
        for (int k = 0; k <= n; k++) {
            double t = (double) k / n;
            points.add(new LatLonPoint(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * t,
                    a.getLongitude() + (b.getLongitude() - a.getLongitude()) * t));
        }
        return points;
    }

    /** 八个方位之一；两点重合时为空串 */
    private static String orientation(LatLonPoint a, LatLonPoint b) {
        double dLat = b.getLatitude() - a.getLatitude();
        double dLon = (b.getLongitude() - a.getLongitude()) * Math.cos(Math.toRadians(a.getLatitude()));
        if (dLat == 0 && dLon == 0) {
            return "";
        }
        double bearing = (Math.toDegrees(Math.atan2(dLon, dLat)) + 360) % 360;
        String[] names = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
        return names[(int) Math.round(bearing / 45) % 8];
    }

    private static String instruction(String orientation, double distance, boolean last) {
        String arrive = last ? "到达目的地" : "到达途经地";
        if (orientation.isEmpty()) {
            return arrive;
        }
        String d = distance < 1000 ? Math.round(distance) + "米"
                : String.format(Locale.US, "%.1f公里", distance / 1000);
        return "向" + orientation + "行驶" + d + arrive;
    }

    /** 起点和终点 */
    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    /**
     * 驾车规划请求：起终点、策略、途经点（可为 null）、避让区域和避让道路（这里只记下，不影响结果）。
     */
    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        /**
         * The strategy is stored but never read when planning, so every mode yields the same path,
         * unlike AMap, which plans by the chosen strategy.
         */
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidpolygons;
        private final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidpolygons = avoidpolygons;
            this.avoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }

        public List<List<LatLonPoint>> getAvoidpolygons() {
            return avoidpolygons;
        }

        public String getAvoidRoad() {
            return avoidRoad;
        }
    }

    /**
     * 骑行规划请求。
     */
    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this(fromAndTo, 0);
        }

        public RideRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }
}
