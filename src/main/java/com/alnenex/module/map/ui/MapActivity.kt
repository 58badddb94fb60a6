/*
 * Shows a map of printer sites and walking routes to them, but only once both location permissions
 * are granted. checkPermissions must set things up in order: the map first, then the ViewModel
 * observer, then continuous location, then route search, then EventBus. The first successful fix
 * supplies the city, which drives the printer list request; the list then becomes markers. Either
 * the first fix or the arriving list runs a check that offers the nearest printer when none is
 * within 10 km. Tapping a marker starts an async walking search whose callback redraws the markers
 * and the route and fills the info panel.
 */
package com.alnenex.module.map.ui

import android.Manifest
import android.arch.lifecycle.Observer
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.module.map.constant.RouterPath
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkPath
import com.amap.api.services.route.WalkRouteResult
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.lib.common.dialog.CommonDialog
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.lib.router.RouterManager
import com.alnenex.module.map.R
import com.alnenex.module.map._exports.entity.PrinterListBean
import com.alnenex.module.map.entity.MapPoiBean
import com.alnenex.module.map.entity.overlay.WalkRouteOverlay
import com.alnenex.module.map.viewmodel.MapVm

import indi.liyi.bullet.utils.util.EmptyUtil
import indi.liyi.bullet.utils.util.EventBusUtil
import indi.liyi.bullet.utils.util.LocationUtil
import indi.liyi.bullet.utils.util.PermissionUtil

import java.text.DecimalFormat

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

/**
 * 地图界面
 * 1.判断权限
 * 2.设置地图
 */
@Route(path = RouterPath.PAGE_MAP)
@RuntimePermissions
class MapActivity : BaseActivity(), LocationSource, AMapLocationListener, AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener {

    //填充颜色
    private val FILLCOLOR = Color.argb(0, 0, 0, 0)
    //边界颜色
    private val STROKECOLOR = Color.argb(0, 0, 0, 0)
    //边界宽度
    private val STROKEWIDTH = 1f

    /**
     * The MapView must get the saved state here before its map is used; onResume, onPause,
     * onDestroy and onSaveInstanceState below forward the rest of the lifecycle to it in the same
     * way.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
    }

    /**
     * Assigned only in initMap, which runs only with permissions granted; onResume touches it only
     * when mSelectedPoi is set, and that needs the EventBus registration made after initMap.
     */
    private lateinit var mAMap: AMap
    /**
     * Assigned in onMarkerClick from the printer whose coordinates match the tapped marker, and
     * read by setPrinterInfo once the walking route comes back.
     */
    private lateinit var mClickedPrinter: PrinterListBean.PrinterBean
    /**
     * Stays null until the observer receives a non-null list; later it is used both to redraw
     * markers after map.clear() and for the range check.
     */
    private var mPrinterList: List<PrinterListBean.PrinterBean>? = null

    // 仅首次定位失败时提示开启GPS
    private var isFirst: Boolean = true

    // 起点
    private var mStartPoint: LatLonPoint? = null
    // 终点
    private var mEndPoint: LatLonPoint? = null

    // 弹窗
    private var mHintDialog: CommonDialog? = null
    // 当前城市
    private var mCityName: String? = null
    // vm
    private lateinit var mMapVm: MapVm
    /**
     * Set by activate and cleared by deactivate; while it is null, the code moves the camera
     * directly instead.
     */
    private var mLocationChangedListener: LocationSource.OnLocationChangedListener? = null
    /**
     * Created in initLocation and released by deactivate; onDestroy checks isInitialized because
     * permission may never have been granted.
     */
    private lateinit var mLocationClient: AMapLocationClient
    private lateinit var mLocationStyle: MyLocationStyle
    private lateinit var mLocationOption: AMapLocationClientOption
    /**
     * Holds only the first successful fix: onLocationChanged assigns it only while it is null, so
     * later fixes update mStartPoint but not this field.
     */
    private var mAMapLocation: AMapLocation? = null
    // 路线搜索
    private lateinit var mRouteSearch: RouteSearch
    /**
     * The last walking query and its result; each new marker tap replaces both.
     */
    private var mWalkRouteQuery: RouteSearch.WalkRouteQuery? = null
    private var mWalkRouteResult: WalkRouteResult? = null
    // 选中的 poi
    private var mSelectedPoi: MapPoiBean? = null
    /**
     * The layout must contain mapView, titlebar, iv_locate, ll_printer and the printer text views
     * that this class looks up by id.
     */
    override fun getLayoutId(): Int {
        return R.layout.hpmap_activity_map
    }

