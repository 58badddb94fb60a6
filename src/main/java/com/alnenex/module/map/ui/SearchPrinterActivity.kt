/*
 * Search screen for places. Until a keyword is submitted it lists cached search records; after
 * that it runs an asynchronous POI keyword search limited to the current location's city code and
 * lists the hits. The current location arrives as a sticky EventBus event, and no search runs
 * before it is received. Tapping an item posts the chosen place on EventBus and goes back, and for
 * state 1 the place is first put at the front of the cached records.
 */
package com.alnenex.module.map.ui

import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.module.map.constant.RouterPath
import com.amap.api.location.AMapLocation
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.module.map.R
import com.alnenex.module.map.adapter.SearchPrinterAdapter
import com.alnenex.module.map.entity.MapPoiBean
import com.alnenex.module.map.utils.CacheUtils

import indi.liyi.bullet.utils.util.EventBusUtil

import kotlinx.android.synthetic.main.hpmap_activity_search_printer.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description 搜索地点页面
 */
@Route(path = RouterPath.PAGE_SEARCH)
class SearchPrinterActivity : BaseActivity(), PoiSearch.OnPoiSearchListener {

    /**
     * Stays null until the sticky location event is delivered; while it is null, every search tap
     * is refused.
     */
    private var mCurLocation: AMapLocation? = null
    private lateinit var mAdapter: SearchPrinterAdapter
    private lateinit var mRecordList: ArrayList<MapPoiBean>
    private lateinit var mPoiSearch: PoiSearch // POI检索

    override fun getLayoutId(): Int {
        return R.layout.hpmap_activity_search_printer
    }

    override fun initView() {
        EventBusUtil.register(this)
        rv_result.layoutManager = LinearLayoutManager(this)
        // The same list object is given to the adapter for mode 0 and is changed in place when a
        // result is chosen.
        mRecordList = CacheUtils.getPoiRecord() as ArrayList<MapPoiBean>
        mAdapter = SearchPrinterAdapter()
        mAdapter.setData(0, mRecordList)
        mAdapter.setOnItemClickCallback(object : SearchPrinterAdapter.OnItemClickCallback {
            override fun onItemClick(poi: MapPoiBean, state: Int) {
                // Only state 1 prepends and saves the whole list; no duplicate check is made here,
                // so picking the same place twice stores it twice.
                if (state == 1) {
                    mRecordList.add(0, poi)
                    CacheUtils.savePoiRecord(mRecordList)
                }
                EventBusUtil.post(poi)
                navigateBack()
            }
        })
        rv_result.adapter = mAdapter

        // 输入框文字监听
        et_keyword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Only an emptied box switches back to the records; typing by itself never
                // searches, because a search starts only from tv_search.
                if (TextUtils.isEmpty(et_keyword.text.toString())) {
                    ll_location.visibility = View.VISIBLE
                    mAdapter.setData(0, mRecordList)
                    mAdapter.notifyDataSetChanged()
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        // 点击搜索
        tv_search.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The location check comes first, so with no location even an empty keyword
                    // shows the location-failure toast.
                    if (mCurLocation == null) {
                        showToast("\u5b9a\u4f4d\u5931\u8d25")
                        return
                    }
                    val keyword = et_keyword.text.toString()
                    if (TextUtils.isEmpty(keyword)) {
                        showToast("\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9")
                    } else {
                        // The `!!` is backed by the null check above, since both this handler and
                        // the event subscriber run on the main thread.
                        searchPoi(keyword, mCurLocation!!.cityCode)
                    }
                }
            }
        )
    }

    /**
     * 获取定位城市信息
     * @param location 定位信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun getCurrentLocation(location: AMapLocation) {
        // Because the subscription is sticky, a location posted before register in initView is
        // still delivered here.
        mCurLocation = location
        tv_location.text = location.address
    }


    /**
     * 关键字检索POI
     * @param keyword 搜索关键字
     * @param city 城市编码
     */
    private fun searchPoi(keyword: String, city: String) {
        showLoading()
        /**
         * 第一个参数表示查询关键字，第二个参数表示查询POI类别，第三个表示查询区域。
         * 其中第三个参数可为城市名字或者城市代码，为空字符串表示全国范围搜索
         */
        val query = PoiSearch.Query(keyword, "", city)
        // A new PoiSearch is built for each query and replaces the previous one; its result comes
        // back in onPoiSearched, which closes the loading view.
        mPoiSearch = PoiSearch(this, query)
        // 设置查询结果监听器
        mPoiSearch.setOnPoiSearchListener(this)
        mPoiSearch.searchPOIAsyn()
    }

    // searchPoi()返回的检索结果
    override fun onPoiSearched(result: PoiResult?, code: Int) {
        closeLoading()
        // A non-success code or a null result only shows a toast, and the list currently shown
        // stays as it was.
        if (code == AMapException.CODE_AMAP_SUCCESS && result != null) {
            // 搜索poi的结果
            val list = ArrayList<MapPoiBean>()
            for (poiItem: PoiItem in result.pois) {
                val bean = MapPoiBean()
                val latLonPoint = poiItem.latLonPoint
                bean.longitude = latLonPoint.longitude
                bean.latitude = latLonPoint.latitude
                bean.title = poiItem.title
                bean.content = poiItem.snippet
                list.add(bean)
            }
            // Even an empty pois list lands here, so zero hits show an empty result list rather
            // than the toast.
            ll_location.visibility = View.GONE
            mAdapter.setData(1, list)
            mAdapter.notifyDataSetChanged()
        } else {
            showToast("\u6ca1\u6709\u67e5\u8be2\u5230\u76f8\u5173\u4fe1\u606f")
        }
    }

    // 单个POI查询的回调，未使用
    override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {}


    override fun onDestroy() {
        super.onDestroy()
        // This clears every sticky event on the bus, including the location, so a later visit
        // receives no location until one is posted again.
        EventBusUtil.removeAllStickyEvents()
        EventBusUtil.unregister(this)
    }
}
