/*
 * Parses one purchase JSON string and keeps the raw text for toString. It also keeps the product
 * id, token and developer payload that IabHelper and callers read.
 */
package com.lannora.vending.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the billing service reports it (INAPP_PURCHASE_DATA).
 */
public class Purchase {
	
	String sku;
	String token;
	String developerPayload;
	String originalJson;
	
	public Purchase(String jsonPurchaseInfo) throws JSONException {
		originalJson = jsonPurchaseInfo;
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		// optString gives an empty string, not null, when a key is absent, so an absent productId
		// or purchaseToken ends up as "".
		sku = o.optString("productId");
		token = o.optString("purchaseToken");
		developerPayload = o.optString("developerPayload");
	}
	
	public String getSku() {
		return sku;
	}
	
	public String getToken() {
		return token;
	}
	
	public String getDeveloperPayload() {
		return developerPayload;
	}
	
	public String toString() {
		return "Purchase: " + originalJson;
	}
}
