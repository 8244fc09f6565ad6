/*
 * The SDK's settings: the language the screens are shown in ("" keeps the device language).
 */
package preferences

class PreferenceProvider(val language: String)
