package servers;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad service (ads.mopub.com) that WikiBeerApplication.requestAds asks on start, which
 * is not rebuilt: the JVM's requests to that host go through this server, as an HTTP proxy, which
 * answers the ad positioning request with the ad unit's positioning from
 * stubs/servers/data/ads.json.
 * <pre>
 * GET /m/pos?id={ad unit}   the positioning {repeating: {interval}}; 404 for an unknown ad unit
 * </pre>
 */
final class AdServiceStandIn extends StandInServer {

    private static final String HOST = "ads.mopub.com";

    AdServiceStandIn() throws IOException, JSONException {
        super("ads.json");
        final ProxySelector system = ProxySelector.getDefault();
        final List<Proxy> here = Collections.singletonList(new Proxy(Proxy.Type.HTTP, server.getAddress()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return HOST.equals(uri.getHost()) ? here : system.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                system.connectFailed(uri, address, e);
            }
        });
    }

    @Override
    Reply answer(String method, List<String> path, Map<String, String> params) throws JSONException {
        if (!method.equals("GET") || !path.equals(Arrays.asList("m", "pos"))) {
            return failure(404, "Unknown endpoint: " + method + " " + String.join("/", path));
        }
        JSONObject positioning = find("positionings", "id", params.get("id"));
        if (positioning == null) {
            return failure(404, "Unknown ad unit: " + params.get("id"));
        }
        System.out.println("Ad service stand-in: positioning of ad unit " + params.get("id") + ": " + positioning);
        return new Reply(200, positioning);
    }
}
