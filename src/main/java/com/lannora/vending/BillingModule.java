package com.lannora.vending;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.util.Log;

import com.lannora.vending.billing.IBillingListener;
import com.lannora.vending.billing.util.IabHelper;
import com.lannora.vending.billing.util.IabResult;
import com.lannora.vending.billing.util.Inventory;
import com.lannora.vending.billing.util.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared wrapper around IabHelper. The premium flag is worked out from inventory queries,
 * and purchaseInProgress allows only one purchase flow at a time.
 */
public class BillingModule {
	
	static final String TAG = BillingModule.class.getName();
	
	IabHelper helper;
	private static BillingModule instance;
	Inventory inventory;
	
	// Context.
	private Context context;
	
	// Listener.
	private IBillingListener listener;
	
	// Network Receiver;
	private NetworkReceiver networkReceiver;
	
	// Is a purchase flow running?
	boolean purchaseInProgress = false;
	
	// Does the user have the premium?
    boolean premium = false;
	
	// List of donations.
	static final List<String> donationSkus = new ArrayList<String>();
	
	static {
		// These SKUs are consumed whenever a verified purchase of them shows up in the inventory.
		// The purchase callback also treats any SKU outside the three premium ones as a donation.
		donationSkus.add("beer_donation");
		donationSkus.add("large_beer_donation");
		donationSkus.add("dinner_donation");
		donationSkus.add("dev_support");
	}

	
	private BillingModule(Context context){
		
		this.context = context;
		
		/* The app's public key is not stored as a literal; it is XOR-obfuscated
        * and built at runtime, so that it is harder for an attacker to replace it
        * with one of their own and then fake messages from the server.
        */
       String base64EncodedPublicKey = getPublicKey();

	       // Create the helper, passing it our context and the public key to verify signatures with
	       Log.d(TAG, "Creating IAB helper.");
	       // Setup runs asynchronously, so inventory stays null and premium stays false until the
	       // first inventory query finishes.
	       helper = new IabHelper(context, base64EncodedPublicKey);
	       if(AppUtils.isDebuggable(context)){
		       // enable debug logging only for debuggable builds
		       helper.enableDebugLogging(true);
	       } else {
	    	   helper.enableDebugLogging(false);
	       }
	       
	       Log.d(TAG, "Starting setup.");
	       helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			   public void onIabSetupFinished(IabResult result) {
			       Log.d(TAG, "Setup finished.");
			
		           if (!result.isSuccess()) {
		               // Oh noes, there was a problem.
		               Log.d(TAG, "In-app Billing setup failed: " + result);
		           } else {
			           // IAB is fully set up. Now, let's get an inventory of stuff we own.
			           Log.d(TAG, "In-app Billing is set up OK");
			           // The inventory is queried only after setup succeeds. If setup fails,
			           // inventory stays null and the subscription launches start no flow.
			           helper.queryInventoryAsync(inventoryListener);
		           }
			   }
			});
		
	}
	
	/**
	 * Only the first call creates the instance, and later contexts are ignored. getInstance()
	 * returns null until this has run. The stored context lives as long as the instance and is
	 * used to register receivers.
	 */
	public static void initialize(Context context){
		if(instance == null){
			instance = new BillingModule(context);
		}
	}
	
	public static BillingModule getInstance(){
		return instance;
	}
	
	public void registerPurchaseReceiver(){
		IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
	    context.registerReceiver(purchaseUpdateReceiver, filter);
	}
	
	public void unregisterPurchaseReceiver(){
		// Must follow registerPurchaseReceiver(). Android throws IllegalArgumentException when
		// unregistering a receiver that is not registered.
		context.unregisterReceiver(purchaseUpdateReceiver);
	}
	
	public void launchPurchaseFlow(Activity activity, String itemId, IBillingListener listener) {
		
		// Return if the user is buying.
		if(purchaseInProgress){
			return;
		}
		
		// This flag is cleared only in notifySuccess, notifyError, the helper-null and failure
		// paths of the listeners, and the branches of the subscription launches that start no flow.
		purchaseInProgress = true;
		
		this.listener = listener;
		
		Log.d(TAG, "Buy button clicked.");
    		// The payload is the account e-mail plus the non-subscription suffix. verifyPurchase()
    		// rebuilds the same string, so both places must use the same encoded suffix.
    		String payload = AppUtils.getAccountEmail(activity) + BillingModule.decodeString("X1dKfzU3TwBRV0xYRXVTXlNYRgRJRUc9KjpnIz5xMSQrJg==");
    		// 10001 is the request code. The activity has to pass its result to
    		// handleActivityResult() or the purchase listener never runs.
    		helper.launchPurchaseFlow(activity, itemId, 10001, purchaseListener, payload);
	}
	
	public void launchPromotion(Activity activity, IBillingListener listener){
		launchPurchaseFlow(activity, "promotion", listener);
	}
	
	public void launchYearlyPremium(Activity activity, IBillingListener listener){
		
		// Return if the user is buying.
		if(purchaseInProgress){
			return;
		}
		
		// An existing premium reports success with a null result and opens no flow.
		if(getPremium()){
			// User already has premium
			listener.onBillingResult(null);
			return;
		}
		
		Log.d(TAG, "Upgrade button clicked; launching purchase flow for upgrade.");
		purchaseInProgress = true;
		
		this.listener = listener;
    
	    if(getPremium()) {
	    	Log.d(TAG,"No need! You're subscribed to Yearly premium. Isn't that awesome?");
	    	purchaseInProgress = false;
	    } else if(!helper.subscriptionsSupported()) {
	    	Log.d(TAG,"Subscriptions not supported on your device yet. Sorry!");
	    	purchaseInProgress = false;
        } else {
        	// The payload is the account e-mail plus a fixed suffix; it is checked again in verifyPurchase().
        	String payloadR1 = "";
        	String payloadR2 = "";
        	payloadR1 = AppUtils.getAccountEmail(activity);
    		// The subscription suffix must match the one verifyPurchase() uses for "premiun_subs"
    		// and "premium".
    		payloadR2 = BillingModule.decodeString("X1dKfzU3TwAxHBECGjUKXFhRWwRJRUdENjZtKzNiLCMrMT0=");
    		String payload = payloadR1 + payloadR2;

           Log.d(TAG, "Launching purchase flow for infinite gas subscription.");
           // Nothing is launched, and the flag is cleared, if the inventory query has not finished
           // yet or the SKU is already owned.
           if(inventory != null && !inventory.hasPurchase("premiun_subs")){
        	   helper.launchPurchaseFlow(activity, "premiun_subs", "subs", 10001, purchaseListener, payload);
           } else {
        	   purchaseInProgress = false;
           }
        }
	}
	
	public void launchWeeklyPremium(Activity activity, IBillingListener listener){
		
		// Return if the user is buying.
		if(purchaseInProgress){
			return;
		}
		
		if(getPremium()){
			// User already has premium
			listener.onBillingResult(null);
			return;
		}
		
		Log.d(TAG, "Upgrade button clicked; launching purchase flow for upgrade.");
		purchaseInProgress = true;
		
		this.listener = listener;
    
	    if(getPremium()) {
	    	Log.d(TAG,"No need! You're subscribed to Weekly premium. Isn't that awesome?");
	    	purchaseInProgress = false;
	    } else if(!helper.subscriptionsSupported()) {
	    	Log.d(TAG,"Subscriptions not supported on your device yet. Sorry!");
	    	purchaseInProgress = false;
        } else {
        	// The payload is the account e-mail plus a fixed suffix; it is checked again in verifyPurchase().
        	String payloadR1 = "";
        	String payloadR2 = "";
        	payloadR1 = AppUtils.getAccountEmail(activity);
    		payloadR2 = decodeString("X1dKfzU3TwAxHBECGjUKXFhRWwRJRUdENjZtKzNiLCMrMT0=");
    		String payload = payloadR1 + payloadR2;


            Log.d(TAG, "Launching purchase flow for infinite gas subscription.");
            if(inventory != null && !inventory.hasPurchase("premium")){
            	helper.launchPurchaseFlow(activity, "premium", "subs", 10001, purchaseListener, payload);
            } else {
            	purchaseInProgress = false;
            }
        }
	}
	
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data){
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// Returns true when the helper consumed this result. The caller should handle the result
		// itself only when this is false.
		return helper.handleActivityResult(requestCode, resultCode, data);
	}
	
	public boolean getPremium(){
		return premium;
	}
	
	// Listener that's called when we finish querying the items and subscriptions we own
	final IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener() {
	   // Runs after setup and again whenever a purchase-update broadcast arrives.
	   public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
	       Log.d(TAG, "Query inventory finished.");

           // Have we been disposed of in the meantime? If so, quit.
           if (helper == null){
        	   purchaseInProgress = false;
               return; 
           }
		     // Is it a failure?
		     if (result.isFailure()) {
		         Log.d(TAG, "Failed to query inventory: " + result);
		         purchaseInProgress = false;
		         return;
		     }
		
		     Log.d(TAG, "Query inventory was successful.");
		
		     /*
		      * Check for items we own. Notice that for each purchase, we check
		      * the developer payload to see if it's correct! See
		      * verifyPurchase().
		      */
		     
		     BillingModule.this.inventory = inventory;
		     
		     // Do we have the premium subscription?
		     Purchase yearlyPremiumPurchase = inventory.getPurchase("premiun_subs");
	         // Premium is recomputed from scratch on every query. It is checked in the order
	         // yearly, weekly, promotion, and the first verified one sets it. A purchase no longer
	         // in the inventory clears it.
	         premium = (yearlyPremiumPurchase != null && verifyPurchase(yearlyPremiumPurchase));
	         if(!premium) {
	        	 Purchase weekPremiumPurchase = inventory.getPurchase("premium");
	        	 premium = (weekPremiumPurchase != null && verifyPurchase(weekPremiumPurchase));
	         }
	         // Do we have a promotion?
	         if(!premium) {
	        	 Purchase promotionPurchase = inventory.getPurchase("promotion");
	        	 premium = (promotionPurchase != null && verifyPurchase(promotionPurchase));
	         }
		     Log.d(TAG, "User " + (premium ? "Subscribed" : "Not subscribed") + " to PREMIUM");
		
		     // Check for donations we own; each verified one gets consumed.
		     List<Purchase> donationsToConsume = new ArrayList<Purchase>();
		     for (String donationSku : donationSkus){
		         Purchase donationPurchase = inventory.getPurchase(donationSku);
		         // Donations that fail verification are not consumed, so they come back in every
		         // query.
		         if (donationPurchase != null && verifyPurchase(donationPurchase)){
		        	 Log.d(TAG, "We have donation. Consuming it.");
		        	 donationsToConsume.add(donationPurchase);
		         }
		     }
		
		     // Consume all the donations at once.
		     helper.consumeAsync(donationsToConsume, consumeMultiListener);
		
		     Log.d(TAG, "Initial inventory query finished; enabling main UI.");
	   }
	};
	
	// Callback for when a purchase is finished
	final IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
	   public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
	       Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
			
			 // Is it a failure?
		     if (result.isFailure()) {
		    	 String message = "Error purchasing: " + result;
		         Log.d(TAG, message);
		         notifyError(message);
		         return;
		     }
		
		     // Verification compares against the current account's e-mail, so a purchase made
		     // under another account fails here.
		     if (!verifyPurchase(purchase)) {
		    	 String message = "Error purchasing. Authenticity verification failed.";
		         Log.d(TAG, message);
		         notifyError(message);
		         return;
		     }
		
		     Log.d(TAG, "Purchase successful.");

		     // Premium SKUs set the flag immediately, without waiting for a new inventory query.
		     if (purchase.getSku() != null) {
		    	 // bought the premium subscription or the promotion
		    	 if (purchase.getSku().equals("premiun_subs") || purchase.getSku().equals("premium") || purchase.getSku().equals("promotion")) {
					 Log.d(TAG, "Purchase is premium subscription. Thank you for subscribing to premium!");
					 premium = true;
					 notifySuccess(result);
		         } else {
		         // any other product is a donation
		        	 Log.d(TAG, "Purchase donation. Starting donation consumption.");
		        	 notifySuccess(result);
		        	 // The listener is told of success before consumption, then told again by
		        	 // onConsumeFinished once consumption ends.
		        	 helper.consumeAsync(purchase, consumeListener);
		         }
		     }
	   }
	};


	// Called when consumption is complete
	final IabHelper.OnConsumeFinishedListener consumeListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			BillingModule.this.onConsumeFinished(purchase, result);
		}
	};


	// Called when consumption is complete
	final IabHelper.OnConsumeMultiFinishedListener consumeMultiListener = new IabHelper.OnConsumeMultiFinishedListener() {
		public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
		     // purchases and results line up by index.
		     for (int i = 0; i < purchases.size(); i++) {
		    	 onConsumeFinished(purchases.get(i), results.get(i));
		     }
		}
	};

	// Receiver that's called when the purchases have been updated
	final BroadcastReceiver purchaseUpdateReceiver = new BroadcastReceiver() {
	 @Override
	 public void onReceive(Context context, Intent intent) {
	     // We got a purchase update; perform a refresh.
		   helper.queryInventoryAsync(inventoryListener);
    }
	};
	
	/**
	    * Verifies the developer payload of a purchase.
	    */
	private boolean verifyPurchase(Purchase purchase) {
		String payload = purchase.getDeveloperPayload();
        String payloadR1 = "";
        String payloadR2 = "";
        
        payloadR1 = AppUtils.getAccountEmail(context);
        
		if (!purchase.getSku().equals("premiun_subs")&&!purchase.getSku().equals("premium")){ 
			payloadR2 = BillingModule.decodeString("X1dKfzU3TwBRV0xYRXVTXlNYRgRJRUc9KjpnIz5xMSQrJg=="); }
		else{ payloadR2 = BillingModule.decodeString("X1dKfzU3TwAxHBECGjUKXFhRWwRJRUdENjZtKzNiLCMrMT0="); }
        
		return payload.equals(payloadR1 + payloadR2);
	}

	
	/**
	 * Both notifiers tolerate a null listener, and both always clear purchaseInProgress after the
	 * callback.
	 */
	final void notifyError(String message) {
		if(listener != null){
			listener.onBillingError(message);
		}
		purchaseInProgress = false;
	}
	
	/** Notifies the listener of a successful result. */
	private void notifySuccess(IabResult result) {
		if(listener != null){
			listener.onBillingResult(result);
		}
		purchaseInProgress = false;
	}
	
	
	// Called when we consume a purchase
	private void onConsumeFinished(Purchase purchase, IabResult result) {
 	  Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
 	
       // if we were disposed of in the meantime, quit.
       if (helper == null) {
    	   purchaseInProgress = false;
    	   return;
       }
       if (result.isSuccess()) {
           Log.d(TAG, "Consumption successful. Provisioning.");
           notifySuccess(result);
       } else {
           Log.d(TAG, "Error while consuming: " + result);
           notifyError("Error while consuming donation");
       }
       Log.d(TAG, "End consumption flow.");
	}
	/**
	 * A second call only swaps the observer, so the receiver is never registered twice.
	 */
	public void startNetworkObserving(NetworkReceiver.INetworkObserver observer){
		if(networkReceiver != null){
			networkReceiver.setObserver(observer);
		} else {
			networkReceiver = new NetworkReceiver(observer);
			IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(networkReceiver, filter);
		}
	}
	
	/**
	 * Does nothing when not observing. Clearing the field lets startNetworkObserving() register
	 * again.
	 */
	public void stopNetworkObserving(){
		if(networkReceiver != null){
			context.unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
	}
	
	/**
	 * The key is decoded again on every call.
	 */
	public static String getPublicKey(){
		return decodeWithKey("IywwbCsYbz0jCR8eGysOKlgeXGwiPigoJDhhITN/SyAjPSYxAwAmIig9ayIDCgwCH20OI2IDMEE5WUpxCkIDMV9cIAUjNw9JQlYeTUM1LEYkPS8OJRg8J0M3DT8ZUA8XACVMJi4GLVYWNC0vGCscWygdICYmN3kNBG02ID5DIUo4ATUsOAtAASIHW1ESYQ5BHgszFhIEEBc0O1Q+CWUbPxUUMTBjW11NHCcLHlo1NwInFggHHTEdWhxcHEwEK208K1wzXjgXLgkUHgllJwcqWCAYS1QDbBhWWEAsIGsDKzMQGWVUJjgsNEhjMTMfFA4qDCc9JhUMGQZeZQJbX148QUwQG08cBz8sWDkiFS4uASVGLywIOggdfAlLZEMkDzk8AWsJNCIPW1kGNTU2FgxrExZbQ0pFBRlCNAEXKgc1bzNEHRQXAGlRN0chEjobKB40BQFQXCdcMEQiIRcVSVYnVAQKDDMjKy4IGVA4PFtVRAE2MjRBKDN3IBgKJlhcLD8pNDglaiI+LCw=",
				"dev.user@mail.example");
	}
	
	public static String decodeString(String value){
		return decodeWithKey(value, "dev.user@mail.example");
	}

	// Base64-decodes the value and XORs it with the key.
	static String decodeWithKey(String value, String key){
		
		// The decoded bytes become a String with the platform default charset before the XOR.
		String decodedS = new String(Base64.decode(value, Base64.DEFAULT));
		
		decodedS = xorWithKey(decodedS, key);
        
		return decodedS;
	}
	
    /**
     * XORs each char with the key repeated cyclically. A target of length 5 with a key of length 3
     * uses key indexes 0,1,2,0,1. Running it twice with the same key restores the input. An empty
     * key throws ArithmeticException from i % 0, and an empty target gives "".
     */
    static String xorWithKey(String target, String key)
    {
    	char[] keys=key.toCharArray();
    	char[] target2 = target.toCharArray();

		int max = target2.length;
		int max2 = keys.length;

		char[] result = new char[max];
		
		for(int i=0; i<max; i++) 
			result[i]=(char)(target2[i]^keys[i%max2]);

		return new String(result);
     }
}
