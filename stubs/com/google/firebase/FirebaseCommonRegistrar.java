// Stand-in for Firebase's platform-info extractors (not served): installer, min SDK, target SDK, device kind.
package com.google.firebase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class FirebaseCommonRegistrar {
    public static String a(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // Firebase also turns spaces and slashes into underscores, but this stub returns the name
        // as it is.
        return installer != null ? installer : "";
    }

    public static String b(Context context) {
        return Build.VERSION.SDK_INT >= 24 ? String.valueOf(context.getApplicationInfo().minSdkVersion) : "";
    }

    public static String c(Context context) {
        return String.valueOf(context.getApplicationInfo().targetSdkVersion);
    }

    public static String d(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_TELEVISION)) {
            return "tv";
        }
        if (pm.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
            return "watch";
        }
        return pm.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) ? "auto" : "";
    }
}
