/*
 * Tests the printer map and its place search under Robolectric. Each test sets a location fix with
 * fixAt(), or none, opens MapActivity through the home page's map entry, and waits for the three
 * station markers; stations holds the coordinates those markers must sit at. A far fix must raise
 * a dialog offering the nearest station and a near fix must not. Tapping a marker shows that
 * station's card, and refusals or a missing fix must hint, with the location settings opened only
 * once. The search tests pick a geocoded place, which must go to the front of the saved history
 * and move the map there.
 */
package com.alnenex.androidapp

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.LocationManager
import android.provider.Settings
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alnenex.lib.common.dialog.CommonDialog
import com.alnenex.module.main.ui.MainActivity
import com.alnenex.module.map.entity.MapPoiBean
import com.alnenex.module.map.ui.MapActivity
import com.alnenex.module.map.ui.SearchPrinterActivity
import com.alnenex.module.map.utils.CacheUtils
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.SharedGeocoder
import com.amap.api.services.route.RouteSearch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.Locale
import java.util.concurrent.TimeUnit
import com.alnenex.lib.common.R as CommonR
import com.alnenex.module.main.R as MainR
import com.alnenex.module.map.R as MapR

class MapTest : AppTest() {

    /**
     * Builds a geocoder result; the feature name, when given, is what the search list shows as the
     * row title.
     */
    private fun address(lat: Double, lng: Double, line: String, name: String? = null) = Address(Locale.CHINA).apply {
        latitude = lat; longitude = lng; locality = "深圳市"; setAddressLine(0, line); featureName = name
    }

    /**
     * Storage is granted but location is not, so the map itself asks for the location permissions.
     * The map is built from the intent the home page started, as a real tap would.
     */
    private fun openMap(): ActivityController<MapActivity> {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        open<MainActivity>(Intent(app, MainActivity::class.java)).findViewById<View>(MainR.id.ll_map).performClick()
        val intent = nextStarted()
        assertEquals(MapActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(MapActivity::class.java, intent).setup()
    }

    private val MapActivity.map: AMap get() = findViewById<MapView>(MapR.id.mapView).map

    /**
     * The dialog is shown by a fragment transaction; executing pending ones first lets a lookup
     * made right after the trigger find it.
     */
    private fun MapActivity.dialog(): CommonDialog? {
        supportFragmentManager.executePendingTransactions()
        return supportFragmentManager.findFragmentByTag("CommonDialog") as CommonDialog?
    }

    /**
     * dialog here is the framework Dialog inside the fragment; !! fails if the fragment is not
     * showing.
     */
    private fun CommonDialog.text() = dialog!!.findViewById<TextView>(CommonR.id.tv_common_msg).text.toString()

    private val stations = setOf(22.540503 to 113.953411, 22.543099 to 114.057868, 22.547023 to 114.122124)

    /**
     * A set of (lat, lng) pairs, so marker order does not matter.
     */
    private fun AMap.positions() = mapScreenMarkers.map { it.options.position.let { p -> p.latitude to p.longitude } }.toSet()

    /**
     * Where the camera points, used to check which spot the map moved to.
     */
    private fun AMap.target() = cameraPosition.target.let { it.latitude to it.longitude }

    @Test
    fun farFixShowsCityStationsAndNearestOneDialog() {
        fixAt(22.70, 113.80)
        val page = openMap().get()
        // Markers and the dialog arrive asynchronously, so the test waits for both.
        waitUntil { page.map.mapScreenMarkers.size == 3 && page.dialog() != null }
        assertEquals(stations, page.map.positions())
        // The distance in the text belongs to the nearest station, the first in stations, which is
        // where the right button then moves the camera.
        assertEquals(" 离您最近的蓝鲸自助打印复印机在23.72公里处，是否前往？", page.dialog()!!.text())

        page.dialog()!!.dialog!!.findViewById<View>(CommonR.id.btn_common_right).performClick()
        assertEquals(22.540503 to 113.953411, page.map.target())
        // The locate button brings the camera back to the fix.
        page.findViewById<View>(MapR.id.iv_locate).performClick()
        assertEquals(22.70 to 113.80, page.map.target())
    }

    @Test
    fun nearFixShowsNoDialogAndATappedMarkerShowsItsWalkAndCard() {
        fixAt(22.54, 114.05)
        val map = openMap()
        val page = map.get()
        waitUntil { page.map.mapScreenMarkers.size == 3 }
        // This fix is close to a station, so no nearest-station dialog is raised.
        assertNull(page.dialog())

        // Calls the page's marker handler directly with the marker at that latitude, then waits
        // for the station card to show.
        fun tap(lat: Double) {
            page.onMarkerClick(page.map.mapScreenMarkers.first { it.options.position.latitude == lat })
            waitUntil { page.findViewById<View>(MapR.id.ll_printer).visibility == View.VISIBLE }
        }
        fun icon() = shadowOf(page.findViewById<ImageView>(MapR.id.iv_printer).drawable).createdFromResId
        tap(22.543099)
        // The expected distance comes from the same AMap call the page uses, so the card text
        // matches digit for digit: the Float as Kotlin prints it, followed by the unit.
        val metres = AMapUtils.calculateLineDistance(LatLng(22.54, 114.05), LatLng(22.543099, 114.057868))
        assertEquals(listOf("广东省深圳市福田区福田区福华三路市民中心B区一楼", "今日营业时间：09:00-21:00", "A4", "${metres}米"),
                listOf(MapR.id.tv_printer_location, MapR.id.tv_printer_bizhour, MapR.id.tv_printer_paperType, MapR.id.tv_printer_distance)
                        .map { page.findViewById<TextView>(it).text.toString() })
        // The icon follows the station: this one shows the black-and-white printer, the first
        // station the colour one.
        assertEquals(MapR.drawable.hpmap_printer_bw, icon())
        // containsAll rather than equality, because a tap may add markers beyond the three
        // stations.
        assertTrue(page.map.positions().containsAll(stations))
        tap(22.540503)
        assertEquals(MapR.drawable.hpmap_printer_color, icon())
        // The page is its own route listener; a failed walk search with no result must end in the
        // failure toast.
        val routes: RouteSearch.OnRouteSearchListener = page
        routes.onWalkRouteSearched(null, AMapException.CODE_AMAP_CLIENT_ERROR)
        assertEquals("查询失败", lastToast())

        // After the map page is destroyed and the fix cleared, three seconds of main-looper time
        // must pass without any toast, so nothing the page left scheduled reports once it is gone.
        map.pause().stop().destroy()
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null)
        ShadowToast.reset()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertNull(lastToast())
    }

