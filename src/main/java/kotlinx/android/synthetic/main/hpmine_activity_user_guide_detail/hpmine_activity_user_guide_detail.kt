// Hand-written stand-in for the kotlin-android-extensions accessors of layout hpmine_activity_user_guide_detail.
package kotlinx.android.synthetic.main.hpmine_activity_user_guide_detail

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.module.mine.R

/**
 * Each read searches the activity again and keeps nothing.
 */
val Activity.titlebar: Titlebar get() = findViewById(R.id.titlebar)
val Activity.tv_sub_title: TextView get() = findViewById(R.id.tv_sub_title)
/**
 * A support-library RecyclerView, so the adapter and layout manager set on it must come from that
 * same library.
 */
val Activity.rv_detail: RecyclerView get() = findViewById(R.id.rv_detail)
