/*
 * Permission and resource helpers. checkSelfPermission and checkOpPermission combine the platform
 * permission check with notification settings or app-op modes. getColorStateList resolves color
 * state lists through a shared cache keyed by resources and theme. That cache is a weak map of
 * per-id sparse arrays guarded by one lock, and it is filled only from lists this class inflates
 * itself.
 */
package app.compat;

import platform.AppOpsApi23;
import platform.AppOpsApi29;
import platform.NotificationApi;
import platform.NotificationHelper;

import res.CacheEntry;
import res.CacheKey;
import res.ColorStateListInflater;
import res.ResourceCache;
import res.ResourcesApi;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.Objects;

public abstract class CompatHelper {
    public static final Object EMPTY = null;

    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        // Before API 33 this permission is not granted at runtime, so whether notifications are
        // enabled stands in for it: 0 when enabled, -1 otherwise.
        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            return NotificationApi.areEnabled(new NotificationHelper(context).manager) ? 0 : -1;
        }
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /** Returns 0 when granted, -1 when denied and -2 when the matching app op is not allowed. */
    public static int checkOpPermission(Context context, String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        // A denied permission returns -1 at once; a granted one with no matching app op returns 0
        // below.
        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1;
        }
        String op = AppOpsApi23.permissionToOp(permission);
        if (op != null) {
            // Without a package name, the first package sharing this uid is checked; a uid with no
            // packages counts as denied.
            if (packageName == null) {
                String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
                if (packagesForUid == null || packagesForUid.length <= 0) {
                    return -1;
                }
                packageName = packagesForUid[0];
            }
            int currentUid = android.os.Process.myUid();
            String ownPackageName = context.getPackageName();
            int mode;
            // For the app's own uid and package, the op is checked for the binder calling uid and,
            // if allowed, again for this uid under the op package name. Otherwise the op is noted
            // by proxy. Any mode other than 0 returns -2.
            if (currentUid == uid && Objects.equals(ownPackageName, packageName)) {
                AppOpsManager appOpsManager = AppOpsApi29.getAppOpsManager(context);
                mode = AppOpsApi29.checkOpNoThrow(appOpsManager, op, Binder.getCallingUid(), packageName);
                if (mode == 0) {
                    mode = AppOpsApi29.checkOpNoThrow(appOpsManager, op, uid, AppOpsApi29.getOpPackageName(context));
                }
            } else {
                mode = AppOpsApi23.noteProxyOpNoThrow(AppOpsApi23.getSystemService(context, AppOpsManager.class), op, packageName);
            }
            if (mode != 0) {
                return -2;
            }
        }
        return 0;
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        CacheKey cacheKey = new CacheKey(resources, theme);
        ColorStateList colorStateList = null;
        synchronized (ResourceCache.lock) {
            SparseArray sparseArray = (SparseArray) ResourceCache.colorCache.get(cacheKey);
            // Lookups happen under the lock, and a stale entry for another configuration or theme
            // is removed so the slot can be refilled below.
            if (sparseArray != null && sparseArray.size() > 0) {
                CacheEntry cacheEntry = (CacheEntry) sparseArray.get(id);
                if (cacheEntry != null) {
                    // A cached entry is only valid for the same configuration and theme.
                    if (cacheEntry.configuration.equals(resources.getConfiguration()) && ((theme == null && cacheEntry.themeHash == 0) || (theme != null && cacheEntry.themeHash == theme.hashCode()))) {
                        colorStateList = cacheEntry.value;
                    } else {
                        sparseArray.remove(id);
                    }
                }
            }
        }
        if (colorStateList == null) {
            // One TypedValue per thread is reused, so concurrent callers never share the buffer
            // that getValue fills.
            TypedValue typedValue = ResourceCache.typedValueHolder.get();
            if (typedValue == null) {
                typedValue = new TypedValue();
                ResourceCache.typedValueHolder.set(typedValue);
            }
            resources.getValue(id, typedValue, true);
            int type = typedValue.type;
            // Plain color values (types 28..31) are left to the framework.
            if (type < TypedValue.TYPE_FIRST_COLOR_INT || type > TypedValue.TYPE_LAST_COLOR_INT) {
                XmlResourceParser xml = resources.getXml(id);
                try {
                    // Inflation errors are only logged; the list stays null and the framework call
                    // at the end resolves the id instead.
                    colorStateList = ColorStateListInflater.inflate(resources, xml, theme);
                } catch (Exception e) {
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                }
            }
            if (colorStateList != null) {
                synchronized (ResourceCache.lock) {
                    SparseArray sparseArray = ResourceCache.colorCache.get(cacheKey);
                    if (sparseArray == null) {
                        sparseArray = new SparseArray();
                        ResourceCache.colorCache.put(cacheKey, sparseArray);
                    }
                    // Entries record the configuration and theme at store time so later lookups
                    // can check them. Framework results from the fallback below are never cached.
                    sparseArray.append(id, new CacheEntry(colorStateList, cacheKey.resources.getConfiguration(), theme));
                }
                return colorStateList;
            }
            return ResourcesApi.getColorStateList(resources, id, theme);
        }
        return colorStateList;
    }
}
