/*
 * Keeps a local SQL table of social-network friends and leaves the actual database work (locking,
 * transactions, insert, update, raw queries, regex replacement and string comparison) to
 * subclasses. `init()` must run once before `updateByUsers`, which inserts or updates one row per
 * user. `updateByUsers`, `updateImages` and `setMyScore` all use the same sequence: lock, begin
 * transaction, write, commit, then end the transaction and unlock in `finally`. `getUsersByFilter`
 * needs `setActiveSocialNetwork` first. It builds a SELECT from a `Filter`, runs it through
 * `rawQueryForUsersAndReturnMe`, and either wraps the rows directly or cuts a window around the
 * current user's row. `SocialUserData`, `SocialImageData` and `Filter` pass their strings through
 * `MemorySupport` and hand them back in their `release()` methods.
 */
package com.norrolio.sdk.social;

import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.SocialImageDataVector;
import com.norrolio.runtime.SocialUserDataVector;
import com.norrolio.runtime.StringStringMap;
import com.norrolio.runtime.StringVector;
import com.norrolio.support.MemorySupport;

/**
 * Base class holding the column-name constants, the init flag and the active network in `mSocial`.
 * Every insert, update, WHERE clause and the create statement build column names from these
 * constants, so renaming one changes all of them together.
 */
public abstract class SocialDbAbstract {
    protected static final String TAG = "SocialDbAbstract";
    protected static final String SOCIAL_USERS_TABLE_NAME = "social_users";
    protected static final String SOCIAL_ID = "socialId";
    protected static final String FIRST_NAME = "first_name";
    protected static final String LAST_NAME = "last_name";
    protected static final String SCORE = "score";
    protected static final String IS_APP_USER = "is_app_user";
    protected static final String SOCIAL_NETWORK_TYPE = "social_network_type";
    protected static final String IS_IOS = "is_ios";
    protected static final String IS_ANDROID = "is_android";
    protected static final String IS_ME = "is_me";
    protected static final String IMAGE_URL = "image_url";
    protected static final String IMAGE_UPDATE_URL = "image_update_url";
    protected static final String IMAGE_PATH = "image_path";
    /**
     * The column name is spelled this way in both the create statement and `updateImages`, so both
     * must use this same constant.
     */
    protected static final String IMAGE_DOWNLOAD_TIMESTAMP = "image_download_timestap";
    protected static final String FRIEND_ID = "friendId";

    /**
     * Matches any character that is not an ASCII letter, digit, hyphen, apostrophe or space.
     * `updateByUsers` replaces each match in first and last names with "?", so "Zoë Ann" is stored
     * as "Zo? Ann".
     */
    private static final String UNSUPPORTED_CHARACTERS_REGEX = "[^a-zA-Z0-9\\-\\' ]";

    protected static final String DB_NAME = "social.sqlite";
    /**
     * Passed to `initDb` together with `DB_NAME` the first time `init()` runs.
     */
    protected static final int DB_VERSION = 2;
    /**
     * Reported as my index by a result whose user list does not contain the current user, in place
     * of a real position.
     */
    public static final int SOCIAL_USER_INDEX_UNPRECISED = 10000;
    public static final int SOCIAL_USER_INDEX = 28800000;

    /**
     * Set only after `initDb` returns. `updateByUsers` throws while this is false.
     */
    private boolean mInitialized;

    /**
     * One user row. The constructor passes each string through `copyStringOrNull` and then
     * `markInConstPool` before storing it.
     */
    public static class SocialUserData {
        private int mFriendId;
        private String mSocialId;
        private String mFirstName;
        private String mLastName;
        private int mScore;
        private String mImagePath;
        private boolean mIsMe;
        private boolean mHasIOS;
        private boolean mHasAndroid;
        private boolean mIsAppUser;
        private String mImageUpdateUrl;
        private int mSocialNetworkType;

        /**
         * Public and not set by the constructor or `clone()`, so every new instance starts as
         * `UNKNOWN`.
         */
        public int mOnlineStatus = OnlineStatus.UNKNOWN;

        public static class OnlineStatus {
            public static final int UNKNOWN = 0;
            public static final int OFFLINE = 1;
            public static final int ONLINE = 2;
            public static final int PLAYING = 3;
        }

        /**
         * Passing this value to `Filter.friendId` leaves the filter unchanged, because that method
         * ignores negative ids.
         */
        public static final int DUMMY_USER_ID = -1;

