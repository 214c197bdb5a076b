package com.lannora.beerify.rest.brewerydb.parser;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.ExplorerObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a search hit to the parser matching its "type". One shared instance of each type parser
 * serves every call.
 */
public class SearchResponseParser extends ResponseParser {

    private static final BeerResponseParser beerParser = new BeerResponseParser();
    private static final BreweryResponseParser breweryParser = new BreweryResponseParser();
    private static final GuildResponseParser guildParser = new GuildResponseParser();
    private static final EventResponseParser eventParser = new EventResponseParser();
    private static final StyleResponseParser styleParser = new StyleResponseParser();

    @Override
    public Object parseBrief(JSONObject obj) throws JSONException {
        return parseSearchResult(obj);
    }

    @Override
    public Object parseFull(JSONObject obj) throws JSONException {
        return parseExplorerObject(obj);
    }

    /**
     * Full form. Returns null for a null object or one without "type". A "type" that names no
     * EExplorerType constant makes valueOf throw IllegalArgumentException.
     */
    public ExplorerObject parseExplorerObject(JSONObject obj) throws JSONException {
        if (obj != null) {
            String type = getString(obj, "type");
            if (type != null) {
                // Upper-casing lets "beer" match the constant BEER.
                EExplorerType explorerType = EExplorerType.valueOf(type.toUpperCase());
                switch (explorerType) {
                    case BEER:
                        return beerParser.buildFull(obj);
                    case BREWERY:
                        return breweryParser.buildFull(obj);
                    case GUILD:
                        return guildParser.buildFull(obj);
                    case EVENT:
                        return eventParser.buildFull(obj);
                    case STYLE:
                        return styleParser.parseStyle(obj);
                }
            }
        }
        return null;
    }

    /**
     * Brief form. Unlike the full form, a "type" of STYLE matches no case here and returns null.
     */
    public ExplorerObject parseSearchResult(JSONObject obj) throws JSONException {
        if (obj != null) {
            String type = getString(obj, "type");
            // An object lacking "type" is read as a style summary, but only when it carries
            // "category".
            if (type != null) {
                EExplorerType explorerType = EExplorerType.valueOf(type.toUpperCase());
                switch (explorerType) {
                    case BEER:
                        return beerParser.buildBrief(obj);
                    case BREWERY:
                        return breweryParser.buildBrief(obj);
                    case GUILD:
                        return guildParser.buildBrief(obj);
                    case EVENT:
                        return eventParser.buildBrief(obj);
                }
            } else if (obj.has("category")) {
                /* It doesn't have a 'type' field so it must be a beer style object */
                return styleParser.parseStyleSummary(obj);
            }
        }
        return null;
    }
}
