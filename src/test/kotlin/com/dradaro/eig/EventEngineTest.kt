/*
 * Drives the event engine through MyEigApi and the result events it publishes on
 * Topics.eventHandled(beeId). It covers queue order by type, exclusive events, periodic repetition
 * and deletion, throwing handlers, and waiting for control-back replies. The companion subscribes
 * one collector and starts the engine once, so all tests share one engine and one list of results.
 * Each test uses its own types so it never reads another test's results. whileBusy holds the
 * engine inside a handler, which lets events pile up in the queue so the order the engine picks
 * them in can be seen.
 */
package com.dradaro.eig

import cn.valvalio.domain.bus.DataBus
import cn.valvalio.domain.kit.Env
import cn.valvalio.domain.message.MessageId
import cn.valvalio.domain.message.bytesValue
import cn.valvalio.domain.message.mergeFrom
import cn.valvalio.domain.message.toByteArray
import cn.valvalio.eig.Topics
import cn.valvalio.eig.msg.Command
import cn.valvalio.eig.msg.ControlBackInfo
import cn.valvalio.eig.msg.Event
import cn.valvalio.eig.msg.Event.EventDriveType.IMMEDIATELY
import cn.valvalio.eig.msg.Event.EventDriveType.PERIODIC
import cn.valvalio.eig.msg.Event.EventHandleResult.FAILED
import cn.valvalio.eig.msg.Event.EventHandleResult.SUCCESS
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test

class EventEngineTest {

    companion object {
        /**
         * Every result event decoded from the bus across all tests; results(type) filters it by
         * type.
         */
        private val published = CopyOnWriteArrayList<Event>()

        @JvmStatic
        @BeforeAll
        fun start() {
            useConfig("eventResultCheckPeriod=1")
            // Subscribed before the engine starts, so no result event is missed.
            DataBus.subscribe(Topics.eventHandled(Env.beeId)) { published.add(Event().mergeFrom(it.bytesValue)) }
            MyEigApi.startEventEngine()
        }
    }

    /**
     * JUnit makes a new instance for each test method, so order starts empty in every test.
     */
    private val order = CopyOnWriteArrayList<Int>()
    private val record = handler { order.add(it.type) }

    /**
     * The id comes from MessageId, the same counter as message ids, so it never repeats one; both
     * times are now.
     */
    private fun event(type: Int, driveType: Event.EventDriveType = IMMEDIATELY): Event {
        val now = System.currentTimeMillis()
        return Event(MessageId.value.incrementAndGet(), type, driveType, now, now, Env.clientId)
    }

    private fun results(type: Int) = published.filter { it.type == type }.map { it.result }

    /**
     * Keeps the engine inside a handler while fill() queues events.
     */
    private fun whileBusy(fill: () -> Unit) {
        val inside = CountDownLatch(1)
        val release = CountDownLatch(1)
        // Type 0 is used by no other test, so its result never mixes with theirs.
        MyEigApi.createEvent(event(0), handler { inside.countDown(); release.await() })
        // Returns once the engine is inside the type-0 handler, which then waits on release, so
        // events created by fill stay queued.
        inside.await()
        fill()
        release.countDown()
    }

    @Test
    fun `a lower type is handled first`() {
        // Queued as 13, 11, 12 while the engine is busy, they are expected to run in type order,
        // 11, 12, 13.
        whileBusy { listOf(13, 11, 12).forEach { MyEigApi.createEvent(event(it), record) } }
        assertTrue(await { order.size == 3 })
        assertEquals(listOf(11, 12, 13), order)
        assertTrue(await { results(13) == listOf(SUCCESS) })
    }

    @Test
    fun `an exclusive event removes the listed queued types, or all with -1`() {
        whileBusy {
            listOf(21, 22, 23).forEach { MyEigApi.createEvent(event(it), record) }
            // Event 24 lists 21 and 22, so those leave the queue and only 23 and 24 run, in type
            // order.
            MyEigApi.createEvent(event(24).setExclusiveEventList(listOf(21, 22)), record)
        }
        assertTrue(await { order.contains(23) && order.contains(24) })
        whileBusy {
            listOf(25, 26).forEach { MyEigApi.createEvent(event(it), record) }
            // -1 clears every queued type, here 25 and 26.
            MyEigApi.createEvent(event(27).setExclusiveEventList(listOf(-1)), record)
        }
        assertTrue(await { order.contains(27) })
        // The first round gives 23 and 24, and the second gives only 27.
        assertEquals(listOf(23, 24, 27), order)
    }

