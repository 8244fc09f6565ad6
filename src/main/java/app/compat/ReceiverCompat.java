/*
 * Registers broadcast receivers and starts foreground services on the context. When a receiver is
 * registered with flag 4 and no permission, it adds a package-private permission guard.
 */
package app.compat;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

public abstract class ReceiverCompat {
    public static Intent registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String permission, Handler handler, int flags) {
        // From API 33 the platform takes the export flags itself.
        if (Build.VERSION.SDK_INT >= 33) {
            return context.registerReceiver(broadcastReceiver, intentFilter, permission, handler, flags);
        }
        // Flag 4 without a permission: guard the receiver with the package's own non-exported permission.
        if ((flags & 4) != 0 && permission == null) {
            String ownPermission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            // Throws unless checkOpPermission returns 0, so the app must declare its own
            // permission before such a registration can succeed.
            if (CompatHelper.checkOpPermission(context, ownPermission) != 0) {
                throw new RuntimeException("Permission " + ownPermission + " is required by your application to receive broadcasts, please add it to your manifest");
            }
            return context.registerReceiver(broadcastReceiver, intentFilter, ownPermission, handler);
        }
        // Only bit 1 of flags is passed on: flags 5 with a permission given becomes 1, and flags 2
        // becomes 0.
        return context.registerReceiver(broadcastReceiver, intentFilter, permission, handler, flags & 1);
    }

    public static ComponentName startForegroundService(Context context, Intent intent) {
        return context.startForegroundService(intent);
    }
}
