/*
 * Sets up a hand-wired dependency graph and preferences once, then launches the liveness camera
 * screen with its settings packed into intent extras. init must run before start, because start
 * reads context, which is lateinit. The mutable appearance and timing fields are read
 * when start builds the intent, so any changes must be made before that call.
 */
package app.liveness

import android.app.Application
import android.content.Context
import android.content.Intent
import appmodule.ModuleHolder
import com.zalvadex.pdliveness_sdk.facedetector.CameraXLivePreviewActivity
import com.zalvadex.pdliveness_sdk.R
import com.pt.prd.maxme.MainActivity
import component.ComponentBuilder
import di.DelegateProviders
import di.ProviderFactory
import java.util.LinkedHashMap
import launcher.AbstractLauncher
import preferences.PreferenceProvider
import liveness.ActionOptions
import liveness.AdviceMessages
import liveness.ConfigColor

object LivenessLauncher : AbstractLauncher(0) {

    lateinit var pdlComponent: ComponentBuilder

    lateinit var context: Context
    /**
     * These defaults are copied into the intent each time start runs.
     */
    var configColor = ConfigColor("")
    var adviceMessages = AdviceMessages("", "", "", "", "", "", "")
    var showAnimationAdvice = true
    var timeoutPerAction = 0

    @JvmStatic
    fun init(context: Context, language: Int) {
        this.context = context
        // The context must be the Application itself, otherwise this cast throws
        // ClassCastException.
        val application = context as Application

        // 0: no language, 1: Thai, 2: English
        val lang = when (language) {
            0 -> ""
            1 -> "th"
            2 -> "en"
            else -> throw NullPointerException()
        }

        // Builds the dependency graph by hand.
        val module = ModuleHolder(26)
        val builder = ComponentBuilder(23)
        val schedulerFacadeProvider = DelegateProviders.of(ProviderFactory(3, module))
        builder.baseDependencyProvider = schedulerFacadeProvider
        val applicationFactory = ProviderFactory(0, application)
        builder.serviceProvider = ServiceProvider(applicationFactory, schedulerFacadeProvider)
        // The map binds ApplicationComponent's class to the service provider and is then wrapped
        // as a factory for the factory provider.
        val map = LinkedHashMap<Any, Any>(2)
        val serviceProvider = builder.serviceProvider as ServiceProvider?
            ?: throw NullPointerException("provider")
        map[ApplicationComponent::class.java] = serviceProvider
        val mapFactory = ProviderFactory(map)
        builder.viewModelFactoryProvider = DelegateProviders.of(ProviderFactory(4, mapFactory))
        val langFactory = ProviderFactory(0, lang)
        val preferenceProviderProvider = DelegateProviders.of(ProviderFactory(2, langFactory))
        pdlComponent = builder

        // Resolving here builds the preference provider during init instead of on first use.
        preferenceProvider = preferenceProviderProvider.get() as PreferenceProvider
    }

    @JvmStatic
    fun start(activity: MainActivity, actions: Array<ActionOptions>) {
        val intent = Intent(context, CameraXLivePreviewActivity::class.java)

        val am = adviceMessages

        // Only the first ActionOption is read, so actions must hold at least one element or this
        // throws ArrayIndexOutOfBoundsException.
        intent.putExtra("isBlink", actions[0].isBlink)
        intent.putExtra("isSmile", actions[0].isSmiling)
        intent.putExtra("isTurnLeft", actions[0].isTurnLeft)
        intent.putExtra("isTurnRight", actions[0].isTurnRight)
        intent.putExtra("actionRandom", true)
        intent.putExtra("maxActionForPass", 1)
        intent.putExtra("countDownForStartDetect", 0)
        intent.putExtra("countDownTimeout", 20)
        intent.putExtra("imageHeight", 1080)
        intent.putExtra("imageWidth", 1080)
        intent.putExtra("setDetect", true)
        // timeoutPerAction stays 0 unless it is set before start.
        intent.putExtra("timeoutPerAction", timeoutPerAction)
        intent.putExtra("smilingAdviceMsg", am.smilingAdviceMsg)
        intent.putExtra("blinkAdviceMsg", am.blinkAdviceMsg)
        intent.putExtra("turnLeftAdviceMsg", am.turnLeftAdviceMsg)
        intent.putExtra("turnRightAdviceMsg", am.turnRightAdviceMsg)
        intent.putExtra("faceDetectorTitle", am.faceDetectorTitle)
        intent.putExtra("faceDetectorTrick", am.faceDetectorTrick)
        intent.putExtra("isShowAnimationAdvice", showAnimationAdvice)
        intent.putExtra("featureNotification", am.featureNotification)
        intent.putExtra("fontId", R.font.pdl_font)
        intent.putExtra("configColor", configColor)
        intent.putExtra("theme", ThemePDL.WHITE)
        intent.putExtra("imageQuality", 0.8)

        // The result comes back to the activity's onActivityResult with request code 100.
        activity.startActivityForResult(intent, 100)
    }
}
