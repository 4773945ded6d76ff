/*
 * Routes messages between processes through an MQTT broker. subscribe first records a handler
 * under its topic in subscribers, then subscribes the client at QoS 1. The client's callback
 * passes each arriving payload to deliver, which decodes it and calls every handler of that exact
 * topic, either on the callback's thread or on the single background thread. The lazy client
 * connects on the first call that touches it, and that call blocks until the connection completes.
 */
package cn.valvalio.domain.bus

import cn.valvalio.domain.kit.Env
import cn.valvalio.domain.kit.Log
import cn.valvalio.domain.message.BeeMessage2
import cn.valvalio.domain.message.mergeFrom
import cn.valvalio.domain.message.messageOf
import cn.valvalio.domain.message.toByteArray
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * Publish and subscribe between processes over MQTT, to the broker at the brokerUrl property
 * (default tcp://127.0.0.1:1883) as Env.clientId. It connects on first use. Each payload is a
 * BeeMessage2.
 */
object DataBus {
    /**
     * unsubscribe(topic, handler) compares handlers with ==, so a lambda is found only through the
     * same reference it was subscribed with.
     */
    private class Subscriber(val threadMode: ThreadMode, val handler: (BeeMessage2) -> Unit)

    /**
     * Copy-on-write lists let deliver iterate on the client's thread while other threads add or
     * remove handlers.
     */
    private val subscribers = ConcurrentHashMap<String, CopyOnWriteArrayList<Subscriber>>()
    /**
     * One daemon thread, so BackgroundThread handlers run one at a time in arrival order and don't
     * keep the JVM alive.
     */
    private val background = Executors.newSingleThreadExecutor { Thread(it, "DataBus-background").apply { isDaemon = true } }

    /**
     * A Kotlin lazy initializer that throws, for example when no broker answers, is run again on
     * the next access.
     */
    private val client: MqttAsyncClient by lazy {
        val url = Env.properties.getProperty("brokerUrl", "tcp://127.0.0.1:1883")
        MqttAsyncClient(url, Env.clientId, MemoryPersistence()).apply {
            setCallback(object : MqttCallback {
                override fun connectionLost(cause: Throwable) = Log.wt("DataBus lost the broker at $url", cause)

                override fun messageArrived(topic: String, message: MqttMessage) = deliver(topic, message.payload)

                override fun deliveryComplete(token: IMqttDeliveryToken) {}
            })
            // maxInflight lets up to 1000 unacknowledged QoS 1 or 2 publishes be outstanding at
            // once.
            connect(MqttConnectOptions().apply { maxInflight = 1000 }).waitForCompletion()
        }
    }

    /**
     * Returns once the broker has acknowledged the subscription.
     */
    fun subscribe(topic: String, threadMode: ThreadMode = ThreadMode.PostThread, handler: (BeeMessage2) -> Unit) {
        // The handler is registered before the broker confirms the subscription, so a message
        // arriving right after the acknowledgement already finds it.
        subscribers.computeIfAbsent(topic) { CopyOnWriteArrayList() }.add(Subscriber(threadMode, handler))
        client.subscribe(topic, 1).waitForCompletion()
    }

    fun unsubscribe(topic: String) {
        // Drops every handler of the topic at once and doesn't wait for the broker's
        // acknowledgement.
        subscribers.remove(topic)
        client.unsubscribe(topic)
    }

    fun unsubscribe(topic: String, handler: (BeeMessage2) -> Unit) {
        val list = subscribers[topic] ?: return
        list.removeIf { it.handler == handler }
        // remove(topic, list) succeeds only while the map still holds this same list, so a list
        // created meanwhile by another subscribe is not dropped.
        if (list.isEmpty() && subscribers.remove(topic, list)) {
            client.unsubscribe(topic)
        }
    }

    fun publish(topic: String, bytes: ByteArray? = null, qos: Int = 0) {
        // A fresh envelope with a new message id and this clientId, with wait and relay both
        // false.
        publish(messageOf(topic, bytes, wait = false, relay = false), qos)
    }

    fun publish(msg: BeeMessage2, qos: Int = 0) {
        // The retained flag is always false, and the default QoS 0 is at most once.
        client.publish(msg.topic, msg.toByteArray(), qos, false)
    }

    private fun deliver(topic: String, payload: ByteArray) {
        // The topic isn't on the wire, so it is taken from the MQTT topic the message came on.
        val msg = BeeMessage2().mergeFrom(payload).also { it.topic = topic }
        // Every handler gets the same BeeMessage2 object, and a topic with no handlers is dropped.
        subscribers[topic]?.forEach {
            if (it.threadMode == ThreadMode.BackgroundThread) {
                background.execute { handle(it, msg) }
            } else {
                handle(it, msg)
            }
        }
    }

    /**
     * Catching Exception keeps one failing handler from stopping the rest or reaching Paho's
     * callback thread.
     */
    private fun handle(subscriber: Subscriber, msg: BeeMessage2) {
        try {
            subscriber.handler(msg)
        } catch (e: Exception) {
            Log.wt("!!Handler of ${msg.topic} failed", e)
        }
    }
}
