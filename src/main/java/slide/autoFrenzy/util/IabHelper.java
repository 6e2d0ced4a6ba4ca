/*
 * Wraps the billing store for setup, inventory queries, purchases and consumption, and accepts a
 * purchase only when its data verifies under the given public key. Setup and the purchase result
 * are delivered at once on the caller's thread. Queries and consumes go through post to the main
 * looper, which drops any delivery that runs after dispose. A purchase needs launchPurchaseFlow
 * first, to record the request code and listener, and then the activity's result passed to
 * handleActivityResult, which gives that listener its one answer.
 */
package slide.autoFrenzy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.BillingStore;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

/**
 * Talks to the store for in-app billing. Every purchase must carry a signature that verifies with
 * the store's public key; one that does not is refused. The "Async" calls deliver to their
 * listener later on the main thread, and after dispose nothing more is delivered.
 */
public class IabHelper {
	/** IabHelper's own result codes, beside the store's. */
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private final Context m_context;
	private final String m_signatureBase64;
	/**
	 * Bound to the main looper, so every posted query and consume runs, and calls its listener, on
	 * the main thread whichever thread asked.
	 */
	private final Handler m_handler = new Handler(Looper.getMainLooper());
	/**
	 * Read when a posted task runs rather than when it is queued, so dispose also silences tasks
	 * already waiting.
	 */
	private boolean m_disposed = false;
	private int m_requestCode;
	private OnIabPurchaseFinishedListener m_purchaseListener;

	public IabHelper(Context ctx_, String base64PublicKey_) {
		m_context = ctx_.getApplicationContext();
		m_signatureBase64 = base64PublicKey_;
	}

	public void startSetup(OnIabSetupFinishedListener listener_) {
		// The answer is given before startSetup returns, not posted, so dispose has no effect on
		// it.
		int response = BillingStore.isBillingSupported(m_context.getPackageName());
		listener_.onIabSetupFinished(new IabResult(response,
				response == BillingStore.RESULT_OK ? "Setup successful." : "Billing unavailable."));
	}

	public void queryInventoryAsync(final boolean querySkuDetails_, final List<String> skus_,
			final QueryInventoryFinishedListener listener_) {
		post(new Runnable() {
			@Override
			public void run() {
				Inventory inv = new Inventory();
				try {
					// A purchase whose signature fails stays out of the inventory, but one whose
					// data will not parse ends the whole query with IABHELPER_BAD_RESPONSE and no
					// inventory.
					for (String[] owned : BillingStore.getPurchases()) {
						Purchase purchase = new Purchase(owned[0]);
						if (verify(owned[0], owned[1])) {
							inv.m_purchaseMap.put(purchase.getSku(), purchase);
						} else {
							Log.d("iab", "Purchase signature verification failed: " + purchase.getSku());
						}
					}
				} catch (JSONException ex) {
					listener_.onQueryInventoryFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase data."), null);
					return;
				}
				// The price is looked up for every SKU even when details are not wanted, and a SKU
				// the store gives no price gets no details entry.
				for (String sku : skus_) {
					String price = BillingStore.getPrice(sku);
					if (querySkuDetails_ && price != null) {
						inv.m_skuMap.put(sku, new SkuDetails(price));
					}
				}
				listener_.onQueryInventoryFinished(new IabResult(BillingStore.RESULT_OK, "Inventory refresh successful."), inv);
			}
		});
	}

	public void launchPurchaseFlow(Activity act_, String sku_, int requestCode_,
			OnIabPurchaseFinishedListener listener_) {
		// Only one flow is tracked: launching again before the result arrives replaces the code
		// and listener, and the earlier listener is never called.
		m_requestCode = requestCode_;
		m_purchaseListener = listener_;
		act_.startActivityForResult(BillingStore.getPurchaseIntent(m_context.getPackageName(), sku_), requestCode_);
	}

	/**
	 * Returns false for a result that is not the answer to the purchase flow.
	 */
	public boolean handleActivityResult(int requestCode_, int resultCode_, Intent data_) {
		// After the first matching result, or after dispose, the listener is null, so a repeated
		// or late result returns false.
		if (requestCode_ != m_requestCode || m_purchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = m_purchaseListener;
		// Cleared before the listener runs, so each launch gets at most one answer.
		m_purchaseListener = null;

		// A missing RESPONSE_CODE counts as RESULT_OK, which leaves the activity's result code to
		// decide; null data counts as a bad response.
		int response = data_ == null ? IABHELPER_BAD_RESPONSE
				: data_.getIntExtra(BillingStore.RESPONSE_CODE, BillingStore.RESULT_OK);
		if (resultCode_ != Activity.RESULT_OK || response != BillingStore.RESULT_OK) {
			// For example, RESULT_CANCELED with RESULT_OK from the store is reported as
			// RESULT_USER_CANCELED, while a store error code is passed on as it is.
			listener.onIabPurchaseFinished(new IabResult(
					response == BillingStore.RESULT_OK ? BillingStore.RESULT_USER_CANCELED : response,
					"Purchase not completed."), null);
			return true;
		}

		String purchaseData = data_.getStringExtra(BillingStore.INAPP_PURCHASE_DATA);
		String signature = data_.getStringExtra(BillingStore.INAPP_DATA_SIGNATURE);
		Purchase purchase;
		try {
			purchase = new Purchase(purchaseData);
		} catch (Exception ex) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase data."), null);
			return true;
		}
		// A failed check still hands over the parsed purchase with the failure code.
		if (!verify(purchaseData, signature)) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED,
					"Signature verification failed for sku " + purchase.getSku()), purchase);
			return true;
		}
		listener.onIabPurchaseFinished(new IabResult(BillingStore.RESULT_OK, "Success"), purchase);
		return true;
	}

	public void consumeAsync(final Purchase purchase_, final OnConsumeFinishedListener listener_) {
		post(new Runnable() {
			@Override
			public void run() {
				// The store's code is passed through, so a token the store does not hold gives a
				// failure result.
				int response = BillingStore.consume(purchase_.m_token);
				listener_.onConsumeFinished(purchase_, new IabResult(response,
						response == BillingStore.RESULT_OK ? "Successful consume." : "Error consuming."));
			}
		});
	}

	public void dispose() {
		m_disposed = true;
		m_purchaseListener = null;
	}

	private void post(final Runnable delivery_) {
		m_handler.post(new Runnable() {
			@Override
			public void run() {
				if (!m_disposed) {
					delivery_.run();
				}
			}
		});
	}

	/**
	 * Checks the purchase data against its signature (SHA1withRSA) with the store's public key,
	 * an X.509 key in base64.
	 */
	private boolean verify(String signedData_, String signature_) {
		// The key is decoded again on each call; any exception, from bad base64, an unusable key
		// or null data, counts as not verified.
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(m_signatureBase64, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(signedData_.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature_, Base64.DEFAULT));
		} catch (Exception ex) {
			return false;
		}
	}
}
