/*
 * The application-level view model that ServiceProvider builds for the SDK's view-model factory.
 */
package app.liveness

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class ApplicationComponent(application: Application) : AndroidViewModel(application)
