/*
 * Holds one price as preformatted text: a whole-unit and hundredths amount string, a currency code
 * and a creation time. Integer amounts in hundredths are turned into decimal strings once, when
 * the object is built. Negative input becomes an error price, with amount "-1.00" and timestamp 0.
 */
package com.norrolio.billing;

import com.norrolio.support.MemorySupport;

public class Price {
	/**
	 * Both error prices use the private constructor, so their labels sit in the currency-code
	 * slot.
	 */
	public static final Price UNKNOWN = errorPrice("UNKNOWN");
	public static final Price NOT_AVAILABLE = errorPrice("NA");
	
	private String mAmount;
	private String mCurrencyCode;
	private long mTimestamp;
	
	/**
	 * For example, 1999 gives "19.99", 5 gives "0.05", and -3 gives "-1.00" with currency
	 * "UNKNOWN".
	 */
	public Price(int priceAmountTimes100, String currencyCode) {
		if (priceAmountTimes100 >= 0) {
			mAmount = formatAmount(priceAmountTimes100);
			mCurrencyCode = currencyCode;
			mTimestamp = System.currentTimeMillis();
		} else {
			mAmount = "-1.00";
			mCurrencyCode = "UNKNOWN";
			mTimestamp = 0;
		}
	}

	/**
	 * Skips the sign check, so errorPrice can keep its own label as the currency code.
	 */
	private Price(int priceAmountTimes100, String currencyCode, long timeStamp) {
		mAmount = formatAmount(priceAmountTimes100);
		mCurrencyCode = currencyCode;
		mTimestamp = timeStamp;
	}

	private static Price errorPrice(String errorMessage) {
		// -100 formats as "-1.00", the same text the public constructor uses for negative input.
		return new Price(-100, errorMessage, 0);
	}
	
	private void destroy() {
		MemorySupport.release(mCurrencyCode);
		MemorySupport.release(mAmount);
	}
	
	public String getAmount() {
		return mAmount;
	}
	
	public String getCurrencyCode() {
		return mCurrencyCode;
	}
	
	public long getTimestamp() {
		return mTimestamp;
	}
	
	/**
	 * With a currency code of "USD" and an amount of "19.99", this gives
	 * "/currency=USD/amount=19.99/currencyTimestamp=" followed by the epoch milliseconds.
	 */
	public String getAnalyticsReport() {
		return "/currency=" + mCurrencyCode + 
			   "/amount=" + mAmount +
			   "/currencyTimestamp=" + Long.toString(mTimestamp);
	}
	
	private static String formatAmount(int amountTimes100) {
		int unitPart = amountTimes100 / 100;
		int hundredthPart = amountTimes100 % 100;
		return Integer.toString(unitPart) + "." + twoDigits(hundredthPart);
	}

	/**
	 * Pads a value from 0 to 99 to two characters; the assert only runs when assertions are
	 * enabled.
	 */
	private static String twoDigits(int n) {
		String ret;
		if (n >= 10) {
			ret = Integer.toString(n);
		}
		else if (n >= 1) {
			ret = "0" + Integer.toString(n);
		}
		else {
			assert n == 0;
			ret = "00";
		}
		return ret;
	}
}
