/*
 * Defines a mailslot message for a mission award, carrying the mission id, a bonus percent and the
 * current level under the serialized names "mission", "bonus" and "level". init registers it under
 * its type UUID, and it reports the award category.
 */
package norrolio.gameconsole.core.models.messages;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import norrolio.common.components.mailslot.MailslotMessage;

public class MissionCompletedMessage extends MailslotMessage {

	private static final UUID MESSAGE_TYPE = UUID.fromString("5eb51b1b-f5b5-4818-80a2-8ab08afc4c71");

    public static void init() {
        MailslotMessage.registerMessageType(MESSAGE_TYPE, MissionCompletedMessage.class);
    }

    @SerializedName("bonus")
    public int BonusPercent;

    @SerializedName("mission")
    public long MissionId;

    @SerializedName("level")
    public int CurrentLevel;


    @Override
    public UUID getType() {
        return MESSAGE_TYPE;
    }

    @Override
    public UUID getCategory() {
        return MessageCategories.AWARD_CATEGORY;
    }

    @Override
    public boolean equals(Object obj) {
        // Two messages are equal only when mission id, bonus and level all match; null or any
        // other type gives false, since instanceof fails.
        if(obj instanceof MissionCompletedMessage) {
            MissionCompletedMessage other = (MissionCompletedMessage)obj;
            return (MissionId == other.MissionId &&
                    BonusPercent == other.BonusPercent &&
                    CurrentLevel == other.CurrentLevel);
        } else {
            return false;
        }
    }
}
