/*
 * Lists map points in a RecyclerView as either history entries or search results. setData stores a
 * mode flag and the list. Binding picks the row icon from the flag and fills the title and detail
 * text. A click passes that row's point and the same flag to the registered callback. setData must
 * run before the RecyclerView asks for a count, because the list is lateinit and getItemCount
 * throws while it is unset.
 */
package com.alnenex.module.map.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alnenex.module.map.R
import com.alnenex.module.map.entity.MapPoiBean
import kotlinx.android.synthetic.main.hpmap_recycler_item_search_printer.view.*

class SearchPrinterAdapter : RecyclerView.Adapter<SearchPrinterAdapter.ItemHolder>(){

    // A value of 0 selects the history icon, and any other value selects the point icon; it is
    // also passed back unchanged on click.
    private var mState: Int = 0
    private lateinit var mPoiList: List<MapPoiBean>

    fun setData(state: Int, list: List<MapPoiBean>){
        mState = state
        mPoiList = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchPrinterAdapter.ItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.hpmap_recycler_item_search_printer, null)
        return ItemHolder(view)
    }

    override fun getItemCount(): Int {
        return mPoiList.size
    }

    override fun onBindViewHolder(holder: SearchPrinterAdapter.ItemHolder, position: Int) {
        if (mState == 0) { //历史记录
            holder.itemView.iv_sign.setImageResource(R.drawable.hpmap_search_his)
        }else {
            holder.itemView.iv_sign.setImageResource(R.drawable.hpmap_search_point_bw)
        }
        holder.itemView.tv_location.text = mPoiList[position].title
        holder.itemView.tv_location_detail.text = mPoiList[position].content

        // The lambda captures the position the row was bound with, so a click reports the point at
        // that index of the current list.
        holder.itemView.setOnClickListener {
            // Clicks are ignored until setOnItemClickCallback has been called.
            if (mCallback != null) {
                mCallback!!.onItemClick(mPoiList[position], mState)
            }
        }
    }

    private var mCallback: OnItemClickCallback? = null

    fun setOnItemClickCallback(callback: OnItemClickCallback){
        this.mCallback = callback
    }

    interface OnItemClickCallback{
        fun onItemClick(poi: MapPoiBean, state: Int)
    }

    inner class ItemHolder(itemView: View): RecyclerView.ViewHolder(itemView)

}
