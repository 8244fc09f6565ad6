/*
 * Runs MainActivity under Robolectric and drives its location feature through the object the
 * WebView exposes as "Android", then checks which scripts reach the page. Each test starts from a
 * fresh activity built in start, which also keeps the shadowed LocationManager so fixes can be
 * planted as the last known one or pushed as live updates. Permission answers are replayed through
 * onRequestPermissionsResult using the activity's own request code. lastScript drains the main
 * looper before it reads, so work the activity posted is counted.
 */
package com.pt.prd.maxme;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GeoLocationManagerTest {
    private MainActivity activity;
    private WebView webView;
    private WebAppBridge page;
    private ShadowLocationManager locations;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.webView;
        // The bridge is taken from the WebView's shadow under the same name the page script calls
        // it by.
        page = (WebAppBridge) Shadows.shadowOf(webView).getJavascriptInterface("Android");
        locations = Shadows.shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * Builds a fix on the GPS provider, the provider that both setLastKnownLocation and the
     * asserts use.
     */
    private static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }

    private String lastScript() {
        // Runs posted work first, so a script posted by a location callback is already evaluated
        // when it is read.
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(webView).getLastEvaluatedJavascript();
    }

    private void answerPermissions(int fine, int coarse) {
        // Needs requestGeo to have asked for permission first; if nothing was requested, request
        // is null and this line throws.
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        // Results are given in the fixed order fine then coarse, matching the permissions array
        // passed beside them.
        activity.onRequestPermissionsResult(request.requestCode,
                new String[] {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, new int[] {fine, coarse});
    }

    /** W4: the page asks, coarse location alone is granted, then the last fix and an update reach the page in order. */
    @Test
    public void grantedFixesReachThePageInOrder() {
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(13.75, 100.5));
        page.requestGeo();
        // The app-level grant makes later permission checks agree with the coarse result answered
        // next.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        answerPermissions(PERMISSION_DENIED, PERMISSION_GRANTED);
        // The planted last fix goes out once coarse alone is granted; the doubles print as 13.75
        // and 100.5.
        assertTrue(lastScript().contains("data: \"locationx:13.75,100.5\""));

        locations.simulateLocation(fix(13.8, 100.6));
        assertTrue(lastScript().contains("data: \"locationx:13.8,100.6\""));
    }

    @Test
    public void denialPostsLocationy() {
        page.requestGeo();
        answerPermissions(PERMISSION_DENIED, PERMISSION_DENIED);
        // Both denied gives the locationy prefix with nothing after the colon.
        assertTrue(lastScript().contains("data: \"locationy:\""));
    }

    /** A second start registers nothing more (no second last-fix post); after stopGeo no fix reaches the page. */
    @Test
    public void secondStartIsIgnoredAndStopEndsUpdates() {
        // Fine is granted before the request, so requestGeo posts the last fix with no permission
        // answer; fix(1, 2) prints as 1.0,2.0.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(1, 2));
        page.requestGeo();
        assertTrue(lastScript().contains("locationx:1.0,2.0"));
        // A marker script: if the second requestGeo or a later fix posted anything, the last
        // script would no longer be "mark".
        webView.evaluateJavascript("mark", null);
        page.requestGeo();
        assertEquals("mark", lastScript());

        page.stopGeo();
        locations.simulateLocation(fix(3, 4));
        assertEquals("mark", lastScript());
    }
}
