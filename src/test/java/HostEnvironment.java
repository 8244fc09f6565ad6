import javax.inject.Named;

import androidx.startup.AppInitializer;

import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.pluginapi.config.ConfigurationStrategy.Configuration;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's test environment with the manifest's content providers installed before
 * Application.onCreate, as a device starts them (Robolectric 4.18.1 can, but leaves it off and
 * otherwise creates a provider only when a resolver first asks for it). Each test is a fresh
 * process, so androidx.startup's process-wide AppInitializer starts empty and runs its initializers.
 */
public class HostEnvironment extends AndroidTestEnvironment {
    public HostEnvironment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
            ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] plugins) {
        super(runtimeSdk, compileSdk, shadowProviders, plugins);
        setInstallContentProviders(true);
    }

    @Override
    public void setUpApplicationState(String tmpDirName, Configuration configuration, AndroidManifest appManifest) {
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        super.setUpApplicationState(tmpDirName, configuration, appManifest);
    }

    public static class Spec extends AndroidSandbox.TestEnvironmentSpec {
        public Spec() {
            super(HostEnvironment.class);
        }
    }
}