        public SocialUserData(int friendId, String socialId, String firstName, String lastName, int score, String imagePath, boolean isMe, boolean hasIOS, boolean hasAndroid, boolean isAppUser, String imageUpdateUrl, int socialNetworkType) {
            mFriendId = friendId;
            mSocialId = MemorySupport.markInConstPool(MemorySupport.copyStringOrNull(socialId));
            mFirstName = MemorySupport.markInConstPool(MemorySupport.copyStringOrNull(firstName));
            mLastName = MemorySupport.markInConstPool(MemorySupport.copyStringOrNull(lastName));
            mScore = score;
            mImagePath = MemorySupport.markInConstPool(MemorySupport.copyStringOrNull(imagePath));
            mIsMe = isMe;
            mHasIOS = hasIOS;
            mHasAndroid = hasAndroid;
            mIsAppUser = isAppUser;
            mImageUpdateUrl = MemorySupport.markInConstPool(MemorySupport.copyStringOrNull(imageUpdateUrl));
            mSocialNetworkType = socialNetworkType;
        }

        public int getSocialNetworkType() {
            return mSocialNetworkType;
        }

        public String getImageUpdateUrl() {
            return mImageUpdateUrl;
        }

        /**
         * Releases and nulls only the social id and the two names, after which their getters
         * return null. The image path and update URL are not touched here.
         */
        public void release() {
            if (mSocialId != null) {
                MemorySupport.release(mSocialId);
                mSocialId = null;
            }
            if (mFirstName != null) {
                MemorySupport.release(mFirstName);
                mFirstName = null;
            }
            if (mLastName != null) {
                MemorySupport.release(mLastName);
                mLastName = null;
            }
        }

        public int getOnlineStatus() {
            return mOnlineStatus;
        }

        public int getFriendId() {
            return mFriendId;
        }

        public String getSocialId() {
            return mSocialId;
        }

        public String getFirstName() {
            return mFirstName;
        }

        public String getLastName() {
            return mLastName;
        }

        public int getScore() {
            return mScore;
        }

        public String getImagePath() {
            return mImagePath;
        }

        /**
         * Only takes effect while no path is stored. Once a path is set, later calls do nothing,
         * including calls with null.
         */
        public void setImagePath(String path) {
            if (mImagePath == null) {
                mImagePath = MemorySupport.markInConstPool(MemorySupport.copyStringOrNull(path));
            }
        }

        public boolean getIsMe() {
            return mIsMe;
        }

        public boolean getIsAppUser() {
            return mIsAppUser;
        }

        public boolean getHasIOS() {
            return mHasIOS;
        }

        public boolean getHasAndroid() {
            return mHasAndroid;
        }

        public void setScore(int score) {
            mScore = score;
        }

        /**
         * Builds a new instance from the current field values, so each string goes through the
         * constructor's copy step again. The online status is not carried over, and the clone
         * starts at `UNKNOWN`.
         */
        @Override
        public SocialUserData clone() {
            return new SocialUserData(mFriendId,
                    mSocialId,
                    mFirstName,
                    mLastName,
                    mScore,
                    mImagePath,
                    mIsMe,
                    mHasIOS,
                    mHasAndroid,
                    mIsAppUser, mImageUpdateUrl, mSocialNetworkType);
        }
    }

    /**
     * Image columns for one row, matched by friend id in `updateImages`. The constructor marks the
     * given strings directly without `copyStringOrNull`, unlike the setters below.
     */
    public static class SocialImageData {
        private int mFriendId;
        private String mSocialId;
        private String mUrl;
        private String mUpdateUrl;
        private long mDownloadTimestamp;
        private String mImagePath;

        public SocialImageData(int friendId, String socialId, String url, String updateUrl, String imagePath, long downloadTimestamp) {
            mFriendId = friendId;
            mSocialId = MemorySupport.markInConstPool(socialId);
            mUrl = MemorySupport.markInConstPool(url);
            mUpdateUrl = MemorySupport.markInConstPool(updateUrl);
            mDownloadTimestamp = downloadTimestamp;
            mImagePath = MemorySupport.markInConstPool(imagePath);
        }

        public String getSocialId() {
            return mSocialId;
        }

        public int getUserId() {
            return mFriendId;
        }

        public String getUrl() {
            return mUrl;
        }

        public String getUpdateUrl() {
            return mUpdateUrl;
        }

        public String getImagePath() {
            return mImagePath;
        }

        public long getDownloadTimestamp() {
            return mDownloadTimestamp;
        }

        /**
         * Compares references, not contents. Passing the stored string itself keeps it. Any other
         * value releases the old string and stores a marked copy. Each setter returns this, so
         * calls can be chained, for example `setImagePath(p).setDownloadTimestamp(t)`.
         */
        public SocialImageData setImagePath(String path) {
            if (path != mImagePath) {
                if (mImagePath != null) {
                    MemorySupport.release(mImagePath);
                }
                mImagePath = MemorySupport.markInConstPool(MemorySupport.copyStringOrNull(path));
            }
            return this;
        }

