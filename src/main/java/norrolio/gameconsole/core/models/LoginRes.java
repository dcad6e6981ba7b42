/*
 * Gson model for a login reply, pairing the user's numeric id with a token under the JSON keys
 * UserID and Token.
 */
package norrolio.gameconsole.core.models;

import com.google.gson.annotations.SerializedName;

public class LoginRes {

    @SerializedName("UserID")
    public long UserId;

    @SerializedName("Token")
    public String Token;

    public LoginRes(long userId, String token) {
        UserId = userId;
        Token = token;
    }

    public LoginRes() {
    } // Used for deserialization
}
