/*
 * Colour themes of the liveness screen: status-bar and text colour resources. The screen picks its
 * background drawables by ordinal, so the order of the constants is fixed. The texts lie on those
 * drawables' dark bands, so every theme's text colour is light.
 */
package app.liveness

import com.zalvadex.pdliveness_sdk.R

enum class ThemePDL(val statusBarColor: Int, val textColor: Int) {
    WHITE(R.color.pdl_white, R.color.pdl_text_light),
    BLACK(R.color.pdl_black, R.color.pdl_text_light),
    BLUE(R.color.pdl_blue, R.color.pdl_text_light),
    GREEN(R.color.pdl_green, R.color.pdl_text_light),
    RED(R.color.pdl_red, R.color.pdl_text_light),
    PURPLE(R.color.pdl_purple, R.color.pdl_text_light)
}
