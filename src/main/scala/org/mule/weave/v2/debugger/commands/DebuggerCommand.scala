/*
 * Serializable commands a debugger client sends: add or remove a breakpoint by url and line, clear
 * all breakpoints, resume, or evaluate a script.
 */
package org.mule.weave.v2.debugger.commands

trait DebuggerCommand extends Serializable

case class AddBreakpointCommand(url: String, line: Int) extends DebuggerCommand
case class RemoveBreakpointCommand(url: String, line: Int) extends DebuggerCommand
case class ClearBreakpointsCommand() extends DebuggerCommand
case class ResumeCommand() extends DebuggerCommand
case class EvaluateScriptCommand(script: String) extends DebuggerCommand
