package org.mule.weave.v2.debugger.client

import org.mule.weave.v2.debugger.event.BreakpointAddedEvent
import org.mule.weave.v2.debugger.event.BreakpointRemovedEvent
import org.mule.weave.v2.debugger.event.BreakpointsCleanedEvent
import org.mule.weave.v2.debugger.event.DebuggerEvent
import org.mule.weave.v2.debugger.event.OnFrameEvent
import org.mule.weave.v2.debugger.event.ScriptResultEvent

trait EventHandler {

  def accepts(event: DebuggerEvent): Boolean

  def handle(event: DebuggerEvent): Unit

}

class DefaultEventHandler(defaultListener: DebuggerClientListener, debuggerClient: DebuggerClient) extends EventHandler {

  override def accepts(event: DebuggerEvent): Boolean = true

  override def handle(event: DebuggerEvent): Unit = {
    try {
      event match {
        case bpAdded: BreakpointAddedEvent                    =>
          defaultListener.onBreakpointAdded(bpAdded)
        case bpRemoved: BreakpointRemovedEvent                =>
          defaultListener.onBreakpointRemoved(bpRemoved)
        case _: BreakpointsCleanedEvent                       =>
          defaultListener.onBreakpointCleaned()
        case frameEvent: OnFrameEvent                         =>
          defaultListener.onFrame(this.debuggerClient, frameEvent)
        case riteResponse: ScriptResultEvent                  =>
          defaultListener.onScriptEvaluated(this.debuggerClient, riteResponse)
      }
    } catch {
      case e: Exception =>
        e.printStackTrace()
    }
  }
}
