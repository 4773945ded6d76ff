/*
 * The README's example: a user service that MainForUserApp starts when serviceClasses names it.
 * A change of the breaker (point 1001) raises an event that sets the alarm (point 1004) by YK, and
 * a periodic event logs the power of voltage (1002) times current (1003).
 */
package example

import cn.valvalio.domain.kit.DaemonService
import cn.valvalio.domain.kit.Env
import cn.valvalio.domain.kit.Log
import cn.valvalio.domain.message.MessageId
import cn.valvalio.domain.message.bytesValue
import cn.valvalio.domain.message.mergeFrom
import cn.valvalio.eig.EventHandler
import cn.valvalio.eig.Topics
import cn.valvalio.eig.msg.Event
import cn.valvalio.eig.msg.MeasureValue
import com.dradaro.eig.MyEigApi

class ExampleService : DaemonService {

    override fun startup() {
        MyEigApi.defineEventPoint(setOf(1001L))
        // The profile comes from the gateway a moment after MyEigApi's first use.
        for (i in 1..50) {
            if (MyEigApi.getAllPoints().isNotEmpty()) break
            Thread.sleep(100)
        }
        Log.i("Transports: ${MyEigApi.getTransports().map { "${it.portId}:${it.commUnitId}" }}")
        Log.i("Points: ${MyEigApi.getAllPoints().values.map { "${it.pointId}:${it.pointName}" }}")

        MyEigApi.subscribe(Topics.eventHandled(Env.beeId)) { msg ->
            val e = Event().mergeFrom(msg.bytesValue)
            Log.i("Event ${e.eventId} type ${e.type} (${e.name}): ${e.result}")
        }
        MyEigApi.localSubscribe(Topics.eventComing) { msg ->
            val v = msg.obj as MeasureValue
            val e = newEvent(1, Event.EventDriveType.IMMEDIATELY)
            e.name = "breaker ${v.discreteValue}"
            e.msgIdsList = ArrayList()
            MyEigApi.createEvent(e, object : EventHandler {
                override fun handle(e: Event) {
                    val unit = MyEigApi.getTransports().first().commUnitId
                    MyEigApi.sendYkCommand(unit, v.discreteValue, 1004L, e, null, null, null, true)
                }
            })
        }
        val power = newEvent(2, Event.EventDriveType.PERIODIC)
        power.name = "power"
        power.period = 5
        MyEigApi.createEvent(power, object : EventHandler {
            override fun handle(e: Event) {
                val values = MyEigApi.getCurrentAnalogValues(longArrayOf(1002L, 1003L))
                Log.i("eval {1002} * {1003} = ${MyEigApi.eval("{1002} * {1003}")} with $values")
            }
        })
        MyEigApi.startEventEngine()
    }

    private fun newEvent(type: Int, driveType: Event.EventDriveType): Event {
        val now = System.currentTimeMillis()
        return Event(MessageId.value.incrementAndGet(), type, driveType, now, now, Env.clientId)
    }

    override fun shutdown() {
        MyEigApi.deleteEvent(2)
        Log.i("Example service stops")
    }
}
