package com.lannora.socialbeer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannora.socialbeer.AppTest;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ad service is not rebuilt: a proxy on this machine takes the app's request at its edge and
 * answers with an ad configuration.
 */
public class AdConfigTest extends AppTest {

    private static final List<URI> asked = new CopyOnWriteArrayList<>();
    private static HttpServer proxy;
    private static ProxySelector system;

    @BeforeClass
    public static void adRequestsGoToAProxyHere() throws IOException {
        proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", exchange -> {
            byte[] config = "{\"repeating\":{\"interval\":\"30\"}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, config.length);
            exchange.getResponseBody().write(config);
            exchange.close();
        });
        proxy.start();
        system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (!uri.getHost().equals("ads.mopub.com")) {
                    return system.select(uri);
                }
                asked.add(uri);
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, proxy.getAddress()));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    @AfterClass
    public static void restoreProxies() {
        ProxySelector.setDefault(system);
        proxy.stop(0);
    }

    /** Job 12: the application asks the ad service for its configuration on start and keeps the repeat interval. */
    @Test
    public void applicationStartReadsTheAdIntervalFromTheAdService() throws Exception {
        assertTrue(idleUntil(() -> WikiBeerApplication.getInstance().getAdInterval() == 30));
        assertEquals("/m/pos", asked.get(0).getPath());
        assertTrue(asked.get(0).getQuery().startsWith("id=YOUR_AD_UNIT_ID&"));
    }
}
