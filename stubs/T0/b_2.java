// Stand-in for datatransport's SynchronizationGuard.CriticalSection (obfuscated name).
package T0;

public interface b_2 {
    Object b();
}
