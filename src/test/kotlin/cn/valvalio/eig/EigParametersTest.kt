/*
 * Checks that EigParameters.parse writes defaults into Env.properties for unset keys, and that it
 * throws a RuntimeException whose message names the parameter and the problem.
 */
package cn.valvalio.eig

import cn.valvalio.domain.kit.Env
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class EigParametersTest {

    @Test
    fun `parse fills the defaults and rejects a bad value with its message`() {
        // Cleared so that every key is unset and only defaults show.
        Env.properties.clear()
        EigParameters.parse()
        assertEquals("5", Env.properties.getProperty("measurePublishPeriod"))
        assertEquals("3000000", Env.properties.getProperty("maxItemsInDb"))
        assertEquals("true", Env.properties.getProperty("isRelay"))
        assertEquals(500, EigParameters.dbBufferSize)

        Env.properties.setProperty("measureSavePeriod", "0")
        // A save period of 0 is out of range.
        val range = assertThrows<RuntimeException> { EigParameters.parse() }
        assertEquals("Measurement value save period should be greater than 0 seconds", range.message)

        // The save period is made valid again so that parse goes on to reconnectDelay.
        Env.properties.setProperty("measureSavePeriod", "20")
        Env.properties.setProperty("reconnectDelay", "5s")
        val format = assertThrows<RuntimeException> { EigParameters.parse() }
        // The message ends with the number parser's own text for "5s".
        assertEquals("Reconnect delay - Format error For input string: \"5s\"", format.message)
    }
}
