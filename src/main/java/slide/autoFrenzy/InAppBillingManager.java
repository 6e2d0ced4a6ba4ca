/*
 * Connects to Google Play in-app billing through IabHelper. Init builds the helper, lists the
 * product ids and starts setup, and a successful setup queries the inventory. The inventory
 * listener sends prices and ownership to native IABInfo and consumes any owned "hnt_" items.
 * Finished purchases and consumptions reach native code through IABCallback on the GL thread. The
 * activity must pass its results to handleActivityResult, and Destroy disposes the helper.
 */
package slide.autoFrenzy;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

import slide.autoFrenzy.util.IabHelper;
import slide.autoFrenzy.util.IabResult;
import slide.autoFrenzy.util.Inventory;
import slide.autoFrenzy.util.Purchase;
import slide.autoFrenzy.util.SkuDetails;

public class InAppBillingManager {
	private static Activity m_activity;
	private static IabHelper mHelper; 
	/**
	 * The order of this list sets the order of the entries in the string sent to IABInfo.
	 */
	private static ArrayList <String> m_skus;
	/**
	 * Completed by the appends in Init before the helper is built.
	 */
	private static String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAm/CYNOA2JhFqNo1meDv3/x";
	
	public static void Init(Activity activity_) {
		Log.d("iab", "*** IABSTART ***");
		m_activity = activity_;
        base64EncodedPublicKey += "uMpcMC4Ox1dSaPbqW9/ubO9rvwwoGwaHPc8zxGG8bcKmKlamD+KA3vqcdS5jPKADuu7G1MEz9JOwKMmC5gONJj3";
        base64EncodedPublicKey += "94sC83mQpKT9y+uj/einR+PgO8cG0V6KSXEgZ54yBOhyulrHZuQ3XcJogXMO3uZYI9jT32tKetA1vlmWimpdb5sk3";
        base64EncodedPublicKey += "J0LwZYhcgcKiCQQwBPIpFm2bd36yvTM6HXuqjNeUyBNcKLIT/PwOtvlO0rGi6vjIHSuoMx4jzhWJNd1R3+sxFg9YlTGju8Hvv71AJWNnymsQWp3wAOFQYUePN6EVgASajX1Faca/X4I+xZxwIDAQAB";
		mHelper = new IabHelper(m_activity, base64EncodedPublicKey);
		
		m_skus = new ArrayList <String>();
		m_skus.add("hnt_lives_6");
		m_skus.add("hnt_lives_18");
		m_skus.add("hnt_lives_40");
		m_skus.add("hnt_lives_100");
		m_skus.add("hnt_reveal_4");
		m_skus.add("hnt_reveal_12");
		m_skus.add("hnt_reveal_30");
		m_skus.add("hnt_reveal_80");
		m_skus.add("hnt_remove_6");
		m_skus.add("hnt_remove_18");
		m_skus.add("hnt_remove_45");
		m_skus.add("hnt_remove_120");
		m_skus.add("hnt_skip_1");
		m_skus.add("hnt_skip_3");
		m_skus.add("hnt_skip_8");
		m_skus.add("hnt_skip_20");
		// This is the only id here without the "hnt_" prefix. It is never consumed, so it stays
		// owned and shows "Y" in the inventory string.
		m_skus.add("app_premium");

	    mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result)
            {
               if (!result.isSuccess()) {

                   Log.d("iab", "Problem connecting IAB: " + result);

               } else {
            	   
            	   Log.d("iab", "Connected IAB");
                   Log.d("iab", "Querying inventory.");
            	   // Passing true with m_skus asks for item details, which is what supplies the
            	   // prices used below.
            	   mHelper.queryInventoryAsync(true, m_skus, mGotInventoryListener);
  
               }
            }
        });
	}
	
	public static void Destroy() {
		Log.d("iab", "*** IABSTOP ***");
		
		try {
			if (mHelper != null) {
				mHelper.dispose();
			}
			mHelper = null;
		} catch (Exception ex) {
		}
	}

	public static void LaunchPurchase(String sku_) {
		try {
	        Log.d("iab", "LaunchPurchase: " + sku_);
	        SlideUtil.AnalyticsRecordEvent("Buy_" + sku_);
	        // 50 is the request code. The result comes back through the activity's
	        // onActivityResult to handleActivityResult.
	        mHelper.launchPurchaseFlow(m_activity, sku_, 50, mPurchaseFinishedListener);
		} catch (Exception ex) {
	        SlideUtil.LogException("iab", "LaunchPurchase", ex);
		}
	}
	
	public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Before Init or after Destroy this returns false, and the activity falls back to its
		// default handling.
		if (mHelper == null) {
			return false;
		}
        Log.d("iab", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        return mHelper.handleActivityResult(requestCode, resultCode, data);
	}
	
	static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			
			try {
            Log.d("iab", "Query inventory finished.");
            
            if (result.isFailure()) {
                Log.d("iab", "Failed to query inventory: " + result);
                return;
            }

            Log.d("iab", "Query inventory was successful.");
            
            //send prices and purchase state to native code
            
            String iabInfo = "";
            // Each id that has details adds "id`price`Y/N~". For example, two items give
            // "hnt_lives_6`0.99`N~app_premium`1.99`Y~" before the last tilde is removed.
            for (String sku :  m_skus) {
            	if (inventory.hasDetails(sku)) {
	            	SkuDetails sd = inventory.getSkuDetails(sku);
	            	iabInfo += sku + "`" + sd.getPrice() + "`" + (inventory.hasPurchase(sku) ? "Y" : "N") + "~";
	                // A consumable that is still owned is consumed now. When that succeeds, the
	                // consume listener reports its id to native code just as a new purchase would.
	                if (sku.startsWith("hnt_") && inventory.hasPurchase(sku)) {
		                Log.d("iab", "EXTRA CONSUME " + sku);
		                mHelper.consumeAsync(inventory.getPurchase(sku), mConsumeFinishedListener);
	                }
            	}
            }
    		iabInfo = SlideUtil.TextRemoveChars(iabInfo, 1); //remove last tilde

    		Log.d("iab", "send " + iabInfo);
    		IABInfo(iabInfo);
			} catch (Exception ex) {
		        SlideUtil.LogException("iab", "onQueryInventoryFinished", ex);
			}
        }
    };

    static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
        {
        	// No purchase or no id is reported as "Error", the same as a failed result.
        	if (purchase == null || purchase.getSku() == null) {
        		IABCallbackSafe("Error");
        		return;
        	}
        	
        	String sku = purchase.getSku();
            Log.d("iab", "Purchase finished: " + result + ", purchase: " + sku);

            if (result.isSuccess()) {
                Log.d("iab", "Purchase successful.");

                // Consumables are reported only once consumption succeeds. Any other id is
                // reported right away.
                if (sku.startsWith("hnt_")) {
                	mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                } else {
                	IABCallbackSafe(sku);
                }

            } else {
                Log.d("iab", "Purchase failed.");
                IABCallbackSafe("Error");
            }
        }
    };

    static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) 
        {
            Log.d("iab", "Consumption finished. Purchase: " + purchase.getSku() + ", result: " + result.isSuccess());

            // A failed consumption sends no callback to native code.
            if (result.isSuccess()) {
                IABCallbackSafe(purchase.getSku());
            }
        }
    };
    
    static void IABCallbackSafe(String sku_) {
    	// Queued onto the GL thread, which needs AutoFrenzyActivity.mGLView to be set already.
    	AutoFrenzyActivity.mGLView.queueEvent(new Runnable () {
    	    @Override
    	    public void run() {
    	    	IABCallback(sku_);
    	    }
		});
    }
    
    public static native void IABCallback(String sku_);    
    public static native void IABInfo(String info_);
}
