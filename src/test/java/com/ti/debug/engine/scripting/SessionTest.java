package com.ti.debug.engine.scripting;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;

/**
 * Opens the server on the shipped configuration and a connected session on its Cortex-A8, as a
 * user script does; stops the server after each test.
 */
abstract class SessionTest {
    static final String CONFIG = "examples/dualcore.ccxml";

    protected DebugServer server;
    protected DebugSession session;

    @BeforeEach
    void open() throws Exception {
        // The cast needs the environment's server to be this package's DebugServer.
        server = (DebugServer) ScriptingEnvironment.instance().getServer("DebugServer.1");
        server.setConfig(CONFIG);
        session = server.openSession("*", "CortexA8");
        session.target.connect();
    }

    @AfterEach
    void close() throws Exception {
        // Stopping the server after every test keeps sessions and breakpoints of one test out of
        // the next.
        server.stop();
    }
}
