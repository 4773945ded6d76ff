/*
 * Builds the string names of bus topics, either per gateway by putting the given beeId between the
 * shared Tag prefix and a fixed suffix, or as a few fixed topics with no gateway part. For
 * example, eventHandled("b1") gives "fes/b1/eventHandled".
 */
package cn.valvalio.eig

/**
 * Top-level property, reachable from Kotlin as cn.valvalio.eig.Tag.
 */
val Tag = "fes"

/**
 * Bus topics. A gateway's topics are scoped to its beeId: "$Tag/<beeId>/<name>".
 */
object Topics {
    fun eventHandled(beeId: String) = "$Tag/$beeId/eventHandled"
    fun devControlled(beeId: String) = "$Tag/$beeId/devControlled"
    fun devControl(beeId: String) = "$Tag/$beeId/devControl"
    fun measureChanged(beeId: String) = "$Tag/$beeId/measureChanged"
    fun reset(beeId: String) = "$Tag/$beeId/reset"
    fun reloadPoints(beeId: String) = "$Tag/$beeId/reloadPoints"
    fun gwPeek(beeId: String) = "$Tag/$beeId/gwPeek"
    fun gwPeeked(beeId: String) = "$Tag/$beeId/gwPeeked"
    fun callAll(beeId: String) = "$Tag/$beeId/callAll"
    fun callAlled(beeId: String) = "$Tag/$beeId/callAlled"
    fun updateMeasure(beeId: String) = "$Tag/$beeId/updateMeasure"
    fun updateMeasures(beeId: String) = "$Tag/$beeId/updateMeasures"

    /**
     * These three topics have no beeId segment, so they are shared across gateways rather than
     * scoped to one.
     */
    val portConnected = "$Tag/portConnected"
    val portDisconnected = "$Tag/portDisconnected"
    val eventComing = "$Tag/eventComing"
}
