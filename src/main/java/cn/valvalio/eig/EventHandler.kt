/*
 * Callback taking one Event; EigApi.createEvent pairs an Event with one of these.
 */
package cn.valvalio.eig

import cn.valvalio.eig.msg.Event

interface EventHandler {

    fun handle(e: Event)
}
