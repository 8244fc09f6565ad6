// Stand-in for the body of Coil's BitmapFactoryDecoder (renamed outside class); its result is Coil's DecodeResult.
package app.net

import coil.decode.DecodeResult
import coil.request.Options
import i3.w_2

fun interface SourceProcessor {
    /** Blocking, interruptible decode of the source. */
    fun process(source: w_2, options: Options): DecodeResult
}
