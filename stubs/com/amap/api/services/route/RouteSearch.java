/* Stand-in for the AMap (高德) search SDK: its jars need AMap's servers, which are not available here, so this is a
 * plain replacement written from this project's callers (called members only). */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Bus routes without AMap's servers: one straight-line route of one walk step (start to a stop a tenth of the way)
 * and one bus step (that stop, two passed stops, the destination as the last stop). Walk 5 km/h, bus 20 km/h;
 * fare 2 yuan up to 10 km and 1 yuan more per further 5 km. Answers are posted to the main looper: (result, 1000),
 * or (null, 1) when start and destination are the same point.
 */
public class RouteSearch {
    /** Result code when start and destination are the same point. */
    private static final int ERROR_SAME_START_AND_END = 1;

    private static final double WALK_SPEED = 5 / 3.6;
    private static final double BUS_SPEED = 20 / 3.6;

    /** Receives the route answers (result code 1000 = success). */
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    /** Start and destination. */
    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    /** A bus-route query: start and destination, mode, start city, night-bus flag; cityd = destination city. */
    public static class BusRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;
        final String city;
        final int nightFlag;
        private String cityd;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
            this.nightFlag = nightFlag;
        }

        public String getCityd() {
            return cityd;
        }

        public void setCityd(String cityd) {
            this.cityd = cityd;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        final BusRouteResult result = from.equals(to) ? null : new BusRouteResult(Collections.singletonList(busPath(from, to)));
        final int code = result == null ? ERROR_SAME_START_AND_END : 1000;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onBusRouteSearched(result, code);
            }
        });
    }

    private static BusPath busPath(LatLonPoint from, LatLonPoint to) {
        LatLonPoint board = along(from, to, 0.1);
        BusStationItem departure = new BusStationItem("上车站", board);
        BusStationItem pass1 = new BusStationItem("途经站1", along(from, to, 0.4));
        BusStationItem pass2 = new BusStationItem("途经站2", along(from, to, 0.7));
        BusStationItem arrival = new BusStationItem("下车站", to);

        float walkDistance = distance(from, board);
        long walkTime = Math.round(walkDistance / WALK_SPEED);
        RouteBusWalkItem walk = new RouteBusWalkItem(new ArrayList<>(Arrays.asList(from, board)), walkDistance, walkTime);

        float busDistance = distance(board, to);
        long busTime = Math.round(busDistance / BUS_SPEED);
        RouteBusLineItem line = new RouteBusLineItem("直达公交", departure, arrival,
                new ArrayList<>(Arrays.asList(pass1, pass2)),
                new ArrayList<>(Arrays.asList(board, pass1.getLatLonPoint(), pass2.getLatLonPoint(), to)),
                busDistance, busTime);

        List<BusStep> steps = new ArrayList<>();
        steps.add(new BusStep(walk, new ArrayList<>()));
        steps.add(new BusStep(null, new ArrayList<>(Collections.singletonList(line))));
        float total = walkDistance + busDistance;
        float cost = total <= 10000 ? 2f : 2f + (float) Math.ceil((total - 10000) / 5000);
        return new BusPath(walkTime + busTime, total, cost, steps);
    }

    private static LatLonPoint along(LatLonPoint a, LatLonPoint b, double f) {
        return new LatLonPoint(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f);
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }
}
