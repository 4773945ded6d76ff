/*
 * Tests MyEigApi end to end against GatewayStub on the same bus: the profile, live values, YK and
 * YT commands with control-backs and resends, eval, value updates, port status, reset, reload and
 * event points. The companion loads the points, starts serving, and subscribes collectors for
 * result events and eventComing. It then marks 1001 as an event point, waits for values of all
 * four points, and only then starts the engine. Tests steer the stub with GatewayStub.command
 * text. The state is shared, so each test first sets the values it relies on.
 */
package com.dradaro.eig

import cn.valvalio.domain.bus.DataBus
import cn.valvalio.domain.kit.Env
import cn.valvalio.domain.message.MessageId
import cn.valvalio.domain.message.bytesValue
import cn.valvalio.domain.message.mergeFrom
import cn.valvalio.domain.message.messageId
import cn.valvalio.eig.Topics
import cn.valvalio.eig.msg.Command
import cn.valvalio.eig.msg.Event
import cn.valvalio.eig.msg.Event.EventHandleResult.FAILED
import cn.valvalio.eig.msg.Event.EventHandleResult.SUCCESS
import cn.valvalio.eig.msg.MeasureValue
import cn.valvalio.eig.msg.MeasureValues
import gateway.GatewayStub
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test

/**
 * MyEigApi against the gateway stand-in, which runs in this JVM on the same bus.
 */
class MyEigApiTest {

    companion object {
        /**
         * Result events from all tests; results(type) filters them.
         */
        private val published = CopyOnWriteArrayList<Event>()
        /**
         * Values that arrived on eventComing, reset by the test that checks them.
         */
        private val coming = CopyOnWriteArrayList<MeasureValue>()

        @JvmStatic
        @BeforeAll
        fun start() {
            useConfig("eventResultCheckPeriod=1")
            // The path is relative to the working directory.
            GatewayStub.load(File("stubs/gateway/points.txt"))
            GatewayStub.serve()
            MyEigApi.subscribe(Topics.eventHandled(Env.beeId)) { published.add(Event().mergeFrom(it.bytesValue)) }
            // An in-process subscription whose message carries the MeasureValue in obj rather than
            // in the body.
            MyEigApi.localSubscribe(Topics.eventComing) { coming.add(it.obj as MeasureValue) }
            MyEigApi.defineEventPoint(setOf(1001L))
            // One current value for each of the four points 1001 to 1004.
            assertTrue(await { MyEigApi.currentMeasureValues.size == 4 })
            MyEigApi.startEventEngine()
        }
    }

    /**
     * Has the stand-in's field side set these values, and waits until MyEigApi holds them.
     */
    private fun set(vararg values: Pair<Long, Number>) {
        // Each pair becomes a text command, such as "set 1002 221.5".
        values.forEach { (point, value) -> GatewayStub.command("set $point $value") }
        // Compared as Float: the pair 1001 to 1 matches discreteValue 1 as 1.0f, and 1002 to
        // 221.5f matches analogValue.
        assertTrue(await { values.all { (point, value) -> MyEigApi.currentMeasureValues[point]?.let { current(it) } == value.toFloat() } })
    }

    /**
     * Brings discrete and analog values into one float so set can compare them.
     */
    private fun current(v: MeasureValue) = if (v.isDiscrete) v.discreteValue.toFloat() else v.analogValue

    private fun value(point: Long, analog: Float) = MeasureValue().setPointId(point).setIsDiscrete(false).setAnalogValue(analog)

    private fun event(type: Int): Event {
        val now = System.currentTimeMillis()
        // Every event here gets an explicitly empty msgIds list.
        return Event(MessageId.value.incrementAndGet(), type, Event.EventDriveType.IMMEDIATELY, now, now, Env.clientId)
            .setMsgIdsList(ArrayList())
    }

    private fun results(type: Int) = published.filter { it.type == type }.map { it.result }

    @Test
    fun `the profile gives the gateway's transports and points`() {
        // Transports come back in portId order, 1 then 2.
        assertEquals(listOf(1 to "unit1", 2 to "unit2"), MyEigApi.getTransports().map { it.portId to it.commUnitId })
        assertEquals(setOf(1001L, 1002L, 1003L, 1004L), MyEigApi.getAllPoints().keys)
        assertEquals(listOf(true, false), listOf(1001L, 1002L).map { MyEigApi.getAllPoints()[it]!!.isDiscrete })
    }

    @Test
    fun `live values follow the gateway, and a point with no value gives null`() {
        set(1002L to 221.5f, 1001L to 1)
        // Unknown point 9999 keeps its place as null, so the result lines up with the ids asked
        // for.
        assertEquals(listOf(221.5f, null), MyEigApi.getCurrentAnalogValues(longArrayOf(1002L, 9999L)))
        assertEquals(listOf(1, null), MyEigApi.getCurrentDiscreteValues(longArrayOf(1001L, 9999L)))
        assertNull(MyEigApi.getCurrentAnalogValue(9999L))
        assertNull(MyEigApi.getCurrentDiscreteValue(9999L))
    }

