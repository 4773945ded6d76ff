package cn.valvalio.domain.message

import cn.valvalio.domain.kit.Env
import io.protostuff.Input
import io.protostuff.LinkedBuffer
import io.protostuff.Message
import io.protostuff.Output
import io.protostuff.ProtostuffIOUtil
import io.protostuff.Schema
import java.util.concurrent.atomic.AtomicLong

/**
 * The envelope of every bus message: its id, the sender's clientId, the wait and relay flags and
 * the body, written with protostuff (fields 1 to 5). The topic is the one it travels on, and obj
 * the object published on the LocalDataBus; neither goes on the wire.
 */
class BeeMessage2 : Message<BeeMessage2> {
    var topic = ""
    var id = 0L
    var clientId = ""
    var wait = false
    var relay = false
    var body: ByteArray? = null
    var obj: Any? = null

    override fun cachedSchema(): Schema<BeeMessage2> = SCHEMA

    companion object {
        val SCHEMA = object : Schema<BeeMessage2> {
            private val names = arrayOf("id", "clientId", "wait", "relay", "body")

            override fun getFieldName(number: Int) = names.getOrNull(number - 1)

            override fun getFieldNumber(name: String) = names.indexOf(name) + 1

            override fun isInitialized(message: BeeMessage2) = true

            override fun newMessage() = BeeMessage2()

            override fun messageName(): String = BeeMessage2::class.java.simpleName

            override fun messageFullName(): String = BeeMessage2::class.java.name

            override fun typeClass() = BeeMessage2::class.java

            override fun mergeFrom(input: Input, message: BeeMessage2) {
                while (true) {
                    when (val number = input.readFieldNumber(this)) {
                        0 -> return
                        1 -> message.id = input.readInt64()
                        2 -> message.clientId = input.readString()
                        3 -> message.wait = input.readBool()
                        4 -> message.relay = input.readBool()
                        5 -> message.body = input.readByteArray()
                        else -> input.handleUnknownField(number, this)
                    }
                }
            }

            override fun writeTo(output: Output, message: BeeMessage2) {
                output.writeInt64(1, message.id, false)
                output.writeString(2, message.clientId, false)
                output.writeBool(3, message.wait, false)
                output.writeBool(4, message.relay, false)
                message.body?.let { output.writeByteArray(5, it, false) }
            }
        }
    }
}

/**
 * The source of message ids and of periodic events' ids.
 */
object MessageId {
    val value = AtomicLong()
}

/**
 * A message from this process with a new message id.
 */
fun messageOf(topic: String, bytes: ByteArray?, wait: Boolean, relay: Boolean) = BeeMessage2().also {
    it.topic = topic
    it.id = MessageId.value.incrementAndGet()
    it.clientId = Env.clientId
    it.wait = wait
    it.relay = relay
    it.body = bytes
}

/**
 * The body, empty when there is none.
 */
val BeeMessage2.bytesValue: ByteArray
    @JvmName("bytesValueOf") get() = body ?: ByteArray(0)

fun BeeMessage2.getBytesValue(): ByteArray = bytesValue

/**
 * The body as UTF-8 text, as for a port id.
 */
val BeeMessage2.stringValue: String
    get() = String(bytesValue, Charsets.UTF_8)

val BeeMessage2.messageId: Long
    get() = id

fun <T : Message<T>> T.toByteArray(): ByteArray = ProtostuffIOUtil.toByteArray(this, cachedSchema(), LinkedBuffer.allocate())

fun <T : Message<T>> T.mergeFrom(bytes: ByteArray): T {
    ProtostuffIOUtil.mergeFrom(bytes, this, cachedSchema())
    return this
}
