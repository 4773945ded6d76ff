/*
 * Runs events through their handlers in order of type and publishes each outcome on the data bus.
 * addEvent puts events on a priority queue, which one high-priority thread started by startup
 * drains. PERIODIC events are then repeated by timers on the dispatch global queue through
 * createPeroidEvent. Events that issued control messages are copied into a waiting queue.
 * checkEventResult, rescheduled every resultCheckPeriod seconds, publishes them once every control
 * result has come back through onDevControlled or 60 seconds have passed. isRunning, set by
 * startup and cleared by shutdown, stops the consumer loop and the timer reschedules.
 */
package com.dradaro.eig

import cn.valvalio.domain.bus.DataBus
import cn.valvalio.domain.kit.Env
import cn.valvalio.domain.kit.Log
import cn.valvalio.domain.message.BeeMessage2
import cn.valvalio.domain.message.MessageId
import cn.valvalio.domain.message.getBytesValue
import cn.valvalio.domain.message.mergeFrom
import cn.valvalio.domain.message.toByteArray
import cn.valvalio.eig.EventHandler
import cn.valvalio.eig.Topics
import cn.valvalio.eig.msg.ControlBackInfo
import cn.valvalio.eig.msg.Event

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.TimeUnit

import org.fusesource.hawtdispatch.Dispatch

object EventEngine {


    /**
     * Maps an event type to the PERIODIC event last handled for it; the entry's chain tells
     * createPeroidEvent which timer is still live for that type.
     */
    internal val periodEventDriveEvents = ConcurrentHashMap<Int, InnerEvent>()
    /**
     * Copies of handled events whose msgIdsList is non-empty, in arrival order, waiting for all
     * their control results.
     */
    internal val waintResultEvents = ConcurrentLinkedQueue<Event>()
    /**
     * Control results for this client, keyed by msgId; filled by onDevControlled and emptied per
     * event once that event is published.
     */
    internal val controlBackInfoes = ConcurrentHashMap<Long, ControlBackInfo>()
    /**
     * Volatile because the consumer thread and dispatch timers read it while startup and shutdown
     * write it.
     */
    @Volatile
    internal var isRunning = false

    /**
     * Seconds between passes of checkEventResult.
     */
    private val resultCheckPeriod = AppInfo.eventResultCheckPeriod

    /**
     * Pairs a queued event with the handler that runs it; the same instance is reused for each
     * periodic run.
     */
    internal class InnerEvent(val e: Event, val handler: EventHandler) {
        // The timer chain that runs this event: the first event of a chain stands for it.
        var chain: Any = this
    }

    /**
     * Lower type values are dequeued first, e.g. type 1 before type 5; events of equal type have
     * no set order among themselves.
     */
    internal val queue = PriorityBlockingQueue<InnerEvent>(10, Comparator { o1, o2 ->
        if (o1.e.type > o2.e.type) 1
        else if (o1.e.type == o2.e.type) 0
        else -1
    })

