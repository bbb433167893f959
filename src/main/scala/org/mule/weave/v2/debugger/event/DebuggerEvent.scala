/*
 * Serializable events a debugger reports: breakpoint added, removed or cleared, a stop at a url
 * and line, and a script result as text.
 */
package org.mule.weave.v2.debugger.event

trait DebuggerEvent extends Serializable

case class BreakpointAddedEvent(url: String, line: Int) extends DebuggerEvent
case class BreakpointRemovedEvent(url: String, line: Int) extends DebuggerEvent
case class BreakpointsCleanedEvent() extends DebuggerEvent
case class OnFrameEvent(url: String, line: Int) extends DebuggerEvent
case class ScriptResultEvent(result: String) extends DebuggerEvent
