// Stand-in for the script engine's debugger server.
package stubs

import jdk.jshell.JShell
import org.mule.weave.v2.debugger.commands._
import org.mule.weave.v2.debugger.event._

import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.ServerSocket

object DebuggerServerStub {

  def main(args: Array[String]): Unit = {
    val server = new ServerSocket(6565)
    val client = server.accept()
    server.close()
    val shell = JShell.builder().executionEngine("local").build()
    var breakpoints = Set[(String, Int)]()
    var current = 0

    def send(event: DebuggerEvent): Unit = {
      val stream = new ObjectOutputStream(client.getOutputStream)
      stream.writeObject(event)
      stream.flush()
    }

    while (!client.isClosed) {
      new ObjectInputStream(client.getInputStream).readObject() match {
        case AddBreakpointCommand(url, line) =>
          breakpoints += ((url, line))
          send(BreakpointAddedEvent(url, line))
        case RemoveBreakpointCommand(url, line) =>
          breakpoints -= ((url, line))
          send(BreakpointRemovedEvent(url, line))
        case _: ClearBreakpointsCommand =>
          breakpoints = Set()
          send(BreakpointsCleanedEvent())
        case _: ResumeCommand =>
          breakpoints.filter(_._2 > current).minByOption(_._2) match {
            case Some((url, line)) =>
              current = line
              send(OnFrameEvent(url, line))
            case None =>
              client.close()
          }
        case EvaluateScriptCommand(script) =>
          send(ScriptResultEvent(shell.eval(script).get(0).value))
      }
    }
    shell.close()
  }
}
