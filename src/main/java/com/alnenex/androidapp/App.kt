package com.alnenex.androidapp

import com.alibaba.android.arouter.utils.Consts
import com.alnenex.lib.common.CommonPinLifeCycle
import com.alnenex.lib.common.base.BaseApplication
import com.alnenex.lib.router.RouterPinLifeCycle

import indi.liyi.bullet.retrofit.CallServer
import indi.liyi.bullet.utils.util.pinlifecycle.PinLifeCycleManager

/**
 * The app's start: points the HTTP client at the server named by the "alnenex.server.url" setting,
 * hands ARouter the classes its compiler wrote, then starts the components.
 */
class App : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        CallServer.getInstance().setBaseUrl(System.getProperty("alnenex.server.url", getString(R.string.server_base_url)))
        cacheRouteIndex()
        PinLifeCycleManager.register(CommonPinLifeCycle(this))
        PinLifeCycleManager.register(RouterPinLifeCycle(this))
        PinLifeCycleManager.execute()
    }

    override fun onTerminate() {
        PinLifeCycleManager.clear()
        super.onTerminate()
    }

    /**
     * ARouter lists its generated classes by scanning the APK's dex files; with none to scan, it
     * reads this list from its cache when the app's version is the one cached.
     */
    private fun cacheRouteIndex() {
        val routes = "${Consts.ROUTE_ROOT_PAKCAGE}.${Consts.SDK_NAME}${Consts.SEPARATOR}"
        val classes = listOf("${Consts.SUFFIX_ROOT}${Consts.SEPARATOR}app", "${Consts.SUFFIX_PROVIDERS}${Consts.SEPARATOR}app",
                "${Consts.SUFFIX_INTERCEPTORS}${Consts.SEPARATOR}app", "${Consts.SUFFIX_ROOT}${Consts.SEPARATOR}arouterapi",
                "${Consts.SUFFIX_PROVIDERS}${Consts.SEPARATOR}arouterapi").map { routes + it }.toSet()
        val info = packageManager.getPackageInfo(packageName, 0)
        getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, classes)
                .putString(Consts.LAST_VERSION_NAME, info.versionName)
                .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                .apply()
    }
}
