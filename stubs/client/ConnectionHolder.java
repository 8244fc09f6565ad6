// Stands in for a Play-services API client connection: disconnect drops it; logger is the client
// itself, whose log(reason) is disconnect(String reason).
package client;

public class ConnectionHolder {
    public final ConnectionHolder logger = this;
    public boolean connected = true;
    public String disconnectReason;

    public void disconnect() {
        connected = false;
    }

    public void log(String reason) {
        disconnectReason = reason;
        disconnect();
    }
}
