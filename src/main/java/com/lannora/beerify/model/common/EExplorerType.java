package com.lannora.beerify.model.common;

/**
 * Enum containing all possible subjects for the Generic explorer.
 */

public enum EExplorerType {

    /**
     * Constant names are stored as favourite.type, so renaming a constant hides the rows already
     * saved under the old name.
     */
    ALL,
    BEER,
    BREWERY,
    GUILD,
    EVENT,
    GLASS,
    STYLE

}
