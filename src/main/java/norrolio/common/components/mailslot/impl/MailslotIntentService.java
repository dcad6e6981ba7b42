/*
 * Runs each mailslot command on the IntentService worker thread, one intent at a time, against the
 * tables from MailslotDatabase. Every intent carries a command extra and usually a mailslot name.
 * Enqueue copies the message into each mailslot whose filter admits its category and then
 * broadcasts a notification. Dequeue and dequeueAll remove the oldest matching message, or all
 * matching ones, and send the bytes back through the intent's ResultReceiver. Create and delete
 * edit the mailslot table. The mailslot names and filters are cached in two fields, which
 * loadCache rebuilds from the table before enqueue, create and delete use them.
 */
package norrolio.common.components.mailslot.impl;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrolio.common.components.mailslot.MailslotIsEmptyMessage;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Ln;

public class MailslotIntentService extends IntentService {
    /**
     * Broadcast action sent after each enqueue; MailslotServiceImpl.getIntentFilter matches it
     * together with CATEGORY_DEFAULT.
     */
    public static final String MAILSLOT_MESSAGES_ENQUEUED_NOTIFICATION = "norrolio.common.components.mailslot.impl.MailslotIntentService.MAILSLOT_MESSAGES_ENQUEUED_NOTIFICATION";
    public static final String MAILSLOT_ACTION = "norrolio.common.components.mailslot.impl.MailslotIntentService.MAILSLOT_ACTION";
    public static final String MAILSLOT_RECEIVER_EXTRA = "norrolio.common.components.mailslot.impl.MailslotIntentService.MAILSLOT_RECEIVER";
    public static final String COMMAND_EXTRA = "mailslot.command";
    public static final String CATEGORY_EXTRA = "mailslot.category";
    public static final String MAILSLOT_EXTRA = "mailslot.name";
    public static final String MESSAGE_EXTRA = "mailslot.message";
    public static final String MESSAGES_LIST_EXTRA = "mailslot.messages_list";
    public static final String CREATE_MAILSLOT_COMMAND = "cmd.create";
    public static final String DELETE_MAILSLOT_COMMAND = "cmd.delete";
    public static final String ENQUEUE_COMMAND = "cmd.enqueue";
    public static final String DEQUEUE_COMMAND = "cmd.dequeue";
    public static final String DEQUEUE_ALL_COMMAND = "cmd.dequeueAll";
    /**
     * Result codes passed to ResultReceiver.send: 0 carries one message under MESSAGE_EXTRA, and 1
     * carries a list under MESSAGES_LIST_EXTRA.
     */
    public static final int MESSAGE_DEQUEUED_CODE = 0;
    public static final int MESSAGES_LIST_DEQUEUED_CODE = 1;
    /**
     * Per-mailslot cap checked in enqueue. A mailslot already holding this many messages does not
     * take new ones.
     */
    public static final int MAILSLOT_MAX_SIZE = 100;

    private static final String TAG = MailslotIntentService.class.getName();

    /**
     * Opened lazily in onHandleIntent, then closed and reset to null in onDestroy, so a later
     * intent reopens it.
     */
    private MailslotDatabase mDatabase = null;
    /**
     * Cache of mailslot names, and of name to filter for those that have a filter. loadCache
     * replaces both fields with new collections.
     */
    private Collection<String> mMailslots;
    private Map<String, String> mMailslotFilter;

