// Stand-in for datatransport's WorkInitializer (obfuscated name): b is the event store, c the scheduler.
package R0;

public final class m_2 {
    public interface Scheduler {
        void a(L0.k_2 transportContext, int attemptNumber, boolean force);
    }

    public final Object b;
    public final Scheduler c;

    public m_2(S0.h_2 store, Scheduler scheduler) {
        this.b = store;
        this.c = scheduler;
    }
}
