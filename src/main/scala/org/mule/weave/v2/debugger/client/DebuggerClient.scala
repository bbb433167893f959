/*
 * Connects to a debugger through a ClientDebuggerProtocol and passes each event it receives to a
 * DebuggerClientListener. The caller runs connect, may send commands, and then calls handleEvents.
 * handleEvents blocks reading events until the protocol returns null, then disconnects. Every
 * event goes through a DefaultEventHandler, which accepts everything and picks the listener
 * callback by the event's runtime type. Frame and script-result callbacks also get the client, so
 * a listener can send follow-up commands.
 */
package org.mule.weave.v2.debugger.client

import org.mule.weave.v2.debugger.commands.DebuggerCommand
import org.mule.weave.v2.debugger.event.BreakpointAddedEvent
import org.mule.weave.v2.debugger.event.BreakpointRemovedEvent
import org.mule.weave.v2.debugger.event.BreakpointsCleanedEvent
import org.mule.weave.v2.debugger.event.DebuggerEvent
import org.mule.weave.v2.debugger.event.OnFrameEvent
import org.mule.weave.v2.debugger.event.ScriptResultEvent

trait DebuggerClientListener {

  def onBreakpointAdded(event: BreakpointAddedEvent): Unit

  def onBreakpointRemoved(event: BreakpointRemovedEvent): Unit

  def onBreakpointCleaned(): Unit

  def onFrame(client: DebuggerClient, event: OnFrameEvent): Unit

  def onScriptEvaluated(client: DebuggerClient, event: ScriptResultEvent): Unit

}

class DebuggerClient(listener: DebuggerClientListener, protocol: ClientDebuggerProtocol) {

  private val handler = new DefaultEventHandler(listener, this)

  def connect(): Unit = protocol.connect()

  def sendCommand(command: DebuggerCommand): Unit = protocol.sendCommand(command)

  def handleEvents(): Unit = {
    // A null event ends the loop and leads to disconnect; the TCP protocol returns null after a
    // read fails.
    var event = protocol.waitForEvent()
    while (event != null) {
      if (handler.accepts(event)) handler.handle(event)
      event = protocol.waitForEvent()
    }
    protocol.disconnect()
  }
}

trait EventHandler {

  def accepts(event: DebuggerEvent): Boolean

  def handle(event: DebuggerEvent): Unit

}

class DefaultEventHandler(defaultListener: DebuggerClientListener, debuggerClient: DebuggerClient) extends EventHandler {

  override def accepts(event: DebuggerEvent): Boolean = true

  override def handle(event: DebuggerEvent): Unit = {
    try {
      event match {
        // An exception thrown by a callback is printed and swallowed, so handleEvents keeps
        // reading; this includes the MatchError raised for an event type not matched here.
        case bpAdded: BreakpointAddedEvent                    =>
          defaultListener.onBreakpointAdded(bpAdded)
        case bpRemoved: BreakpointRemovedEvent                =>
          defaultListener.onBreakpointRemoved(bpRemoved)
        case _: BreakpointsCleanedEvent                       =>
          defaultListener.onBreakpointCleaned()
        case frameEvent: OnFrameEvent                         =>
          defaultListener.onFrame(this.debuggerClient, frameEvent)
        case scriptResult: ScriptResultEvent                  =>
          defaultListener.onScriptEvaluated(this.debuggerClient, scriptResult)
      }
    } catch {
      case e: Exception =>
        e.printStackTrace()
    }
  }
}
