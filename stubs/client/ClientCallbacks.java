// Stands in for Play-services connection callbacks: statusHandler receives published connection results.
package client;

import connection.ConnectionStatus;

public class ClientCallbacks {
    public final StatusHandler statusHandler = new StatusHandler();

    public static final class StatusHandler {
        public ConnectionStatus last;

        public void publish(ConnectionStatus status) {
            last = status;
        }
    }
}
