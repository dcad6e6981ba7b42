package com.norrolio.platform;

/**
 * Currency management
 *
 */
public interface PlatformCurrency {
	/**
	 * Grant the user with a certain amount of currency
	 * @param amount	the amount of currency the player should get
	 * @param reason	the reason why the player is getting the points
	 */
	public abstract void earnCoins(int amount, String reason);
	/**
	 * Spend a certain amount of currency from the player balance
	 * @param amount	the amount of currency the player should lose
	 * @param reason	the reason why the player is losing the points
	 * @return true or false, depending on whether the player had sufficient currency
	 */
	public abstract boolean spendCoins(int amount, String reason);
	/**
	 * Retrieve the player's quantity of currency. 
	 * @param reason	the reason why the balance is queried
	 * @return the amount of currency the player has at the moment
	 */
	public abstract int queryCoinBalance(String reason);
	
}
