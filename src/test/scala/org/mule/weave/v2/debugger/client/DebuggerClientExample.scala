/*
 * Runs a scripted debugging session over TCP, printing every event it receives. The main method
 * queues breakpoint commands and a resume, then hands control to handleEvents. The listener drives
 * the rest: on a stop it asks for a script to be evaluated, and on the result it clears
 * breakpoints and resumes.
 */
package org.mule.weave.v2.debugger.client

import org.mule.weave.v2.debugger.client.tcp.TcpClientDebuggerProtocol
import org.mule.weave.v2.debugger.commands._
import org.mule.weave.v2.debugger.event._

object DebuggerClientExample {

  def main(args: Array[String]): Unit = {
    val client = new DebuggerClient(new DebuggerClientListener {
      override def onBreakpointAdded(event: BreakpointAddedEvent): Unit = println(event)
      override def onBreakpointRemoved(event: BreakpointRemovedEvent): Unit = println(event)
      override def onBreakpointCleaned(): Unit = println("Breakpoints cleaned")
      override def onFrame(client: DebuggerClient, event: OnFrameEvent): Unit = {
        println(event)
        client.sendCommand(EvaluateScriptCommand(s"${event.line} * 10"))
      }
      override def onScriptEvaluated(client: DebuggerClient, event: ScriptResultEvent): Unit = {
        println(event)
        client.sendCommand(ClearBreakpointsCommand())
        // Clearing first leaves no breakpoint to stop at when resuming.
        client.sendCommand(ResumeCommand())
      }
    }, TcpClientDebuggerProtocol())
    client.connect()
    client.sendCommand(AddBreakpointCommand("script", 3))
    client.sendCommand(AddBreakpointCommand("script", 5))
    client.sendCommand(RemoveBreakpointCommand("script", 3))
    client.sendCommand(ResumeCommand())
    client.handleEvents()
  }
}
