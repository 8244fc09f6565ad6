// Stand-in for AndroidX core's NotificationManagerCompat API 24 helpers (renamed outside class).
package platform;

import android.app.NotificationManager;

public final class NotificationApi {
    public static boolean areEnabled(NotificationManager manager) {
        return manager.areNotificationsEnabled();
    }
}
