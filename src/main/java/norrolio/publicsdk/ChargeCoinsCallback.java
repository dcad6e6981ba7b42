/*
 * Receives a coin charge's result: transaction id, charged price and product id.
 */
package norrolio.publicsdk;

public interface ChargeCoinsCallback
{
	void onFail(String transaction, int price, String productId);

	void onSuccess(String transaction, int price, String productId);
}