    public MailslotIntentService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Ln.v("MailslotIntentService created - opening database.");
    }

    @Override
    public void onDestroy() {
        Ln.v("MailslotIntentService destroyed - closing database.");
        closeDatabase();
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only the helper is built here; SQLiteOpenHelper creates or upgrades the file on the
        // first getReadableDatabase or getWritableDatabase call.
        if(mDatabase == null){
            openDatabase();
        }
        innerHandleIntent(intent);
    }

    private void innerHandleIntent(Intent intent){
        final String command = intent.getStringExtra(COMMAND_EXTRA);
        final String mailslot = intent.getStringExtra(MAILSLOT_EXTRA);

        Ln.v("Mailslot: '%s' got command: '%s'", mailslot, command);

        byte [] msgBytes;
        byte [] message;
        if(ENQUEUE_COMMAND.equals(command)){
            // The cache is rebuilt so that routing follows the current MAILSLOT table.
            loadCache();
            msgBytes = intent.getByteArrayExtra(MESSAGE_EXTRA);
            final String category = intent.getStringExtra(CATEGORY_EXTRA);
            List<String> mailslots = new ArrayList<String>(mMailslots.size());
            // Routing rule: a mailslot without a filter takes every message, and one with a filter
            // takes it only when the filter string equals the category. For example, mailslots a
            // (no filter), b ("X") and c ("Y") with category "X" route to a and b.
            for(String name : mMailslots){
                if(!mMailslotFilter.containsKey(name)){
                    mailslots.add(name);
                } else {
                    if(mMailslotFilter.get(name).equals(category)){
                        mailslots.add(name);
                    }
                }
            }
            // The broadcast goes out even when no mailslot matched or every target was full, since
            // enqueue reports nothing back.
            enqueue(msgBytes, category, mailslots);
            Ln.v("Broadcasting message enqueued notification");
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction(MAILSLOT_MESSAGES_ENQUEUED_NOTIFICATION);
            broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
            sendBroadcast(broadcastIntent);
        } else if (DEQUEUE_COMMAND.equals(command)) {
            Ln.v("Dequeueing...");
            // With no CATEGORY_EXTRA the category is null, and dequeue then matches messages of
            // any category.
            final String category = intent.getStringExtra(CATEGORY_EXTRA);
            message = dequeue(mailslot, category);
            ResultReceiver receiver = extractResultReceiver(intent);
            // The row has already been deleted by dequeue at this point, so with no receiver the
            // message is not delivered anywhere.
            if(receiver != null){
                Bundle bundle = new Bundle();
                // An empty mailslot is reported as a serialized MailslotIsEmptyMessage, so the
                // receiver finds bytes under MESSAGE_EXTRA in both cases.
                if(message == null){
                    message = new MailslotIsEmptyMessage().serialize();
                    Ln.v("Mailslot \"%s\" is empty.", mailslot);
                }
                bundle.putByteArray(MESSAGE_EXTRA, message);
                Ln.v("Sending result...");
                receiver.send(MESSAGE_DEQUEUED_CODE, bundle);
            } else {
                Ln.v("No receiver.");
            }
        } else if (DEQUEUE_ALL_COMMAND.equals(command)) {
            Ln.v("Dequeeing all...");
            final String category = intent.getStringExtra(CATEGORY_EXTRA);
            ArrayList<byte []> messages = dequeueAll(mailslot, category);
            ResultReceiver receiver = extractResultReceiver(intent);
            if(receiver != null){
                Bundle bundle = new Bundle();
                // An empty mailslot yields an empty list rather than a missing extra.
                if(messages == null){
                    messages = new ArrayList<byte[]>();
                    Ln.v("Mailslot \"%s\" is empty.", mailslot);
                }
                // An ArrayList of byte arrays is Serializable, hence putSerializable;
                // extractBundledMessagesList casts it back.
                bundle.putSerializable(MESSAGES_LIST_EXTRA, messages);
                Ln.v("Sending result...");
                receiver.send(MESSAGES_LIST_DEQUEUED_CODE, bundle);
            } else {
                Ln.v("No receiver.");
            }
        } else if (CREATE_MAILSLOT_COMMAND.equals(command)) {
            String categoryFilter = intent.getStringExtra(CATEGORY_EXTRA);
            // A null filter leaves the FILTER column null, and the mailslot stays unfiltered.
            if(categoryFilter == null){
                Ln.v("Creating mailslot");
            } else {
                Ln.v("Creating mailslot with filter: '%s'", categoryFilter);
            }
            createMailslot(mailslot, categoryFilter);
        } else if (DELETE_MAILSLOT_COMMAND.equals(command)) {
            Ln.v("Deleting mailslot");
            deleteMailslot(mailslot);
        } else {
            // Unknown or missing commands are logged and dropped.
            Ln.w("Unknown command - discarding...");
        }
    }

    /**
     * Returns null when the intent has no receiver extra, and the callers then skip the reply.
     */
    protected ResultReceiver extractResultReceiver(Intent intent){
        return intent.getParcelableExtra(MAILSLOT_RECEIVER_EXTRA);
    }

    private void openDatabase(){
        mDatabase = new MailslotDatabase(this, null);
    }

    /**
     * The null check covers a service that is destroyed before any intent opened the database.
     */
    private void closeDatabase(){
        if(mDatabase != null){
            mDatabase.close();
            mDatabase = null;
        }
    }

    /**
     * Reads every MAILSLOT row into fresh collections. Only rows with a non-null FILTER get a map
     * entry.
     */
    private void loadCache(){
        mMailslots = new ArrayList<String>();
        mMailslotFilter = new HashMap<String, String>();
        SQLiteDatabase db = mDatabase.getReadableDatabase();
        Cursor cur = null;
        try {
            cur = db.query(
                    MailslotDatabase.SchemaV1.TABLE_MAILSLOT,
                    new String [] {
                            MailslotDatabase.SchemaV1.COL_MAILSLOT_NAME,
                            MailslotDatabase.SchemaV1.COL_MAILSLOT_FILTER },
                    null,
                    null,
                    null,
                    null,
                    null);
            if (cur.moveToFirst()) {
                int nameIndex = cur.getColumnIndex(MailslotDatabase.SchemaV1.COL_MAILSLOT_NAME);
                int filterIndex = cur.getColumnIndex(MailslotDatabase.SchemaV1.COL_MAILSLOT_FILTER);
                do {
                    String name = cur.getString(nameIndex);
                    String filter = cur.getString(filterIndex);
                    mMailslots.add(name);
                    if(filter != null){
                        mMailslotFilter.put(name, filter);
                        Ln.v("Found mailslot: '%s' (filter: '%s')", name, filter);
                    } else {
                        Ln.v("Found mailslot: '%s'", name);
                    }
                } while (cur.moveToNext());
            }
        } finally {
            if(cur != null){
                cur.close();
            }
        }
    }

    /**
     * Counts the MESSAGE rows of one mailslot regardless of category. A COUNT(*) query without
     * grouping returns exactly one row, so the 0 branch is only a fallback.
     */
    private int countMailslotMessages(SQLiteDatabase db, String mailslot){
        Cursor cur = db.query(
                MailslotDatabase.SchemaV1.TABLE_MESSAGE,
                new String [] { "COUNT(*)" },
                AndroidUtils.usFormat("%s = ?", MailslotDatabase.SchemaV1.COL_MESSAGE_MAILSLOT),
                new String [] { mailslot },
                null,
                null,
                null);
        try {
            if (!cur.moveToFirst()) {
                return 0;
            } else {
                return cur.getInt(0);
            }
        } finally {
            cur.close();
        }
    }

    /**
     * Does nothing when the name already exists, so a second create keeps the original filter.
     */
    private void createMailslot(String name, String categoryFilter){
        loadCache();
        if(!mMailslots.contains(name)){
            SQLiteDatabase db = mDatabase.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put(MailslotDatabase.SchemaV1.COL_MAILSLOT_NAME, name);
                if(categoryFilter != null){
                    values.put(MailslotDatabase.SchemaV1.COL_MAILSLOT_FILTER, categoryFilter);
                }
                db.insert(MailslotDatabase.SchemaV1.TABLE_MAILSLOT, null, values);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            mMailslots.add(name);
            if(categoryFilter != null){
                mMailslotFilter.put(name, categoryFilter);
                Ln.v("Mailslot: '%s' with filter: '%s' created successfully", name, categoryFilter);
            } else {
                Ln.v("Mailslot: '%s' created successfully", name);
            }
        }
    }

    /**
     * Removes the MAILSLOT row and the cached name. Rows already queued in MESSAGE under that name
     * are not touched here.
     */
    private void deleteMailslot(String name){
        loadCache();
        SQLiteDatabase db = mDatabase.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(
                    MailslotDatabase.SchemaV1.TABLE_MAILSLOT,
                    AndroidUtils.usFormat("%s = ?", MailslotDatabase.SchemaV1.COL_MAILSLOT_NAME),
                    new String [] { name });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        mMailslots.remove(name);
        Ln.v("Mailslot: '%s' deleted successfully", name);
    }

    /**
     * Returns the blob of the lowest-ID matching row, which is the oldest, and deletes that row by
     * ID in the same transaction, so the read and the delete commit together. It returns null when
     * nothing matches. A null category leaves out the CATEGORY condition. For example, mailslot
     * "m" with category "X" builds "MAILSLOT = ? AND CATEGORY = ?" with args {"m","X"}.
     */
    private byte [] dequeue(String mailslot, String category) {
        SQLiteDatabase db = mDatabase.getReadableDatabase();
        Cursor cur = null;
        db.beginTransaction();
        try {
            final StringBuilder criteria = new StringBuilder(AndroidUtils.usFormat("%s = ?", MailslotDatabase.SchemaV1.COL_MESSAGE_MAILSLOT));
            String[] criteriaArgs = new String[] { mailslot };
            if(category != null){
                criteria.append(" AND ");
                criteria.append(MailslotDatabase.SchemaV1.COL_MESSAGE_CATEGORY);
                criteria.append(" = ?");
                criteriaArgs = new String[] { mailslot, category };
            }
            cur = db.query(
                    MailslotDatabase.SchemaV1.TABLE_MESSAGE,
                    new String[] {
                            MailslotDatabase.SchemaV1.COL_MESSAGE_ID,
                            MailslotDatabase.SchemaV1.COL_MESSAGE_MAILSLOT,
                            MailslotDatabase.SchemaV1.COL_MESSAGE_DATA },
                    criteria.toString(),
                    criteriaArgs,
                    null,
                    null,
                    AndroidUtils.usFormat("%s ASC", MailslotDatabase.SchemaV1.COL_MESSAGE_ID));
            // On this path setTransactionSuccessful is never called, so endTransaction rolls back,
            // which changes nothing because nothing was written.
            if (!cur.moveToFirst()) {
                return null;
            } else {
                int idCol = cur.getColumnIndex(MailslotDatabase.SchemaV1.COL_MESSAGE_ID);
                int msgCol = cur.getColumnIndex(MailslotDatabase.SchemaV1.COL_MESSAGE_DATA);
                final long msgId = cur.getLong(idCol);
                final byte [] msg = cur.getBlob(msgCol);
                cur.close();
                db.delete(
                        MailslotDatabase.SchemaV1.TABLE_MESSAGE,
                        AndroidUtils.usFormat("%s = ?", MailslotDatabase.SchemaV1.COL_MESSAGE_ID),
                        new String[] { Long.toString(msgId) });
                db.setTransactionSuccessful();
                return msg;
            }
        } finally {
            if(cur != null){
                cur.close();
            }
            db.endTransaction();
        }
    }

    /**
     * Collects every matching blob in ID order, then deletes rows using the same criteria and
     * arguments in the same transaction. It returns null, not an empty list, when nothing matches.
     */
    private ArrayList<byte []> dequeueAll(String mailslot, String category) {
        SQLiteDatabase db = mDatabase.getReadableDatabase();
        Cursor cur = null;
        ArrayList<byte []> messagesList = null;
        db.beginTransaction();
        try {
            final StringBuilder criteria = new StringBuilder(AndroidUtils.usFormat("%s = ?", MailslotDatabase.SchemaV1.COL_MESSAGE_MAILSLOT));
            String[] criteriaArgs = new String[] { mailslot };
            if(category != null){
                criteria.append(" AND ");
                criteria.append(MailslotDatabase.SchemaV1.COL_MESSAGE_CATEGORY);
                criteria.append(" = ?");
                criteriaArgs = new String[] { mailslot, category };
            }
            cur = db.query(
                    MailslotDatabase.SchemaV1.TABLE_MESSAGE,
                    new String[] {
                            MailslotDatabase.SchemaV1.COL_MESSAGE_ID,
                            MailslotDatabase.SchemaV1.COL_MESSAGE_MAILSLOT,
                            MailslotDatabase.SchemaV1.COL_MESSAGE_DATA },
                    criteria.toString(),
                    criteriaArgs,
                    null,
                    null,
                    AndroidUtils.usFormat("%s ASC", MailslotDatabase.SchemaV1.COL_MESSAGE_ID));
            if (!cur.moveToFirst()) {
                Ln.v("No messages in queue.");
            } else {
                messagesList = new ArrayList<byte[]>();
                do {
                    int msgCol = cur.getColumnIndex(MailslotDatabase.SchemaV1.COL_MESSAGE_DATA);
                    final byte [] msg = cur.getBlob(msgCol);
                    messagesList.add(msg);
                } while (cur.moveToNext());
                cur.close();
                // Setting cur to null keeps the finally block from closing it a second time.
                cur = null;
                // remove only the messages that were just read from this mailslot
                db.delete(
                        MailslotDatabase.SchemaV1.TABLE_MESSAGE,
                        criteria.toString(),
                        criteriaArgs);
                db.setTransactionSuccessful();
            }
        } finally {
            if(cur != null){
                cur.close();
            }
            db.endTransaction();
        }
        return messagesList;
    }

    /**
     * Inserts one copy of the message per target mailslot, all within one transaction. Any
     * mailslot whose count has reached MAILSLOT_MAX_SIZE is skipped. For example, with 99 rows
     * stored the insert goes through and makes 100; with 100 stored it is skipped.
     */
    private void enqueue(byte [] message, String category, Iterable<String> mailslots) {
        SQLiteDatabase db = mDatabase.getWritableDatabase();
        db.beginTransaction();
        try {
            for(String mailslot : mailslots){
                if(countMailslotMessages(db, mailslot) >= MAILSLOT_MAX_SIZE){
                    Ln.w("Mailslot '%s' has %d messages, saturated.", mailslot, MAILSLOT_MAX_SIZE);
                } else {
                    ContentValues values = new ContentValues();
                    values.put(MailslotDatabase.SchemaV1.COL_MESSAGE_MAILSLOT, mailslot);
                    values.put(MailslotDatabase.SchemaV1.COL_MESSAGE_CATEGORY, category);
                    values.put(MailslotDatabase.SchemaV1.COL_MESSAGE_DATA, message);
                    db.insert(MailslotDatabase.SchemaV1.TABLE_MESSAGE, null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
