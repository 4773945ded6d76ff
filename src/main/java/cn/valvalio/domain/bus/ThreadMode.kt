package cn.valvalio.domain.bus

/**
 * Where a DataBus handler runs.
 */
enum class ThreadMode {
    /** On the bus client's own thread, as the message arrives. */
    PostThread,

    /** Off the client's thread, one handler at a time in arrival order. */
    BackgroundThread
}
