/*
 * Draws one walking route on a map: a marker at each end and one polyline through every step's
 * points. addToMap draws, removeFromMap takes off what was drawn, and zoomToSpan fits the camera
 * to the same point list.
 */
package com.alnenex.module.map.entity.overlay

import android.content.Context

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.WalkPath

import indi.liyi.bullet.utils.util.UnitUtil

/**
 * 步行路线图层：起点、终点标记和沿途各步的路线
 */
class WalkRouteOverlay(
    private val context: Context,
    private val aMap: AMap,
    private val walkPath: WalkPath,
    private val start: LatLonPoint,
    private val target: LatLonPoint
) {
    /**
     * These track what addToMap drew so that removeFromMap can take it off again.
     */
    private val mMarkers = ArrayList<Marker>()
    private var mPolyline: Polyline? = null

    /** 起点、各步路线点、终点 */
    private fun routePoints(): List<LatLng> {
        // The list always holds at least the two end points. For example, steps of 3 and 2 points
        // give 7 points in all.
        val points = arrayListOf(toLatLng(start))
        // Steps are added in path order, so the line runs from start to target without jumps.
        walkPath.steps.forEach { step -> step.polyline.forEach { points.add(toLatLng(it)) } }
        points.add(toLatLng(target))
        return points
    }

    private fun toLatLng(point: LatLonPoint) = LatLng(point.latitude, point.longitude)

    fun addToMap() {
        mMarkers.add(aMap.addMarker(MarkerOptions().position(toLatLng(start))))
        mMarkers.add(aMap.addMarker(MarkerOptions().position(toLatLng(target))))
        mPolyline = aMap.addPolyline(PolylineOptions().addAll(routePoints()))
    }

    fun removeFromMap() {
        // The list is cleared and the line nulled, so a second call removes nothing more.
        mMarkers.forEach { it.remove() }
        mMarkers.clear()
        mPolyline?.remove()
        mPolyline = null
    }

    /** 移动镜头，使整条路线可见 */
    fun zoomToSpan() {
        val builder = LatLngBounds.builder()
        routePoints().forEach { builder.include(it) }
        // The bounds cover every route point and cannot be empty. A 50 dp padding, turned into
        // pixels, keeps the end markers off the edge.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), UnitUtil.dpToPx(context, 50f).toInt()))
    }
}
