/*
 * Runs c_2$1, c_2$2 and c_2$3 on their own threads against a local HTTP server, then checks what
 * reached the server or what was logged. The server records each request URI in got and answers
 * 204 with no body. run joins each thread, so the checks read finished work.
 */
package com.inmobi.rendering.click;

import static org.junit.Assert.*;

import com.inmobi.commons.core.configs.*;
import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ClickPingTest {
  HttpServer s;
  /**
   * A Vector, because the server thread adds to it while the test thread reads it.
   */
  List<String> got = new Vector<>();
  String u;
  c_2 p;

  @Before public void up() throws Exception {
    s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    s.createContext("/", x -> { got.add(x.getRequestURI().toString()); x.sendResponseHeaders(204, -1); x.close(); });
    s.start();
    u = "http://127.0.0.1:" + s.getAddress().getPort() + "/c";
    p = new c_2(RuntimeEnvironment.getApplication());
  }

  @After public void down() { s.stop(0); }

  static void run(Thread t) throws Exception { t.start(); t.join(); }

  @Test public void httpPing() throws Exception {
    run(new c_2$1(p, u, false));
    assertEquals(List.of("/c"), got);
  }

  @Test public void httpPingWithParams() throws Exception {
    run(new c_2$2(p, u, Map.of("k", "v")));
    assertEquals(List.of("/c?k=v"), got);
  }

  @Test public void webViewPing() throws Exception {
    run(new c_2$3(p, u, false));
    // Idling runs the work posted to the main looper before the log is read.
    ShadowLooper.idleMainLooper();
    assertTrue(ShadowLog.getLogsForTag("c_2").get(0).msg.endsWith("WebView: " + u));
  }

  // config flag g turns pinging off; a failing c_2$2 ping is reported
  @Test public void disabledAndErrors() throws Exception {
    Field f = b_2.class.getDeclaredField("b");
    f.setAccessible(true);
    h_2 c = (h_2) f.get(b_2.a());
    // Reflection reaches the private field b so that g can be set; the finally block clears it, so
    // later tests see the flag off.
    c.g = true;
    try {
      run(new c_2$1(p, u, false));
      run(new c_2$2(p, u, Map.of()));
    } finally { c.g = false; }
    assertTrue(got.isEmpty());
    // A null map is expected to be logged under the "InMobi" tag with a NullPointerException.
    run(new c_2$2(p, u, null));
    assertTrue(ShadowLog.getLogsForTag("InMobi").get(0).throwable instanceof NullPointerException);
  }
}
