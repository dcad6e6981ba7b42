package norrolio.publicsdk;

import android.content.ActivityNotFoundException;
import android.content.Context;

import java.util.concurrent.Exchanger;

import norrolio.common.DalrodexSdk;
import norrolio.common.services.account.ApplicationNotFoundException;
import norrolio.common.services.account.IAccountService;
import norrolio.common.utils.Ln;

public class DalrodexPublicActions
{
	@SuppressWarnings("deprecation")
	public static void depositCoins(int a_amount)
	{
		IAccountService accountService = DalrodexSdk.getAccountService();
		// All coin operations use the same "dalrodex_coins" currency key.
		accountService.earnCoins("dalrodex_coins", a_amount);
	}
	
	@SuppressWarnings("deprecation")
	public static String chargeCoins(int a_amount, String a_item, final ChargeCoinsCallback a_callback)
	{
		IAccountService accountService = DalrodexSdk.getAccountService();
		final int amount = a_amount;
		
		IAccountService.SpendCoinsCallback spendCoinsCallback = new IAccountService.SpendCoinsCallback()
		{
			
			@Override
			public void onSpendFailed(String transactionId, String itemId, int failCode)
			{
				// The failCode is dropped, so callers cannot tell failure reasons apart.
				a_callback.onFail(transactionId, amount, itemId);
			}
			
			@Override
			public void onSpendCompleted(String transactionId, String itemId)
			{
				a_callback.onSuccess(transactionId, amount, itemId);
				
			}
		};
		
		return accountService.spendCoins("dalrodex_coins",
                                         a_item,
                                         a_amount,
    				                     spendCoinsCallback);
	}
	
	@SuppressWarnings("deprecation")
	public static int queryCoinBalance()
	{
		IAccountService as = DalrodexSdk.getAccountService();
		return as.queryCoinBalance("dalrodex_coins");
	}
	
	public static boolean isBadgeUnlocked(String a_badgeGuid)
	{
		// If the application is not found, this logs the error and reports the badge as locked
		// (false).
		boolean ret = false;
		IAccountService accountService = DalrodexSdk.getAccountService();
		try {
			ret = accountService.isBadgeUnlocked(a_badgeGuid);
		} catch (ApplicationNotFoundException e) {
			Ln.e(e, "PublicSdk isBadgeUnlocked failure!");
		}
		return ret;
	}
	
	public static void unlockBadge(String a_badgeGuid)
	{
		IAccountService accountService = DalrodexSdk.getAccountService();
		try {
			accountService.unlockBadge(a_badgeGuid);
		} catch (ApplicationNotFoundException e) {
			Ln.e(e, "PublicSdk unlockBadge failure!");
		}
	}
	
	/**
	 * Shows the Catalog screen. Logs a failure if no activity can handle the request.
	 */
	public static void showCatalog(Context context)
	{
		try {
			DalrodexSdk.showCatalog(context , null);
		} catch (ActivityNotFoundException e) {
			Ln.e(e, "PublicSdk showCatalog failure!");
		}
	}
	
	/**
	 * Shows the Game Page screen. Logs a failure if no activity can handle the request.
	 */
	public static void showGamePage(Context context)
	{
		try {
			DalrodexSdk.showGamePage(context , null);
		} catch (ActivityNotFoundException e) {
			Ln.e(e, "PublicSdk showGamePage failure!");
		}
	}
	
	/**
	 * Shows the Drawer screen. Logs a failure if no activity can handle the request.
	 */
	public static void showDrawer(Context context)
	{
		try {
			DalrodexSdk.showDrawer(context , null);
		} catch (ActivityNotFoundException e) {
			Ln.e(e, "PublicSdk showDrawer failure!");
		}
	}
	
	/**
	 * Charge the user an amount of coins in a synchronous way,
	 *  i.e. This call won't return until the full process of charging had finished.
	 *  
	 * @param a_amount Amount of Dalrodex Coins to decrement from the user.
	 * @param a_item An item id.
	 * @return boolean variable, true if the charge process completed successfully, false otherwise.
	 */
	public static boolean chargeCoinsSync(int a_amount, String a_item)
	{
		// The caller and the callback meet at the Exchanger, which blocks the caller until one
		// callback runs. The values exchanged are ignored.
		final Exchanger<Integer> exchanger = new Exchanger<Integer>();
		final boolean state[] =  new boolean[1];
		chargeCoins(a_amount, a_item, new ChargeCoinsCallback() 
		{
			
			@Override
			public void onSuccess(String transaction, int price, String productId) 
			{
				try
				{
					// state is written before the exchange, so the caller sees it once the
					// exchange returns.
					state[0] = true;
					exchanger.exchange(42);
				}
				catch(InterruptedException e)
				{
					Ln.d(e);
				}
			}
			
			@Override
			public void onFail(String transaction, int price, String productId) 
			{
				try
				{
					exchanger.exchange(42);
				}
				catch(InterruptedException e)
				{
					Ln.d(e);
				}
				
			}
		});
		
		try
		{
			// Blocks until a callback arrives. If the thread is interrupted, the result stays
			// false.
			exchanger.exchange(41);
		}
		catch(InterruptedException e)
		{
			Ln.d(e);
		}
		
		return state[0];		
	}
	
	
}
