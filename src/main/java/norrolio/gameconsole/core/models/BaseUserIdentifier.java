/*
 * Base for user identifiers, carrying the numeric id that Gson maps to the JSON key UserID.
 */
package norrolio.gameconsole.core.models;

import com.google.gson.annotations.SerializedName;

public abstract class BaseUserIdentifier {
    @SerializedName("UserID")
    public long UserId;
}
