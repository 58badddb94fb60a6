// Hand-written stand-in for the kotlin-android-extensions accessors of layout uploadfile_activity_upload_file.
package kotlinx.android.synthetic.main.uploadfile_activity_upload_file

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.module.uploadfile.R

/**
 * Each read repeats the lookup in the activity.
 */
val Activity.titlebar: Titlebar get() = findViewById(R.id.titlebar)
/**
 * Both job-type buttons and ll_selectFile are plain Views, so code can attach listeners or toggle
 * their selected state without a cast.
 */
val Activity.btn_jobType_disposable: View get() = findViewById(R.id.btn_jobType_disposable)
val Activity.btn_jobType_reused: View get() = findViewById(R.id.btn_jobType_reused)
/**
 * Only the hint is a TextView, so its text can change.
 */
val Activity.tv_jobType_hint: TextView get() = findViewById(R.id.tv_jobType_hint)
val Activity.ll_selectFile: View get() = findViewById(R.id.ll_selectFile)