    /**
     * The permission-check wrapper either calls checkPermissions directly or requests the
     * permissions first. The title bar listeners are attached whatever the outcome, which is why
     * they null-check mAMapLocation.
     */
    override fun initView() {
        // 检查权限
        checkPermissionsWithPermissionCheck()
        // 设置监听
        addListener()
    }

    @NeedsPermission(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * Checks again before setup. Order matters: observeData uses mAMap, which initMap sets, and
     * onLocationChanged calls mMapVm, so observeData must run before initLocation starts fixes.
     */
    fun checkPermissions() {
        if (PermissionUtil.hasPermissions(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            initMap()
            // 此处应在获取权限完成后再监听数据
            observeData()
            initLocation()
            initRoute()
            EventBusUtil.register(this)
        }
    }

    @OnPermissionDenied(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * Only a toast; the map, location and ViewModel stay uninitialised, so the lateinit fields
     * remain unset.
     */
    fun refusePermissions() {
        showToast("请开启位置权限")
    }

    @OnNeverAskAgain(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * Same message as a plain denial; nothing here offers to open system settings.
     */
    fun neverAskPermissions() {
        showToast("请开启位置权限")
    }

    /**
     * Right icon: the location is posted sticky so the search page can still receive it after it
     * registers, which happens after this post.
     */
    private fun addListener() {
        findViewById<Titlebar>(R.id.titlebar).setLeftClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                navigateBack()
            }
        })
        findViewById<Titlebar>(R.id.titlebar).setRightImageClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mAMapLocation == null) {
                    showToast("定位未开启，请打开位置权限")
                } else {
                    EventBusUtil.postSticky(mAMapLocation!!)
                    RouterManager.navigateByGreenTo(
                        this@MapActivity,
                        RouterPath.PAGE_SEARCH
                    )
                }
            }
        })
    }

    /**
     * 初始化地图
     */
    private fun initMap() {
        // Disables the built-in location button and controls so that the custom iv_locate button
        // handles re-centring.
        mAMap = findViewById<MapView>(R.id.mapView).map
        mAMap.setLocationSource(this)
        mAMap.setOnMarkerClickListener(this)
        // 设置定位小蓝点位置样式
        mLocationStyle = MyLocationStyle()
        // Uses a 2000 ms interval, the same as the location client option below.
        mLocationStyle.interval(2000)
        // All three alpha components are 0, so the accuracy circle's stroke and fill are
        // transparent.
        mLocationStyle.strokeColor(STROKECOLOR)
        mLocationStyle.radiusFillColor(FILLCOLOR)
        mLocationStyle.strokeWidth(STROKEWIDTH)
        mAMap.setMyLocationStyle(mLocationStyle)
        // 设置其他ui参数
        mAMap.uiSettings.isMyLocationButtonEnabled = false
        mAMap.uiSettings.isScaleControlsEnabled = false
        mAMap.uiSettings.isZoomControlsEnabled = false
        // 不显示定位蓝点
        mAMap.isMyLocationEnabled = false
    }

    /**
     * 定位
     * 1.初始化定位模块
     * 2.设置自己位置图标点击监听
     */
    private fun initLocation() {
        mLocationClient = AMapLocationClient(this)
        //设置定位回调监听
        mLocationClient.setLocationListener(this)
        // The address flag matters because onLocationChanged reads the city from each fix to
        // request the printer list.
        mLocationOption = AMapLocationClientOption()
        // 设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // 设置是否需要显示地址信息
        mLocationOption.isNeedAddress = true
        // 持续定位，不使用单次定位
        mLocationOption.isOnceLocation = false
        // 设置是否开启WiFi扫描
        mLocationOption.isWifiActiveScan = true
        // 不允许使用虚拟定位
        mLocationOption.isMockEnable = false
        // Asks for a fix every 2000 ms. Each success refreshes mStartPoint, so routes start from
        // the latest position.
        mLocationOption.interval = 2000
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption)
        // Must follow setLocationOption so the first fix already uses these options; results
        // arrive in onLocationChanged.
        mLocationClient.startLocation()

        // Re-centres on the stored first fix, not the latest one, and changes only the centre, so
        // the zoom stays as it is.
        findViewById<ImageView>(R.id.iv_locate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mAMapLocation == null) {
                    showToast("定位中，请稍后再试...")
                } else {
                    if (mLocationChangedListener != null) {
                        mLocationChangedListener!!.onLocationChanged(mAMapLocation!!)
                    } else {
                        mAMap.animateCamera(
                            CameraUpdateFactory.changeLatLng(
                                LatLng(
                                    mAMapLocation!!.latitude,
                                    mAMapLocation!!.longitude
                                )
                            )
                        )
                    }
                }
            }
        })
    }

    /**
     * 规划路线
     */
    private fun initRoute() {
        // This listener receives all four route callbacks, but only walking searches are issued,
        // so only onWalkRouteSearched does any work.
        mRouteSearch = RouteSearch(this)
        mRouteSearch.setRouteSearchListener(this)
    }

    private fun observeData() {
        // The observer is tied to this activity's lifecycle. On every non-null emission it adds
        // markers for the whole list.
        mMapVm = createViewModel(MapVm::class.java)
        mMapVm.printerList.observe(this, object : Observer<List<PrinterListBean.PrinterBean>> {
            override fun onChanged(list: List<PrinterListBean.PrinterBean>?) {
                closeLoading()
                if (list != null) {
                    mPrinterList = list
                    // 添加点
                    mPrinterList!!.forEach {
                        mAMap.addMarker(getMarkerOption(it))
                    }
                    // The list needs the first fix's city, so it arrives after that fix: the
                    // range check of the first fix runs here.
                    if (mAMapLocation != null && mPrinterList!!.size > 0) {
                        isPrinterInRange(mAMapLocation!!.longitude, mAMapLocation!!.latitude)
                    }
                } else {
                    showToast("获取打印机站点失败")
                }
            }
        })
    }

    /**
     * 记录选中的位置，回到页面时移动过去
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun moveToLocation(poi: MapPoiBean) {
        // Only stores the POI, since this runs while the search page is in front; onResume applies
        // it when the map is visible again.
        mSelectedPoi = poi
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
        // Zooms to six levels under the maximum (for example, max 20 gives 14), centres on the POI
        // and runs the range check there. It then clears the POI so a later resume does not repeat
        // this.
        if (mSelectedPoi != null) {
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(mAMap.maxZoomLevel - 6))
            mAMap.animateCamera(
                CameraUpdateFactory.changeLatLng(
                    LatLng(
                        mSelectedPoi!!.latitude,
                        mSelectedPoi!!.longitude
                    )
                )
            )
            isPrinterInRange(mSelectedPoi!!.longitude, mSelectedPoi!!.latitude)
            mSelectedPoi = null
        }
    }

    /**
     * LatLng takes latitude first. Every marker uses the same icon and stays non-draggable, and
     * its position is later compared exactly in onMarkerClick.
     */
    private fun getMarkerOption(bean: PrinterListBean.PrinterBean): MarkerOptions {
        val latLng = LatLng(bean.lattitude, bean.longtitude)
        val options = MarkerOptions()
        options.position(latLng)
        options.draggable(false)
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.img_map_myprinter))
        options.isFlat = false
        return options
    }

    /**
     * Passes the result on to the permission library's handler, which calls checkPermissions,
     * refusePermissions or neverAskPermissions.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    //<editor-fold desc="mapView">

    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        // Supplied by the map's location layer; stored for use before falling back to camera
        // moves.
        mLocationChangedListener = listener
    }

    /**
     * Stops updates and destroys the client, so it cannot deliver fixes again afterwards.
     */
    override fun deactivate() {
        mLocationChangedListener = null
        mLocationClient.stopLocation()
        mLocationClient.onDestroy()
    }

    /**
     * 定位回调！
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        // An errorCode of 0 means a successful fix; a null location or any other code goes to the
        // else branch.
        if (null != amapLocation && amapLocation.errorCode == 0) {
            mStartPoint = LatLonPoint(amapLocation.latitude, amapLocation.longitude)
            // Requests the list once: mCityName is set only while empty, so if the first fix has
            // an empty city, the next fix tries again.
            if (EmptyUtil.isEmpty(mCityName)) {
                mCityName = amapLocation.city
                mMapVm.getPrinterList(mCityName!!)
            }
            if (mAMapLocation == null) {
                mAMapLocation = amapLocation
                // 通过 LocationSource 的回调显示定位点
                if (mLocationChangedListener != null) {
                    mLocationChangedListener!!.onLocationChanged(amapLocation)
                } else {
                    // Uses the same zoom as onResume (maxZoomLevel - 6), then centres on the fix.
                    mAMap.moveCamera(CameraUpdateFactory.zoomTo(mAMap.maxZoomLevel - 6))
                    mAMap.animateCamera(
                        CameraUpdateFactory.changeLatLng(
                            LatLng(
                                amapLocation.latitude,
                                amapLocation.longitude
                            )
                        )
                    )
                }
                // The range check runs only on the first fix: here if the printer list has
                // already arrived, otherwise in the observer when it arrives.
                if (mPrinterList != null && mPrinterList!!.size > 0) {
                    isPrinterInRange(amapLocation.longitude, amapLocation.latitude)
                }
            }
        } else {
            // Only the first failure opens GPS settings. isFirst is cleared only here, so a
            // failure after earlier successes still triggers it once.
            if (isFirst) {
                showToast("请查看GPS定位是否开启")
                LocationUtil.toGpsSettings(this)
                isFirst = false
            }
        }
    }

    /**
     * 两点间直线距离（公里）
     */
    private fun getDistance(slng: Double, slat: Double, elng: Double, elat: Double): Double {
        // Parameters are lng-first but LatLng is lat-first. calculateLineDistance gives metres, so
        // 2500 m returns 2.5 km.
        val start = LatLng(slat, slng)
        val end = LatLng(elat, elng)
        return (AMapUtils.calculateLineDistance(start, end) / 1000).toDouble()
    }

    //判断是否有点在10公里以内
    private fun isPrinterInRange(lng: Double, lat: Double) {
        // One dialog is created lazily and reused, so each call overwrites its title and
        // right-click action.
        if (mHintDialog == null) {
            mHintDialog = CommonDialog()
        }
        // With no printers, it still shows a dialog, and the right button does nothing.
        if (mPrinterList == null || mPrinterList!!.size <= 0) {
            mHintDialog!!.setTitle("周围暂无打印网点")
            mHintDialog!!.setRightClick(null)
        } else {
            var first = true
            var dis = 0.0
            var tlng = 0.0
            var tlat = 0.0
            // The return exits isPrinterInRange itself, so any printer within 10 km means no
            // dialog. Otherwise it keeps the nearest: distances 12.3, 15.0 and 11.8 leave dis =
            // 11.8 with that printer's coordinates.
            mPrinterList!!.forEach {
                val distance = getDistance(lng, lat, it.longtitude, it.lattitude)
                if (distance <= 10) {
                    return
                }
                if (first) {
                    first = false
                    dis = distance
                    tlng = it.longtitude
                    tlat = it.lattitude
                } else {
                    if (dis > distance) {
                        dis = distance
                        tlng = it.longtitude
                        tlat = it.lattitude
                    }
                }
            }
            // With the "0.00" format, 11.8 prints as 11.80.
            mHintDialog!!.setTitle(
                " 离您最近的蓝鲸自助打印复印机在" + DecimalFormat("0.00").format(dis) + "公里处，是否前往？"
            )
            // Captures the nearest printer's coordinates and centres on them without changing the
            // zoom.
            mHintDialog!!.setRightClick(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mAMap.animateCamera(
                        CameraUpdateFactory.changeLatLng(
                            LatLng(
                                tlat,
                                tlng
                            )
                        )
                    )
                    mHintDialog!!.dismiss()
                }
            })
        }
        // Reached in both branches, so the dialog appears whenever no printer is within 10 km,
        // including when the list is empty.
        mHintDialog!!.setLeft("不用了")
        mHintDialog!!.setRight("去看看")
        mHintDialog!!.show(supportFragmentManager)
    }
    //</editor-fold>

    //<editor-fold desc="marker">

    /**
     * 显示网点信息
     * @param dis 距离
     */
    private fun setPrinterInfo(dis: Float) {
        // Uses the colour icon when colorType contains the colour keyword. The distance is the
        // walking path length in metres, shown as Float.toString, for example 356.0.
        findViewById<LinearLayout>(R.id.ll_printer).visibility = View.VISIBLE
        if (mClickedPrinter.colorType.contains("彩色")) {
            findViewById<ImageView>(R.id.iv_printer)
                .setImageResource(R.drawable.hpmap_printer_color)
        } else {
            findViewById<ImageView>(R.id.iv_printer)
                .setImageResource(R.drawable.hpmap_printer_bw)
        }
        findViewById<TextView>(R.id.tv_printer_location).text = "" +
                mClickedPrinter.areaAddress + mClickedPrinter.detailAddress
        findViewById<TextView>(R.id.tv_printer_bizhour).text = "今日营业时间：" +
                mClickedPrinter.shophours
        findViewById<TextView>(R.id.tv_printer_paperType).text = mClickedPrinter.paperType
        findViewById<TextView>(R.id.tv_printer_distance).text = dis.toString() + "米"
    }
    //</editor-fold>

    //<editor-fold desc="on marker click">

    /**
     * 点击网点标记，规划到该网点的步行路线
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        // Uses the marker's own position as the route end and picks the first printer whose
        // coordinates exactly equal it. This works because markers were built from those same
        // fields; if no printer matches, mClickedPrinter keeps its earlier value.
        val pos = marker.options.position
        mEndPoint = LatLonPoint(pos.latitude, pos.longitude)
        for (bean in mPrinterList!!) {
            if (bean.lattitude == pos.latitude && bean.longtitude == pos.longitude) {
                mClickedPrinter = bean
                break
            }
        }

        searchRouteResult()

        // 返回 false，不拦截默认的点击处理
        return false
    }

    private fun searchRouteResult() {
        // mStartPoint exists only after a successful fix, so tapping a marker before then shows a
        // toast and starts no search.
        if (mStartPoint == null) {
            showToast("定位中，稍后再试...")
            return
        }
        if (mEndPoint == null) {
            showToast("终点未设置")
            return
        }

        // onWalkRouteSearched closes this, whatever the result code.
        showLoading()

        val fromAndTo = RouteSearch.FromAndTo(mStartPoint, mEndPoint)
        // 按起终点发起步行路线规划
        mWalkRouteQuery = RouteSearch.WalkRouteQuery(fromAndTo, 0)
        // Asynchronous; the result comes back in onWalkRouteSearched.
        mRouteSearch.calculateWalkRouteAsyn(mWalkRouteQuery)
    }
    //</editor-fold>

    //<editor-fold desc="路径规划">
    override fun onWalkRouteSearched(result: WalkRouteResult?, rCode: Int) {
        // clear() removes every marker and the previous route overlay, even on failure, so the
        // printer markers are added back before the result code is checked.
        closeLoading()
        mAMap.clear()
        // 重新加点
        mPrinterList?.forEach {
            mAMap.addMarker(getMarkerOption(it))
        }
        // Only a success code with a non-empty paths list draws anything, and only the first path
        // is used.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result?.paths != null) {
                if (result.paths.size > 0) {
                    mWalkRouteResult = result
                    val walkPath: WalkPath = mWalkRouteResult!!.paths[0]
                    // 显示打印机信息
                    setPrinterInfo(walkPath.distance)

                    val walkRouteOverlay = WalkRouteOverlay(
                        this,
                        mAMap,
                        walkPath,
                        mWalkRouteResult!!.startPos,
                        mWalkRouteResult!!.targetPos
                    )
                    // The overlay is new, so removing it first only clears anything it tracks
                    // before drawing.
                    walkRouteOverlay.removeFromMap()
                    walkRouteOverlay.addToMap()
                    walkRouteOverlay.zoomToSpan()

                    // After zoomToSpan fits the route, this re-centres on the user's start point
                    // but keeps that zoom.
                    mAMap.animateCamera(
                        CameraUpdateFactory.changeLatLng(
                            LatLng(
                                mStartPoint!!.latitude,
                                mStartPoint!!.longitude
                            )
                        )
                    )
                } else {
                    showToast("对不起，没有搜索到相关数据")
                }
            } else {
                showToast("对不起，没有搜索到相关数据")
            }
        } else {
            showToast("查询失败")
        }
    }

    /**
     * Bus, drive and ride searches are never started, so these bodies stay empty.
     */
    override fun onBusRouteSearched(result: BusRouteResult?, rCode: Int) {

    }

    override fun onDriveRouteSearched(result: DriveRouteResult?, rCode: Int) {

    }

    override fun onRideRouteSearched(result: RideRouteResult?, rCode: Int) {

    }

    //</editor-fold>

    override fun onPause() {
        // Forwarded so the map pauses rendering with the activity.
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()
    }

    /**
     * Also forwards destruction to the MapView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
        findViewById<MapView>(R.id.mapView).onDestroy()
        // The location layer stays disabled, so the map never calls deactivate: it runs here.
        if (::mLocationClient.isInitialized) deactivate()
    }

    /**
     * Lets the MapView save its state into the same bundle that onCreate passes back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
    }
}
