package app.disposal;

import static org.junit.Assert.assertEquals;

import app.liveness.LivenessLauncher;

import com.zalvadex.pdliveness_sdk.PDLActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** L1: once the SDK is set up in Thai (language 1), its host activity runs with the Thai locale. */
    @Test
    public void hostTakesLauncherLanguage() {
        LivenessLauncher.init(RuntimeEnvironment.getApplication(), 1);
        PDLActivity host = Robolectric.buildActivity(PDLActivity.class).setup().get();
        assertEquals("th", host.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
