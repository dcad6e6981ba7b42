/*
 * Checked exception whose message gives the withdrawal amount that could not be taken and the
 * current balance, formatted through AndroidUtils.usFormat.
 */
package norrolio.gameconsole.services;

import norrolio.common.utils.AndroidUtils;

public class WithdrawException extends Exception {

    private static final long serialVersionUID = 5815100695110363127L;

    public WithdrawException(int withdrawAmount, int balance) {
        super(AndroidUtils.usFormat("Cannot withdraw %d - current balance: %d", withdrawAmount, balance));
    }

}
