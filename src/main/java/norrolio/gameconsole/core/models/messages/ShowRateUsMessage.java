/*
 * Defines a mailslot message with one serialized field, "level", registered under its type UUID by
 * init and filed under the award category.
 */
package norrolio.gameconsole.core.models.messages;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import norrolio.common.components.mailslot.MailslotMessage;

public class ShowRateUsMessage extends MailslotMessage {

    private static final UUID MESSAGE_TYPE = UUID.fromString("55e74208-8dc8-42cf-884e-cf6d7ad9021f");

    public static void init() {
        MailslotMessage.registerMessageType(MESSAGE_TYPE, ShowRateUsMessage.class);
    }

    /*========================
     * Message Data Fields
     =========================*/

    @SerializedName("level")
    public int Level;

    /*========================
     * Overriding MailslotMessage related methods
     =========================*/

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
        // The text is fixed and leaves out Level.
        return "Show 'Rate Us!' dialog";
    }

    @Override
    public boolean equals(Object other) {
        // Every two instances are equal whatever their Level, so equality cannot tell messages for
        // different levels apart.
        return (other instanceof ShowRateUsMessage);
    }
}
