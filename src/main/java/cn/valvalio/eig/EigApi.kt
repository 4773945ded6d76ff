package cn.valvalio.eig

import cn.valvalio.domain.message.BeeMessage2
import cn.valvalio.eig.msg.Event
import cn.valvalio.eig.msg.MeasurePoint
import cn.valvalio.eig.msg.MeasureValue
import cn.valvalio.eig.msg.MeasureValues
import cn.valvalio.eig.msg.TransportInfo

/**
 * Point ids are Long throughout and commUnitId is the only String key. Only the single-point
 * getters signal failure with null; the batch getters give null at the position of such a point.
 */
interface EigApi {

    /**
     * @return 全部的通信管理单元数据
     */
    fun getTransports(): List<TransportInfo>

    /**
     * @return 全部的测点数据
     */
    fun getAllPoints(): MutableMap<Long, MeasurePoint>

    /**
     * 获取模拟量的当前值
     * @param points 测点
     * @return 值列表
     */
    fun getCurrentAnalogValues(points: LongArray): ArrayList<Float?>

    /**
     * 获取开关量的当前值
     * @param points 测点
     * @return 开关量列表,0表示分，1表示合
     */
    fun getCurrentDiscreteValues(points: LongArray): ArrayList<Int?>

    /**
     * 获取模拟量的当前值
     * @param point 测点
     * @return 模拟量的当前值 null表示失败
     */
    fun getCurrentAnalogValue(point: Long): Float?

    /**
     * 获取开关量的当前量
     * @param point 测点
     * @return 开关量的当前量null表示失败
     */
    fun getCurrentDiscreteValue(point: Long): Int?

    /**
     * 设定模拟量
     * @param commUnitId 通信管理单元名称
     * @param target 设定值
     * @param pointId 设定的测点
     * @param event 引发本指令的事件
     * @param checkPoint 校核的测点,可选，null表示采用当前测点的值
     * @param checkValue 校核的值
     * @param checkDelayMillisecond 校核超时时间
     * @param needControlBack 是否等待硬件反馈
     */
    fun sendYtCommand(commUnitId: String, target: Float?, pointId: Long,
                      event: Event?, checkPoint: Long?, checkValue: Float?,
                      checkDelayMillisecond: Long?, needControlBack: Boolean?)

    /**
     * 遥控命令
     * @param commUnitId 通信管理单元名称
     * @param target 控制的值，可空，默认为当前测点的值
     * @param pointId 控制的测点
     * @param event 引发本指令的事件,可空
     * @param checkPoint 校核的测点,可选，null表示采用当前测点的值
     * @param checkValue 校核的值
     * @param checkDelayMillisecond 校核超时时间
     * @param needControlBack 是否等待硬件反馈
     */
    fun sendYkCommand(commUnitId: String, target: Int?, pointId: Long,
                      event: Event?, checkPoint: Long?, checkValue: Int?,
                      checkDelayMillisecond: Long?, needControlBack: Boolean?)

    /**
     * 计算引擎
     * @param expression 表达式
     */
    fun eval(expression: String): Number

    /**
     * 更新测点值
     */
    fun updateMeasureValue(m: MeasureValue)

    /**
     * 将测点值广播
     */
    fun updateMeasureValues(values: MeasureValues)

    /**
     * Takes no arguments, so it covers every event registered through createEvent.
     */
    fun startEventEngine()

    /**
     * Pairs an event with the handler that EventHandler.handle will receive it in.
     */
    fun createEvent(e: Event, handler: EventHandler)

    /**
     * Removal is keyed by an Int type, not by the Event instance passed to createEvent.
     */
    fun deleteEvent(type: Int)

    /**
     * 注册测点值更新回调函数
     * @param handler 测点值更新后回咡
     */
    fun subscribe(topic: String, handler: (BeeMessage2) -> Unit)

    /**
     * 定义事件测点
     */
    fun defineEventPoint(keys: Set<Long>)

    /**
     * 订阅事件得变化
     */
    fun localSubscribe(topic: String, handler: (BeeMessage2) -> Unit)
}
