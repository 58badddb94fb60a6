// Hand-written stand-in for the kotlin-android-extensions accessors of layout hpmine_activity_setting.
package kotlinx.android.synthetic.main.hpmine_activity_setting

import android.app.Activity
import android.view.View
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.module.mine.R

/**
 * Each read runs a fresh findViewById on the activity.
 */
val Activity.titlebar: Titlebar get() = findViewById(R.id.titlebar)
/**
 * The four fl_ rows and the logout button are plain Views: enough for click listeners and
 * visibility, with no text members reachable without a cast.
 */
val Activity.fl_clearCache: View get() = findViewById(R.id.fl_clearCache)
val Activity.fl_aboutUs: View get() = findViewById(R.id.fl_aboutUs)
val Activity.fl_user_protocol: View get() = findViewById(R.id.fl_user_protocol)
val Activity.fl_recharge_protocol: View get() = findViewById(R.id.fl_recharge_protocol)
val Activity.btn_logout: View get() = findViewById(R.id.btn_logout)
