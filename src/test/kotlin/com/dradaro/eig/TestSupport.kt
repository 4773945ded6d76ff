package com.dradaro.eig

import cn.valvalio.eig.EventHandler
import cn.valvalio.eig.msg.Event
import java.nio.file.Files

/**
 * Makes a working directory holding config.properties with these lines, where AppInfo and Env read
 * it; call it before either is first used.
 */
fun useConfig(vararg lines: String) {
    val dir = Files.createTempDirectory("eig")
    dir.resolve("config.properties").toFile().writeText(lines.joinToString("\n"))
    System.setProperty("user.dir", dir.toString())
}

/**
 * Waits up to millis for the condition, and tells whether it came true.
 */
fun await(millis: Long = 5000, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + millis
    while (!condition()) {
        if (System.currentTimeMillis() > end) return false
        Thread.sleep(20)
    }
    return true
}

fun handler(block: (Event) -> Unit) = object : EventHandler {
    override fun handle(e: Event) = block(e)
}
