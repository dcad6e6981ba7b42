/*
 * Defines a mailslot message that reports a level change: the from and to levels and a bonus
 * percent. init registers it under a fixed type UUID, and it is filed under the award category.
 * The triggering mission id is a plain public field alongside the three serialized ones.
 */
package norrolio.gameconsole.core.models.messages;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import norrolio.common.components.mailslot.MailslotMessage;
import norrolio.common.utils.AndroidUtils;

public class LevelUpMessage extends MailslotMessage {

	private static final UUID MESSAGE_TYPE = UUID.fromString("bd42f493-124b-4770-9c13-ec775cfc30df");

    @SerializedName("from")
    public int FromLevel;

    @SerializedName("to")
    public int ToLevel;

    @SerializedName("bonus")
    public int NewBonusPercent;

    // The mission that caused this level-up; has no @SerializedName name
    public long MissionIdThatTriggeredLevelUp;

    public static void init() {
        MailslotMessage.registerMessageType(MESSAGE_TYPE, LevelUpMessage.class);
    }

    @Override
    public UUID getType() {
        return MESSAGE_TYPE;
    }

    @Override
    public UUID getCategory() {
        return MessageCategories.AWARD_CATEGORY;
    }

    @Override
    public String toString() {
        // The %% prints a literal percent sign, so from 3 to 4 with bonus 10 gives "Level-up from
        // 3 to 4 with bonus: 10%".
        return AndroidUtils.usFormat("Level-up from %d to %d with bonus: %d%%", FromLevel, ToLevel, NewBonusPercent);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality compares only the two levels and the bonus. MissionIdThatTriggeredLevelUp is
        // ignored, so level-ups with equal numbers from different missions compare equal, and null
        // or any other type gives false.
        if(obj instanceof LevelUpMessage) {
            LevelUpMessage other = (LevelUpMessage)obj;
            return (FromLevel == other.FromLevel &&
                    ToLevel == other.ToLevel &&
                    NewBonusPercent == other.NewBonusPercent);
        } else {
            return false;
        }
    }
}
