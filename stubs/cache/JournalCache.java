// Stands in for OkHttp's DiskLruCache journal state: hasErrors marks a failed journal write.
package cache;

public class JournalCache {
    public boolean hasErrors;
}
