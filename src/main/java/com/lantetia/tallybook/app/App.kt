package com.lantetia.tallybook.app

import android.app.Application
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.Looper
import app.lifecycle.ActivityLifecycleTracker
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import cat.ereza.customactivityoncrash.config.CaocConfig
import cn.leancloud.LCLogger
import cn.leancloud.core.AppConfiguration
import cn.leancloud.core.LeanCloud
import com.hjq.toast.ToastUtils
import com.j256.ormlite.support.ConnectionSource
import com.lantetia.tallybook.java.SplashActivity
import com.lantetia.tallybook.ui.setting.DefaultErrorActivity
import com.tencent.mmkv.MMKV
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

/**
 * The application: sets up storage, toasts and the crash screen on start, and the SDKs that need
 * the user's consent ("privacy" in MMKV) once it is given.
 */
class App : Application() {

    companion object {
        private lateinit var instance: App

        /**
         * The default MMKV instance, the same store every manager opens with MMKV.defaultMMKV().
         */
        lateinit var mmkv: MMKV

        fun getInstance(): App = instance
    }

    /** Runs posted work on the main thread. */
    private val handler = Handler(Looper.getMainLooper())

    private var sdksInitialized = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Every manager object opens MMKV in its initializer, so this comes first.
        MMKV.initialize(this)
        mmkv = MMKV.defaultMMKV()!!

        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        ToastUtils.init(this)

        CaocConfig.Builder.create()
            .errorActivity(DefaultErrorActivity::class.java)
            .restartActivity(SplashActivity::class.java)
            .apply()
        // The library's init provider is not in the manifest; install does nothing if it already ran.
        CustomActivityOnCrash.install(this)

        // The launch screens only start the SDKs when consent is given there, so a launch with
        // consent already stored starts them here.
        if (mmkv.decodeBool("privacy", false)) initSdks()
    }

    /**
     * 初始化常用SDK. Safe to call more than once: only the first call does anything.
     */
    @Synchronized
    fun initSdks() {
        if (sdksInitialized) return
        sdksInitialized = true

        // The server and the keys are the manifest's meta-data settings.
        val metaData = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
        val appId = metaData.getString("LEANCLOUD_APP_ID")
        val appKey = metaData.getString("LEANCLOUD_APP_KEY")
        val serverUrl = metaData.getString("LEANCLOUD_SERVER")

        // Caches go under the app's files dir instead of the process's working dir.
        val cacheRoot = File(filesDir, "leancloud").absolutePath
        AppConfiguration.configCacheSettings(
            "$cacheRoot/persistFiles/",
            "$cacheRoot/data/",
            "$cacheRoot/file/",
            "$cacheRoot/PaasKeyValueCache/",
            "$cacheRoot/command/",
            "$cacheRoot/stats/",
            AppConfiguration.getDefaultSetting()
        )
        // Results are delivered on the main thread, as the callbacks update views.
        AppConfiguration.config(true) { AndroidSchedulers.mainThread() }
        LeanCloud.setLogLevel(LCLogger.Level.OFF)
        LeanCloud.initialize(appId, appKey, serverUrl)
    }

    fun post(r: Runnable) {
        handler.post(r)
    }

    fun runDelayed(r: Runnable, delayMs: Long) {
        handler.postDelayed(r, delayMs)
    }

    fun getDatabaseName(): String = "tallybook.db"

    fun getVersion(): Int = 1

    /**
     * No model is stored through ORMLite yet, so there is no table to create. DatabaseHelper also
     * calls this after every upgrade.
     */
    fun onCreateDatabase(db: SQLiteDatabase, cs: ConnectionSource) {
    }

    /** Version 1 is the only schema, so there is nothing to migrate. */
    fun onUpgradeDatabase(db: SQLiteDatabase, cs: ConnectionSource, oldVersion: Int, newVersion: Int) {
    }
}
