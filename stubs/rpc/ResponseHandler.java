// Stands in for an RPC response handler: onError completes it with the error (true only the first time).
package rpc;

import java.io.IOException;

public class ResponseHandler {
    public IOException error;
    public boolean done;

    public synchronized boolean onError(IOException e) {
        if (done) {
            return false;
        }
        done = true;
        error = e;
        return true;
    }
}
