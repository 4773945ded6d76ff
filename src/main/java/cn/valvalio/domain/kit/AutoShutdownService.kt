package cn.valvalio.domain.kit

/**
 * A program that Env.initial stops through autoShutdown when the JVM shuts down (Ctrl-C, SIGTERM).
 */
abstract class AutoShutdownService {

    abstract fun startup()

    abstract fun autoShutdown()
}
