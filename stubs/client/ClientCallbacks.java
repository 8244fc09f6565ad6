// Stands in for Play-services connection callbacks: statusHandler receives published connection results.
package client;

import com.google.android.gms.common.ConnectionResult;

public class ClientCallbacks {
    public final StatusHandler statusHandler = new StatusHandler();

    public static final class StatusHandler {
        public ConnectionResult last;

        public void publish(ConnectionResult status) {
            last = status;
        }
    }
}
