/*
 * Tests how MainForUserApp starts and stops the services named in serviceClasses, and tests Log's
 * level filter. Both read what is printed through a captured System.out. RecordingService counts
 * its calls in companion counters, so the counts can be read without the instance the app creates.
 */
package com.dradaro.eig

import cn.valvalio.domain.kit.DaemonService
import cn.valvalio.domain.kit.Log
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.util.concurrent.atomic.AtomicInteger
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * Created by name from serviceClasses; its startup also starts the event engine, whose thread the
 * test counts.
 */
class RecordingService : DaemonService {
    override fun startup() {
        MyEigApi.startEventEngine()
        started.incrementAndGet()
    }

    override fun shutdown() {
        stopped.incrementAndGet()
    }

    companion object {
        val started = AtomicInteger()
        val stopped = AtomicInteger()
    }
}

class MainForUserAppTest {
    private val console = System.out
    /**
     * Runs when each test instance is made; restoreConsole puts the console back after every test.
     */
    private val out = ByteArrayOutputStream().also { System.setOut(PrintStream(it, true)) }

    @AfterEach
    fun restoreConsole() = System.setOut(console)

    @Test
    fun `start runs the listed services, skips a bad one, and autoShutdown stops them`() {
        // The first of the two entries names no class, so it must be logged and skipped while the
        // second still starts.
        useConfig("appName=apptest", "serviceClasses=no.such.Service; com.dradaro.eig.RecordingService")
        // main runs on its own daemon thread, so the test carries on and the thread can't hold the
        // JVM open.
        Thread { MainForUserApp.main(arrayOf()) }.apply { isDaemon = true }.start()

        assertTrue(await { RecordingService.started.get() == 1 })
        val failed = "!!Failed to start class name : no.such.Service"
        assertTrue(out.toString().contains(failed))
        // The file named from apptest with generation 0 of FileHandler's %g pattern.
        assertTrue(File("apptest.0.log").readText().contains(failed))

        // Counts live threads whose stack is inside an EventEngine method whose name starts with
        // startup.
        fun engineThreads() = Thread.getAllStackTraces().values.count { stack ->
            stack.any { it.className == EventEngine::class.java.name && it.methodName.startsWith("startup") }
        }
        assertEquals(1, engineThreads())

        // Called directly instead of through the JVM's shutdown hook.
        MainForUserApp.autoShutdown()
        assertEquals(1, RecordingService.stopped.get())
        assertTrue(await { engineThreads() == 0 })
    }

    @Test
    fun `the log filter drops a line below its level and keeps one at it`() {
        Log.setFilter("*:W")
        Log.i("an info line")
        Log.wt("a warning line")
        Log.setFilter("*:I")
        assertFalse(out.toString().contains("an info line"))
        assertTrue(out.toString().contains("a warning line"))
    }

    companion object {
        @JvmStatic
        @AfterAll
        fun removeLogFiles() {
            // Deletes the rolling log files made under the apptest name.
            File(".").listFiles { f -> f.name.startsWith("apptest.") }?.forEach { it.delete() }
        }
    }
}
