// Stand-in for the gms Task (obfuscated name): the real play-services Task under a second name;
// it hands every call on to the real Task it wraps.
package x1;

import android.app.Activity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.Executor;

public class k_2 extends Task<Object> {
    private final Task<Object> task;

    @SuppressWarnings("unchecked")
    public k_2(Task<?> task) {
        this.task = (Task<Object>) task;
    }

    @Override public Task<Object> addOnFailureListener(OnFailureListener l) { return task.addOnFailureListener(l); }
    @Override public Task<Object> addOnFailureListener(Activity a, OnFailureListener l) { return task.addOnFailureListener(a, l); }
    @Override public Task<Object> addOnFailureListener(Executor e, OnFailureListener l) { return task.addOnFailureListener(e, l); }
    @Override public Task<Object> addOnSuccessListener(OnSuccessListener<? super Object> l) { return task.addOnSuccessListener(l); }
    @Override public Task<Object> addOnSuccessListener(Activity a, OnSuccessListener<? super Object> l) { return task.addOnSuccessListener(a, l); }
    @Override public Task<Object> addOnSuccessListener(Executor e, OnSuccessListener<? super Object> l) { return task.addOnSuccessListener(e, l); }
    @Override public Exception getException() { return task.getException(); }
    @Override public Object getResult() { return task.getResult(); }
    @Override public <X extends Throwable> Object getResult(Class<X> c) throws X { return task.getResult(c); }
    @Override public boolean isCanceled() { return task.isCanceled(); }
    @Override public boolean isComplete() { return task.isComplete(); }
    @Override public boolean isSuccessful() { return task.isSuccessful(); }
}