    @Test
    fun `a PERIODIC event runs again until deleteEvent or an exclusive event ends it`() {
        val runs = mapOf(31 to AtomicInteger(), 32 to AtomicInteger())
        // Types 31 and 32 with period 1, each counting its own runs.
        runs.forEach { (type, count) ->
            MyEigApi.createEvent(event(type, PERIODIC).setPeriod(1), handler { count.incrementAndGet() })
        }
        assertTrue(await { runs.values.all { it.get() >= 2 } })

        MyEigApi.deleteEvent(31)
        // 31 is ended by deleteEvent, and 32 by event 33, which lists it as exclusive.
        MyEigApi.createEvent(event(33).setExclusiveEventList(listOf(32)), record)
        Thread.sleep(300)
        // The snapshot is taken after 300 ms of settling; 2.5 s later the counts must be
        // unchanged.
        val stopped = runs.mapValues { it.value.get() }
        Thread.sleep(2500)
        assertEquals(stopped, runs.mapValues { it.value.get() })
    }

    @Test
    fun `a PERIODIC type deleted and created again runs in one chain`() {
        val first = AtomicInteger()
        MyEigApi.createEvent(event(35, PERIODIC).setPeriod(1), handler { first.incrementAndGet() })
        assertTrue(await { first.get() == 1 })
        MyEigApi.deleteEvent(35)
        val runs = AtomicInteger()
        // The same type is created again after deletion. Over 3.5 s one chain with period 1 gives
        // 3 or 4 runs, and a chain left from the first creation would add more.
        MyEigApi.createEvent(event(35, PERIODIC).setPeriod(1), handler { runs.incrementAndGet() })
        Thread.sleep(3500)
        MyEigApi.deleteEvent(35)
        assertTrue(runs.get() in 3..4, "runs: ${runs.get()}")
    }

    @Test
    fun `a throwing handler gives FAILED alone, and a periodic event still runs again`() {
        MyEigApi.createEvent(event(41), handler { throw IllegalStateException("immediate") })
        val runs = AtomicInteger()
        MyEigApi.createEvent(event(42, PERIODIC).setPeriod(1), handler {
            // The first run succeeds and every later run throws, so the results go SUCCESS,
            // FAILED, FAILED while the event keeps being scheduled.
            if (runs.incrementAndGet() > 1) throw IllegalStateException("periodic")
        })
        assertTrue(await { results(42).size >= 3 })
        MyEigApi.deleteEvent(42)

        assertEquals(listOf(FAILED), results(41))
        assertEquals(listOf(SUCCESS, FAILED, FAILED), results(42).take(3))
    }

    @Test
    fun `an event with msgIds waits for every control-back, and a false reply fails it`() {
        // Ids come from MessageId so they can't match any real message id.
        val ids = List(3) { MessageId.value.incrementAndGet() }
        // Event 51 waits on two ids and event 52 on one.
        MyEigApi.createEvent(event(51).setMsgIdsList(arrayListOf(ids[0], ids[1])), record)
        MyEigApi.createEvent(event(52).setMsgIdsList(arrayListOf(ids[2])), record)
        assertTrue(await { order.size == 2 })

        // Publishes a ControlBackInfo for one message id on the gateway's devControlled topic, as
        // the gateway would.
        fun reply(id: Long, result: Boolean) = DataBus.publish(Topics.devControlled(MyEigApi.remoteEigBeeId),
            ControlBackInfo(Command(), Env.clientId, id, result).toByteArray())
        reply(ids[0], true)
        Thread.sleep(1500)
        // With one of its two replies in, 51 still has no result 1.5 s later.
        assertEquals(emptyList<Event.EventHandleResult>(), results(51))

        reply(ids[1], true)
        // The second true completes 51 as SUCCESS, and the single false ends 52 as FAILED.
        reply(ids[2], false)
        assertTrue(await { results(51) == listOf(SUCCESS) && results(52) == listOf(FAILED) })
    }
}
