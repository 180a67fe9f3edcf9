/* Stand-in for the AMap (高德) search SDK: its jars need AMap's servers, which are not available here, so this is a
 * plain replacement written from this project's callers (called members only). */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A bus route: time in seconds, length in metres, fare in yuan and its steps. */
public class BusPath implements Parcelable {
    private final long duration;
    private final float distance;
    private final float cost;
    private final List<BusStep> steps;

    BusPath(long duration, float distance, float cost, List<BusStep> steps) {
        this.duration = duration;
        this.distance = distance;
        this.cost = cost;
        this.steps = steps;
    }

    public long getDuration() {
        return duration;
    }

    public float getDistance() {
        return distance;
    }

    public float getCost() {
        return cost;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(duration);
        dest.writeFloat(distance);
        dest.writeFloat(cost);
        dest.writeTypedList(steps);
    }

    public static final Creator<BusPath> CREATOR = new Creator<BusPath>() {
        @Override
        public BusPath createFromParcel(Parcel source) {
            long duration = source.readLong();
            float distance = source.readFloat();
            float cost = source.readFloat();
            List<BusStep> steps = new ArrayList<>();
            source.readTypedList(steps, BusStep.CREATOR);
            return new BusPath(duration, distance, cost, steps);
        }

        @Override
        public BusPath[] newArray(int size) {
            return new BusPath[size];
        }
    };
}
