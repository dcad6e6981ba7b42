/*
 * Username-and-password identifier. The Username field is read from and written to the JSON key
 * ChannelID.
 */
package norrolio.gameconsole.core.models;

import com.google.gson.annotations.SerializedName;

public class ClassicUserIdentifier extends BaseUserIdentifier {
    @SerializedName("ChannelID")
    public String Username;

    @SerializedName("Password")
    public String Password;
}
