/*
 * A plain stand-in for Google Play services' CameraPosition, for running without the Play
 * services app (a host program these machines lack). The map renders nothing, so the camera is
 * only where it looks and how far it is zoomed.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static Builder builder(CameraPosition camera) {
        return new Builder(camera);
    }

    public static final class Builder {
        private final LatLng target;
        private float zoom;

        private Builder(CameraPosition camera) {
            target = camera.target;
            zoom = camera.zoom;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom);
        }
    }
}
