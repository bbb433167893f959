/*
 * Tests the client end to end against the stub server, and checks that waiting for events fails
 * once the server is gone. The first test compares everything the example prints, including the
 * connection line, with the expected transcript.
 */
package org.mule.weave.v2.debugger.client

import org.junit.Assert.assertEquals
import org.junit.Test
import org.mule.weave.v2.debugger.client.tcp.TcpClientDebuggerProtocol
import stubs.DebuggerServerStub

import java.io.ByteArrayOutputStream
import java.net.ServerSocket

class DebuggerClientTest {

  @Test(timeout = 20000)
  def runsExampleSession(): Unit = {
    new Thread(() => DebuggerServerStub.main(Array())).start()
    // The pause gives the stub time to bind port 6565 before the example connects.
    Thread.sleep(1000)
    val out = new ByteArrayOutputStream()
    Console.withOut(out)(DebuggerClientExample.main(Array()))
    assertEquals(
      """Trying to connect to localhost 6565
        |BreakpointAddedEvent(script,3)
        |BreakpointAddedEvent(script,5)
        |BreakpointRemovedEvent(script,3)
        |OnFrameEvent(script,5)
        |ScriptResultEvent(50)
        |Breakpoints cleaned
        |""".stripMargin, out.toString)
  }

  @Test(expected = classOf[IllegalStateException])
  def waitForEventNeedsConnection(): Unit = {
    val protocol = TcpClientDebuggerProtocol()
    // Listening on the default port lets connect succeed before the server is closed.
    val server = new ServerSocket(TcpClientDebuggerProtocol.DEFAULT_PORT)
    protocol.connect()
    server.close()
    // The test passes as soon as either call throws IllegalStateException.
    protocol.waitForEvent()
    protocol.waitForEvent()
  }
}
