package org.mule.weave.v2.debugger.client

import org.mule.weave.v2.debugger.commands.DebuggerCommand
import org.mule.weave.v2.debugger.event.DebuggerEvent

/**
 * Abstract a protocol used for the communication between the client and the weave engine
 * to execute a script
 */
trait ClientDebuggerProtocol {

  def waitForEvent(): DebuggerEvent

  def sendCommand(command: DebuggerCommand): Unit

  def connect(): Unit

  def disconnect(): Unit

  def connected(): Boolean

}
