// Stand-in for datatransport's Uploader (obfuscated name); i holds the event store.
package R0;

public final class j_2 {
    public final Object i;

    public j_2(S0.h_2 store) {
        this.i = store;
    }
}
