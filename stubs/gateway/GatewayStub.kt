/*
 * Stand-in for the energy information gateway, a server that commands devices; it is not rebuilt.
 * It loads its transports and points from points.txt in its working directory, keeps the points'
 * values and answers MyEigApi on its beeId's topics over the project's own DataBus. Lines typed on
 * its standard input play the field side.
 */
package gateway

import cn.valvalio.domain.bus.DataBus
import cn.valvalio.domain.kit.AutoShutdownService
import cn.valvalio.domain.kit.Env
import cn.valvalio.domain.kit.Log
import cn.valvalio.domain.message.BeeMessage2
import cn.valvalio.domain.message.bytesValue
import cn.valvalio.domain.message.mergeFrom
import cn.valvalio.domain.message.messageId
import cn.valvalio.domain.message.toByteArray
import cn.valvalio.eig.Topics
import cn.valvalio.eig.msg.Command
import cn.valvalio.eig.msg.ControlBackInfo
import cn.valvalio.eig.msg.GwProfile
import cn.valvalio.eig.msg.MeasurePoint
import cn.valvalio.eig.msg.MeasurePoints
import cn.valvalio.eig.msg.MeasureValue
import cn.valvalio.eig.msg.MeasureValues
import cn.valvalio.eig.msg.TransportInfo
import cn.valvalio.eig.msg.TransportInfoes
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

object GatewayStub : AutoShutdownService() {
    private val transports = TransportInfoes().setTransportsList(ArrayList())
    private val points = MeasurePoints().setPointsList(ArrayList())
    private val values = ConcurrentHashMap<Long, MeasureValue>()

    @JvmStatic
    fun main(args: Array<String>) {
        startup()
        System.`in`.bufferedReader().forEachLine { command(it) }
        CountDownLatch(1).await()
    }

    override fun startup() {
        Env.initial(GatewayStub)
        System.setProperty("appName", Env.properties.getProperty("appName", "gateway"))
        load(File("points.txt"))
        serve()
        Log.it("Gateway stand-in ${Env.beeId} serves ${transports.transportsList.size} transports, ${points.pointsList.size} points")
    }

    override fun autoShutdown() {
        Log.it("Gateway stand-in stops")
    }

    /**
     * Reads lines "transport <portId> <commUnitId>" and "point <pointId> <name> analog|discrete <value>".
     */
    fun load(file: File) {
        file.readLines().map { it.trim().split(Regex("\\s+")) }.forEach { f ->
            when (f[0]) {
                "transport" -> transports.transportsList.add(TransportInfo(f[1].toInt(), TransportInfo.PROTOCOL.UNKNOWN,
                    TransportInfo.STATUS.ON_LINE, f[2], "port${f[1]}").setIsConnected(true))
                "point" -> {
                    val point = MeasurePoint(f[1].toLong(), f[3] == "discrete", f[2])
                    points.pointsList.add(point)
                    values[point.pointId] = valueOf(point, f[4])
                }
            }
        }
    }

    private fun valueOf(point: MeasurePoint, value: String): MeasureValue {
        val v = MeasureValue().setPointId(point.pointId).setIsDiscrete(point.isDiscrete)
            .setPointName(point.pointName).setTimestamp(System.currentTimeMillis())
        return if (point.isDiscrete) v.setDiscreteValue(value.toFloat().toInt()) else v.setAnalogValue(value.toFloat())
    }

    /**
     * Answers the gateway's topics of Env.beeId.
     */
    fun serve() {
        val beeId = Env.beeId
        DataBus.subscribe(Topics.gwPeek(beeId)) {
            val profile = GwProfile().setBeeId(beeId).setTransports(transports).setPoints(points)
            DataBus.publish(Topics.gwPeeked(beeId), profile.toByteArray())
        }
        DataBus.subscribe(Topics.callAll(beeId)) {
            DataBus.publish(Topics.callAlled(beeId), MeasureValues().setValuesList(ArrayList(values.values)).toByteArray())
        }
        DataBus.subscribe(Topics.devControl(beeId)) { control(it) }
        DataBus.subscribe(Topics.updateMeasure(beeId)) { change(MeasureValue().mergeFrom(it.bytesValue)) }
        DataBus.subscribe(Topics.updateMeasures(beeId)) { msg ->
            MeasureValues().mergeFrom(msg.bytesValue).valuesList?.forEach { change(it) }
        }
    }

    private fun control(msg: BeeMessage2) {
        val cmd = Command().mergeFrom(msg.bytesValue)
        val point = points.pointsList.firstOrNull { it.pointId == cmd.pointId }
        val target = if (cmd.type == Command.ControlType.YK) cmd.ykCommand.toString() else cmd.ytCommand.toString()
        if (point != null) {
            change(valueOf(point, target))
        }
        Log.i("${cmd.type} $target to point ${cmd.pointId} from ${msg.clientId}: ${if (point != null) "done" else "no such point"}")
        if (cmd.needControlBack == true) {
            val back = ControlBackInfo(cmd, msg.clientId, msg.messageId, point != null)
            DataBus.publish(Topics.devControlled(Env.beeId), back.toByteArray())
        }
    }

    private fun change(v: MeasureValue) {
        v.timestamp = System.currentTimeMillis()
        values[v.pointId] = v
        DataBus.publish(Topics.measureChanged(Env.beeId), v.toByteArray())
    }

    /**
     * set <pointId> <value>, connect <portId>, disconnect <portId>, reload, reset
     */
    fun command(line: String) {
        val f = line.trim().split(Regex("\\s+"))
        val point = f.getOrNull(1)?.toLongOrNull()?.let { id -> points.pointsList.firstOrNull { it.pointId == id } }
        when {
            f[0] == "set" && point != null && f.size == 3 -> change(valueOf(point, f[2]))
            f[0] == "connect" && f.size == 2 -> DataBus.publish(Topics.portConnected, f[1].toByteArray())
            f[0] == "disconnect" && f.size == 2 -> DataBus.publish(Topics.portDisconnected, f[1].toByteArray())
            f[0] == "reload" -> DataBus.publish(Topics.reloadPoints(Env.beeId), points.toByteArray())
            f[0] == "reset" -> DataBus.publish(Topics.reset(Env.beeId), transports.toByteArray())
            else -> {
                if (line.isNotBlank()) Log.i("Unknown: $line (set <pointId> <value>, connect <portId>, disconnect <portId>, reload, reset)")
                return
            }
        }
        Log.i("Done: $line")
    }
}
