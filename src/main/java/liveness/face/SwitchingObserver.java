/*
 * LiveData observer whose kind picks one of two jobs. Kind 0 takes a delivered camera provider and
 * rebinds the preview activity's camera use cases. Any other kind takes a lifecycle owner and
 * moves a dialog fragment's content view into its dialog. The target is cast to the type each kind
 * expects, so kind and target must be paired at construction.
 */
package liveness.face;

import android.util.Log;
import android.view.View;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.u_2;

import com.zalvadex.pdliveness_sdk.facedetector.CameraXLivePreviewActivity;

import fragment.DismissHandler;

public final class SwitchingObserver implements Observer {
    public final int kind;
    public final Object target;

    public SwitchingObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                CameraXLivePreviewActivity cameraXLivePreviewActivity = (CameraXLivePreviewActivity) this.target;
                cameraXLivePreviewActivity.setCameraProvider((ProcessCameraProvider) obj);
                // The provider is stored even without permission, so a later bind can use it. Use
                // cases are rebound only when permission is held, and unbindAll runs first so the
                // preview and the analysis are bound fresh.
                if (cameraXLivePreviewActivity.hasCameraPermission()) {
                    ProcessCameraProvider processCameraProvider = cameraXLivePreviewActivity.getCameraProvider();
                    if (processCameraProvider != null) {
                        processCameraProvider.unbindAll();
                        cameraXLivePreviewActivity.rebindPreview();
                        cameraXLivePreviewActivity.bindImageAnalysis();
                        break;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                u_2 owner = (u_2) obj;
                if (owner != null) {
                    DismissHandler dismissHandler = (DismissHandler) this.target;
                    if (dismissHandler.showsDialog) {
                        View viewContent = dismissHandler.getViewContent();
                        // A content view that already has a parent cannot be handed to the dialog,
                        // so this case throws. A null dialog simply leaves the view where it is.
                        if (viewContent.getParent() != null) {
                            throw new IllegalStateException("DialogFragment can not be attached to a container view");
                        } else if (dismissHandler.dialog != null) {
                            if (Log.isLoggable("FragmentManager", 3)) {
                                Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + dismissHandler.dialog);
                            }
                            dismissHandler.dialog.setContentView(viewContent);
                        }
                    }
                    break;
                } else {
                    return;
                }
        }
    }
}
