/*
 * Keeps a local mirror of a remote gateway's transports, measure points and current values, fed by
 * bus subscriptions made when the object is first used, and exposes them with command and event
 * helpers through EigApi. Init subscribes to change, reset, reload, port and handshake topics
 * keyed by remoteEigBeeId, then publishes gwPeek. The gwPeeked reply fills points and transports
 * and sends callAll, whose callAlled reply seeds current values. Each value update writes both the
 * typed map and the string-keyed number map used by eval, and values of event points are
 * republished locally on eventComing.
 */
package com.dradaro.eig

import cn.valvalio.domain.bus.DataBus
import cn.valvalio.domain.bus.LocalDataBus
import cn.valvalio.domain.bus.ThreadMode
import cn.valvalio.domain.kit.Env
import cn.valvalio.domain.kit.Log
import cn.valvalio.domain.message.BeeMessage2
import cn.valvalio.domain.message.bytesValue
import cn.valvalio.domain.message.messageId
import cn.valvalio.domain.message.messageOf
import cn.valvalio.domain.message.mergeFrom
import cn.valvalio.domain.message.stringValue
import cn.valvalio.domain.message.toByteArray
import cn.valvalio.eig.EigApi
import cn.valvalio.eig.EventHandler
import cn.valvalio.eig.Topics
import cn.valvalio.eig.msg.Command
import cn.valvalio.eig.msg.Event
import cn.valvalio.eig.msg.GwProfile
import cn.valvalio.eig.msg.MeasurePoint
import cn.valvalio.eig.msg.MeasurePoints
import cn.valvalio.eig.msg.MeasureValue
import cn.valvalio.eig.msg.MeasureValues
import cn.valvalio.eig.msg.TransportInfo
import cn.valvalio.eig.msg.TransportInfoes
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.fusesource.hawtdispatch.Dispatch
import zju.fes.exp.Calculator

/**
 * EIG特例实现
 */
object MyEigApi : EigApi {
    /**
     * Ids set by defineEventPoint; reapplied as isEvent flags whenever the point table is rebuilt
     * by reloadPoints or gwPeeked, so the selection survives reloads.
     */
    val eventPointIds = CopyOnWriteArrayList<Long>()
    /**
     * Key for every remote topic this object subscribes or publishes to; falls back to this bee's
     * own id when the property is absent.
     */
    val remoteEigBeeId: String = if (AppInfo.properties.containsKey("remoteEigBeeId")) {
        AppInfo.properties.getProperty("remoteEigBeeId")
    } else {
        Env.beeId
    }
    /**
     * Replaced as a whole by the reset and gwPeeked handlers, so getTransports reflects whichever
     * object is current at call time.
     */
    private var transports = TransportInfoes()
    val allPoints = ConcurrentHashMap<Long, MeasurePoint>()
    val currentMeasureValues = ConcurrentHashMap<Long, MeasureValue>()
    /**
     * Keyed by the point id as a decimal string so expressions in eval can name points, e.g. point
     * 17 is the variable "17"; holds Int for discrete points and Float for analog ones.
     */
    private val rtMeasureValues = ConcurrentHashMap<String, Number>()
    val caculator = Calculator()

