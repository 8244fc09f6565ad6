// Stand-in for datatransport's TransportContext (obfuscated name): backend name, extras, priority.
package L0;

public final class k_2 {
    public final String a;
    public final byte[] b;
    public final V0.a_2 c;

    public k_2(String backendName, byte[] extras, V0.a_2 priority) {
        this.a = backendName;
        this.b = extras;
        this.c = priority;
    }

    public static B3.b_2 a() {
        B3.b_2 builder = new B3.b_2(0);
        builder.d_2 = V0.a_2.DEFAULT;
        return builder;
    }
}
