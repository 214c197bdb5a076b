package servers;

/**
 * Starts the web-API stand-ins on free localhost ports: BreweryDbStandIn for the beer-database API
 * and BeerServerStandIn for BeerServer, and points the app at them through the system properties
 * beerify.brewerydb.url ("http://127.0.0.1:PORT/v2") and beerify.beerserver.url
 * ("http://127.0.0.1:PORT/"); and AdServiceStandIn, which takes the JVM's requests to the ad service.
 * Tests call start(); main() is the README's start command. They read their data from
 * stubs/servers/data, so they run from the project's root.
 */
public final class StandInServers {

    private static BreweryDbStandIn breweryDb;
    private static BeerServerStandIn beerServer;

    private StandInServers() {
    }

    /** Starts them once per class loader; later calls only set the properties again. */
    public static synchronized void start() throws Exception {
        if (breweryDb == null) {
            breweryDb = new BreweryDbStandIn();
            beerServer = new BeerServerStandIn();
            // it takes the ad service's host as a proxy, so no property points at it
            new AdServiceStandIn();
        }
        System.setProperty("beerify.brewerydb.url", breweryDb.base + "/v2");
        System.setProperty("beerify.beerserver.url", beerServer.base + "/");
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("beerify.brewerydb.url=" + System.getProperty("beerify.brewerydb.url"));
        System.out.println("beerify.beerserver.url=" + System.getProperty("beerify.beerserver.url"));
        Thread.currentThread().join();
    }
}
