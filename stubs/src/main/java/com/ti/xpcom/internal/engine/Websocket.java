// Stand-in for the native debug engine: its web-socket interface, a plain listener that serves no protocol (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import com.ti.xpcom.interfaces.dsIWebsocket;

/**
 * The engine's web-socket interface is a server through which other programs command the engine;
 * the stand-in does not rebuild it. It listens on a free port of this machine's loopback address,
 * and run accepts connections and closes each at once until the process ends.
 */
class Websocket extends Native {
    private final ServerSocket server;

    Websocket() throws IOException {
        super(dsIWebsocket.class);
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public String run() {
        while (true) {
            try (Socket connection = server.accept()) {
                // Serves no protocol: the connection closes at once.
            } catch (IOException e) {
                return null;
            }
        }
    }
}
