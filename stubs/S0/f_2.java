// Stand-in for datatransport's SQLiteEventStore.Function (obfuscated name).
package S0;

public interface f_2 {
    Object apply(Object obj);
}
