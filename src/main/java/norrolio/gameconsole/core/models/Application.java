/*
 * Holds one app entry: name, package, install state, thumbnail, APK location, flags and
 * per-category sort orders. Equality and hashing come only from the external id, so entries built
 * separately match when that id agrees. CopyFrom overwrites every field except the Entity ID from
 * another entry.
 */
package norrolio.gameconsole.core.models;

import android.net.Uri;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import norrolio.common.utils.AndroidUtils;

public class Application extends Entity {
    @Override
    public String toString() {
        return AndroidUtils.usFormat("Application: %s; %d", mName, getID());
    }

    public static enum State {Installed, Downloaded, Remote}

    /**
     * Package-visible, and getTransientThumbnail hands back this same array rather than a copy.
     */
    byte[] mThumbnailData;

    private String mName;
    private String mPackage;
    private int mSortOrder;
    private State mState;

    /**
     * Starts as Uri.EMPTY rather than null. setThumbnailUrl(String) replaces it with whatever
     * Uri.parse returns.
     */
    private Uri mThumbnailUrl = Uri.EMPTY;
    /**
     * Null means no location has been set. setAPKPath(String) stores Uri.EMPTY for a null string,
     * which is the value isMarketApp tests for.
     */
    private Uri mAPKPath = null;
    private boolean mFree = false;
    private boolean mViewable = true;
    private boolean mNew = false;
    private Map<String, Integer> mCategories = new HashMap<String, Integer>();  // Maps category to order
    private Date mLastUsed;
    private String mDescription;
    private String mExternalId;

    /**
     * New entries start as Downloaded, marked last used now, with an empty description and
     * external id.
     */
    public Application() {
        mState = State.Downloaded;
        mLastUsed = new Date();
        mDescription = "";
        mExternalId = "";
    }

    public void setNew(Boolean state) {
        mNew = state;
    }

    public Boolean isNew() {
        return mNew;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getExternalId() {
        return mExternalId;
    }

    public void setExternalId(String externalId) {
        this.mExternalId = externalId;
    }

    public int getSortOrder() {
        return mSortOrder;
    }

    /**
     * Categories the entry is not in sort as Integer.MAX_VALUE, after any listed one. With
     * {"action"=2}, "action" gives 2 and "puzzle" gives 2147483647.
     */
    public int getSortOrder(String category) {
        return mCategories.containsKey(category) ? mCategories.get(category) : Integer.MAX_VALUE;
    }

    public void setSortOrder(int sort) {
        mSortOrder = sort;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setPackage(String _package) {
        mPackage = _package;
    }

    public String getPackage() {
        return mPackage;
    }

    public void setThumbnail(byte[] thumbnail) {
        mThumbnailData = thumbnail;
    }

    public byte[] getTransientThumbnail() {
        return mThumbnailData;
    }

    public void setState(State state) {
        mState = state;
    }

    public State getState() {
        return mState;
    }

    /**
     * True only when the APK path equals Uri.EMPTY. A path that was never set (null) gives false.
     */
    public boolean isMarketApp() {
        return Uri.EMPTY.equals(getAPKPath());
    }

    public Uri getAPKPath() {
        return mAPKPath;
    }

    public void setAPKPath(Uri path) {
        mAPKPath = path;
    }

    public void setAPKPath(String path) {
        setAPKPath(path != null ? Uri.parse(path) : Uri.EMPTY);
    }

    public Uri getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public void setThumbnailUrl(Uri url) {
        mThumbnailUrl = url;
    }

    public void setThumbnailUrl(String uri) {
        mThumbnailUrl = Uri.parse(uri);
    }

    /**
     * True whenever any path is set, including Uri.EMPTY. So an entry given a null string through
     * setAPKPath(String) is both local and a market app.
     */
    public Boolean isLocal() {
        return mAPKPath != null;
    }

    public void setFree(boolean isFree) {
        mFree = isFree;
    }

    public boolean isFree() {
        return mFree;
    }

    public void setViewable(boolean isViewable) {
        mViewable = isViewable;
    }

    public boolean isViewable() {
        return mViewable;
    }

    public void setCategory(String category, int sort) {
        mCategories.put(category,sort);
    }

    public void setCategories(Map<String, Integer> categories) {
        // Stores the caller's map itself, so later changes to that map show up here.
        mCategories = categories;
    }

    public Map<String, Integer> getCategories() {
        return mCategories;
    }

    /**
     * Two entries with different names or IDs but the same external id are equal and hash alike.
     */
    @Override
    public boolean equals(Object object) {
        if ((object instanceof Application) == false) {
            return false;
        }

        Application other = (Application) object;
        return getExternalId().equals(other.getExternalId());
    }

    @Override
    public int hashCode() {
        return getExternalId().hashCode();
    }

    /**
     * The categories map, thumbnail array, URIs and date are shared with the source by reference,
     * not duplicated. The Entity ID is left unchanged.
     */
    public void CopyFrom(Application toUpdate) {
        mAPKPath = toUpdate.mAPKPath;
        mName = toUpdate.mName;
        mPackage = toUpdate.mPackage;
        mState = toUpdate.mState;
        mThumbnailData = toUpdate.mThumbnailData;
        mFree = toUpdate.mFree;
        mNew = toUpdate.mNew;
        mViewable = toUpdate.mViewable;
        mCategories = toUpdate.mCategories;
        mThumbnailUrl = toUpdate.mThumbnailUrl;
        mLastUsed = toUpdate.mLastUsed;
        mDescription = toUpdate.mDescription;
        mExternalId = toUpdate.mExternalId;
        mSortOrder = toUpdate.mSortOrder;
    }

    public void setLastUsed(Date lastUsed) {
        mLastUsed = lastUsed;
    }

    public Date getLastUsed() {
        return mLastUsed;
    }
}
