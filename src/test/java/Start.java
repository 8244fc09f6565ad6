import android.webkit.WebView;

import com.pt.prd.maxme.MainActivity;
import com.pt.prd.maxme.PageScripts;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app as Android would, under Robolectric (the host's stand-in): its launcher activity,
 * MainActivity, with the stand-ins. Prints what the WebView was given: the page it loaded, then,
 * once the host reports that page finished, the scripts it ran.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageScripts.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.webView;
        ShadowWebView shadow = Shadows.shadowOf(webView);
        String url = shadow.getLastLoadedUrl();
        System.out.println("Loaded: " + url);
        shadow.getWebViewClient().onPageFinished(webView, url);
        ShadowLooper.idleMainLooper();
        for (String script : PageScripts.scripts) {
            System.out.println("Ran script:\n" + script.trim());
        }
    }

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }
}
