/* Stand-in for the AMap (高德) map SDK: its jars need Android-native libraries and AMap's servers, which are not
 * available here, so this is a plain replacement written from this project's callers (called members only). */
package com.amap.api.maps;

import android.graphics.PointF;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of one MapView: keeps the camera (centre and zoom), the overlays (markers, lines, polygons), the traffic
 * flag, map type, my-location flag and UI settings. Screen and map positions are related by a Web-Mercator
 * projection of the camera: 256-px tiles, a world of 256 * 2^zoom px, the camera centre in the middle of the view.
 */
public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    private static final double MAX_LAT = 85.05112878;

    /** Called with the map position of a tap on the map view. */
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private OnMapClickListener onMapClickListener;
    // AMap opens on Beijing at city zoom
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private boolean trafficEnabled;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds == null) {
            camera = new CameraPosition(update.target, clampZoom(update.zoom));
        } else {
            double x1 = worldX(update.bounds.southwest.longitude);
            double x2 = worldX(update.bounds.northeast.longitude);
            double y1 = worldY(update.bounds.northeast.latitude);
            double y2 = worldY(update.bounds.southwest.latitude);
            int w = viewWidth() - 2 * update.padding;
            int h = viewHeight() - 2 * update.padding;
            if (w <= 0) {
                w = viewWidth();
            }
            if (h <= 0) {
                h = viewHeight();
            }
            double zx = x2 > x1 ? log2(w / ((x2 - x1) * 256)) : MAX_ZOOM;
            double zy = y2 > y1 ? log2(h / ((y2 - y1) * 256)) : MAX_ZOOM;
            LatLng centre = new LatLng(latitudeOf((y1 + y2) / 2), longitudeOf((x1 + x2) / 2));
            camera = new CameraPosition(centre, clampZoom((float) Math.min(zx, zy)));
        }
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        view.invalidate();
        return polygon;
    }

    /** Removes every marker, line and polygon. */
    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
        view.invalidate();
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        // Every marker, on screen or off, is returned here; the real AMap gives only the markers
        // inside the visible area.
        return new ArrayList<>(markers);
    }

    /** The lines on the map, in the order they were added. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** The polygons on the map, in the order they were added. */
    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    /** Screen position (px inside the map view) of a map position under the current camera. */
    public PointF toScreenLocation(LatLng latLng) {
        double scale = 256 * Math.pow(2, camera.zoom);
        float x = (float) ((worldX(latLng.longitude) - worldX(camera.target.longitude)) * scale + viewWidth() / 2.0);
        float y = (float) ((worldY(latLng.latitude) - worldY(camera.target.latitude)) * scale + viewHeight() / 2.0);
        return new PointF(x, y);
    }

    /** Map position of a screen position (px inside the map view) under the current camera. */
    public LatLng fromScreenLocation(float x, float y) {
        double scale = 256 * Math.pow(2, camera.zoom);
        double wx = worldX(camera.target.longitude) + (x - viewWidth() / 2.0) / scale;
        double wy = worldY(camera.target.latitude) + (y - viewHeight() / 2.0) / scale;
        return new LatLng(latitudeOf(wy), longitudeOf(wx));
    }

    /** A tap on the map view at (x, y): hands its map position to the click listener. */
    void onTap(float x, float y) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(fromScreenLocation(x, y));
        }
    }

    // An unmeasured view counts as the size of the screen.
    private int viewWidth() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int viewHeight() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    // Web-Mercator world coordinates in [0, 1]: x eastwards from 180°W, y southwards from the top.
    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LAT, Math.min(MAX_LAT, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double longitudeOf(double wx) {
        return wx * 360 - 180;
    }

    private static double latitudeOf(double wy) {
        return 90 - 360 * Math.atan(Math.exp((wy - 0.5) * 2 * Math.PI)) / Math.PI;
    }
}
