package cn.valvalio.domain.kit

import java.io.File
import java.net.InetAddress
import java.util.Properties

/**
 * The running process's environment: its local configuration and its ids on the bus.
 */
object Env {
    val properties = Properties()

    private val hostName by lazy { InetAddress.getLocalHost().hostName }

    /**
     * This node's id: the beeId property, else the host's name.
     */
    val beeId: String
        get() = properties.getProperty("beeId") ?: hostName

    val appName: String
        get() = System.getProperty("appName") ?: ""

    /**
     * This process's own id on the bus: the clientId property, else made from beeId and appName.
     */
    val clientId: String
        get() = properties.getProperty("clientId") ?: "$beeId-$appName"

    /**
     * Reads config.properties in the working directory and has the JVM's shutdown call
     * service.autoShutdown().
     */
    fun initial(service: AutoShutdownService) {
        val f = File(System.getProperty("user.dir"), "config.properties")
        if (f.exists()) {
            f.inputStream().use { properties.load(it) }
        }
        Runtime.getRuntime().addShutdownHook(Thread { service.autoShutdown() })
    }
}
