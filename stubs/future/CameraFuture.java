/* Stand-in for the CameraX camera-provider future under its renamed name: a Guava ListenableFuture of the ProcessCameraProvider. */
package future;

import androidx.camera.lifecycle.ProcessCameraProvider;
import com.google.common.util.concurrent.ListenableFuture;

public interface CameraFuture extends ListenableFuture<ProcessCameraProvider> {
}
