package cn.valvalio.domain.bus

import cn.valvalio.domain.message.BeeMessage2
import cn.valvalio.domain.message.messageOf
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Publish and subscribe inside this process: each handler of the topic gets a BeeMessage2 whose obj
 * is the object published, on the publisher's thread.
 */
object LocalDataBus {
    private val handlers = ConcurrentHashMap<String, CopyOnWriteArrayList<(BeeMessage2) -> Unit>>()

    fun subscribe(topic: String, handler: (BeeMessage2) -> Unit) {
        handlers.computeIfAbsent(topic) { CopyOnWriteArrayList() }.add(handler)
    }

    fun publish(topic: String, obj: Any) {
        val msg = messageOf(topic, null, wait = false, relay = false).also { it.obj = obj }
        handlers[topic]?.forEach { it(msg) }
    }
}