    fun startup() {

        isRunning = true

        // The only consumer of queue, so queued events are handled one at a time.
        val thread = Thread {
            while (isRunning) {
                // Polled, not taken, so the loop sees isRunning go false after shutdown.
                val event = queue.poll(1, TimeUnit.SECONDS) ?: continue

                val handler = event.handler
                event.e.handleTime = System.currentTimeMillis()
                try {
                    handler.handle(event.e)
                    // Registered only after a handler returns normally, so a PERIODIC event that
                    // throws starts no timer.
                    if (event.e.driveType == Event.EventDriveType.PERIODIC) {
                        val running = periodEventDriveEvents[event.e.type]
                        if (running != null) {
                            // A chain for this type is already running: the new event takes over
                            // its chain token and replaces the map entry, so the existing timer
                            // goes on with this event and handler and no second timer starts.
                            event.chain = running.chain
                            periodEventDriveEvents[event.e.type] = event
                        } else {
                            val type = event.e.type
                            periodEventDriveEvents[type] = event
                            // First run of this type: the event is its own chain token and the
                            // first repeat comes one period later.
                            Dispatch.getGlobalQueue().executeAfter(event.e.period.toLong(), TimeUnit.SECONDS) { createPeroidEvent(type, event) }
                        }
                    }
                } catch (e: Exception) {
                    // The failure is published and the rest of the loop skipped, so a failed event
                    // never waits for control results.
                    Log.wt("!!Exception when handle event type:${event.e.type}", e)
                    event.e.result = Event.EventHandleResult.FAILED
                    event.e.finishTime = System.currentTimeMillis()
                    DataBus.publish(Topics.eventHandled(Env.beeId), event.e.toByteArray())
                    continue
                }

                //TODO: 处理由eig执行的策略
                if (event.e.msgIdsList != null && event.e.msgIdsList.size > 0) {
                    // A byte-level copy is stored, so later changes to the reused Event by
                    // periodic runs do not alter the waiting entry; checkEventResult publishes the
                    // result later.
                    waintResultEvents.add(Event().mergeFrom(event.e.toByteArray()))
                    continue
                } else {
                    event.e.result = Event.EventHandleResult.SUCCESS
                    event.e.finishTime = System.currentTimeMillis()
                    DataBus.publish(Topics.eventHandled(Env.beeId), event.e.toByteArray())
                }
            }
        }

        // The first result check runs at once and then reschedules itself.
        Dispatch.getGlobalQueue().execute { checkEventResult() }
        val topic = Topics.devControlled(MyEigApi.remoteEigBeeId)
        DataBus.subscribe(topic, handler = onDevControlled)
        thread.setPriority(Thread.MAX_PRIORITY)

        thread.start()

    }
    /**
     * Results for other clients are ignored; a later result with the same msgId replaces the
     * earlier one.
     */
    private val onDevControlled = { msg: BeeMessage2 ->
        val result = ControlBackInfo()
        result.mergeFrom(msg.getBytesValue())
        if (Env.clientId == result.clientId) {
            val msgId = result.msgId
            controlBackInfoes[msgId] = result
        }
    }

    /**
     * Queued and waiting events are dropped without being published; the consumer loop exits
     * within about one poll timeout.
     */
    fun shutdown() {
        isRunning = false
        queue.clear()
        waintResultEvents.clear()
        DataBus.unsubscribe(Topics.devControlled(MyEigApi.remoteEigBeeId), onDevControlled)
    }

    fun addEvent(event: Event, handler: EventHandler) {

        // An occurTime set by the caller is kept.
        if (event.occurTime == null) {
            event.occurTime = System.currentTimeMillis()
        }

        val exclusiveEvent = event.exclusiveEventList
        if (exclusiveEvent != null && exclusiveEvent.size > 0) {
            val first = exclusiveEvent.get(0)
            // A leading -1 clears the whole queue and ends every timer chain. Otherwise only the
            // listed types are removed.
            // Removed events are marked REMOVED but never published.
            if (first != -1) {
                // A listed PERIODIC type ends its timer chain too, whether or not it is queued.
                exclusiveEvent.forEach { periodEventDriveEvents.remove(it) }
                queue.removeIf { event ->
                    if (exclusiveEvent.contains(event.e.type)) {
                        event.e.handleTime = System.currentTimeMillis()
                        event.e.finishTime = System.currentTimeMillis()
                        event.e.result = Event.EventHandleResult.REMOVED
                        true
                    } else
                        false
                }
            } else {
                for (event in queue) {
                    event.e.handleTime = System.currentTimeMillis()
                    event.e.finishTime = System.currentTimeMillis()
                    event.e.result = Event.EventHandleResult.REMOVED
                }
                queue.clear()
                periodEventDriveEvents.clear()
            }
        }

        // The new event is queued after the exclusions, so its own exclusive list never removes
        // it.
        val innerEvent = InnerEvent(event, handler)

        queue.add(innerEvent)

    }

    fun removeEvent(type: Int) {
        // A PERIODIC event leaves the queue when first handled, so its timer chain is ended here
        // whether or not an event of this type is still queued.
        periodEventDriveEvents.remove(type)
        queue.removeIf { event -> if (event.e.type == type) {
            event.e.handleTime = System.currentTimeMillis()
            event.e.finishTime = System.currentTimeMillis()
            event.e.result = Event.EventHandleResult.REMOVED
            true
        } else false }
    }

