/*
 * Gson model for the reply to an account call, holding the login result, an outcome code and error
 * text. Code is read from the JSON key "Codes" and matched by enum constant name.
 */
package norrolio.gameconsole.core.models;

import com.google.gson.annotations.SerializedName;

public class AccountOperationResult {

    public static enum AccountCode {
        SUCCESS,
        INVALID_IDENTIFIER,
        SECURITY_ERROR,
        GENERIC_ERROR,
        BILLING_NOT_SUPPORTED
    }

    @SerializedName("LoginRes")
    public LoginRes LoginResult;

    @SerializedName("Codes")
    public AccountCode Code;

    @SerializedName("ErrorDescription")
    public String ErrorDescription;
}
