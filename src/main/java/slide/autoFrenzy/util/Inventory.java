package slide.autoFrenzy.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The details of the SKUs that the store lists and the purchases that the user owns, by SKU.
 */
public class Inventory {
	final Map<String, SkuDetails> m_skuMap = new HashMap<String, SkuDetails>();
	final Map<String, Purchase> m_purchaseMap = new HashMap<String, Purchase>();

	public boolean hasDetails(String sku_) {
		return m_skuMap.containsKey(sku_);
	}

	public SkuDetails getSkuDetails(String sku_) {
		return m_skuMap.get(sku_);
	}

	public boolean hasPurchase(String sku_) {
		return m_purchaseMap.containsKey(sku_);
	}

	public Purchase getPurchase(String sku_) {
		return m_purchaseMap.get(sku_);
	}
}
