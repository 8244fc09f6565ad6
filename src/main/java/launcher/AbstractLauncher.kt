/*
 * Base of the SDK launcher object: holds the preference provider that init resolves.
 */
package launcher

import preferences.PreferenceProvider

abstract class AbstractLauncher(val kind: Int) {
    lateinit var preferenceProvider: PreferenceProvider
}
