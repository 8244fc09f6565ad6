/*
 * Static one-line wrappers over ContentInfo.Builder and Window methods. Each setter changes the
 * builder passed in and returns nothing, so the caller keeps working with its own builder
 * reference.
 */
package app.web;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.Window;

public abstract class ContentInfoHelper {
    public static ContentInfo.Builder createContentInfoBuilder(ClipData clipData, int source) {
        return new ContentInfo.Builder(clipData, source);
    }

    public static void setContentFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setContentLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setContentExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    public static void hideOverlayWindows(Window window) {
        // Always passes true; this helper offers no way to clear the setting.
        window.setHideOverlayWindows(true);
    }
}
