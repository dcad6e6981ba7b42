/*
 * Defines a mailslot message that carries one mission id, serialized as "mission", and reports the
 * data-model category. init registers the class under its own fixed type UUID.
 */
package norrolio.gameconsole.core.models.messages;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import norrolio.common.components.mailslot.MailslotMessage;
import norrolio.common.utils.AndroidUtils;

public class NewMissionMessage extends MailslotMessage {

    private static final UUID MESSAGE_TYPE = UUID.fromString("bb81eb45-54f7-414e-ac19-ffee59046f9b");

    public static void init() {
        MailslotMessage.registerMessageType(MESSAGE_TYPE, NewMissionMessage.class);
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
        if(obj instanceof NewMissionMessage) {
            NewMissionMessage other = (NewMissionMessage)obj;
            // Only the mission id is compared; null or an object of any other class gives false.
            return MissionId == other.MissionId;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // Mission id 7 prints as "NewMissionMessage [7]".
        return AndroidUtils.usFormat("NewMissionMessage [%d]", MissionId);
    }
}
