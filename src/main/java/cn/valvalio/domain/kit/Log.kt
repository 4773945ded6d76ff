package cn.valvalio.domain.kit

import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.logging.FileHandler
import java.util.logging.Formatter
import java.util.logging.Level
import java.util.logging.LogRecord

/**
 * Lines go to the console and, once the logFile system property is set, to the rolling files
 * <logFile>.<n>.log of logFileSize bytes, logFileNum of them. A name ending in t adds the thread.
 */
object Log {
    private const val LEVELS = "VDIWE"
    @Volatile
    private var minLevel = LEVELS.indexOf('I')
    private var file: FileHandler? = null

    /**
     * Takes "tag:level" entries, such as "*:I". The entry for "*" or for this appName sets the level
     * (V D I W E) below which lines are dropped.
     */
    fun setFilter(spec: String) {
        spec.split(' ', ',').map { it.trim().split(':') }.filter { it.size == 2 }.forEach { (tag, level) ->
            if (tag == "*" || tag == Env.appName) minLevel = LEVELS.indexOf(level.uppercase())
        }
    }

    fun i(msg: String) = log('I', msg, null, false)

    fun it(msg: String) = log('I', msg, null, true)

    fun wt(msg: String, t: Throwable? = null) = log('W', msg, t, true)

    @Synchronized
    private fun log(level: Char, msg: String, t: Throwable?, withThread: Boolean) {
        if (LEVELS.indexOf(level) < minLevel) return
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date())
        val thread = if (withThread) " [${Thread.currentThread().name}]" else ""
        var line = "$time $level/${Env.appName}$thread: $msg"
        if (t != null) {
            val trace = StringWriter()
            t.printStackTrace(PrintWriter(trace))
            line += System.lineSeparator() + trace.toString().trimEnd()
        }
        println(line)
        fileHandler()?.run {
            publish(LogRecord(Level.INFO, line))
            flush()
        }
    }

    private fun fileHandler(): FileHandler? {
        val name = System.getProperty("logFile") ?: return null
        if (file == null) {
            file = FileHandler("$name.%g.log", System.getProperty("logFileSize", "10240000").toInt(),
                System.getProperty("logFileNum", "50").toInt(), true).apply {
                formatter = object : Formatter() {
                    override fun format(record: LogRecord) = record.message + System.lineSeparator()
                }
            }
        }
        return file
    }
}
