/*
 * Page route strings for the map module, all built under the /alnenex_map/page prefix.
 */
package com.alnenex.module.map.constant

class RouterPath {
    companion object {

        const val MAP_PREFIX = "/alnenex_map"

        private const val MAP_PAGE_PREFIX = "$MAP_PREFIX/page"

        /**
         * This resolves to "/alnenex_map/page/MapActivity".
         */
        const val PAGE_MAP = "$MAP_PAGE_PREFIX/MapActivity"

        const val PAGE_SEARCH = "$MAP_PAGE_PREFIX/SearchPrinterActivity"
    }
}
