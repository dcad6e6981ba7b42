/*
 * Callback contract for an asynchronous operation that ends in completion, cancellation or an
 * error.
 */
package norrolio.gameconsole.social;

public interface SocialNetworkAsyncResponseListener {
	void onComplete();
	void onCancel();
	void onError(SocialNetworkError ex);
	
}
