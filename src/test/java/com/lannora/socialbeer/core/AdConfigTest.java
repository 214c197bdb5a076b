/*
 * Checks the ad configuration that the application loads: the interval read at start, and a
 * response whose interval is not a number, which is stored while the earlier interval stays in
 * place.
 */
package com.lannora.socialbeer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannora.socialbeer.AppTest;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class AdConfigTest extends AppTest {

    /** Job 12: the application asks the ad service (its stand-in here) for its configuration on start and keeps the repeat interval. */
    @Test
    public void applicationStartReadsTheAdIntervalFromTheAdService() throws Exception {
        assertTrue(idleUntil(() -> WikiBeerApplication.getInstance().getAdInterval() == 30));
    }

    /** Job 12: an interval that is not a number is not read, and the application goes on. */
    @Test
    public void anIntervalThatIsNotANumberIsNotRead() throws Exception {
        WikiBeerApplication app = WikiBeerApplication.getInstance();
        // Waiting for the start-up read first keeps its response from arriving during the check
        // below.
        assertTrue(idleUntil(() -> app.getAdInterval() == 30));
        // Port 0 lets the system choose a free port; the server answers every path with an
        // interval of "often".
        HttpServer ads = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        ads.createContext("/", exchange -> {
            byte[] body = "{\"repeating\": {\"interval\": \"often\"}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        ads.start();
        final ProxySelector standIn = ProxySelector.getDefault();
        // Every URI is routed through the local server as an HTTP proxy, so the application's
        // request reaches it whatever host it names; the saved default is restored in finally.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, ads.getAddress()));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            app.requestAds();
            // Finding often in the stored configuration shows the response arrived before the
            // interval is checked.
            assertTrue(idleUntil(() -> app.adConfig.toString().contains("often")));
            assertEquals(30, app.getAdInterval());
        } finally {
            ProxySelector.setDefault(standIn);
            ads.stop(0);
        }
    }
}
