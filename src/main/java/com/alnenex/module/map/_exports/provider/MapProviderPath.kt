package com.alnenex.module.map._exports.provider

class MapProviderPath {
    companion object {

        private const val MAP_PROVIDER_PREFIX = "/alnenex_map/provider"

        /**
         * Resolves to "/alnenex_map/provider/printer"; ARouter uses the first segment as the
         * group.
         */
        const val PROVIDER_PRINTER = "$MAP_PROVIDER_PREFIX/printer"
    }
}
