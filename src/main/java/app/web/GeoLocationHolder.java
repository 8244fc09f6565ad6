/*
 * Extends t1.c_2 and adds only a final reference to the GeoLocationManager passed to its
 * constructor.
 */
package app.web;

import com.pt.prd.maxme.GeoLocationManager;

public final class GeoLocationHolder extends t1.c_2 {
    public final GeoLocationManager locationManager;

    public GeoLocationHolder(GeoLocationManager manager) {
        this.locationManager = manager;
    }
}