    init {
        Log.it("EigApi start subscribe from remoteEigBeeId : ${remoteEigBeeId}")
        // Each change overwrites the point's entry in both value maps, so the last message wins.
        DataBus.subscribe(Topics.measureChanged(remoteEigBeeId), threadMode = ThreadMode.BackgroundThread) { msg ->
            val v = MeasureValue()
            v.mergeFrom(msg.bytesValue)
            currentMeasureValues[v.pointId] = v
            if (v.isDiscrete) {
                rtMeasureValues[v.pointId.toString()] = v.discreteValue
            } else {
                rtMeasureValues[v.pointId.toString()] = v.analogValue
            }

            // Values for points not yet in allPoints are stored but never raised as events.
            allPoints[v.pointId]?.let {
                if (it.isEvent) {
                    LocalDataBus.publish(Topics.eventComing, obj = v)
                }
            }
        }
        // Replaces the transport list and drops all cached values, but keeps allPoints and their
        // event flags.
        DataBus.subscribe(Topics.reset(remoteEigBeeId), threadMode = ThreadMode.BackgroundThread) { msg ->
            transports = TransportInfoes()
            transports.mergeFrom(msg.bytesValue)
            currentMeasureValues.clear()
            rtMeasureValues.clear()
        }
        DataBus.subscribe(Topics.reloadPoints(remoteEigBeeId), threadMode = ThreadMode.BackgroundThread) { msg ->
            val d = MeasurePoints().apply { mergeFrom(msg.bytesValue) }
            // Value maps are cleared as well, since cached values may belong to points no longer
            // defined.
            allPoints.clear()
            currentMeasureValues.clear()
            rtMeasureValues.clear()
            d.pointsList.forEach {
                allPoints[it.pointId] = it
            }

            // Freshly decoded points carry their own flags, so the event selection is applied
            // again here.
            eventPointIds.forEach { p -> allPoints[p]?.isEvent = true }
        }
        // Port topics are not keyed by remoteEigBeeId; stringValue must parse as an Int or toInt
        // throws, and only the first port with a matching id is changed.
        DataBus.subscribe(Topics.portConnected, threadMode = ThreadMode.BackgroundThread) { msg ->
            val portId = msg.stringValue.toInt()
            for (port in transports.transportsList) {
                if (port.portId == portId) {
                    port.isConnected = true
                    break
                }
            }
        }
        DataBus.subscribe(Topics.portDisconnected, threadMode = ThreadMode.BackgroundThread) { msg ->
            val portId = msg.stringValue.toInt()
            for (port in transports.transportsList) {
                if (port.portId == portId) {
                    port.isConnected = false
                    break
                }
            }
        }
        // Reply to the gwPeek sent at the end of init. callAll is published only after the point
        // table exists so callAlled values can be matched to event points; the unsubscribe makes
        // later replies leave the table alone.
        DataBus.subscribe(Topics.gwPeeked(remoteEigBeeId), threadMode = ThreadMode.BackgroundThread) { msg ->
            val d = GwProfile().apply { mergeFrom(msg.bytesValue) }
            transports = d.transports
            allPoints.clear()
            d.points.pointsList.forEach {
                allPoints[it.pointId] = it
            }
            eventPointIds.forEach { p -> allPoints[p]?.isEvent = true }
            //请求所有可读点的当前值
            DataBus.publish(Topics.callAll(remoteEigBeeId), qos = 1)
            DataBus.unsubscribe(Topics.gwPeeked(remoteEigBeeId))
        }
        // One-shot as well: after the first bulk reply the handler unsubscribes, and later values
        // arrive through measureChanged.
        DataBus.subscribe(Topics.callAlled(remoteEigBeeId), threadMode = ThreadMode.BackgroundThread) { msg ->
            val d = MeasureValues().apply { mergeFrom(msg.bytesValue) }
            d.valuesList.forEach {
                currentMeasureValues[it.pointId] = it
                if (it.isDiscrete) {
                    rtMeasureValues[it.pointId.toString()] = it.discreteValue
                } else {
                    rtMeasureValues[it.pointId.toString()] = it.analogValue
                }

                allPoints[it.pointId]?.let { point ->
                    if (point.isEvent) {
                        LocalDataBus.publish(Topics.eventComing, obj = it)
                    }
                }
            }
            DataBus.unsubscribe(Topics.callAlled(remoteEigBeeId))
        }

        // Sent after all subscriptions so the gwPeeked and callAlled replies have a handler.
        DataBus.publish(Topics.gwPeek(remoteEigBeeId))
    }

    /**
     * 可读点里面挑出来的事件点
     */
    override fun defineEventPoint(keys: Set<Long>) {
        // Points left out of the new set are event points no more.
        eventPointIds.forEach { allPoints[it]?.isEvent = false }
        eventPointIds.clear()
        eventPointIds.addAll(keys)
        // Ids not yet in allPoints stay in the list and get flagged on the next reload or
        // gwPeeked.
        eventPointIds.forEach { allPoints[it]?.isEvent = true }
    }

    override fun localSubscribe(topic: String, handler: (BeeMessage2) -> Unit) {
        LocalDataBus.subscribe(topic, handler = handler)
    }

    override fun getTransports(): List<TransportInfo> {
        // Falls back to an empty list when the decoded message has no transports list.
        return if (transports.transportsList != null) transports.transportsList else ArrayList(0)
    }

    override fun getAllPoints(): MutableMap<Long, MeasurePoint> {
        return allPoints
    }

    /**
     * Result keeps the order and length of points, with null for each point lacking a cached
     * value.
     */
    override fun getCurrentAnalogValues(points: LongArray): ArrayList<Float?> {
        val result = ArrayList<Float?>()
        points.forEach { p -> result.add(getCurrentAnalogValue(p)) }
        return result
    }

    override fun getCurrentDiscreteValues(points: LongArray): ArrayList<Int?> {
        val result = ArrayList<Int?>()
        points.forEach { p -> result.add(getCurrentDiscreteValue(p)) }
        return result
    }