    @Test
    fun `YK and YT commands reach the gateway, whose control-back ends the event`() {
        set(1004L to 0, 1003L to 1.5f)
        // Event 61 sends a YK and a YT, each with true as the last argument.
        MyEigApi.createEvent(event(61), handler { e ->
            MyEigApi.sendYkCommand("unit1", 1, 1004L, e, null, null, null, true)
            MyEigApi.sendYtCommand("unit1", 15.5f, 1003L, e, null, null, null, true)
        })
        // Point 9999 is not among the stub's points, so event 62 is expected to end FAILED.
        MyEigApi.createEvent(event(62), handler { e -> MyEigApi.sendYkCommand("unit1", 1, 9999L, e, null, null, null, true) })

        assertTrue(await { results(61) == listOf(SUCCESS) && results(62) == listOf(FAILED) })
        // The commanded values come back as live values.
        assertEquals(1, MyEigApi.getCurrentDiscreteValue(1004L))
        assertEquals(15.5f, MyEigApi.getCurrentAnalogValue(1003L))
    }

    @Test
    fun `the default Command asks for control-back`() {
        assertTrue(Command.getDefaultInstance().needControlBack)
    }

    @Test
    fun `a YK command is sent again after the delay while the check point does not show the value`() {
        val sent = CopyOnWriteArrayList<Long>()
        // Subscribes straight to the devControl topic to see every command sent.
        DataBus.subscribe(Topics.devControl(MyEigApi.remoteEigBeeId)) { sent.add(it.messageId) }
        set(1001L to 0)

        // Check point 1001 is 0 while 1 is expected, so after 300 the command is sent again with
        // the same message id.
        MyEigApi.sendYkCommand("unit1", 1, 1004L, null, 1001L, 1, 300L, false)
        assertTrue(await { sent.size == 2 })
        assertEquals(sent[0], sent[1])

        sent.clear()
        // 0 is already shown, so within 800 ms the command is sent only once.
        MyEigApi.sendYkCommand("unit1", 1, 1004L, null, 1001L, 0, 300L, false)
        Thread.sleep(800)
        assertEquals(1, sent.size)
    }

    @Test
    fun `eval computes an expression over the points' current values`() {
        set(1002L to 200, 1003L to 2.5f)
        // 200 * 2.5 + 5 = 505.
        assertEquals(505.0, MyEigApi.eval("{1002} * {1003} + 5").toDouble(), 1e-6)
    }

    @Test
    fun `updateMeasureValue and updateMeasureValues reach the gateway, which publishes them`() {
        MyEigApi.updateMeasureValue(value(1003L, 33f))
        assertTrue(await { MyEigApi.getCurrentAnalogValue(1003L) == 33f })
        // Both values travel in one MeasureValues and come back in the order asked.
        MyEigApi.updateMeasureValues(MeasureValues().setValuesList(listOf(value(1002L, 44f), value(1003L, 55f))))
        assertTrue(await { MyEigApi.getCurrentAnalogValues(longArrayOf(1002L, 1003L)) == listOf(44f, 55f) })
    }

    @Test
    fun `a port's status follows portDisconnected and portConnected`() {
        fun connected() = MyEigApi.getTransports().map { it.isConnected }
        // Port 2 goes down and port 1 stays, giving true, false in portId order.
        GatewayStub.command("disconnect 2")
        assertTrue(await { connected() == listOf(true, false) })
        GatewayStub.command("connect 2")
        assertTrue(await { connected() == listOf(true, true) })
    }

    @Test
    fun `reset replaces the transports and drops the values`() {
        set(1002L to 7)
        val before = MyEigApi.getTransports()
        GatewayStub.command("reset")
        // After reset, getTransports returns a new list object and the values are empty.
        assertTrue(await { MyEigApi.getTransports() !== before && MyEigApi.currentMeasureValues.isEmpty() })
        assertEquals(listOf("unit1", "unit2"), MyEigApi.getTransports().map { it.commUnitId })
        assertNull(MyEigApi.getCurrentAnalogValue(1002L))
    }

    @Test
    fun `reload replaces the points, drops the values and marks the event points again`() {
        set(1002L to 8)
        val before = MyEigApi.getAllPoints()[1001L]
        GatewayStub.command("reload")
        // Waits for a new point object for 1001 that is again marked as an event point.
        assertTrue(await { MyEigApi.getAllPoints()[1001L].let { it != null && it !== before && it.isEvent } })
        assertEquals(listOf(true, false), listOf(1001L, 1002L).map { MyEigApi.getAllPoints()[it]!!.isEvent })
        assertTrue(MyEigApi.currentMeasureValues.isEmpty())
    }

    @Test
    fun `a new value of an event point comes on eventComing, of another point not`() {
        set(1001L to 0)
        coming.clear()
        set(1002L to 9, 1001L to 1)
        assertTrue(await { coming.any { it.pointId == 1001L && it.discreteValue == 1 } })
        assertTrue(coming.none { it.pointId == 1002L })

        // A point left out of a later definition is an event point no more.
        MyEigApi.defineEventPoint(setOf(1002L))
        assertEquals(listOf(false, true), listOf(1001L, 1002L).map { MyEigApi.getAllPoints()[it]!!.isEvent })
        // Restores 1001 as the event point the other tests expect.
        MyEigApi.defineEventPoint(setOf(1001L))
    }
}
