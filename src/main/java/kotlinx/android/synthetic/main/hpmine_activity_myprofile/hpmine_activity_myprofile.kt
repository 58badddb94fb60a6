// Hand-written stand-in for the kotlin-android-extensions accessors of layout hpmine_activity_myprofile.
package kotlinx.android.synthetic.main.hpmine_activity_myprofile

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.module.mine.R
import indi.liyi.bullet.ui.widget.CircleImageView

/**
 * Every read repeats findViewById on the activity and keeps no reference, so each use pays for a
 * fresh search of the view tree.
 */
val Activity.titlebar: Titlebar get() = findViewById(R.id.titlebar)
/**
 * Declared as the library's circular image view, so its own members are reachable without a cast.
 */
val Activity.circleIv_avatar: CircleImageView get() = findViewById(R.id.circleIv_avatar)
val Activity.tv_nickname: TextView get() = findViewById(R.id.tv_nickname)
/**
 * Declared TextView so its label can be set. The entries below are plain Views with only generic
 * members such as click listeners and visibility.
 */
val Activity.btn_account: TextView get() = findViewById(R.id.btn_account)
/**
 * icd_guide is reached only as a View, whatever the layout places under that id.
 */
val Activity.icd_guide: View get() = findViewById(R.id.icd_guide)
val Activity.ll_function: View get() = findViewById(R.id.ll_function)
val Activity.ll_funcmenu_document: View get() = findViewById(R.id.ll_funcmenu_document)
val Activity.ll_funcmenu_upload: View get() = findViewById(R.id.ll_funcmenu_upload)
val Activity.ll_funcmenu_recharge: View get() = findViewById(R.id.ll_funcmenu_recharge)
val Activity.fl_funclist_print: View get() = findViewById(R.id.fl_funclist_print)
val Activity.fl_funclist_document: View get() = findViewById(R.id.fl_funclist_document)
val Activity.fl_funclist_wallet: View get() = findViewById(R.id.fl_funclist_wallet)
val Activity.fl_funclist_consume: View get() = findViewById(R.id.fl_funclist_consume)
val Activity.fl_funclist_message: View get() = findViewById(R.id.fl_funclist_message)
val Activity.fl_funclist_guide: View get() = findViewById(R.id.fl_funclist_guide)
val Activity.fl_funclist_setting: View get() = findViewById(R.id.fl_funclist_setting)
