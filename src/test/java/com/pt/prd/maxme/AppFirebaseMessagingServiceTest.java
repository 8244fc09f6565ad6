/*
 * Tests the app's Firebase messaging service and how the token reaches the page. Data messages are
 * sent straight to the service as intents. The one notification each message makes is read back,
 * together with the intent its tap would send. The PageScripts shadow collects the scripts sent to
 * the page, so token tests clear it and then check what was added and in what order.
 */
package com.pt.prd.maxme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageScripts.class)
public class AppFirebaseMessagingServiceTest {

    private static void deliver(Intent intent) {
        // create() and startCommand run the service's start path with the intent, as the platform
        // does when a message arrives.
        Robolectric.buildService(AppFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    /** Posts the data message and returns the one notification it made. */
    private static Notification notify(String... keyValues) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Extras come in key, value pairs; an odd count would throw on keyValues[i + 1].
        for (int i = 0; i < keyValues.length; i += 2) message.putExtra(keyValues[i], keyValues[i + 1]);
        deliver(message);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = Shadows.shadowOf(nm).getAllNotifications();
        // Each test begins with no notifications, so one message must post exactly one.
        assertEquals(1, all.size());
        return all.get(0);
    }

    private static Intent tap(Notification n) {
        // The saved intent is the one the PendingIntent would send when the notification is
        // tapped.
        return Shadows.shadowOf(n.contentIntent).getSavedIntent();
    }

    /** W15: a data message becomes a high-priority notification whose tap opens MainActivity with the extras. */
    @Test
    public void messagePostsNotificationWithTapExtras() {
        Notification n = notify("type", "promo", "title", "Sale", "body", "50% off", "redirect", "promo.html");
        // The notification must use high_channel_v1 and be posted with high priority.
        assertEquals("high_channel_v1", n.getChannelId());
        assertEquals(Notification.PRIORITY_HIGH, n.priority);
        assertEquals("Sale", n.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = tap(n);
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("promo", tap.getStringExtra("type"));
        assertEquals("Sale", tap.getStringExtra("title"));
        assertEquals("50% off", tap.getStringExtra("body"));
        assertEquals("promo.html", tap.getStringExtra("redirect"));
    }

    /** Without title and body the type carries all three (further pipes stay in the body); no redirect, no extra. */
    @Test
    public void pipeFallbackSplitsTheFields() {
        // With no title or body, the type is split at its first two pipes and each part is
        // trimmed. "promo | Sale | 50% | off" gives type "promo", title "Sale" and body "50% |
        // off".
        Intent tap = tap(notify("type", "promo | Sale | 50% | off"));
        assertEquals("promo", tap.getStringExtra("type"));
        assertEquals("Sale", tap.getStringExtra("title"));
        assertEquals("50% | off", tap.getStringExtra("body"));
        assertFalse(tap.hasExtra("redirect"));
    }

    /** Each notification opens with its own message's extras, not the newest one's. */
    @Test
    public void olderNotificationKeepsItsExtras() {
        Notification first = notify("type", "promo", "title", "Sale", "body", "50% off", "redirect", "promo.html");
        // The clock is moved on so the two messages are not posted at the same instant.
        ShadowSystemClock.advanceBy(Duration.ofMillis(5));
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "News").putExtra("body", "b").putExtra("redirect", "news.html"));
        // The first notification's tap intent must still carry the first message's title and
        // redirect after the second message.
        Intent tap = tap(first);
        assertEquals("Sale", tap.getStringExtra("title"));
        assertEquals("promo.html", tap.getStringExtra("redirect"));
    }

    private static String savedToken() {
        // The token is read from the app_prefs file under fcm_token, or null if none is saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString("fcm_token", null);
    }

    /** The token the app gets at start, then a new token, is saved and posted to the open page as fcm:<token>. */
    @Test
    public void tokenIsSavedAndReachesThePage() {
        PageScripts.scripts.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Starting MainActivity requests the token; idling lets the callback save it and send it
        // to the page.
        ShadowLooper.idleMainLooper();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(token, savedToken());
        assertTrue(PageScripts.scripts.contains(WebChannel.INSTANCE.messageScript("fcm:" + token)));

        PageScripts.scripts.clear();
        // ACTION_NEW_TOKEN with a "token" extra delivers a new token, and exactly one fcm:tok-2
        // script must follow.
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "tok-2"));
        ShadowLooper.idleMainLooper();
        assertEquals("tok-2", savedToken());
        assertEquals(List.of(WebChannel.INSTANCE.messageScript("fcm:tok-2")), PageScripts.scripts);
    }

    /** After a page finishes, the page gets the Firebase token as its globals, then the events. */
    @Test
    public void pageFinishSetsTokenGlobals() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        PageScripts.scripts.clear();
        // Calls onPageFinished directly with the start page, as the WebView would after loading
        // it.
        Shadows.shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, MainActivity.START_PAGE);
        ShadowLooper.idleMainLooper();
        List<String> s = PageScripts.scripts;
        String quoted = "\"" + token + "\"";
        // The token is passed in double quotes. Order matters: the globals script is sixth from
        // the end, the emitter definition fifth, and the last script sets var t to the token.
        String globals = s.get(s.size() - 6);
        assertTrue(globals, globals.contains("window.__expoPushToken = t;") && globals.contains("})(" + quoted + ");"));
        assertTrue(s.get(s.size() - 5).contains("window.__emitExpoTokenV1 = function(t)"));
        assertTrue(s.get(s.size() - 1).contains("var t = " + quoted + ";"));
    }
}
