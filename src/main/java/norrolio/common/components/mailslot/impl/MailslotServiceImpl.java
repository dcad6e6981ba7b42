/*
 * Client side of the mailslot service. Each command method packs its arguments into an explicit
 * intent for MailslotIntentService, with MAILSLOT_ACTION and a command extra, and then calls
 * startService, so the work happens later on the service's worker thread. UUIDs travel as strings
 * in CATEGORY_EXTRA. Dequeue results come back through the caller's ResultReceiver, and the
 * extract methods turn that bundle back into MailslotMessage objects. Enqueues are announced by a
 * broadcast that getIntentFilter matches.
 */
package norrolio.common.components.mailslot.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.UUID;

import norrolio.common.components.mailslot.MailslotMessage;
import norrolio.common.components.mailslot.MailslotService;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;

public class MailslotServiceImpl implements MailslotService {
    protected Context mContext;

    @Inject
    public MailslotServiceImpl(Context context) {
        mContext = context;
    }

    @Override
    public IntentFilter getIntentFilter() {
        // Must match the broadcast built in MailslotIntentService: the same action plus
        // CATEGORY_DEFAULT.
        IntentFilter filter = new IntentFilter(MailslotIntentService.MAILSLOT_MESSAGES_ENQUEUED_NOTIFICATION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        return filter;
    }

    @Override
    public MailslotMessage extractBundledMessage(Bundle bundle){
        // Reads the bytes that a code 0 result places under MESSAGE_EXTRA. An empty mailslot
        // yields a MailslotIsEmptyMessage only after its init has registered the type; otherwise
        // deserialize returns null.
        return MailslotMessage.deserialize(bundle.getByteArray(MailslotIntentService.MESSAGE_EXTRA));
    }

    @SuppressWarnings("unchecked")
    @Override
    public ArrayList<MailslotMessage> extractBundledMessagesList(Bundle bundle){
        // Expects the list sent with code 1. Entries that fail to deserialize are logged and left
        // out, so the result can be shorter than the list, with the rest kept in order.
        ArrayList<byte []> messages = (ArrayList<byte []>) bundle.getSerializable(MailslotIntentService.MESSAGES_LIST_EXTRA);
        ArrayList<MailslotMessage> deserializedMessages = new ArrayList<MailslotMessage>();
        for(byte [] msg : messages){
            final MailslotMessage deserialized = MailslotMessage.deserialize(msg);
            if(deserialized != null){
                deserializedMessages.add(deserialized);
            } else {
                Ln.e("Deserialized message is null!, byte[] msg == null ? %b", msg == null);
            }
        }
        return deserializedMessages;
    }

    @Override
    public void dequeue(String mailslot, UUID typeFilter, ResultReceiver receiver){
        Intent intent = new Intent();
        intent.setClass(mContext, MailslotIntentService.class);
        intent.setAction(MailslotIntentService.MAILSLOT_ACTION);
        intent.putExtra(MailslotIntentService.COMMAND_EXTRA, MailslotIntentService.DEQUEUE_COMMAND);
        intent.putExtra(MailslotIntentService.MAILSLOT_EXTRA, mailslot);
        // A null filter sends no category, so the service matches messages of every category.
        if(typeFilter != null){
            intent.putExtra(MailslotIntentService.CATEGORY_EXTRA, typeFilter.toString());
        }
        // Without a receiver the service still removes the message but sends no reply.
        if(receiver != null){
            intent.putExtra(MailslotIntentService.MAILSLOT_RECEIVER_EXTRA, receiver);
        }
        mContext.startService(intent);
    }

    @Override
    public void dequeueAll(String mailslot, UUID typeFilter, ResultReceiver receiver) {
        Intent intent = new Intent();
        intent.setClass(mContext, MailslotIntentService.class);
        intent.setAction(MailslotIntentService.MAILSLOT_ACTION);
        intent.putExtra(MailslotIntentService.COMMAND_EXTRA, MailslotIntentService.DEQUEUE_ALL_COMMAND);
        intent.putExtra(MailslotIntentService.MAILSLOT_EXTRA, mailslot);
        if(typeFilter != null){
            intent.putExtra(MailslotIntentService.CATEGORY_EXTRA, typeFilter.toString());
        }
        if(receiver != null){
            intent.putExtra(MailslotIntentService.MAILSLOT_RECEIVER_EXTRA, receiver);
        }
        mContext.startService(intent);
    }

    @Override
    public void enqueue(MailslotMessage message) {
        if(message == null){
            throw new IllegalArgumentException("message cannot be null");
        }
        Intent intent = new Intent();
        intent.setClass(mContext, MailslotIntentService.class);
        intent.setAction(MailslotIntentService.MAILSLOT_ACTION);
        if(Ln.isDebugEnabled()){
            Ln.d("MailslotService: enqueue (%s)", message.getClass().getSimpleName());
        }
        intent.putExtra(MailslotIntentService.COMMAND_EXTRA, MailslotIntentService.ENQUEUE_COMMAND);
        // getCategory is called here, so a message whose getCategory throws, as
        // MailslotIsEmptyMessage does, cannot be enqueued. The category string decides which
        // filtered mailslots receive the message.
        intent.putExtra(MailslotIntentService.CATEGORY_EXTRA, message.getCategory().toString());
        intent.putExtra(MailslotIntentService.MESSAGE_EXTRA, message.serialize());
        mContext.startService(intent);
    }

    @Override
    public void createMailslot(String name, UUID categoryFilter){
        Intent intent = new Intent();
        intent.setClass(mContext, MailslotIntentService.class);
        intent.setAction(MailslotIntentService.MAILSLOT_ACTION);
        intent.putExtra(MailslotIntentService.COMMAND_EXTRA, MailslotIntentService.CREATE_MAILSLOT_COMMAND);
        intent.putExtra(MailslotIntentService.MAILSLOT_EXTRA, name);
        // The filter UUID's string is later compared with the category string of each enqueued
        // message.
        if(categoryFilter != null){
            intent.putExtra(MailslotIntentService.CATEGORY_EXTRA, categoryFilter.toString());
        }
        mContext.startService(intent);
    }

    @Override
    public void deleteMailslot(String name) {
        Intent intent = new Intent();
        intent.setClass(mContext, MailslotIntentService.class);
        intent.setAction(MailslotIntentService.MAILSLOT_ACTION);
        intent.putExtra(MailslotIntentService.COMMAND_EXTRA, MailslotIntentService.DELETE_MAILSLOT_COMMAND);
        intent.putExtra(MailslotIntentService.MAILSLOT_EXTRA, name);
        // Delete carries no category and no receiver, and its completion is not reported back.
        mContext.startService(intent);
    }
}
