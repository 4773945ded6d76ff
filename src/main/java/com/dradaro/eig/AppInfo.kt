/*
 * Loads settings once, when AppInfo is first accessed, into a Properties object and exposes a few
 * typed values read from it. Each key that is absent falls back to a default.
 */
package com.dradaro.eig

import java.io.File
import java.io.FileInputStream
import java.util.Properties

object AppInfo {
    val properties: Properties
    val version: String
    val appName: String
    val eventResultCheckPeriod : Long
    val serviceClasses : String

    init {
        // Settings come from config.properties in the working directory, if present
        val path = System.getProperty("user.dir")
        val f = File(path + File.separatorChar + "config.properties")
        val p = Properties()
        if (f.exists()) {
            // `use` closes the stream even if loading throws.
            FileInputStream(f).use { p.load(it) }
        }
        properties = p

        version = if (properties.containsKey("version")) {
            properties.getProperty("version")
        } else {
            "undefined"
        }

        appName = if (properties.containsKey("appName")) {
            properties.getProperty("appName")
        } else {
            // Without an appName key, the name of the working directory is used, e.g. "/srv/gw1"
            // gives "gw1".
            File(path).name
        }

        eventResultCheckPeriod = if (properties.containsKey("eventResultCheckPeriod")) {
            // A value that is not a whole number makes toLong throw, so AppInfo fails to
            // initialize.
            properties.getProperty("eventResultCheckPeriod").toLong()
        } else {
            // The default used when the key is absent.
            10L
        }

        // Stays an empty string when the key is missing.
        serviceClasses = if (properties.containsKey("serviceClasses")) {
            properties.getProperty("serviceClasses")
        } else {
            ""
        }
    }
}
