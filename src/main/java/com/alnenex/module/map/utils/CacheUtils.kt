/*
 * Stores and reloads a list of map points as one JSON string in shared preferences, under a key
 * fixed once when the companion is first used. savePoiRecord serialises the list with Gson and
 * getPoiRecord parses it back, so both must agree on the MapPoiBean shape. The key is a path-style
 * string built from the app cache directory, but here it is used only as a preference key.
 */
package com.alnenex.module.map.utils

import com.google.gson.reflect.TypeToken
import com.alnenex.module.map.entity.MapPoiBean
import indi.liyi.bullet.utils.util.BulletUtil
import indi.liyi.bullet.utils.util.EmptyUtil
import indi.liyi.bullet.utils.util.GsonUtil
import indi.liyi.bullet.utils.util.SPUtil
import java.io.File

class CacheUtils {
    companion object {
        private val CACHE_NAME = "alnenex"
        private val CACHE_ROOT_PATH: String
        private val CACHE_PATH: String
        private val KEY_MAP: String

        /**
         * The key is built from the app cache path at first access, so BulletUtil must already
         * hold the application by then.
         */
        init {
            CACHE_ROOT_PATH = BulletUtil.getApp().cacheDir.absolutePath
            CACHE_PATH = CACHE_ROOT_PATH + File.separator + CACHE_NAME
            KEY_MAP = CACHE_PATH + File.separator + "map"
        }


        fun savePoiRecord(list: List<MapPoiBean>?) {
            SPUtil.getInstance(BulletUtil.getApp())
                    .put(KEY_MAP, if (list == null) null else GsonUtil.objToString(list))
        }

        /**
         * A missing or empty stored string gives a new empty list rather than null. The anonymous
         * TypeToken keeps the List<MapPoiBean> element type, which Gson would otherwise lose to
         * erasure.
         */
        fun getPoiRecord(): List<MapPoiBean> {
            BulletUtil.getApp().run {
                (SPUtil.getInstance(this.applicationContext).get(KEY_MAP, "") as String?).run {
                    if (EmptyUtil.isEmpty(this)) {
                        return arrayListOf<MapPoiBean>()
                    }
                    return GsonUtil.stringToList(this, object : TypeToken<List<MapPoiBean>>() {}.type)
                }
            }
        }
    }
}
