/*
 * Storage contract for history: storeData takes any object, flush writes out the buffer, and each
 * query takes start and end times plus a maxItems cap; pointId is a String here, unlike EigApi's
 * Long ids.
 */
package cn.valvalio.eig

import cn.valvalio.eig.msg.Events
import cn.valvalio.eig.msg.HisCommands
import cn.valvalio.eig.msg.MeasureValues
import cn.valvalio.eig.msg.SoeRecords

interface MeasureDb {

    /**
     * 刷新缓存
     */
    fun flush()

    // 尝试存储数据
    fun storeData(v: Any)

    /**
     * 查询历史数据
     */
    fun query(pointId: String, startTime: Long, endTime: Long, maxItems: Int): MeasureValues

    /**
     * Only eventId, type and commUnitId may be null.
     */
    fun queryCommands(eventId: Long?, type: Int?, commUnitId: String?, startTime: Long, endTime: Long, maxItems: Int): HisCommands

    /**
     * 查询事件
     */
    fun queryEvents(startTime: Long, endTime: Long, maxItems: Int): Events

    /**
     * 查询SOE记录
     */
    fun querySoe(pointName: String?, startTime: Long, endTime: Long, maxItems: Int): SoeRecords
}