        public SocialImageData setUrl(String url) {
            if (url != mUrl) {
                if (mUrl != null) {
                    MemorySupport.release(mUrl);
                }
                mUrl = MemorySupport.markInConstPool(MemorySupport.copyStringOrNull(url));
            }
            return this;
        }

        public SocialImageData setUpdateUrl(String url) {
            if (mUpdateUrl != url) {
                if (mUpdateUrl != null) {
                    MemorySupport.release(mUpdateUrl);
                }
                mUpdateUrl = MemorySupport.markInConstPool(MemorySupport.copyStringOrNull(url));
            }
            return this;
        }

        public SocialImageData setDownloadTimestamp(long timeStamp) {
            mDownloadTimestamp = timeStamp;
            return this;
        }

        /**
         * Releases and nulls all four strings, so every getter except the id and the timestamp
         * returns null afterwards.
         */
        public void release() {
            if (mSocialId != null) {
                MemorySupport.release(mSocialId);
                mSocialId = null;
            }
            if (mImagePath != null) {
                MemorySupport.release(mImagePath);
                mImagePath = null;
            }
            if (mUrl != null) {
                MemorySupport.release(mUrl);
                mUrl = null;
            }
            if (mUpdateUrl != null) {
                MemorySupport.release(mUpdateUrl);
                mUpdateUrl = null;
            }
        }
    }

    /**
     * Builder for the query criteria in `getUsersByFilter`. Sort key, direction and users type
     * start at `NOT_SET` (-42), meaning "no clause". The score threshold starts at -1, the count
     * at 5000 and the start index at 0.
     */
    public static class Filter {
        public static final int NOT_SET = -42;

        public static final int SORT_BY_SCORE = 0;
        public static final int SORT_BY_FIRST_NAME = 1;
        public static final int SORT_BY_LAST_NAME = 2;

        public static final int SORT_DIRECTION_ASCENDING = 0;
        public static final int SORT_DIRECTION_DESCENDING = 1;

        public static final int APP_USERS = 0;
        public static final int NON_APP_USERS = 1;

        private boolean mIOSDevice;
        private boolean mAndroidDevice;
        private int mSortBy = NOT_SET;
        private int mDirection = NOT_SET;
        private int mUsersType = NOT_SET;
        private String mSocialId;
        /**
         * -1 means no score clause, so a threshold of exactly -1 cannot be requested.
         */
        private int mBiggerThanScore = -1;
        private boolean mRelativeToMe;

        /**
         * Used as the LIMIT row count in normal queries. In relative mode it is the number of
         * users taken from the computed start position. A value of 0 or below takes all remaining
         * users in relative mode, since the counter starts at 1.
         */
        private int mCount = 5000;
        private int mStartIndex = 0;
        /**
         * Starts as an empty array so that the `length` check in `getUsersByFilter` works when no
         * ids were given.
         */
        private int[] mFriendIds = new int[0];

        /**
         * Releases the previous id unless the same reference is passed, then stores a marked copy.
         * Passing null clears the id, which lets the friend-id and general branches of the query
         * apply.
         */
        public Filter socialId(String socialId) {
            if (socialId != mSocialId && mSocialId != null) {
                MemorySupport.release(mSocialId);
            }
            mSocialId = MemorySupport.markInConstPool(MemorySupport.copyStringOrNull(socialId));
            return this;
        }

        public Filter sortBy(int by) {
            mSortBy = by;
            return this;
        }

        public Filter sortDirection(int direction) {
            mDirection = direction;
            return this;
        }

        public Filter usersType(int type) {
            mUsersType = type;
            return this;
        }

        public Filter biggerThanScore(int score) {
            mBiggerThanScore = score;
            return this;
        }

        public Filter relativeToMe(boolean relative) {
            mRelativeToMe = relative;
            return this;
        }

        /**
         * In relative mode this is an offset from my own row and may be negative. For example,
         * with me at index 12 and a start index of -2, slicing begins at index 10. The result is
         * clamped at 0.
         */
        public Filter startIndex(int startIndex) {
            mStartIndex = startIndex;
            return this;
        }

        public Filter count(int count) {
            mCount = count;
            return this;
        }

        public int sortBy() {
            return mSortBy;
        }

        public int sortDirection() {
            return mDirection;
        }

        public int usersType() {
            return mUsersType;
        }

        public int biggerThanScore() {
            return mBiggerThanScore;
        }

        public Filter addiOSDevice() {
            mIOSDevice = true;
            return this;
        }

        public Filter addAndroidDevice() {
            mAndroidDevice = true;
            return this;
        }


        public boolean relativeToMe() {
            return mRelativeToMe;
        }

        public int count() {
            return mCount;
        }

        public int startIndex() {
            return mStartIndex;
        }

