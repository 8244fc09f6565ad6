// Stand-in for Firebase's DataEncoder (not served): writes an object as JSON text and flushes the writer.
package com.google.firebase.encoders;

import java.io.IOException;
import java.io.Writer;

public interface DataEncoder {
    void encode(Object obj, Writer writer) throws IOException;
}
