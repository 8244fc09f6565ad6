// Stand-in for Firebase's LibraryVersionComponent (not served): only the extractor interface.
package com.google.firebase.platforminfo;

public final class LibraryVersionComponent {
    public interface VersionExtractor<T> {
        String extract(T context);
    }
}
