package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play's in-app billing service, as the store app is not on these machines.
 * Whoever plays the store (the start, a run or a test) fills its listing. Its purchase screen is an
 * Intent, and answer() answers it as its user would: unpaid (cancelled), unless a test has set
 * paid. A paid answer carries no valid signature, as this store holds no key of Google's.
 */
public class BillingStore {

	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_ITEM_NOT_OWNED = 8;
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
	private static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
	private static final String EXTRA_SKU = "sku";

	/** SKU to price, in the order listed. */
	public static final Map<String, String> LISTING = new LinkedHashMap<String, String>();
	/** Only a test sets this. */
	public static boolean paid = false;
	/** Purchase token to the purchase data of what the user owns. */
	private static final Map<String, String> m_owned = new LinkedHashMap<String, String>();

	public static int isBillingSupported(String packageName_) {
		return RESULT_OK;
	}

	public static String getPrice(String sku_) {
		return LISTING.get(sku_);
	}

	/** Each owned purchase as its data and its signature. */
	public static List<String[]> getPurchases() {
		List<String[]> purchases = new ArrayList<String[]>();
		for (String data : m_owned.values()) {
			purchases.add(new String[] { data, "" });
		}
		return purchases;
	}

	public static Intent getPurchaseIntent(String packageName_, String sku_) {
		return new Intent(ACTION_PURCHASE).putExtra(EXTRA_SKU, sku_);
	}

	/** Answers the purchase screen and gives back its result code and data. */
	public static Instrumentation.ActivityResult answer(Intent screen_) throws JSONException {
		String sku = screen_.getStringExtra(EXTRA_SKU);
		if (!paid || !LISTING.containsKey(sku)) {
			return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED,
					new Intent().putExtra(RESPONSE_CODE, RESULT_USER_CANCELED));
		}
		String token = "token-" + sku + "-" + System.nanoTime();
		String data = new JSONObject().put("productId", sku).put("purchaseToken", token).toString();
		m_owned.put(token, data);
		return new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent()
				.putExtra(RESPONSE_CODE, RESULT_OK)
				.putExtra(INAPP_PURCHASE_DATA, data)
				.putExtra(INAPP_DATA_SIGNATURE, ""));
	}

	public static int consume(String purchaseToken_) {
		return m_owned.remove(purchaseToken_) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
	}
}
