/*
 * Defines a mailslot message that carries a single mission id, serialized as "mission", and is
 * filed under the data-model category rather than the award one. init registers the class under
 * its fixed type UUID.
 */
package norrolio.gameconsole.core.models.messages;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import norrolio.common.components.mailslot.MailslotMessage;
import norrolio.common.utils.AndroidUtils;

public class MissionUpdatedMessage extends MailslotMessage
{
    private static final UUID MESSAGE_TYPE = UUID.fromString("9687e97e-0994-4aec-932c-5548c7f65d77");

    public static void init() {
        MailslotMessage.registerMessageType(MESSAGE_TYPE, MissionUpdatedMessage.class);
    }

    @SerializedName("mission")
    public long MissionId;


    @Override
    public UUID getType() {
        return MESSAGE_TYPE;
    }

    @Override
    public UUID getCategory() {
        return MessageCategories.DATAMODEL_CATEGORY;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof MissionUpdatedMessage) {
            MissionUpdatedMessage other = (MissionUpdatedMessage)obj;
            // Equality rests on the mission id alone, so two of these messages for the same
            // mission compare equal.
            return MissionId == other.MissionId;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // Mission id 42 prints as "MissionUpdatedMessage [42]".
        return AndroidUtils.usFormat("MissionUpdatedMessage [%d]", MissionId);
    }
}
