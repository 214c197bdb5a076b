package com.lannora.vending.billing;

import com.lannora.vending.billing.util.IabResult;

/**
 * Told how a billing request ended. The result is null when the user already has premium.
 */
public interface IBillingListener {
	
	void onBillingResult(IabResult result);
	
	void onBillingError(String message);
}
