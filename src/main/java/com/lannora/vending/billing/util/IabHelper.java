/*
 * Wraps the bound in-app billing service. startSetup binds it and records subscription support,
 * and the purchase, inventory and consume calls all use the shared service field afterwards. A
 * purchase takes two steps: launchPurchaseFlow stores a request code and listener, and
 * handleActivityResult takes them back once the activity forwards its result. Inventory queries
 * and consumes run on new threads and post to the main-thread handler, and purchase data is
 * accepted only if verifySignature passes under the constructor's key.
 */
package com.lannora.vending.billing.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender.SendIntentException;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Talks to Google Play's in-app billing service (API version 3). Every purchase is checked against
 * the app's public key before it is reported. Without the billing service, setup fails and every
 * later operation reports a failure.
 */
public class IabHelper {
	
	static final String TAG = IabHelper.class.getName();
	
	/**
	 * Passed with every service call, and setup fails unless the service supports this version for
	 * in-app items.
	 */
	static final int API_VERSION = 3;
	
	// Response codes of the billing service.
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	
	// Codes of the helper's own errors.
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	/**
	 * These helper codes are negative and so never equal BILLING_RESPONSE_RESULT_OK, which makes
	 * IabResult.isSuccess false for each of them.
	 */
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	
	public static final String ITEM_TYPE_INAPP = "inapp";
	public static final String ITEM_TYPE_SUBS = "subs";
	
