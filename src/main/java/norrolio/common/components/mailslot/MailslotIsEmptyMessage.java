package norrolio.common.components.mailslot;

import java.util.UUID;

/**
 * Internal message sent back via ResultReceiver callback upon calling dequeue() when there are no messages in given mailslot.
 */
public final class MailslotIsEmptyMessage extends MailslotMessage {
    /**
     * Registered by init() so deserialize() can map this type id back to this class.
     */
    private static final UUID MESSAGE_TYPE = UUID.fromString("e998989a-f8d7-4b54-96e7-3caa23dffd34");

    public static void init(){
        registerMessageType(MESSAGE_TYPE, MailslotIsEmptyMessage.class);
    }

    public MailslotIsEmptyMessage(){
        // always empty
    }

    @Override
    public UUID getType() {
        return MESSAGE_TYPE;
    }

    @Override
    public UUID getCategory() {
        // This message is only built by the service for an empty dequeue and never enqueued, so it
        // has no category.
        throw new IllegalStateException("getCategory() should not be called from this internal message");
    }
}
