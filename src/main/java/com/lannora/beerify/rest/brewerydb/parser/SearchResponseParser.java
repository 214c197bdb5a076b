/*
 * Dispatches a JSON result from a mixed search to the parser for its kind. It reads the "type"
 * string, upper-cases it and maps it to an EExplorerType constant. parseFull routes through
 * parseExplorerObject, which calls each specialised parser's full builder, while parseBrief routes
 * through parseSearchResult, which calls the brief builders. The five delegate parsers are static,
 * so every instance of this class shares them.
 */
package com.lannora.beerify.rest.brewerydb.parser;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.ExplorerObject;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResponseParser extends ResponseParser {

    private static final BeerResponseParser beerParser = new BeerResponseParser();
    private static final BreweryResponseParser breweryParser = new BreweryResponseParser();
    private static final GuildResponseParser guildParser = new GuildResponseParser();
    private static final EventResponseParser eventParser = new EventResponseParser();
    private static final StyleResponseParser styleParser = new StyleResponseParser();

    @Override
    public Object parseBrief(JSONObject json) throws JSONException {
        return parseSearchResult(json);
    }

    @Override
    public Object parseFull(JSONObject json) throws JSONException {
        return parseExplorerObject(json);
    }

    public ExplorerObject parseExplorerObject(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            String type = getString(jsonObject, "type");
            if (type != null) {
                // Enum.valueOf throws IllegalArgumentException when the upper-cased type names no
                // constant; for example, "beer" becomes "BEER" and matches. A constant with no
                // case below falls through to the null return.
                EExplorerType explorerType = EExplorerType.valueOf(type.toUpperCase());
                switch (explorerType) {
                    case BEER:
                        return beerParser.buildFull(jsonObject);
                    case BREWERY:
                        return breweryParser.buildFull(jsonObject);
                    case GUILD:
                        return guildParser.buildFull(jsonObject);
                    case EVENT:
                        return eventParser.buildFull(jsonObject);
                    case STYLE:
                        // Styles are the only kind handled by parseStyle rather than by a
                        // buildFull method.
                        return styleParser.parseStyle(jsonObject);
                }
            }
        }
        return null;
    }

    public ExplorerObject parseSearchResult(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            String type = getString(jsonObject, "type");
            if (type != null) {
                EExplorerType explorerType = EExplorerType.valueOf(type.toUpperCase());
                switch (explorerType) {
                    case BEER:
                        return beerParser.buildBrief(jsonObject);
                    case BREWERY:
                        return breweryParser.buildBrief(jsonObject);
                    case GUILD:
                        return guildParser.buildBrief(jsonObject);
                    case EVENT:
                        return eventParser.buildBrief(jsonObject);
                }
            } else if (jsonObject.has("category")) {
                /* It doesn't have a 'type' field so it must be a beer style object */
                return styleParser.parseStyleSummary(jsonObject);
            }
        }
        return null;
    }
}
