/*
 * Checks that one TaggedDispatcher tag chooses among several roles: a task continuation, four
 * platform-info extractors and a client-event transformer. The method called decides the role, so
 * tag 0 is checked as a continuation, an extractor and a transformer.
 */
package app.web;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FirebaseInternalsTest {

    /** S6: the broadcast continuation, the four platform-info extractors and the client-event transformer by tag. */
    @Test
    public void tagsPickContinuationExtractorAndTransformer() {
        Task<Object> started = Tasks.forResult(403);
        // Tag 16 turns a completed task with result 403 into -1, while tag 0 passes the 403
        // through.
        assertEquals(-1, new TaggedDispatcher(16).then(started));
        assertEquals(403, new TaggedDispatcher(0).then(started));

        Application app = RuntimeEnvironment.getApplication();
        // The extractors read target and minimum SDK from the application info, so these values
        // are set directly.
        app.getApplicationInfo().targetSdkVersion = 34;
        app.getApplicationInfo().minSdkVersion = 23;
        // With the watch feature turned on, tag 14 must report "watch".
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WATCH, true);
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        // Extractors 12 and 13 return the numbers as strings.
        assertEquals("34", new TaggedDispatcher(12).extract(app));
        assertEquals("23", new TaggedDispatcher(13).extract(app));
        assertEquals("watch", new TaggedDispatcher(14).extract(app));
        // Tag 0 as an extractor returns the installer package name set above.
        assertEquals("com.android.vending", new TaggedDispatcher(0).extract(app));

        // The extension's map is expected as JSON encoded in UTF-8.
        byte[] bytes = (byte[]) new TaggedDispatcher(0).apply(new MessagingClientEventExtension(Map.of("event", "MESSAGE_DELIVERED")));
        assertArrayEquals("{\"event\":\"MESSAGE_DELIVERED\"}".getBytes(UTF_8), bytes);
    }
}
