/*
 * Text colour for the liveness screen and its dialogs, as a Color.parseColor string; an empty
 * string keeps the theme colours. Sent as an intent extra, so it is Serializable.
 */
package liveness

import java.io.Serializable

class ConfigColor(val titleColor: String) : Serializable
