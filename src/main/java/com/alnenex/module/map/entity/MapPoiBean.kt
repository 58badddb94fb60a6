/*
 * Map point: coordinates default to 0.0, title and content to null.
 */
package com.alnenex.module.map.entity

data class MapPoiBean(
    var longitude: Double = 0.0,
    var latitude: Double = 0.0,
    var title: String ?= null,
    var content: String ?= null
)
