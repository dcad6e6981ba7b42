/*
 * Base for stored models, holding a long ID that stays 0 until setID is called.
 */
package norrolio.gameconsole.core.models;

public abstract class Entity {

    private long mID;

    public void setID(long id) {
        mID = id;
    }

    public long getID() {
        return mID;
    }
}
