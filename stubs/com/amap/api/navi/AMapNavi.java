/* Stand-in for the AMap (高德) navigation SDK: its jars need Android-native libraries and AMap's servers, which are
 * not available here, so this is a plain replacement written from this project's callers (called members only). */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.enums.TravelStrategy;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Route calculation without AMap's engine: one straight-line route through the given points, its length by the
 * haversine formula and its time by a speed per travel mode (drive 40 km/h, ride 15 km/h, walk 5 km/h). The outcome
 * is posted to the main looper: success (getNaviPaths() then holds that one route), or failure with error code 1
 * when start and destination are the same point. No guidance is run.
 */
public class AMapNavi {
    /** Error code when start and destination are the same point. */
    private static final int ERROR_SAME_START_AND_END = 1;

    private static final double DRIVE_SPEED = 40 / 3.6;
    private static final double RIDE_SPEED = 15 / 3.6;
    private static final double WALK_SPEED = 5 / 3.6;

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private final HashMap<Integer, AMapNaviPath> naviPaths = new HashMap<>();
    private int nextRouteId = 1;

    private AMapNavi() {
    }

    /**
     * The context is not used here; AMap's SDK sets up its navigation engine with it.
     */
    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * Does nothing in this stub; in AMap's SDK it ends the guidance under way.
     */
    public void stopNavi() {
    }

    public void pauseNavi() {
    }

    /**
     * The strategy is ignored here, so every drive is one straight line; AMap's engine plans the
     * route by it.
     */
    public boolean calculateDriveRoute(NaviPoi from, NaviPoi to, List<NaviPoi> wayPoints, int strategy) {
        List<NaviPoi> points = new ArrayList<>();
        points.add(from);
        if (wayPoints != null) {
            points.addAll(wayPoints);
        }
        points.add(to);
        return calculate(points, DRIVE_SPEED, "推荐");
    }

    public boolean calculateRideRoute(NaviPoi from, NaviPoi to, TravelStrategy strategy) {
        List<NaviPoi> points = new ArrayList<>();
        points.add(from);
        points.add(to);
        return calculate(points, RIDE_SPEED, "骑行");
    }

    public boolean calculateWalkRoute(NaviPoi from, NaviPoi to, TravelStrategy strategy) {
        List<NaviPoi> points = new ArrayList<>();
        points.add(from);
        points.add(to);
        return calculate(points, WALK_SPEED, "步行");
    }

    /** The routes of the last successful calculation, by route id. */
    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return naviPaths;
    }

    private boolean calculate(List<NaviPoi> points, double speed, String label) {
        LatLng start = points.get(0).getCoordinate();
        LatLng end = points.get(points.size() - 1).getCoordinate();
        if (start.equals(end)) {
            handler.post(() -> {
                AMapCalcRouteResult result = new AMapCalcRouteResult(ERROR_SAME_START_AND_END, new int[0]);
                for (AMapNaviListener l : listeners) {
                    l.onCalculateRouteFailure(ERROR_SAME_START_AND_END);
                    l.onCalculateRouteFailure(result);
                }
            });
            return true;
        }
        List<NaviLatLng> coords = new ArrayList<>();
        double length = 0;
        LatLng previous = null;
        for (NaviPoi p : points) {
            LatLng c = p.getCoordinate();
            coords.add(new NaviLatLng(c.latitude, c.longitude));
            if (previous != null) {
                length += AMapUtils.calculateLineDistance(previous, c);
            }
            previous = c;
        }
        final AMapNaviPath path = new AMapNaviPath(coords, (int) Math.round(length), (int) Math.round(length / speed), label);
        final int routeId = nextRouteId++;
        handler.post(() -> {
            naviPaths.clear();
            naviPaths.put(routeId, path);
            int[] ids = {routeId};
            AMapCalcRouteResult result = new AMapCalcRouteResult(0, ids);
            for (AMapNaviListener l : listeners) {
                l.onCalculateRouteSuccess(result);
                l.onCalculateRouteSuccess(ids);
            }
        });
        return true;
    }
}
