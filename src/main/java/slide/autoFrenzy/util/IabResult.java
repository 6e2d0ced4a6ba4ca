package slide.autoFrenzy.util;

import com.android.vending.billing.BillingStore;

/**
 * The outcome of a billing operation: the store's response code, or one of IabHelper's own
 * negative codes, and a message.
 */
public class IabResult {
	private final int m_response;
	private final String m_message;

	public IabResult(int response_, String message_) {
		m_response = response_;
		m_message = message_;
	}

	public boolean isSuccess() {
		return m_response == BillingStore.RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + m_message + " (response: " + m_response + ")";
	}
}
