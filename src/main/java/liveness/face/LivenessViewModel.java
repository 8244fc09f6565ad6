/*
 * Application-scoped view model whose repository delivers the ProcessCameraProvider once
 * ProcessCameraProvider.getInstance completes (TaskDispatchRunnable kind 0 sets it on the main thread).
 */
package liveness.face;

import android.app.Application;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

public final class LivenessViewModel extends AndroidViewModel {
    public MutableLiveData<ProcessCameraProvider> repository = new MutableLiveData<>();

    public LivenessViewModel(Application application) {
        super(application);
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(application);
        future.addListener(new TaskDispatchRunnable(this, 0, future), ContextCompat.getMainExecutor(application));
    }
}