    /**
     * Runs on the dispatch global queue, not on the consumer thread, so periodic handlers may run
     * alongside queued ones. Each run reuses the same Event with a fresh eventId and times.
     */
    internal fun createPeroidEvent(eventType: Int, chain: Any) {

        // A type removed from the map by removeEvent or an exclusive event has no entry here, and
        // one created again after that runs in a new chain, so this timer chain ends.
        val event = periodEventDriveEvents[eventType]?.takeIf { it.chain === chain } ?: return

        event.e.eventId = MessageId.value.andIncrement
        event.e.occurTime = System.currentTimeMillis()
        event.e.handleTime = System.currentTimeMillis()

        var failed = false
        try {
            event.handler.handle(event.e)
        } catch (e: Exception) {
            failed = true
            Log.wt("!!Exception when handle event type:${event.e.type}", e)
            event.e.result = Event.EventHandleResult.FAILED
            event.e.finishTime = System.currentTimeMillis()
            DataBus.publish(Topics.eventHandled(Env.beeId), event.e.toByteArray())
        }

        //TODO: 处理由eig执行的策略
        if (failed) {
            // Published FAILED above and nothing more; the next run is still scheduled below.
        } else if (event.e.msgIdsList != null && event.e.msgIdsList.size > 0) {
            waintResultEvents.add(Event().mergeFrom(event.e.toByteArray()))
        } else {
            event.e.result = Event.EventHandleResult.SUCCESS
            event.e.finishTime = System.currentTimeMillis()
            DataBus.publish(Topics.eventHandled(Env.beeId), event.e.toByteArray())
        }

        // Rescheduled after success or failure with the same chain token; the period is read from
        // the current event each time.
        Dispatch.getGlobalQueue().executeAfter(event.e.period.toLong(), TimeUnit.SECONDS) {
            if (isRunning) {
                createPeroidEvent(eventType, chain)
            }
        }

    }

    /**
     * Each pass looks at no more than the events present when it began, taking them from the head.
     */
    internal fun checkEventResult() {
        try {
            val size = waintResultEvents.size
            for (i in 0..size - 1) {
                val e = waintResultEvents.remove()
                // Timeout is measured from handleTime: an event handled at 10,000 ms is still
                // checked at 70,000 and timed out at 70,001.
                if (System.currentTimeMillis() - e.handleTime <= 60000) {   //TODO: 检查当前事件时长, 检查事件是否超时,默认超时时长为60秒
                    var isAllCmdBack = true    //TODO: 检查当前事件相关的控制指令是否全部返回
                    for (msgId in e.msgIdsList) {
                        if (!controlBackInfoes.containsKey(msgId)) {
                            isAllCmdBack = false
                            break
                        }
                    }
                    // SUCCESS unless any control result reports false, in which case FAILED.
                    if (isAllCmdBack) {
                        e.result = Event.EventHandleResult.SUCCESS
                        e.finishTime = System.currentTimeMillis()
                        for (msgId in e.msgIdsList) {
                            val msg = controlBackInfoes[msgId]!!
                            if (!msg.result) {
                                e.result =
                                    Event.EventHandleResult.FAILED
                                break
                            }
                        }

                        DataBus.publish(Topics.eventHandled(Env.beeId), e.toByteArray())
                        clearFinishedControlBackInfos(e)
                    } else {
                        // The event goes back to the tail and the pass ends, so events behind it
                        // wait for the next pass even if their results are in. With three waiting
                        // and the second incomplete, the first is published, the second requeued
                        // and the third not looked at.
                        waintResultEvents.add(e) //TODO: 控制指令结果尚未全部返回，重新加入此事件等待再次判断
                        return  //TODO: 等待下一次定时检查时再重新检查
                    }
                } else {
                    // A timed-out event is published as FAILED and its collected results are
                    // dropped.
                    Log.wt("Event ${e.eventId} timeout !!!!")
                    e.result = Event.EventHandleResult.FAILED
                    e.finishTime = System.currentTimeMillis()
                    DataBus.publish(Topics.eventHandled(Env.beeId), e.toByteArray())
                    clearFinishedControlBackInfos(e)
                }
            }
        } finally {
            // In finally, so a pass that throws still schedules the next one.
            Dispatch.getGlobalQueue().executeAfter(resultCheckPeriod, TimeUnit.SECONDS) {
                if (isRunning) {
                    checkEventResult()
                }
            }
        }
    }

    /**
     * Drops the results of a finished event so the map does not keep them.
     */
    private fun clearFinishedControlBackInfos(e: Event) {
        for (msgId in e.msgIdsList) {
            controlBackInfoes.remove(msgId)
        }
    }


}
