// Stands in for an obfuscated locale context wrapper: a(base, language) = base with that language set.
package v3;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public final class w_2 {
    public static Context a(Context base, String language) {
        if (language == null || language.isEmpty()) {
            return base;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }
}
