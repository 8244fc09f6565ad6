// Stands in for an obfuscated AndroidX core helper (ContentInfoCompat's API 31 builder calls); the
// project's app.web.ContentInfoHelper already does these, so each one hands on to it.
package C2;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import app.web.ContentInfoHelper;

public final class p {
    public static ContentInfo.Builder f(ClipData clip, int source) {
        return ContentInfoHelper.createContentInfoBuilder(clip, source);
    }

    public static void l(ContentInfo.Builder builder, Bundle extras) {
        ContentInfoHelper.setContentExtras(builder, extras);
    }

    public static void k(ContentInfo.Builder builder, Uri uri) {
        ContentInfoHelper.setContentLinkUri(builder, uri);
    }

    public static void j(ContentInfo.Builder builder, int flags) {
        ContentInfoHelper.setContentFlags(builder, flags);
    }
}
