// Stand-in for the AMap map controller: keeps the camera and the overlays added, renders nothing; listeners fire as on a loaded map.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the AMap SDK's map, nothing is drawn: overlays are only kept in a list, and camera
 * updates take effect at once.
 */
public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Object> overlays = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.908692, 116.397477), 10);
    private OnCameraChangeListener cameraListener;

    AMap() {
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        final CameraPosition p = camera;
        final OnCameraChangeListener l = cameraListener;
        if (l != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    l.onCameraChange(p);
                    l.onCameraChangeFinish(p);
                }
            });
        }
    }

    /**
     * No animation runs; the camera jumps just as in moveCamera.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraListener = listener;
    }

    /** Nothing is drawn, so the map counts as loaded at once. */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        if (listener == null) {
            return;
        }
        // Posted on every call, straight after it, rather than when a real map finishes loading; a
        // null listener is ignored.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onMapLoaded();
            }
        });
    }

    public void clear() {
        synchronized (overlays) {
            overlays.clear();
        }
    }

    /** The overlays on the map now. */
    public List<Object> getOverlays() {
        synchronized (overlays) {
            return new ArrayList<>(overlays);
        }
    }

    /** Used by the overlay stand-ins. */
    public void addOverlay(Object overlay) {
        synchronized (overlays) {
            overlays.add(overlay);
        }
    }

    public void removeOverlay(Object overlay) {
        synchronized (overlays) {
            overlays.remove(overlay);
        }
    }
}
