// Stands in for a Play-services client wrapper that holds its connection.
package client;

public class ClientWrapper {
    public final Object connection;

    public ClientWrapper(Object connection) {
        this.connection = connection;
    }
}
