/*
 * Holds what is shown for one app: identity and text copied from an Application by
 * fromApplication, with availability and repository state passed in separately, plus display flags
 * for flipped mode, swipe on init and the category label. equals compares almost all shown fields,
 * hashCode uses only the ID, and hasSameContent checks a smaller set of fields.
 */
package norrolio.gameconsole.controllers;

import android.net.Uri;

import java.util.Date;

import norrolio.gameconsole.common.StringUtils;
import norrolio.gameconsole.core.models.Application;

public class AppPresentation {
    
    /**
     * Locked and Available describe whether the app may be used; this is kept apart from the
     * install or repository state in mState.
     */
    public enum Availability { Available, Locked, }
    
    private String mName;
    private String mPackageName;
    private long mID;
    private String mCaption;
    private Uri mImage;
    private Availability mAvailability;
    private Application.State mState;
    private Boolean mIsFree;
    private Boolean mNew;
    private String mDescription;
    private Date mLastUsed = null;
    /**
     * The category label is shown unless it is turned off; flipped mode and swipe on init start
     * turned off.
     */
    private Boolean mShowCategoryLabel = true;
    private Boolean mInFlippedMode = false;
    private Boolean mShowSwipeOnInit = false;
    
    
    public void setFlippedMode(Boolean mode) {
        mInFlippedMode = mode;
    }
    
    public Boolean isInFlippedMode() {
        return mInFlippedMode;
    }
    
    public void setShowSwipeOnInit(Boolean mode) {
        mShowSwipeOnInit = mode;
    }
    
    public Boolean getShowSwipeOnInit() {
        return mShowSwipeOnInit;
    }
    
    public void setDescription(String desc) {
        mDescription = desc;
    }
    
    public String getDescription() {
        return mDescription;
    }
    
    public void setNew(Boolean state) {
        mNew = state;
    }
    
    public Boolean isNew() {
        return mNew;
    }

    public AppPresentation(String name, String packageName, long id, Availability state, Application.State repo, Boolean isFree, Boolean isNew, Date lastUsed, String description){
        mName = name;
        mPackageName = packageName;
        mID = id;
        mAvailability = state;
        mState = repo;
        mIsFree = isFree;
        mNew = isNew;
        mLastUsed = lastUsed;
        mDescription = description;
    }
    
    /**
     * Copies name, package, ID, price flag, new flag, last use and description from the
     * application; caption and image are not taken from it.
     */
    public static AppPresentation fromApplication(Application app, Availability state, Application.State repo){

        AppPresentation appPres = new AppPresentation(app.getName(),
                                                      app.getPackage(),
                                                      app.getID(),
                                                      state,
                                                      repo,
                                                      app.isFree(),
                                                      app.isNew(),
                                                      app.getLastUsed(),
                                                      app.getDescription());

        return appPres;
    }

    public String getName(){
        return mName;
    }
    
    public String getPackageName(){
        return mPackageName;
    }
    
    public long getID(){
        return mID;
    }
    
    public String getCaption(){
        return mCaption;
    }
    
    public Uri getImage(){
        return mImage;
    }
    
    /**
     * Sets the availability (Available or Locked); the application state is set through
     * setRepository.
     */
    public void setState(Availability availability){
        mAvailability = availability;
    }
    
    public Availability getAvailability(){
        return mAvailability;
    }

    public void setRepository(Application.State repository){
        mState = repository;
    }

    public void setFree(boolean free) {
        mIsFree = free;
    }

    public boolean isFree() {
        return mIsFree;
    }
    
    public Application.State getState(){
        return mState;
    }

    /**
     * Compares only ID, the free and new flags, name and description; availability, state, last
     * use and the display flags are ignored.
     */
    public boolean hasSameContent(AppPresentation other) {
        return mID == other.mID && mIsFree == other.mIsFree
                && mNew == other.mNew
                && mName.compareTo(other.mName) == 0
                && mDescription.compareTo(other.mDescription) == 0;
    }

    /**
     * Covers the ID, category label and swipe flags, availability, caption, description, image,
     * last use, name, package and state; the free, new and flipped flags are not compared.
     */
    @Override
    public boolean equals(Object o){
        boolean result = false;
        if(o instanceof AppPresentation){
            AppPresentation other = (AppPresentation)o;
            if( this.getID() == other.getID() &&
                this.getShowCategoryLabel() == other.getShowCategoryLabel() &&
                this.getShowSwipeOnInit() == other.getShowSwipeOnInit() &&
                this.getAvailability() == other.getAvailability() &&
                StringUtils.isNullOrEquals(this.getCaption(), other.getCaption()) &&
                StringUtils.isNullOrEquals(this.getDescription(), other.getDescription()) &&
                StringUtils.isNullOrEquals(this.getImage(), other.getImage()) &&
                StringUtils.isNullOrEquals(this.getLastUsed(), other.getLastUsed()) &&
                StringUtils.isNullOrEquals(this.getName(), other.getName()) &&
                StringUtils.isNullOrEquals(this.getPackageName(), other.getPackageName()) &&
                this.getState() == other.getState()
                    ){
                result = true;
            }
        }

        return result;
    }

    @Override
    public int hashCode(){
        // Equal objects share an ID and so share a hash. The cast keeps the low 32 bits, so an ID
        // of 4294967297 hashes to 1.
        return (int)mID;
    }

    public void setLastUsed(Date date){
        mLastUsed = date;
    }

    public Date getLastUsed(){
        return mLastUsed;
    }

    public void setShowCategoryLabel(Boolean value) {
        mShowCategoryLabel = value;
    }

    public Boolean getShowCategoryLabel() {
        return mShowCategoryLabel;
    }
}
