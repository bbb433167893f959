/*
 * Client side of the debugger protocol over a TCP socket, using Java serialization. The client
 * field holds the shared socket: connect opens it once, and disconnect closes it and resets it to
 * null so connect can open a new one. Each command is written through a new ObjectOutputStream,
 * and each event is read through a new ObjectInputStream.
 */
package org.mule.weave.v2.debugger.client.tcp

import org.mule.weave.v2.debugger.client.ClientDebuggerProtocol
import org.mule.weave.v2.debugger.commands.DebuggerCommand
import org.mule.weave.v2.debugger.event.DebuggerEvent

import java.io.IOException
import java.io.ObjectInputFilter
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.InetSocketAddress
import java.net.Socket

class TcpClientDebuggerProtocol(host:String ="localhost" ,port: Int = TcpClientDebuggerProtocol.DEFAULT_PORT) extends ClientDebuggerProtocol {

  var client:Socket = _

  override def waitForEvent(): DebuggerEvent = {
    if (isClientConnected) {
      try {
        val stream = new ObjectInputStream(client.getInputStream)
        // The pattern admits classes from the debugger event package, and "!*" rejects every other
        // class before it is deserialized.
        stream.setObjectInputFilter(ObjectInputFilter.Config.createFilter("org.mule.weave.v2.debugger.event.*;!*"))
        stream.readObject().asInstanceOf[DebuggerEvent]
      } catch {
        // Dropping the socket and returning null lets DebuggerClient.handleEvents treat a failed
        // read as the end of the event stream.
        case e: IOException =>
          disconnect()
          null
      }
    } else {
      throw new IllegalStateException("Client is not connected")
    }
  }

  override def sendCommand(command: DebuggerCommand): Unit = {
    // If no socket is connected, the command is discarded without an error.
    if (isClientConnected) {
      val stream = new ObjectOutputStream(client.getOutputStream)
      stream.writeObject(command)
      stream.flush()
    }
  }

  def isClientConnected: Boolean = {
    client != null && client.isConnected
  }

  override def connect(): Unit = {
    if (!isClientConnected) {
      client = new Socket()
      println(s"Trying to connect to ${host} ${port}")
      client.connect(new InetSocketAddress(host, port))
    }
  }

  override def disconnect(): Unit = {
    if (isClientConnected) {
      client.close()
      client = null
    }
  }

  override def connected(): Boolean = {
    isClientConnected
  }
}

object TcpClientDebuggerProtocol {
  val DEFAULT_PORT = 6565

  def apply(host:String = "localhost" ,port: Int = DEFAULT_PORT): TcpClientDebuggerProtocol = new TcpClientDebuggerProtocol(host, port)
}
