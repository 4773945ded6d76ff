/*
 * Starts user services inside the gateway process and stops them on shutdown. startup sets system
 * properties for the app name and log files, initializes the environment and log filter, and
 * parses parameters. It then instantiates each class in the semicolon-separated service list by
 * reflection, records it, and starts it. autoShutdown stops the recorded services in the same
 * order, logs any failures, then stops the event engine.
 */
package com.dradaro.eig

import cn.valvalio.domain.kit.AutoShutdownService
import cn.valvalio.domain.kit.DaemonService
import cn.valvalio.domain.kit.Env
import cn.valvalio.domain.kit.Log
import cn.valvalio.eig.EigParameters
import java.util.LinkedList
import java.util.concurrent.CountDownLatch

/**
 * 用户程序的引导类。
 * 按配置的类名启动用户服务，并在关闭时停止它们。
 */
object MainForUserApp : AutoShutdownService() {
    /**
     * Services in instantiation order; each is added before its startup runs, so one whose startup
     * throws is still shut down.
     */
    private val extraService = LinkedList<DaemonService>()

    /**
     * The Java main() entry.
     */
    @JvmStatic
    fun main(args: Array<String>) {
        startup()
    }

    /**
     * 启动。
     * 初始化环境和日志，读取应用参数，然后启动配置的用户服务并一直阻塞。
     */
    override fun startup() {
        System.setProperty("appName", AppInfo.appName)

        //读取本地配置信息
        Env.initial(MainForUserApp)

        System.setProperty("logFile", AppInfo.appName)
        // Defaults apply only when the property is not already set, for example with -D on the
        // command line.
        if(System.getProperty("logFileSize") == null)
            System.setProperty("logFileSize", "10240000")
        if(System.getProperty("logFileNum") == null)
            System.setProperty("logFileNum", "50")
        val logFilterKey = AppInfo.appName + ".logFilter"
        // The filter comes from the "<appName>.logFilter" key; without that key, "*:I" is used.
        if(Env.properties.containsKey(logFilterKey)) {
            Log.setFilter(Env.properties.getProperty(logFilterKey)!!)
        }else
            Log.setFilter("*:I")

        Log.it(":: 用户程序启动...")

        Log.i("beeId = ${Env.beeId}, appName = ${Env.appName}, clientId = ${Env.clientId}")

        Log.i("  INFO:  -------- User App In Energy Information Gateway starting --------")

        //读取应用参数配置
        EigParameters.parse()

        Log.i("App Info: name : ${AppInfo.appName}, version : ${AppInfo.version}, parameters:")
        Log.i("========= eventResultCheckPeriod : ${AppInfo.eventResultCheckPeriod}")
        Log.i("========= serviceClasses : ${AppInfo.serviceClasses}")

        //启动服务
        AppInfo.serviceClasses.split(";").forEach{
            val className = it.trim()
            // Skips empty entries, such as those produced by "a;;b" or a trailing ";".
            if(className == "") return@forEach

            try {
                Log.i("Start service : ${it}")
                // Needs a public no-arg constructor; an exception here, such as a failed cast, is
                // logged and the next class is tried.
                val userService = (Class.forName(className)).newInstance() as DaemonService
                extraService.add(userService)
                userService.startup()
            }catch (e : Exception) {
                Log.wt("!!Failed to start class name : ${it}, exception : ", e)
            }
        }

        // The latch is never counted down, so this blocks the main thread indefinitely.
        CountDownLatch(1).await()
    }

    /**
     * 关闭。
     * 停止已启动的用户服务和事件引擎。
     */
    override fun autoShutdown() {
        Log.it(":: 用户程序正在关闭...")
        //停止服务
        extraService.forEach{
            try {
                it.shutdown()
            }catch (e : Exception) {
                Log.wt("!!Failed to shutdown user service : ${it.javaClass.name}, exception : ", e)
            }
        }

        // Runs only after every user service has been asked to shut down.
        EventEngine.shutdown()

        Thread.sleep(500)
    }
}
