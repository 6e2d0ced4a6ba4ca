package slide.autoFrenzy.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase, read from the purchase data that the store signed.
 */
public class Purchase {
	private final String m_sku;
	final String m_token;

	Purchase(String json_) throws JSONException {
		JSONObject o = new JSONObject(json_);
		m_sku = o.getString("productId");
		m_token = o.getString("purchaseToken");
	}

	public String getSku() {
		return m_sku;
	}
}
