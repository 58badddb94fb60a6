// Hand-written stand-in for the kotlin-android-extensions accessors of layout hpmine_activity_protocol.
package kotlinx.android.synthetic.main.hpmine_activity_protocol

import android.app.Activity
import android.widget.TextView
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.module.mine.R

val Activity.titlebar: Titlebar get() = findViewById(R.id.titlebar)
val Activity.tv_content: TextView get() = findViewById(R.id.tv_content)
