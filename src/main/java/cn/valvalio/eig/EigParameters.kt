/*
 * Holds process-wide startup settings as mutable fields with built-in defaults, which parse()
 * replaces from the shared Env.properties. parse first runs initial, which writes a default string
 * for each missing key into that same Properties object, so later readers of Env.properties also
 * see the defaults and every getProperty here finds a value. Each numeric key is then converted
 * and must be positive; the first bad key throws a RuntimeException and stops parsing, leaving the
 * fields read before it already updated. Until parse runs, the fields keep their built-in values.
 */
package cn.valvalio.eig

import cn.valvalio.domain.kit.Env

import java.util.Properties

/**
 * eig parameters for system init
 */
object EigParameters {

    /**
     * Property keys in Env.properties; each pairs with the like-named field below and a default
     * string in initial, so adding a setting means touching all three places plus a block in
     * parse.
     */
    private const val THREAD_POOL_SIZE = "threadPoolSize"

    private const val MEASURE_PUBLISH_PERIOD = "measurePublishPeriod"
    private const val MEASURE_SAVE_PERIOD = "measureSavePeriod"

    private const val MAX_ONE_OBJ_WAITING_TIME = "maxOneObjWaitingTime"

    private const val MAX_ITEMS_IN_DB = "maxItemsInDb"
    private const val MAX_ITEMS_OF_ONE_QUERY = "maxItemsOfOneQuery"

    private const val MAX_WAITING_CMD_NUM = "maxWaitingCmdNum"
    private const val SERIAL_WAITING_TIME_OUT = "serialWaitingTimeout"
    private const val SERIAL_BUFFER_SIZE = "serialBufferSize"
    private const val RECONNECT_DELAY = "reconnectDelay"

    private const val MQTTSN_PACKAGE_SIZE = "mqttsnPackageSize"
    private const val IS_SAVE_HIS_DATA = "isSaveHisData"

    private const val PACKAGE_MAX_SIZE = "packageMaxSize"
    private const val DB_BUFFER_SIZE = "dbBufferSize"

    private const val IS_DEBUG = "isDebug"

    private const val IS_Relay = "isRelay"

    /**
     * 动态采集默认发送频率
     */
    var measurePublishPeriod = 5

    /**
     * 动态采集默认存库频率
     */
    var measureSavePeriod = 20

    /**
     * 线程池尺寸
     */
    var threadPoolSize: Int = 5

    /**
     * 请求和响应模式下通讯单元数据的默认等待时间
     */
    var maxOneObjWaitingTime: Long = 3000

    /**
     * 串口数据发送的最大缓存尺寸
     */
    var maxWaitingCmdNum: Int = 10000

    /**
     * Defaults to 5; parse replaces it with the RECONNECT_DELAY value, which must be a positive
     * Int.
     */
    var reconnectDelay: Int = 5

    /**
     * Defaults to 500; parse reads SERIAL_WAITING_TIME_OUT as a Long and rejects zero or negative
     * values.
     */
    var serialWaitingTimeout: Long = 500

    /**
     * Defaults to 512; parse requires SERIAL_BUFFER_SIZE to be a positive Int.
     */
    var serialBufferSize: Int = 512
    /**
     * MQTTSN 数据包发布条度
     */
    var mqttsnPackageSize: Int = 128
    /**
     * 是否保存历史数据
     */
    var isSaveHisData: Boolean = true
    /**
     * 数据库的最大储存条目
     */
    var maxItemsInDb : Int = 3_000_000
    /**
     * 试图从数据库中一次查询出来的最大条目
     */
    var maxItemsOfOneQuery : Int = 10000
    /**
     * mqtt 数据包的最大尺寸
     */
    var packageMaxSize : Int = 512

    /**
     * mqtt 数据保存时得db缓存尺寸
     */
    var dbBufferSize : Int = 500

    /**
     * Defaults to true; parse sets it from IS_DEBUG, where only a case-insensitive "true" yields
     * true.
     */
    var isDebug = true

