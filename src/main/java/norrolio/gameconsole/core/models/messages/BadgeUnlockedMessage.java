/*
 * Defines a mailslot message that carries a badge string and a game string, which Gson serializes
 * under the names "badge" and "game". init registers the class with MailslotMessage under the
 * fixed type UUID, and the message reports the award category.
 */
package norrolio.gameconsole.core.models.messages;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import norrolio.common.components.mailslot.MailslotMessage;

public class BadgeUnlockedMessage extends MailslotMessage {

    /**
     * This constant is public, unlike the type constants of the sibling messages, so other code
     * can compare a message's getType result against it directly.
     */
    public static final UUID MESSAGE_TYPE = UUID.fromString("886b226b-d959-4ab4-96f4-d91a1752b115");

    public static void init() {
        MailslotMessage.registerMessageType(MESSAGE_TYPE, BadgeUnlockedMessage.class);
    }

    /*========================
     * Message Data Fields
     =========================*/

    @SerializedName("badge")
    public String Badge;

    @SerializedName("game")
    public String Game;

    /*========================
     * Overriding Mailslot related methods
     =========================*/

    @Override
    public UUID getType() {
        return MESSAGE_TYPE;
    }

    @Override
    public UUID getCategory() {
        return MessageCategories.AWARD_CATEGORY;
    }




}
