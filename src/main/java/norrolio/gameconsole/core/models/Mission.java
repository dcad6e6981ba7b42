/*
 * Models a mission tied to a game and a badge. It holds descriptions for before and after
 * completion, XP and coin rewards, award dialog texts, an icon, and completion, deprecation and
 * sort state. equals compares nearly every field, while hashCode uses only the ID, which equals
 * also checks, so equal missions hash alike. copyFrom moves values from another mission into this
 * one.
 */
package norrolio.gameconsole.core.models;

import java.util.Date;

import norrolio.common.utils.AndroidUtils;
import norrolio.gameconsole.common.StringUtils;

public class Mission extends Entity {
    public Mission() {
    }

    @Override
    public String toString() {
        return AndroidUtils.usFormat("Mission: %s, completed: %s; %d", getTitle(),Boolean.toString(isCompleted()), getID());
    }

    /**
     * The ID, rewards, flags and sort order are compared with ==, and the text and date fields
     * through StringUtils.nullOrEquals. The icon bytes and the image-update flag take no part.
     */
    @Override
    public boolean equals(Object object) {
        if ((object instanceof Mission) == false) {
            return false;
        }

        Mission other = (Mission) object;
        return getID() == other.getID() &&
               StringUtils.nullOrEquals(getGameId(),other.getGameId()) &&
               StringUtils.nullOrEquals(getBadgeId(),other.getBadgeId()) &&
               StringUtils.nullOrEquals(getBeforeDesc(),other.getBeforeDesc()) &&
               StringUtils.nullOrEquals(getAfterDesc(),other.getAfterDesc()) &&
               getXp() == other.getXp() &&
               getCoins() == other.getCoins() &&
               StringUtils.nullOrEquals(getCreationDate(), other.getCreationDate()) &&
               isCompleted() == other.isCompleted() &&
               isDeprecated() == other.isDeprecated() &&
               getSortOrder() == other.getSortOrder() &&
               StringUtils.nullOrEquals(getTitle(), other.getTitle()) &&
               StringUtils.nullOrEquals(getAwardDialogTitle(), other.getAwardDialogTitle()) &&
               StringUtils.nullOrEquals(getAwardDialogSubtitle(), other.getAwardDialogSubtitle()) &&
               StringUtils.nullOrEquals(getAwardDialogDescription(), other.getAwardDialogDescription());
    }

    /**
     * 0xFFFFFFFF is the int -1, which widens to a long of all ones, so the mask keeps the whole
     * ID. OR-ing in the ID shifted right by 32 and casting to int folds the high 32 bits into the
     * low 32. For example, ID 5 gives 5, and ID 4294967296 (2^32) gives 1.
     */
    @Override
    public int hashCode() {
        return (int)(getID() & 0xFFFFFFFF | getID() >> 32);
    }

    /**
     * Copies the ID as well, and the icon array by reference. The image-update flag is not copied
     * and keeps its current value.
     */
    public void copyFrom(Mission toUpdate) {
        setID(toUpdate.getID());
        setGameId(toUpdate.getGameId());
        setBadgeId(toUpdate.getBadgeId());
        setBeforeDesc(toUpdate.getBeforeDesc());
        setAfterDesc(toUpdate.getAfterDesc());
        setXp(toUpdate.getXp());
        setCoins(toUpdate.getCoins());
        setCreationDate(toUpdate.getCreationDate());
        setIcon(toUpdate.getTransientIcon());
        setCompleted(toUpdate.isCompleted());
        setDeprecated(toUpdate.isDeprecated());
        setSortOrder(toUpdate.getSortOrder());
        setAwardDialogTitle(toUpdate.getAwardDialogTitle());
        setAwardDialogSubtitle(toUpdate.getAwardDialogSubtitle());
        setAwardDialogDescription(toUpdate.getAwardDialogDescription());
        setTitle(toUpdate.getTitle());
    }

    public String getGameId() {
        return mGameId;
    }

    public void setGameId(String gameId) {
        mGameId = gameId;
    }

    public String getBadgeId() {
        return mBadgeId;
    }

    public void setBadgeId(String badgeId) {
        mBadgeId = badgeId;
    }

    public String getBeforeDesc() {
        return mBeforeDesc;
    }

    public void setBeforeDesc(String beforeDesc) {
        mBeforeDesc = beforeDesc;
    }

    public String getAfterDesc() {
        return mAfterDesc;
    }

    public void setAfterDesc(String afterDesc) {
        mAfterDesc = afterDesc;
    }

    public int getXp() {
        return mXp;
    }

    public void setXp(int xp) {
        mXp = xp;
    }

    public int getCoins() {
        return mCoins;
    }

    public void setCoins(int coins) {
        mCoins = coins;
    }

    public Date getCreationDate() {
        return mCreationDate;
    }

    public void setCreationDate(Date creationDate) {
        mCreationDate = creationDate;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getTransientIcon() {
        return mIcon;
    }

    public void setIcon(byte[] icon) {
        mIcon = icon;
    }

    public boolean isCompleted() {
        return mCompleted;
    }

    public void setCompleted(boolean completed) {
        mCompleted = completed;
    }

    public boolean isDeprecated() {
        return mDeprecated;
    }

    public void setDeprecated(boolean deprecated) {
        this.mDeprecated = deprecated;
    }

    public int getSortOrder() {
        return mSortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.mSortOrder = sortOrder;
    }

    public String getAwardDialogTitle() {
        return mAwardDialogTitle;
    }

    public void setAwardDialogTitle(String awardDialogTitle) {
        mAwardDialogTitle = awardDialogTitle;
    }

    public String getAwardDialogSubtitle() {
        return mAwardDialogSubtitle;
    }

    public void setAwardDialogSubtitle(String awardDialogSubtitle) {
        mAwardDialogSubtitle = awardDialogSubtitle;
    }

    public String getAwardDialogDescription() {
        return mAwardDialogDescription;
    }

    public void setAwardDialogDescription(String awardDialogDescription) {
        mAwardDialogDescription = awardDialogDescription;
    }

    public void setTitle(String title){
        mTitle = title;
    }

    public String getTitle(){
        return mTitle;
    }

    /**
     * Neither equals nor copyFrom reads this flag.
     */
    public void setIsClientNeeedToUpdateImages(boolean isClientNeeedToUpdateImages) {
        mIsClientNeeedToUpdateImages = isClientNeeedToUpdateImages;
    }

    public boolean getIsClientNeeedToUpdateImages() {
        return mIsClientNeeedToUpdateImages;
    }

    /**
     * The fields sit after the accessors, and each keeps its Java default (null, 0 or false) until
     * set.
     */
    private String mGameId;
    private String mBadgeId;
    private String mBeforeDesc;
    private String mAfterDesc;
    private int mXp;
    private int mCoins;
    private Date mCreationDate;
    private byte[] mIcon;
    private boolean mCompleted;
    private boolean mDeprecated;
    private int mSortOrder;
    private String mAwardDialogTitle;
    private String mAwardDialogSubtitle;
    private String mAwardDialogDescription;
    private String mTitle;
    private boolean mIsClientNeeedToUpdateImages;
}
