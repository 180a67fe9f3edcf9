/* Stand-in for the AMap (高德) search SDK: its jars need AMap's servers, which are not available here, so this is a
 * plain replacement written from this project's callers (called members only). */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/** The bus ride of a bus-route step: line name, stops, its line, length in metres and time in seconds. */
public class RouteBusLineItem implements Parcelable {
    private final String busLineName;
    private final BusStationItem departureBusStation;
    private final BusStationItem arrivalBusStation;
    private final List<BusStationItem> passStations;
    private final List<LatLonPoint> polyline;
    private final float distance;
    private final long duration;

    RouteBusLineItem(String busLineName, BusStationItem departureBusStation, BusStationItem arrivalBusStation,
                     List<BusStationItem> passStations, List<LatLonPoint> polyline, float distance, long duration) {
        this.busLineName = busLineName;
        this.departureBusStation = departureBusStation;
        this.arrivalBusStation = arrivalBusStation;
        this.passStations = passStations;
        this.polyline = polyline;
        this.distance = distance;
        this.duration = duration;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public BusStationItem getDepartureBusStation() {
        return departureBusStation;
    }

    public BusStationItem getArrivalBusStation() {
        return arrivalBusStation;
    }

    /** The stops between departure and arrival. */
    public List<BusStationItem> getPassStations() {
        return passStations;
    }

    public int getPassStationNum() {
        return passStations.size();
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(busLineName);
        dest.writeTypedObject(departureBusStation, flags);
        dest.writeTypedObject(arrivalBusStation, flags);
        dest.writeTypedList(passStations);
        dest.writeTypedList(polyline);
        dest.writeFloat(distance);
        dest.writeLong(duration);
    }

    public static final Creator<RouteBusLineItem> CREATOR = new Creator<RouteBusLineItem>() {
        @Override
        public RouteBusLineItem createFromParcel(Parcel source) {
            String name = source.readString();
            BusStationItem departure = source.readTypedObject(BusStationItem.CREATOR);
            BusStationItem arrival = source.readTypedObject(BusStationItem.CREATOR);
            List<BusStationItem> stations = new ArrayList<>();
            source.readTypedList(stations, BusStationItem.CREATOR);
            List<LatLonPoint> polyline = new ArrayList<>();
            source.readTypedList(polyline, LatLonPoint.CREATOR);
            return new RouteBusLineItem(name, departure, arrival, stations, polyline, source.readFloat(), source.readLong());
        }

        @Override
        public RouteBusLineItem[] newArray(int size) {
            return new RouteBusLineItem[size];
        }
    };
}