    /**
     * Read from the "isRelay" key by the same rule as isDebug; any other text, such as "yes",
     * gives false.
     */
    var isRelay = true

    /**
     * @param env App运行时环境变量,包含系统的所有参数
     */
    private fun initial(env: Properties) {
        // putIfAbsent leaves values already present untouched, so configured values win; these
        // strings must match the field initializers above, because after parse a missing key takes
        // this value, not the initializer.
        env.putIfAbsent(MEASURE_PUBLISH_PERIOD, "5")
        env.putIfAbsent(MEASURE_SAVE_PERIOD, "20")
        env.putIfAbsent(MAX_ONE_OBJ_WAITING_TIME, "3000")
        env.putIfAbsent(MAX_ITEMS_IN_DB, "3000000")
        env.putIfAbsent(MAX_ITEMS_OF_ONE_QUERY, "10000")
        env.putIfAbsent(THREAD_POOL_SIZE, "5")
        env.putIfAbsent(MAX_WAITING_CMD_NUM, "10000")
        env.putIfAbsent(SERIAL_WAITING_TIME_OUT, "500")
        env.putIfAbsent(SERIAL_BUFFER_SIZE, "512")
        env.putIfAbsent(RECONNECT_DELAY, "5")
        env.putIfAbsent(MQTTSN_PACKAGE_SIZE, "128")
        env.putIfAbsent(IS_SAVE_HIS_DATA, "true")
        env.putIfAbsent(IS_DEBUG, "true")
        env.putIfAbsent(IS_Relay,"true")
        env.putIfAbsent(PACKAGE_MAX_SIZE, "512")
        env.putIfAbsent(DB_BUFFER_SIZE, "500")
    }

