/*
 * Gives a context whose resources use the given language; an empty language keeps the context.
 */
package locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleWrapper {
    @JvmStatic
    fun wrap(context: Context, language: String): Context {
        if (language.isEmpty()) return context
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale(language))
        return context.createConfigurationContext(configuration)
    }
}
