/*
 * Extends LocationCallback and passes each periodic fix to the GeoLocationManager passed to its
 * constructor.
 */
package app.web;

import com.google.android.gms.location.LocationCallback;
import com.pt.prd.maxme.GeoLocationManager;

public final class GeoLocationHolder extends LocationCallback {
    public final GeoLocationManager locationManager;

    public GeoLocationHolder(GeoLocationManager manager) {
        this.locationManager = manager;
    }

    @Override
    public final void onLocationResult(com.google.android.gms.location.LocationResult result) {
        if (result.getLastLocation() != null) GeoLocationManager.handleLocation(locationManager, result.getLastLocation());
    }
}
