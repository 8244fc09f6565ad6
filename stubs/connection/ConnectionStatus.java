// Stands in for Play-services ConnectionResult (code 4 = sign-in required).
package connection;

public final class ConnectionStatus {
    public final int code;

    public ConnectionStatus(int code) {
        this.code = code;
    }
}
