// Stands in for the obfuscated Play services LocationCallback base; it is the stand-in LocationCallback.
package t1;

public class c_2 extends com.google.android.gms.location.LocationCallback {
}
