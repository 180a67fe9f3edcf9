/* Stand-in for the AMap (高德) map SDK: its jars need Android-native libraries and AMap's servers, which are not
 * available here, so this is a plain replacement written from this project's callers (called members only). */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;

import java.util.List;

/**
 * The map view: holds one AMap and draws its overlays on a plain background (no tiles). A tap (touch up, or
 * performClick, which taps the view centre) is handed to the map's click listener as a map position.
 */
public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean touchTap;
    private float tapX;
    private float tapY;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * This and the other lifecycle calls do nothing here; the real MapView needs them forwarded to
     * create, run, save and release its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    /** Tests only: whether onDestroy has released the map. */
    public boolean isDestroyed() {
        return destroyed;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch-up counts as a tap here; the real MapView also pans and zooms on gestures,
        // which this stub ignores.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            touchTap = true;
            tapX = event.getX();
            tapY = event.getY();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        float x = touchTap ? tapX : getWidth() / 2f;
        float y = touchTap ? tapY : getHeight() / 2f;
        touchTap = false;
        map.onTap(x, y);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(map.isTrafficEnabled() ? 0xFFEFF5EC : 0xFFF2EFE9);
        paint.setPathEffect(null);
        for (Polygon polygon : map.getPolygons()) {
            Path path = path(polygon.getPoints());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(polygon.getStrokeColor());
            paint.setStrokeWidth(polygon.getStrokeWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.getPolylines()) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            paint.setPathEffect(line.isDottedLine() ? new DashPathEffect(new float[] {line.getWidth(), line.getWidth()}, 0) : null);
            canvas.drawPath(path(line.getPoints()), paint);
        }
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getPosition() == null) {
                continue;
            }
            PointF p = map.toScreenLocation(marker.getPosition());
            if (marker.getIcon().getResourceId() != 0) {
                Drawable icon = getContext().getDrawable(marker.getIcon().getResourceId());
                int w = icon.getIntrinsicWidth() / 2;
                int h = icon.getIntrinsicHeight() / 2;
                icon.setBounds((int) p.x - w, (int) p.y - h, (int) p.x + w, (int) p.y + h);
                icon.draw(canvas);
                continue;
            }
            paint.setColor(Color.HSVToColor(new float[] {marker.getIcon().getHue(), 0.9f, 0.9f}));
            canvas.drawCircle(p.x, p.y, 12f, paint);
        }
    }

    private Path path(List<LatLng> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = map.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        return path;
    }
}
