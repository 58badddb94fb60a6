// Hand-written stand-in for the kotlin-android-extensions accessors of layout hpmap_activity_search_printer.
package kotlinx.android.synthetic.main.hpmap_activity_search_printer

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alnenex.module.map.R

/**
 * Each accessor runs findViewById on the activity at every read and keeps nothing. The declared
 * type picks the type the lookup returns, so tv_search comes back only as a plain View.
 */
val Activity.rv_result: RecyclerView get() = findViewById(R.id.rv_result)
val Activity.et_keyword: EditText get() = findViewById(R.id.et_keyword)
val Activity.ll_location: View get() = findViewById(R.id.ll_location)
val Activity.tv_location: TextView get() = findViewById(R.id.tv_location)
val Activity.tv_search: View get() = findViewById(R.id.tv_search)