    @Test
    fun refusedPermissionToasts() {
        val page = openMap().get()
        val asked = shadowOf(page).lastRequestedPermission
        // Both location permissions are denied; only the toast is checked.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        assertEquals("请开启位置权限", lastToast())
    }

    @Test
    fun noFixHintsGpsAndOpensTheSettingsOnce() {
        // Location is granted but no fix is set, so the page has no position to show.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        openMap()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().action)
        assertEquals("请查看GPS定位是否开启", lastToast())
        // Five more seconds of looper time must not open the settings again.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** Opens the search page from the map's title after a near fix, with one place in the history. */
    private fun openSearch(): Pair<ActivityController<MapActivity>, SearchPrinterActivity> {
        // The saved history starts with one old place, which the search page lists while the
        // keyword box is empty.
        CacheUtils.savePoiRecord(listOf(MapPoiBean(113.9, 22.5, "旧地点", "旧地址")))
        fixAt(22.54, 114.05)
        val map = openMap()
        waitUntil { map.get().map.mapScreenMarkers.size == 3 }
        map.get().findViewById<View>(CommonR.id.iv_titlebar_right).performClick()
        val intent = nextStarted()
        // The map is paused as it would be behind the search page; the pick test resumes it later.
        map.pause()
        val search = open<SearchPrinterActivity>(intent)
        // Primes the geocoder after the search page opens, so a keyword search yields one place
        // with a feature name.
        shadowOf(SharedGeocoder.of(app)).setFromLocation(listOf(address(22.62, 114.30, "盐田区大梅沙", "东部华侨城")))
        return map to search
    }

    private fun SearchPrinterActivity.search(keyword: String) {
        findViewById<EditText>(MapR.id.et_keyword).setText(keyword)
        findViewById<View>(MapR.id.tv_search).performClick()
    }

    private fun SearchPrinterActivity.rowTitle() = firstRow().findViewById<TextView>(MapR.id.tv_location).text.toString()

    /**
     * Waits until the list has bound row 0; the !! below then only fails if that row went away
     * between the wait and the lookup.
     */
    private fun SearchPrinterActivity.firstRow(): View {
        val list = findViewById<RecyclerView>(MapR.id.rv_result)
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun pickedPlaceGoesFirstInHistoryAndTheMapMovesThereAndChecksRange() {
        val (map, search) = openSearch()
        // Before any search, the page shows the address of the near fix.
        assertEquals("福田区福中三路", search.findViewById<TextView>(MapR.id.tv_location).text.toString())
        search.search("华侨城")
        waitUntil { search.rowTitle() == "东部华侨城" }
        search.firstRow().performClick()

        // The picked place is saved in front of the old one, and the search page closes.
        assertEquals(listOf("东部华侨城", "旧地点"), CacheUtils.getPoiRecord().map { it.title })
        assertTrue(search.isFinishing)
        map.resume()
        // Resuming the map applies the pick: the camera moves to the place, and since no station
        // is near it, the nearest-station dialog follows.
        assertEquals(22.62 to 114.30, map.get().map.target())
        waitUntil { map.get().dialog() != null }
        assertEquals(" 离您最近的蓝鲸自助打印复印机在19.98公里处，是否前往？", map.get().dialog()!!.text())
    }

    @Test
    fun emptyKeywordIsRefusedAndClearingTheBoxShowsTheHistoryAgain() {
        val search = openSearch().second
        // An empty keyword gets only the toast.
        search.search("")
        assertEquals("\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9", lastToast())

        search.search("华侨城")
        // While results show, the current-location strip is hidden; clearing the box brings back
        // both the history and the strip.
        waitUntil { search.findViewById<View>(MapR.id.ll_location).visibility == View.GONE && search.rowTitle() == "东部华侨城" }
        search.findViewById<EditText>(MapR.id.et_keyword).setText("")
        waitUntil { search.rowTitle() == "旧地点" }
        assertEquals(View.VISIBLE, search.findViewById<View>(MapR.id.ll_location).visibility)
    }
}
