/*
 * Runs DataBus against a live broker. It checks delivery to two handlers of one topic in both
 * thread modes, removal of one handler by reference, and the envelope's fields surviving the trip.
 * Each topic carries System.nanoTime(), so handlers from other runs don't collide with it.
 */
package cn.valvalio.domain.bus

import cn.valvalio.domain.kit.Env
import cn.valvalio.domain.message.BeeMessage2
import cn.valvalio.domain.message.messageOf
import cn.valvalio.domain.message.stringValue
import com.dradaro.eig.await
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class DataBusTest {

    @Test
    fun `a message reaches every handler of its topic until one unsubscribes`() {
        val topic = "test/${System.nanoTime()}/both"
        val first = CopyOnWriteArrayList<String>()
        val second = CopyOnWriteArrayList<String>()
        // Kept in a val so that unsubscribe can match it by reference; the trailing Unit makes the
        // lambda a (BeeMessage2) -> Unit.
        val firstHandler = { msg: BeeMessage2 -> first.add(msg.stringValue); Unit }
        DataBus.subscribe(topic, handler = firstHandler)
        DataBus.subscribe(topic, threadMode = ThreadMode.BackgroundThread) { second.add(it.stringValue) }

        DataBus.publish(topic, "one".toByteArray())
        assertTrue(await { first == listOf("one") && second == listOf("one") })

        // The second handler stays, so the topic stays subscribed at the broker.
        DataBus.unsubscribe(topic, firstHandler)
        DataBus.publish(topic, "two".toByteArray())
        assertTrue(await { second == listOf("one", "two") })
        // This is checked after second has "two", so "two" had already been delivered when first
        // was read.
        assertEquals(listOf("one"), first)
    }

    @Test
    fun `an envelope arrives with its message id, the sender's clientId and its body`() {
        val topic = "test/${System.nanoTime()}/envelope"
        val received = CopyOnWriteArrayList<BeeMessage2>()
        DataBus.subscribe(topic) { received.add(it) }

        val sent = messageOf(topic, byteArrayOf(1, 2, 3), wait = true, relay = false)
        DataBus.publish(sent)
        assertTrue(await { received.size == 1 })
        val msg = received[0]
        assertEquals(sent.id, msg.id)
        assertEquals(Env.clientId, msg.clientId)
        assertEquals(listOf<Byte>(1, 2, 3), msg.body!!.toList())
        // wait is carried on the wire as field 3.
        assertEquals(true, msg.wait)
        // The topic is restored from the MQTT topic and not from the payload.
        assertEquals(topic, msg.topic)
    }
}
