// Hand-written stand-in for the kotlin-android-extensions accessors of layout hpmap_recycler_item_search_printer.
package kotlinx.android.synthetic.main.hpmap_recycler_item_search_printer.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alnenex.module.map.R

/**
 * Unlike the activity accessors, these search only below the receiving view, such as one list row,
 * and repeat that search on every read.
 */
val View.iv_sign: ImageView get() = findViewById(R.id.iv_sign)
val View.tv_location: TextView get() = findViewById(R.id.tv_location)
val View.tv_location_detail: TextView get() = findViewById(R.id.tv_location_detail)
