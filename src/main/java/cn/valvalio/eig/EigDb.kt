/*
 * Persistence contract for measure points, transports and jobs: each has a load method, usable
 * again to reload, and a save overload; points load as a Long-keyed HashMap but are saved as a
 * MeasurePoints batch.
 */
package cn.valvalio.eig

import cn.valvalio.eig.msg.JobDefines
import cn.valvalio.eig.msg.MeasurePoint
import cn.valvalio.eig.msg.MeasurePoints
import cn.valvalio.eig.msg.TransportInfoes

import java.util.HashMap

interface EigDb {

    /**
     * 加载或重新加载测点列表
     */
    fun loadMeasurePoints(): HashMap<Long, MeasurePoint>

    /**
     * 加载或重新加载通信管理单元列表
     */
    fun loadTransports(): TransportInfoes

    /**
     * 加载或重新加载自定义任务列表
     */
    fun loadJobs(): JobDefines

    /**
     * 保存
     */
    fun save(transports: TransportInfoes)

    /**
     * 保存
     */
    fun save(points: MeasurePoints)

    /**
     * 保存
     */
    fun save(jobs: JobDefines)

    fun flush()
}
