// Hand-written stand-in for the kotlin-android-extensions accessors of layout hpmine_activity_recharge_record.
package kotlinx.android.synthetic.main.hpmine_activity_recharge_record

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.module.mine.R

/**
 * Each read searches the activity again; nothing is cached.
 */
val Activity.titlebar: Titlebar get() = findViewById(R.id.titlebar)
val Activity.rv_record: RecyclerView get() = findViewById(R.id.rv_record)
/**
 * Declared as a plain View, so callers get visibility and listeners but need a cast to set text.
 */
val Activity.tv_nodata: View get() = findViewById(R.id.tv_nodata)
