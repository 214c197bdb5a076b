package com.lannora.beerify.model.common;

import java.io.Serializable;

/**
 * Super class for the model items.
 *
 */
public class Item implements Serializable {
}