        public boolean isIOS() {
            return mIOSDevice;
        }

        public boolean isAndroid() {
            return mAndroidDevice;
        }

        /**
         * Stores the caller's array itself. The previous array is released unless the same
         * reference is passed back in.
         */
        public Filter friendIds(int[] friendIds) {
            if (friendIds != mFriendIds && mFriendIds != null) {
                MemorySupport.release(mFriendIds);
            }
            mFriendIds = friendIds;
            return this;
        }

        /**
         * A negative id leaves the filter unchanged. Otherwise it stores a one-element array.
         */
        public Filter friendId(int friendId) {
            return friendId >= 0 ? friendIds(new int[] {friendId}) : this;
        }

        public int[] friendIds() {
            return mFriendIds;
        }

        /**
         * Reads the first element, so at least one id must have been set. On an empty array this
         * throws `ArrayIndexOutOfBoundsException`.
         */
        public int friendId() {
            return mFriendIds[0];
        }

        public String socialId() {
            return mSocialId;
        }
        
        /**
         * The social id and the friend-id array are released together, and only when a social id
         * is set.
         */
        public void release() {
        	if (mSocialId != null) {
        		MemorySupport.release(mSocialId); 
        		MemorySupport.release(mFriendIds);
        		mSocialId = null;
        		mFriendIds = null;
        	}
        }
    }

    /**
     * Result of `getUsersByFilter`: the users, the current user's row, whether that row is inside
     * the list, and its position. Subclasses provide the locking.
     */
    public abstract static class SocialFilteredUsersResultAbstract {
        private SocialUserDataVector mUsers;
        private SocialUserData mMe;
        private boolean mListHasMe;
        private int mMyUserIndex;

        /**
         * When the list contains me, the index comes from `indexOf` on the vector, for example 3
         * if my row is fourth. Otherwise it is `SOCIAL_USER_INDEX_UNPRECISED` (10000).
         */
        public SocialFilteredUsersResultAbstract(SocialUserDataVector users, SocialUserData me, boolean listHasMe) {
            mUsers = users;
            mMe = me;
            mListHasMe = listHasMe;
            if (mListHasMe) {
                mMyUserIndex = mUsers.indexOf(mMe);
            }
            else {
                mMyUserIndex = SOCIAL_USER_INDEX_UNPRECISED;
            }
        }

        public SocialUserData getMe() {
            return mMe;
        }

        public boolean listHasMe() {
            return mListHasMe;
        }

        public SocialUserDataVector getUsers() {
            return mUsers;
        }

        public int getMyUserIndex() {
            return mMyUserIndex;
        }

        /**
         * Releases me separately only when it is not in the list. When it is in the list, the loop
         * over users already releases that same object.
         */
        public void release() {
            if (mMe != null && !mListHasMe) {
                MemorySupport.release(mMe);
                mMe = null;
            }
            if (mUsers != null) {
                GenericIterator<SocialUserData> iter = mUsers.iterator();
                while (iter.hasNext()) {
                    SocialUserData user = iter.next();
                    MemorySupport.release(user);
                }
                mUsers = null;
            }
        }

        public abstract void acquireLock();

        public abstract void releaseLock();
    }

    protected abstract void initDb(String name, int version);

    /**
     * Calls `initDb` at most once per instance. Later calls do nothing.
     */
    public void init() {
        if (!mInitialized) {
            initDb(DB_NAME, DB_VERSION);
            mInitialized = true;
        }
    }

