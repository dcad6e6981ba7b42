/*
 * Client-side contract for named mailslot queues: calls create, delete, enqueue into and dequeue
 * from mailslots, and dequeue results arrive later through the given ResultReceiver, where the
 * extract methods unpack them.
 */
package norrolio.common.components.mailslot;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.UUID;

public interface MailslotService {
    IntentFilter getIntentFilter();

    public MailslotMessage extractBundledMessage(Bundle bundle);
    public ArrayList<MailslotMessage> extractBundledMessagesList(Bundle bundle);

    void createMailslot(String name, UUID typeFilter);

    void deleteMailslot(String name);

    void dequeue(String mailslot, UUID typeFilter, ResultReceiver receiver);

    void dequeueAll(String mailslot, UUID typeFilter, ResultReceiver receiver);

    void enqueue(MailslotMessage message);
}
