package slide.autoFrenzy.util;

/**
 * What the store lists for one SKU.
 */
public class SkuDetails {
	private final String m_price;

	SkuDetails(String price_) {
		m_price = price_;
	}

	public String getPrice() {
		return m_price;
	}
}