    // Doubles single quotes so the value can be embedded in a quoted SQL literal.
    private static String escapeSqlLiteral(String value) {
        // For example, the id O'Neil becomes O''Neil. Null is passed through as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Stores each user under the network type of the first user in the list. The set of existing
     * ids is read once before locking and decides between insert and update. Failures inside the
     * transaction return (false, 0).
     */
    public SocialUpdateResult updateByUsers(SocialUserDataVector users) {
        if (!mInitialized) {
            throw new RuntimeException("You must call init() prior to using any method in this class!");
        }
        // With an empty list no rows are written. The value 1 matches the column default in the
        // create statement.
        int socialNetworkType = 1;
        if (users.getSize() > 0) {
            socialNetworkType = users.get(0).getSocialNetworkType();
        }
        // Read outside the `try`, so a failure here skips the lock entirely. The `finally` block
        // releases this vector on every path out of the `try`.
        StringVector currentSocialIds = readAllSocialIds();

        try {
            // Both the lock and begin are inside the `try`. If either throws, `dbEndTransaction`
            // and `unlockDb` still run in `finally`, and the inner `finally` makes sure unlocking
            // happens even if ending the transaction throws.
            lockDb();
            dbBeginTransaction();
            GenericIterator<SocialUserData> iter = users.iterator();
            while (iter.hasNext()) {
                SocialUserData user = iter.next();
                StringStringMap values = new StringStringMap(MemorySupport.StringMemory);
                String id = user.getSocialId();
                values.put(SOCIAL_ID, id);

                String firstName = user.getFirstName();

                firstName = replaceAllRegex(firstName, UNSUPPORTED_CHARACTERS_REGEX, "?");

                values.put(FIRST_NAME, firstName);

                String lastName = user.getLastName();

                lastName = replaceAllRegex(lastName, UNSUPPORTED_CHARACTERS_REGEX, "?");
                values.put(LAST_NAME, lastName);
                if (user.getIsMe()) {
                	// Forwards my score to the active network. This requires
                	// `setActiveSocialNetwork` to have been called whenever the list contains the
                	// current user.
                	mSocial.setMyScoreFromUpdate(user.getScore());
                }
                values.put(SCORE, Integer.toString(user.getScore()));
                // The device and is-me flags are written only when true. A false value leaves an
                // inserted row at the column default of 0 and leaves an updated row's existing
                // value as it was.
                if (user.getHasAndroid()) {
                    values.put(IS_ANDROID, "1");
                }
                if (user.getHasIOS()) {
                    values.put(IS_IOS, "1");
                }
                int isAppUser = user.getIsAppUser() ? 1 : 0;
                values.put(IS_APP_USER, Integer.toString(isAppUser));
                values.put(IMAGE_UPDATE_URL, user.getImageUpdateUrl());
                values.put(SOCIAL_NETWORK_TYPE, Integer.toString(socialNetworkType));
                if (user.getIsMe()) {
                    values.put(IS_ME, "1");
                }

                // Checks only against the snapshot taken before the loop. An id appearing twice in
                // one batch is therefore inserted twice, and the `UNIQUE` social id column then
                // applies.
                if (!currentSocialIds.contains(id)) {
                    dbInsert(SOCIAL_USERS_TABLE_NAME, values);
                } else {
                    // For example, id 42 on type 1 gives `socialId = '42' AND social_network_type
                    // = 1`, with quotes inside the id doubled by `escapeSqlLiteral`.
                    String query = SOCIAL_ID + " = '" + escapeSqlLiteral(id) + "' AND " + SOCIAL_NETWORK_TYPE + " = " + socialNetworkType;
                    dbUpdate(SOCIAL_USERS_TABLE_NAME, values, query);
                    MemorySupport.release(query);
                }
                // The map's strings are released before the map itself, once per user, so nothing
                // from one iteration is carried into the next.
                MemorySupport.releaseStringsIfNotInConstPool(values);
                MemorySupport.release(values);
            }
            dbCommitTransaction();
        } catch (SocialSqlException e) {
            return new SocialUpdateResult(false, 0);
        } finally {
            MemorySupport.release(currentSocialIds);
            try {
                dbEndTransaction();
            } finally {
                unlockDb();
            }
        }

        // On success the result reports a count of 1, regardless of how many rows were
        // inserted or updated.
        return new SocialUpdateResult(true, 1);
    }

    /**
     * Writes the image columns of each row whose friend id matches, and sums the row counts from
     * `dbUpdate`. For three images where two ids exist, it returns (true, 2). On a caught failure
     * it returns (false, 0).
     */
    public SocialUpdateResult updateImages(SocialImageDataVector imagesToUpdate) {
        SocialUpdateResult updateResult = new SocialUpdateResult(false, 0);
        try {
            lockDb();
            dbBeginTransaction();
            int rowsAffected = 0;
            GenericIterator<SocialImageData> iter = imagesToUpdate.iterator();
            while (iter.hasNext()) {
                SocialImageData imageData = iter.next();
                StringStringMap values = new StringStringMap(MemorySupport.StringMemory);
                // The `long` timestamp is turned into text because the value map holds only
                // strings.
                StringBuilder sb = new StringBuilder();
                sb.append(imageData.getDownloadTimestamp());
                String downloadTimestapString = sb.toString();
                MemorySupport.release(sb);
                values.put(IMAGE_DOWNLOAD_TIMESTAMP, downloadTimestapString);
                values.put(IMAGE_PATH, imageData.getImagePath());
                values.put(IMAGE_UPDATE_URL, imageData.getUpdateUrl());
                values.put(IMAGE_URL, imageData.getUrl());

                // Builds a clause such as `friendId = 7` from the integer user id, so no quoting
                // is needed.
                rowsAffected += dbUpdate(SOCIAL_USERS_TABLE_NAME, values, FRIEND_ID + " = " + imageData.getUserId());
                MemorySupport.releaseStringsIfNotInConstPool(values);
                MemorySupport.release(values);
            }
            dbCommitTransaction();
            updateResult = new SocialUpdateResult(true, rowsAffected);
        } catch (SocialSqlException e) {
            return updateResult;
        } finally {
            try {
                dbEndTransaction();
            } finally {
                unlockDb();
            }
        }
        return updateResult;
    }

    public abstract SocialImageDataVector getAllImages();

    /**
     * Exactly one selection branch applies. A social id takes precedence over friend ids, which
     * take precedence over the general criteria. A null filter selects every row of the active
     * network, unsorted and unlimited.
     */
    public SocialFilteredUsersResultAbstract getUsersByFilter(Filter filter) {
        if (mSocial == null) {
            throw new RuntimeException("Active social network was not set, please call setActiveSocialNetwork()");
        }
        // Writes the network's score into the is-me row before querying, so that row reflects it.
        // `setMyScore` skips negative scores.
        int myScore = mSocial.getMyScore();
        setMyScore(myScore);

        SocialUserDataVector usersResultList = new SocialUserDataVector();
        StringBuilder queryBuilder = new StringBuilder("SELECT * FROM ");
        queryBuilder.append(SOCIAL_USERS_TABLE_NAME);
        queryBuilder.append(" WHERE ");
        // For example, type 1 gives `SELECT * FROM social_users WHERE social_network_type = 1`.
        queryBuilder.append(SOCIAL_NETWORK_TYPE + " = " + mSocial.getType());

        if (filter != null && filter.socialId() != null) {
            queryBuilder.append(" AND ");
            queryBuilder.append(SOCIAL_ID);
            queryBuilder.append(" = ");
            queryBuilder.append("'");
            queryBuilder.append(escapeSqlLiteral(filter.socialId()));
            queryBuilder.append("'");
        } else if (filter != null && filter.friendIds().length > 0) {
            queryBuilder.append(" AND ");
            queryBuilder.append(FRIEND_ID);
            queryBuilder.append(" IN ");
            queryBuilder.append("( ");

            int[] ids = filter.friendIds();
            for (int i = 0; i < ids.length; ++i) {
                if (i > 0) {
                    queryBuilder.append(", ");
                }
                queryBuilder.append(ids[i]);
            }
            queryBuilder.append(" ) ");
        } else if (filter != null) {
            // Sorting and LIMIT are applied only in this branch. The social-id and friend-id
            // branches return all matching rows in database order.
            StringBuilder selection = buildQuerySelection(filter);
            StringBuilder orderBy = buildQueryOrderBy(filter);
            if (selection.length() != 0) {
                queryBuilder.append(" AND ");
                queryBuilder.append(selection);
            }

            if (orderBy.length() != 0) {
                queryBuilder.append(" ");
                queryBuilder.append(orderBy);
            }
        }

        // The subclass fills `usersResultList` with the matching rows and returns my row if it is
        // among them, or null otherwise.
        SocialUserData me = rawQueryForUsersAndReturnMe(queryBuilder.toString(), usersResultList);
        boolean listHasMe = (me != null);
        MemorySupport.release(queryBuilder);
        SocialFilteredUsersResultAbstract result;
        // Relative mode runs without LIMIT and cuts the window in memory. The full vector is then
        // released, while the selected user objects go on into the new result.
        if (filter != null && filter.relativeToMe()) {
            result = filterRelativeToMe(usersResultList, filter);
            MemorySupport.release(usersResultList);
        }
        else {
            // When the query did not return my row, it is loaded separately. Because `listHasMe`
            // stays false, the result's `release()` frees it.
            if (!listHasMe) {
                me = getMeFromDb();
            }
            result = createFilteredUsersResult(usersResultList, me, listHasMe);
        }

        return result;
    }

    protected abstract SocialFilteredUsersResultAbstract createFilteredUsersResult(SocialUserDataVector vector, SocialUserData me, boolean hasMe);

    protected abstract int compareStrings(String lhs, String rhs);

    /**
     * Compares by the filter's sort key. A `NOT_SET` or unknown key gives 0 for every pair.
     * Descending negates the result, so scores 10 versus 20 give -1 ascending and 1 descending.
     */
    protected int compareUsingFilter(Filter filter, SocialUserData lhs, SocialUserData rhs) {
        int compareResult = 0;
        if (Filter.SORT_BY_FIRST_NAME == filter.sortBy()) {
            compareResult = compareStrings(lhs.mFirstName, rhs.mFirstName);
        }
        else if (Filter.SORT_BY_LAST_NAME == filter.sortBy()) {
            compareResult = compareStrings(lhs.mLastName, rhs.mLastName);
        }
        else if (filter.sortBy() == Filter.SORT_BY_SCORE) {
            if (lhs.mScore > rhs.mScore) {
                compareResult = 1;
            }
            else if (lhs.mScore < rhs.mScore) {
                compareResult = -1;
            }
        }

        if (filter.sortDirection() == Filter.SORT_DIRECTION_DESCENDING) {
            compareResult *= -1;
        }

        return compareResult;
    }

    /**
     * Takes up to `count()` users starting at my position plus `startIndex()`. For example, with
     * me at index 12, a start index of -2 and a count of 5, it returns indexes 10 to 14. If my row
     * is absent, the offset counts from index 0.
     */
    private SocialFilteredUsersResultAbstract filterRelativeToMe(SocialUserDataVector allUsersList, Filter filter) {
        SocialUserDataVector filteredUsers = new SocialUserDataVector();
        int pivot = -1;
        SocialUserData me = null;
        boolean hasMeInList = false;
        boolean pivotPointingToMyPos = false;
        GenericIterator<SocialUserData> iter = allUsersList.iterator();
        while (iter.hasNext()) {
            SocialUserData user = iter.next();
            // Incremented before the check, so when the loop stops `pivot` equals my zero-based
            // index.
            ++pivot;
            if (user.mIsMe) {
                me = user;
                // The iterator is handed back through `doneIterating` whenever a loop over the
                // vector exits early, here and in the slicing loop.
                allUsersList.doneIterating(iter);
                pivotPointingToMyPos = true;
                break;
            }
        }

        if (!pivotPointingToMyPos) {
            pivot = 0;
        }

        int startIndex = pivot + filter.startIndex();
        if (startIndex < 0) {
            startIndex = 0;
        }

        int countSoFar = 0;
        // A start at or beyond the list size produces an empty window. Me is then loaded from the
        // database below.
        if (startIndex < allUsersList.getSize()) {
            int i = 0;
            iter = allUsersList.iterator();
            while (iter.hasNext()) {
                SocialUserData user = iter.next();
                if (i < startIndex) {
                    ++i;
                    continue;
                }
                filteredUsers.push(user);
                if (user.mIsMe) {
                    hasMeInList = true;
                }
                ++countSoFar;
                // Compared for equality after incrementing, so a count of 0 or less never matches
                // and the loop takes every user to the end.
                if (countSoFar == filter.count()) {
                    allUsersList.doneIterating(iter);
                    break;
                }

            }
        }

        // When the window does not contain me, my row comes from the database and the result is
        // marked as not containing me.
        if (!hasMeInList) {
            me = getMeFromDb();
        }
        return createFilteredUsersResult(filteredUsers, me, hasMeInList);
    }

    protected abstract SocialUserData rawQueryForUsersAndReturnMe(String selection, SocialUserDataVector resultList);

    protected abstract void sortSocialUserDataVector(Filter filter, SocialUserDataVector list);

    /**
     * Adds ORDER BY only when a sort key is set, and adds a direction only for ASC or DESC. Score,
     * descending, start 0 and count 20 yield " ORDER BY score DESC  LIMIT 0, 20".
     */
    private StringBuilder buildQueryOrderBy(Filter filter) {
        StringBuilder orderBy = new StringBuilder();
        if (filter.sortBy() != Filter.NOT_SET) {
            orderBy.append(" ORDER BY ");
            if (Filter.SORT_BY_FIRST_NAME == filter.sortBy()) {
                orderBy.append(FIRST_NAME);
            }
            else if (Filter.SORT_BY_LAST_NAME == filter.sortBy()) {
                orderBy.append(LAST_NAME);
            }
            else if (filter.sortBy() == Filter.SORT_BY_SCORE) {
                orderBy.append(SCORE);
            }

            if (filter.sortDirection() == Filter.SORT_DIRECTION_ASCENDING) {
                orderBy.append(" ASC ");
            } else if (filter.sortDirection() == Filter.SORT_DIRECTION_DESCENDING) {
                orderBy.append(" DESC ");
            }
        }

        // Relative mode skips LIMIT so that `filterRelativeToMe` can locate my row in the full
        // ordered list.
        if (!filter.relativeToMe()) {
            StringBuilder limit = new StringBuilder();

            orderBy.append(" LIMIT ");
            orderBy.append(filter.startIndex());
            orderBy.append(", ");
            orderBy.append(filter.count());
            if (limit.length() > 0) {
                orderBy.append(limit);
            }
            MemorySupport.release(limit);
        }
        return orderBy;
    }

    /**
     * App-user and device conditions are added only when the active network's type is 1. The score
     * condition applies to every type. `APP_USERS` with both devices and a threshold of 100 gives
     * "is_app_user = 1 AND (IS_ANDROID = 1 OR IS_IOS = 1) AND score > 100".
     */
    private StringBuilder buildQuerySelection(Filter filter) {
        StringBuilder selection = new StringBuilder();
        if (mSocial.getType() == 1) {
	        if (filter.usersType() == Filter.APP_USERS) {
	            selection.append(IS_APP_USER);
	            selection.append(" = 1");
	        }
	        else if (filter.usersType() == Filter.NON_APP_USERS) {
	            selection.append(IS_APP_USER);
	            selection.append(" = 0");
	        }
	
	        if (filter.mIOSDevice || filter.mAndroidDevice) {
	            if (selection.length() > 0) {
	                selection.append(" AND ");
	            }
	            selection.append("(");
	            StringBuilder devices = new StringBuilder();
	            if (filter.mAndroidDevice) {
	                devices.append("IS_ANDROID = 1");
	            }
	            if (filter.mIOSDevice) {
	                if (devices.length() > 0) {
	                    devices.append(" OR ");
	                }
	                devices.append("IS_IOS = 1");
	            }
	
	            selection.append(devices);
	            selection.append(")");
	            MemorySupport.release(devices);
	        }
        }
        if (filter.biggerThanScore() != -1) {
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            selection.append(SCORE);
            selection.append(" > ");
            selection.append(filter.biggerThanScore());
        }
        return selection;
    }

    protected abstract SocialUserData getMeFromDb();

    /**
     * Updates the score of every row with `is_me = 1`. Negative scores are ignored. A failure is
     * swallowed, but `finally` still ends the transaction, releases the map and unlocks.
     */
    public void setMyScore(int myScore) {
        if (myScore >= 0) {           
            StringStringMap values = new StringStringMap(MemorySupport.StringMemory);
            try {
                lockDb();
                dbBeginTransaction();
                values.put(SCORE, Integer.toString(myScore));
                dbUpdate(SOCIAL_USERS_TABLE_NAME, values, IS_ME + " = 1");
                dbCommitTransaction();
            } catch (SocialSqlException e) {
            	return;
            } finally {
                try {
                    dbEndTransaction();
                    MemorySupport.releaseStringsIfNotInConstPool(values);
                    MemorySupport.release(values); 
                }
                finally {
                    unlockDb();
                }
            }
        }
    }

    protected abstract StringVector readAllSocialIds();

    /**
     * Callers place this inside their `try` and catch the `SocialSqlException` it may throw.
     */
    protected abstract void lockDb() throws SocialSqlException;

    protected abstract void dbBeginTransaction();

    protected abstract long dbInsert(String tableName, StringStringMap values);

    /**
     * The returned count is summed by `updateImages` into its result.
     */
    protected abstract int dbUpdate(String tableName, StringStringMap values, String where);

    /**
     * If this throws, callers return a failure result while their `finally` still ends the
     * transaction and unlocks.
     */
    protected abstract void dbCommitTransaction() throws SocialSqlException;

    protected abstract void dbEndTransaction();

    protected abstract void unlockDb();

    /**
     * Used with `UNSUPPORTED_CHARACTERS_REGEX` to put "?" in place of unsupported name characters.
     */
    protected abstract String replaceAllRegex(String input, String regex, String replaceWith);

    /**
     * The table name is written out literally here, so it must stay equal to
     * `SOCIAL_USERS_TABLE_NAME`, which every query uses. `friendId` auto-increments, `socialId` is
     * unique, and the network type defaults to 1.
     */
    protected String getCreateSocialUsersTableSQL() {
        return "CREATE TABLE IF NOT EXISTS social_users(" +
                FRIEND_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                SOCIAL_ID + " TEXT UNIQUE, " +
                SCORE + " INTEGER NOT NULL DEFAULT 0," +
                FIRST_NAME + " TEXT NOT NULL," +
                LAST_NAME + " TEXT NOT NULL," +
                IMAGE_URL + " TEXT," +
                IMAGE_UPDATE_URL + " TEXT," +
                IMAGE_PATH + " TEXT," +
                IMAGE_DOWNLOAD_TIMESTAMP + " INTEGER DEFAULT 0," +
                IS_APP_USER + " INTEGER DEFAULT 0," +
                IS_ME + " INTEGER DEFAULT 0, " +
                IS_IOS + " INTEGER DEFAULT 0, " +
                IS_ANDROID + " INTEGER DEFAULT 0, " +
                SOCIAL_NETWORK_TYPE + " INTEGER DEFAULT 1" +
                ");";
    }
    
    /**
     * Null until `setActiveSocialNetwork` is called. `getUsersByFilter` checks it, while
     * `buildQuerySelection` and `updateByUsers` (for the current user) dereference it directly.
     */
    protected SocialAbstract mSocial;
    public final void setActiveSocialNetwork(SocialAbstract social) {
    	mSocial = social;
    }
}