    /**
     * Null when no value is cached for the point; an exception while reading is logged and also
     * mapped to null.
     */
    override fun getCurrentAnalogValue(point: Long): Float? {
        return try {
            currentMeasureValues[point]?.analogValue
        } catch (e: Exception) {
            Log.wt("Cant find value for point $point !!!!")
            null
        }
    }

    override fun getCurrentDiscreteValue(point: Long): Int? {
        return try {
            currentMeasureValues[point]?.discreteValue
        } catch (e: Exception) {
            Log.wt("Cant find value for point $point !!!!")
            null
        }
    }

    /**
     * A null target sends nothing. The event's id is copied into the command, and the message id
     * is appended to the event's msgIdsList before the message is published.
     */
    override fun sendYtCommand(commUnitId: String, target: Float?, pointId: Long, event: Event?, checkPoint: Long?, checkValue: Float?, checkDelayMillisecond: Long?, needControlBack: Boolean?) {
        if (target == null) return
        val cmd = Command()
        cmd.commUnitId = commUnitId
        cmd.type = Command.ControlType.YT
        cmd.ytCommand = target
        cmd.pointId = pointId
        cmd.timestamp = System.currentTimeMillis()
        cmd.needControlBack = needControlBack
        if (event != null) {
            cmd.eventId = event.eventId
        }
        val msg = messageOf(Topics.devControl(remoteEigBeeId), cmd.toByteArray(), wait = true, relay = true)
        if (event != null && null != event.msgIdsList) { event.msgIdsList.add(msg.messageId) }
        DataBus.publish(msg)
    }

    override fun sendYkCommand(commUnitId: String, target: Int?, pointId: Long, event: Event?, checkPoint: Long?, checkValue: Int?, checkDelayMillisecond: Long?, needControlBack: Boolean?) {
        if (target == null) return
        val cmd = Command()
        cmd.commUnitId = commUnitId
        cmd.type = Command.ControlType.YK
        cmd.ykCommand = target
        cmd.pointId = pointId
        cmd.timestamp = System.currentTimeMillis()
        cmd.needControlBack = needControlBack
        if (event != null) {
            cmd.eventId = event.eventId
        }
        val msg = messageOf(Topics.devControl(remoteEigBeeId), cmd.toByteArray(), wait = true, relay = true)
        if (event != null && null != event.msgIdsList) { event.msgIdsList.add(msg.messageId) }

        DataBus.publish(msg)
        // The recheck runs once and needs all three check arguments with a positive delay. After
        // the delay, if checkPoint has a cached value different from checkValue, the same message,
        // with the same id, is published again; an analog value is truncated first, so 0.9 becomes
        // 0 and matches a checkValue of 0. No cached value means no resend.
        if (checkPoint!= null && checkValue != null && checkDelayMillisecond != null && checkDelayMillisecond>0) {
            Dispatch.getGlobalQueue().executeAfter(checkDelayMillisecond,TimeUnit.MILLISECONDS) {
                val mv = currentMeasureValues[checkPoint]
                if (mv!= null) {
                    if (mv.isDiscrete) {
                        val currentValue = mv.discreteValue
                        if (currentValue != checkValue) {
                            DataBus.publish(msg)
                        }
                    } else {
                        val currentValue = mv.analogValue.toInt()
                        if (currentValue != checkValue) {
                            DataBus.publish(msg)
                        }
                    }
                }
            }
        }
    }

    ///////////////////////////应用程序发来的指令
    override fun updateMeasureValue(m: MeasureValue) {
        // Only forwards the value to the remote side; the local maps change solely through the
        // subscribed topics.
        DataBus.publish(Topics.updateMeasure(remoteEigBeeId), m.toByteArray())
    }

    override fun updateMeasureValues(values: MeasureValues) {
        DataBus.publish(Topics.updateMeasures(remoteEigBeeId), values.toByteArray())
    }

    //////////////////////////////////////////事件引擎/////////////////////////////////////////
    override fun startEventEngine() {
        EventEngine.startup()
    }

    override fun createEvent(e: Event, handler: EventHandler) {
        EventEngine.addEvent(e, handler)
    }

    override fun deleteEvent(type: Int) {
        EventEngine.removeEvent(type)
    }

    /**
     * Subscribes on the remote DataBus, unlike localSubscribe, which uses LocalDataBus.
     */
    override fun subscribe(topic: String, handler: (BeeMessage2) -> Unit) {
        DataBus.subscribe(topic, handler = handler)
    }

    override fun eval(expression: String): Number {
        // Before any value is cached, the expression is evaluated without a variable map.
        return if (rtMeasureValues.isEmpty()) {
            caculator.eval(expression)
        } else {
            caculator.eval(expression, rtMeasureValues)
        }
    }
}
