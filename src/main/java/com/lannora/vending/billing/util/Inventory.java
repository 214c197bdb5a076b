/*
 * Filled by IabHelper while it queries purchases and read by SKU. A second purchase with the same
 * SKU replaces the first.
 */
package com.lannora.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The owned purchases whose signature checked out, by SKU.
 */
public class Inventory {
	
	Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();
	
	public boolean hasPurchase(String sku) {
		return purchaseMap.containsKey(sku);
	}
	
	public Purchase getPurchase(String sku) {
		return purchaseMap.get(sku);
	}
	
	void addPurchase(Purchase purchase) {
		purchaseMap.put(purchase.getSku(), purchase);
	}
}