	Context context;
	String signatureBase64;
	boolean debugLog = false;
	IInAppBillingService service;
	ServiceConnection serviceConn;
	/**
	 * Set in onServiceConnected, then read by launchPurchaseFlow for subscription SKUs and by
	 * queryInventoryAsync to decide whether to query subscriptions.
	 */
	boolean subscriptionsSupported = false;
	/**
	 * Bound to the main looper, so results computed on worker threads reach listeners on the UI
	 * thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	
	// The purchase flow waiting for its activity result.
	int requestCode;
	/**
	 * Non-null only while a purchase flow awaits its result, and handleActivityResult clears it so
	 * each flow reports once.
	 */
	OnIabPurchaseFinishedListener purchaseListener;
	
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}
	
	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}
	
	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}
	
	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
	
	public interface OnConsumeMultiFinishedListener {
		void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
	}
	
	public IabHelper(Context context, String base64PublicKey) {
		this.context = context.getApplicationContext();
		signatureBase64 = base64PublicKey;
	}
	
	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}
	
	void logDebug(String message) {
		if (debugLog) {
			Log.d(TAG, message);
		}
	}
	
	/**
	 * Binds the billing service and checks it supports API version 3; the listener gets the outcome.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		logDebug("Starting in-app billing setup.");
		// The listener is told from onServiceConnected, or at once below if binding cannot start.
		serviceConn = new ServiceConnection() {
			public void onServiceDisconnected(ComponentName name) {
				// After a disconnect, launchPurchaseFlow and queryPurchases see no service and
				// report BILLING_UNAVAILABLE.
				service = null;
			}
			
			public void onServiceConnected(ComponentName name, IBinder binder) {
				service = IInAppBillingService.Stub.asInterface(binder);
				String packageName = context.getPackageName();
				try {
					// A non-OK answer for in-app items ends setup with that service code, and
					// subscriptionsSupported keeps its previous value.
					int response = service.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
					if (response != BILLING_RESPONSE_RESULT_OK) {
						listener.onIabSetupFinished(new IabResult(response, "Billing v3 not supported."));
						return;
					}
					// Subscriptions are optional: a refusal only leaves the flag false, and setup
					// still succeeds.
					subscriptionsSupported = service.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_SUBS) == BILLING_RESPONSE_RESULT_OK;
				} catch (RemoteException e) {
					listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up billing."));
					return;
				}
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		};
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Restricting the intent to this package means only that package's service can be bound.
		serviceIntent.setPackage("com.android.vending");
		// If no service answers the intent, bindService is never called. If it returns false, the
		// listener hears BILLING_UNAVAILABLE at once and onServiceConnected never runs.
		if (context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()
				|| !context.bindService(serviceIntent, serviceConn, Context.BIND_AUTO_CREATE)) {
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
		}
	}
	
	public boolean subscriptionsSupported() {
		return subscriptionsSupported;
	}
	
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		launchPurchaseFlow(activity, sku, ITEM_TYPE_INAPP, requestCode, listener, extraData);
	}
	
	/**
	 * Starts Play's buy screen for the SKU with extraData as developer payload. The activity must pass
	 * its result to handleActivityResult(), which tells the listener.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		// Checked before any service call: with no bound service, or a subscription SKU on a
		// device without subscription support, the flow fails at once with no purchase.
		if (service == null || (itemType.equals(ITEM_TYPE_SUBS) && !subscriptionsSupported)) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing of " + itemType + " unavailable."), null);
			return;
		}
		try {
			logDebug("Constructing buy intent for " + sku + ", item type: " + itemType);
			Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, itemType, extraData);
			// A bundle without RESPONSE_CODE counts as OK; see getResponseCode.
			int response = getResponseCode(buyIntentBundle);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item."), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// Request code and listener are stored before the intent is sent, so the result later
			// passed to handleActivityResult can be matched to this flow.
			this.requestCode = requestCode;
			purchaseListener = listener;
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (SendIntentException e) {
			// Clearing the listener stops a later activity result with the same code from
			// reporting a flow that never started.
			purchaseListener = null;
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
		} catch (RemoteException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while starting purchase flow."), null);
		}
	}
	
	/**
	 * Returns false if the result is not the pending purchase flow's. Otherwise tells its listener
	 * the outcome: a purchase is reported as bought only when its signature checks out.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// A different request code, or no pending flow, means the result belongs to someone else
		// and is left to the caller.
		if (requestCode != this.requestCode || purchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = purchaseListener;
		// Cleared before any callback, so a listener that starts a new flow from its callback
		// keeps that new flow's listener.
		purchaseListener = null;
		Bundle extras = data == null ? null : data.getExtras();
		// A cancelled screen is reported as USER_CANCELLED, and so is a missing extras bundle,
		// even when resultCode is RESULT_OK.
		if (resultCode != Activity.RESULT_OK || extras == null) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "Purchase flow ended without a purchase."), null);
			return true;
		}
		int response = getResponseCode(extras);
		if (response != BILLING_RESPONSE_RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
			return true;
		}
		String purchaseData = extras.getString("INAPP_PURCHASE_DATA");
		try {
			Purchase purchase = new Purchase(purchaseData);
			if (!verifySignature(signatureBase64, purchaseData, extras.getString("INAPP_DATA_SIGNATURE"))) {
				// The unverified purchase is still passed along, but with a failure code, so
				// callers must check the result before granting anything.
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + purchase.getSku()), purchase);
				return true;
			}
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		} catch (JSONException e) {
			// Comes from the Purchase constructor when the purchase data cannot be parsed as a
			// JSON object.
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
		}
		return true;
	}
	
	/**
	 * Queries the owned items and subscriptions off the main thread; the listener is called on it.
	 */
	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		// Each call starts its own thread and fills a fresh Inventory, so concurrent queries do
		// not share state through it.
		new Thread(new Runnable() {
			public void run() {
				final Inventory inventory = new Inventory();
				IabResult result = queryPurchases(inventory, ITEM_TYPE_INAPP);
				// Subscriptions are queried only after the in-app query succeeds. A failure is
				// reported together with whatever the inventory received before it.
				if (result.isSuccess() && subscriptionsSupported) {
					result = queryPurchases(inventory, ITEM_TYPE_SUBS);
				}
				final IabResult finalResult = result;
				handler.post(new Runnable() {
					public void run() {
						listener.onQueryInventoryFinished(finalResult, inventory);
					}
				});
			}
		}).start();
	}
	
	// Adds the owned purchases of this type whose signature checks out; follows the continuation tokens.
	IabResult queryPurchases(Inventory inventory, String itemType) {
		if (service == null) {
			return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
		}
		// Null asks for the first page. Each reply may carry a token for the next, and an empty or
		// missing token ends the loop.
		String continueToken = null;
		try {
			do {
				Bundle ownedItems = service.getPurchases(API_VERSION, context.getPackageName(), itemType, continueToken);
				int response = getResponseCode(ownedItems);
				if (response != BILLING_RESPONSE_RESULT_OK) {
					return new IabResult(response, "Error refreshing inventory (querying owned items).");
				}
				ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				// The two lists are matched by index: the signature at i belongs to the purchase
				// data at i.
				for (int i = 0; i < purchaseDataList.size(); i++) {
					// Purchases that fail verification are only logged and left out, so
					// hasPurchase stays false for their SKU.
					if (verifySignature(signatureBase64, purchaseDataList.get(i), signatureList.get(i))) {
						inventory.addPurchase(new Purchase(purchaseDataList.get(i)));
					} else {
						logDebug("Purchase signature verification FAILED: " + purchaseDataList.get(i));
					}
				}
				// Pages are added one after another, and a SKU seen again on a later page replaces
				// the earlier entry in the inventory.
				continueToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
			} while (!TextUtils.isEmpty(continueToken));
		} catch (RemoteException e) {
			return new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while refreshing inventory.");
		} catch (JSONException e) {
			return new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
		}
		return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
	}
	
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		// The one-element list lets the shared worker report results.get(0) to the single
		// listener.
		consumeAsync(Collections.singletonList(purchase), listener, null);
	}
	
	public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener) {
		consumeAsync(purchases, null, listener);
	}
	
	// Consumes the purchases off the main thread and tells whichever listener is given, on the main thread.
	void consumeAsync(final List<Purchase> purchases, final OnConsumeFinishedListener singleListener, final OnConsumeMultiFinishedListener multiListener) {
		// Purchases are consumed one after another on one thread, and the results line up with the
		// purchases by index.
		new Thread(new Runnable() {
			public void run() {
				final List<IabResult> results = new ArrayList<IabResult>();
				for (Purchase purchase : purchases) {
					results.add(consume(purchase));
				}
				handler.post(new Runnable() {
					public void run() {
						if (singleListener != null) {
							// The single listener is only given with the one-element list from its
							// overload, so index 0 is that purchase.
							singleListener.onConsumeFinished(purchases.get(0), results.get(0));
						}
						if (multiListener != null) {
							multiListener.onConsumeMultiFinished(purchases, results);
						}
					}
				});
			}
		}).start();
	}
	
	IabResult consume(Purchase purchase) {
		try {
			// The purchase token, not the SKU, names what the service consumes.
			int response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
			if (response != BILLING_RESPONSE_RESULT_OK) {
				return new IabResult(response, "Error consuming sku " + purchase.getSku());
			}
			return new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
		} catch (RemoteException e) {
			return new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while consuming sku " + purchase.getSku());
		}
	}
	
	// The response code in a bundle of the billing service; absent means OK.
	static int getResponseCode(Bundle bundle) {
		Object code = bundle.get("RESPONSE_CODE");
		// Casting to Number lets either an Integer or a Long in the bundle give the same int.
		return code == null ? BILLING_RESPONSE_RESULT_OK : ((Number) code).intValue();
	}
	
	/**
	 * True only if signature is the base64 SHA1withRSA signature of signedData under the base64
	 * X.509 public key. Missing or malformed data never verifies.
	 */
	static boolean verifySignature(String base64PublicKey, String signedData, String signature) {
		try {
			Signature sig = Signature.getInstance("SHA1withRSA");
			// The base64 key is decoded to X.509 bytes and made into an RSA public key. The data
			// is then hashed as UTF-8 bytes, so the signature must cover exactly that text.
			sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT))));
			sig.update(signedData.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			// Catching Exception turns every error into false, and the failure is logged whether
			// or not debug logging is on.
			Log.e(TAG, "Signature verification failed: " + e);
			return false;
		}
	}
}
