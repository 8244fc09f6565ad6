/*
 * Checks the AndroidX compat helpers under Robolectric by changing Build.VERSION.SDK_INT through
 * reflection and reading the results through shadows. Each test lowers the level where it needs
 * to, and restoreSdk puts 35 back after every test, so a lowered level does not carry over into
 * the next test.
 */
package app.compat

import android.Manifest.permission.CAMERA
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.*
import android.graphics.Color
import android.os.Build
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** S3: AndroidX core's permission, colour-list and receiver helpers as the libraries call them. */
@RunWith(RobolectricTestRunner::class)
class CompatHelpersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val shadowApp = shadowOf(app)

    /**
     * Writes the static field directly, so any code reading SDK_INT afterwards sees this level.
     */
    private fun sdk(level: Int) = ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", level)

    @After
    fun restoreSdk() = sdk(35)

    @Test
    fun permissionChecksUseNotificationSettingBeforeApi33AndAppOpModes() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        shadowApp.denyPermissions(POST_NOTIFICATIONS, CAMERA)
        // At the default level, the denied notification permission reads as -1.
        assertEquals(-1, CompatHelper.checkSelfPermission(app, POST_NOTIFICATIONS))
        sdk(32)
        // Below 33, the same denied permission reads as 0 while notifications are enabled and as
        // -1 once they are disabled, so the result follows the notification setting.
        assertEquals(0, CompatHelper.checkSelfPermission(app, POST_NOTIFICATIONS))
        notifications.setNotificationsEnabled(false)
        assertEquals(-1, CompatHelper.checkSelfPermission(app, POST_NOTIFICATIONS))

        // The result is -1 while CAMERA is denied and 0 once it is granted. It becomes -2 when the
        // camera app op is set to MODE_IGNORED, even though the permission stays granted.
        assertEquals(-1, CompatHelper.checkOpPermission(app, CAMERA))
        shadowApp.grantPermissions(CAMERA)
        assertEquals(0, CompatHelper.checkOpPermission(app, CAMERA))
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_CAMERA, android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        assertEquals(-2, CompatHelper.checkOpPermission(app, CAMERA))
    }

    @Test
    fun colorStateListIsInflatedOnceAndPlainColorLeftToFramework() {
        // The resource is a selector, so the list is stateful; the second call returning the same
        // instance shows the list is inflated only once.
        val list = CompatHelper.getColorStateList(app, android.R.color.primary_text_dark)
        assertTrue(list.isStateful)
        assertSame(list, CompatHelper.getColorStateList(app, android.R.color.primary_text_dark))
        // A plain colour resource gives a list whose default colour is black.
        assertEquals(Color.BLACK, CompatHelper.getColorStateList(app, android.R.color.black).defaultColor)
    }

    @Test
    fun receiversKeepExportFlagsOrNeedOwnPermissionBeforeApi33AndServicesStart() {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {}
        }
        fun register(flags: Int) = ReceiverCompat.registerReceiver(app, receiver, IntentFilter("test.PING"), null, null, flags)
        register(Context.RECEIVER_NOT_EXPORTED)
        // At the default level, the flag passes through to the registration unchanged.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, shadowApp.registeredReceivers.last().flags)
        val own = app.packageName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION"
        sdk(32)
        // Flag 4 equals RECEIVER_NOT_EXPORTED. Below 33, it needs the package's own permission:
        // registering throws until that permission is granted, and then the permission becomes the
        // receiver's broadcast permission.
        assertThrows(RuntimeException::class.java) { register(4) }
        shadowApp.grantPermissions(own)
        register(4)
        assertEquals(own, shadowApp.registeredReceivers.last().broadcastPermission)
        val service = Intent().setClassName(app, "test.Service")
        ReceiverCompat.startForegroundService(app, service)
        // The very intent passed in is recorded as the next started service.
        assertSame(service, shadowApp.nextStartedService)
    }
}
