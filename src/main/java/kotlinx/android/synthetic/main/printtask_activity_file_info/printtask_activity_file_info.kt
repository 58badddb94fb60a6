// Hand-written stand-in for the kotlin-android-extensions accessors of layout printtask_activity_file_info.
package kotlinx.android.synthetic.main.printtask_activity_file_info

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.module.printtask.R

/**
 * Every read runs findViewById on the activity afresh and caches nothing.
 */
val Activity.titlebar: Titlebar get() = findViewById(R.id.titlebar)
val Activity.iv_file_cover: ImageView get() = findViewById(R.id.iv_file_cover)
/**
 * The six tv_file_ views are TextViews, so each takes its value with setText.
 */
val Activity.tv_file_name: TextView get() = findViewById(R.id.tv_file_name)
val Activity.tv_file_paperType: TextView get() = findViewById(R.id.tv_file_paperType)
val Activity.tv_file_pages: TextView get() = findViewById(R.id.tv_file_pages)
val Activity.tv_file_pinCode: TextView get() = findViewById(R.id.tv_file_pinCode)
val Activity.tv_file_uploadTime: TextView get() = findViewById(R.id.tv_file_uploadTime)
val Activity.tv_file_jobType: TextView get() = findViewById(R.id.tv_file_jobType)
/**
 * Only the left bottom button is declared TextView. The right one is a plain View, so changing its
 * label needs a cast.
 */
val Activity.btn_bottom_left: TextView get() = findViewById(R.id.btn_bottom_left)
val Activity.btn_bottom_right: View get() = findViewById(R.id.btn_bottom_right)
/**
 * tv_tip is also reachable only as a View, for visibility and listeners.
 */
val Activity.tv_tip: View get() = findViewById(R.id.tv_tip)