    /**
     * 解析运行参数
     */
    fun parse() {
        // initial must run first: without it getProperty would return null for a missing key and
        // toInt() would throw a NullPointerException, which the NumberFormatException catches
        // below do not handle.
        initial(Env.properties)

        val pr = Env.properties

        // Each numeric block follows one pattern: a non-numeric value such as "5s" or "" raises
        // NumberFormatException and is rewrapped as a Format error, while "0" or "-3" parses and
        // then hits the explicit RuntimeException, which passes through because the catch handles
        // only NumberFormatException.
        try {
            measurePublishPeriod = pr.getProperty(MEASURE_PUBLISH_PERIOD).toInt()
            if (measurePublishPeriod <= 0) {
                throw RuntimeException("Measurement value publish period should be greater than 0 seconds")
            }
        } catch (e: NumberFormatException) {
            throw RuntimeException("Measurement value publish period  - Format error ${e.message}")
        }

        try {
            measureSavePeriod = pr.getProperty(MEASURE_SAVE_PERIOD).toInt()
            if (measureSavePeriod <= 0) {
                throw RuntimeException("Measurement value save period should be greater than 0 seconds")
            }
        } catch (e: NumberFormatException) {
            throw RuntimeException("Measurement value save period  - Format error ${e.message}")
        }

        // Read with toLong, so a value beyond Int range such as "3000000000" is accepted here but
        // would fail for the toInt keys.
        try {
            maxOneObjWaitingTime = pr.getProperty(MAX_ONE_OBJ_WAITING_TIME).toLong()
            if (maxOneObjWaitingTime <= 0L) {
                throw RuntimeException("Timeout of request and response mode transport should be greater than 0 milliseconds")
            }
        } catch (e: NumberFormatException) {
            throw RuntimeException("Timeout of request and response mode transport  - Format error ${e.message}")
        }

        try {
            maxItemsInDb = pr.getProperty(MAX_ITEMS_IN_DB).toInt()
            if (maxItemsInDb <= 0L) {
                throw RuntimeException("Max size of db should be greater than 0 milliseconds")
            }
        } catch (e: NumberFormatException) {
            throw RuntimeException("Max size of db  - Format error ${e.message}")
        }

        try {
            maxItemsOfOneQuery = pr.getProperty(MAX_ITEMS_OF_ONE_QUERY).toInt()
            if (maxItemsOfOneQuery <= 0L) {
                throw RuntimeException("Max size of one db query should be greater than 0 milliseconds")
            }
        } catch (e: NumberFormatException) {
            throw RuntimeException("Max size of one db query - Format error ${e.message}")
        }

        try {
            threadPoolSize = pr.getProperty(THREAD_POOL_SIZE).toInt()
            if (threadPoolSize <= 0L) {
                throw RuntimeException("Size of thread pool should be greater than 0 milliseconds")
            }
        } catch (e: NumberFormatException) {
            throw RuntimeException("Size of thread pool - Format error ${e.message}")
        }

        try {
            maxWaitingCmdNum = pr.getProperty(MAX_WAITING_CMD_NUM).toInt()
            if (maxWaitingCmdNum <= 0L) {
                throw RuntimeException("Size of max waiting command num should be greater than 0 milliseconds")
            }
        } catch (e: NumberFormatException) {
            throw RuntimeException("Size of max waiting command num - Format error ${e.message}")
        }

        try {
            serialWaitingTimeout = pr.getProperty(SERIAL_WAITING_TIME_OUT).toLong()
            if (serialWaitingTimeout <= 0L) {
                throw RuntimeException("Serial waiting timeout should be greater than 0 milliseconds")
            }
        } catch (e: NumberFormatException) {
            throw RuntimeException("Serial waiting timeout - Format error ${e.message}")
        }

        try {
            serialBufferSize = pr.getProperty(SERIAL_BUFFER_SIZE).toInt()
            if (serialBufferSize <= 0L) {
                throw RuntimeException("Serial buffer size should be greater than 0 milliseconds")
            }
        } catch (e: NumberFormatException) {
            throw RuntimeException("Serial buffer size - Format error ${e.message}")
        }

        try {
            reconnectDelay = pr.getProperty(RECONNECT_DELAY).toInt()
            if (reconnectDelay <= 0L) {
                throw RuntimeException("Reconnect delay should be greater than 0 milliseconds")
            }
        } catch (e: NumberFormatException) {
            throw RuntimeException("Reconnect delay - Format error ${e.message}")
        }

        try {
            mqttsnPackageSize = pr.getProperty(MQTTSN_PACKAGE_SIZE).toInt()
            if (mqttsnPackageSize <= 0L) {
                throw RuntimeException("Mqttsn package size should be greater than 0 milliseconds")
            }
        } catch (e: NumberFormatException) {
            throw RuntimeException("Mqttsn package size - Format error ${e.message}")
        }

        try {
            packageMaxSize = pr.getProperty(PACKAGE_MAX_SIZE).toInt()
            if (packageMaxSize <= 0L) {
                throw RuntimeException("One package max size should be greater than 0.")
            }
        } catch (e: NumberFormatException) {
            throw RuntimeException("Package max size - Format error ${e.message}")
        }

        try {
            dbBufferSize= pr.getProperty(DB_BUFFER_SIZE).toInt()
            if (dbBufferSize <= 0L) {
                throw RuntimeException("Db buffer size should be greater than 0.")
            }
        } catch (e: NumberFormatException) {
            throw RuntimeException("Db buffer size - Format error ${e.message}")
        }

        // Boolean keys get no range check: toBoolean never throws, so this catch fires only
        // through the !! when getProperty returns null, as for a value in Env.properties that is
        // not a String.
        try {
            isSaveHisData = pr.getProperty(IS_SAVE_HIS_DATA)!!.toBoolean()
        } catch (e: Exception) {
            throw RuntimeException("Is save history data - Format error ${e.message}")
        }

        try {
            isDebug = pr.getProperty(IS_DEBUG)!!.toBoolean()
        } catch (e: Exception) {
            throw RuntimeException("Is debug - Format error ${e.message}")
        }

        // Same rule as the other flags: an unrecognised value silently becomes false instead of
        // failing parse.
        try {
            isRelay = pr.getProperty(IS_Relay)!!.toBoolean()
        } catch (e: Exception) {
            throw RuntimeException("Is debug - Format error ${e.message}")
        }
    }
}
