package cn.valvalio.domain.kit

/**
 * A user service named in serviceClasses; created through its no-argument constructor.
 */
interface DaemonService {

    fun startup()

    fun shutdown()
}
