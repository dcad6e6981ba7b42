/*
 * Identifies a user by a network subscriber id, serialized under the JSON key
 * NetworkExternalIdentifier alongside the inherited UserID.
 */
package norrolio.gameconsole.core.models;

import com.google.gson.annotations.SerializedName;

public class NetworkUserIdentifier extends BaseUserIdentifier {
    @SerializedName("NetworkExternalIdentifier")
    public String SusbriberId;

    @Override
    public String toString() {
        return String.format("AccountNetworkDetails - UserId:%d, NetworkExternalIdentifier:%s", UserId, SusbriberId);
    }
}
