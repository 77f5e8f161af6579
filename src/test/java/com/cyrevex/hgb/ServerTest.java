package com.cyrevex.hgb;

import static com.cyrevex.hgb.AppTestSupport.startServer;
import static com.cyrevex.hgb.AppTestSupport.stopServer;

import com.cyrevex.hgb.server.StubServer;

import org.junit.After;
import org.junit.Before;

/** A test against the server stand-in: started and pointed at before each test, stopped after it (AppTestSupport). */
public abstract class ServerTest {
    protected StubServer server;

    @Before
    public void startTheServer() throws Exception {
        server = startServer();
    }

    @After
    public void stopTheServer() {
        stopServer(server);
    }
}
