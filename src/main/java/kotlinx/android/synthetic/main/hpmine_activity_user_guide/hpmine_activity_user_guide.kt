// Hand-written stand-in for the kotlin-android-extensions accessors of layout hpmine_activity_user_guide.
package kotlinx.android.synthetic.main.hpmine_activity_user_guide

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.module.mine.R

val Activity.titlebar: Titlebar get() = findViewById(R.id.titlebar)
val Activity.rv_userGuide: RecyclerView get() = findViewById(R.id.rv_userGuide)
