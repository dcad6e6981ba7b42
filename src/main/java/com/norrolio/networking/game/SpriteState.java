/*
 * Captures a sprite's networked state as flat int fields plus three variable-length lists,
 * compares two such captures, and writes a capture back onto a sprite. fromSprite fills a pooled
 * instance through a chain of with... steps that read the sprite through Indicators,
 * TimerEventHandler and Variables; each step sets bits in bitmask and adds its value count to
 * size, and the last step narrows bitmask to the network sprite's mask. diff builds a pooled state
 * holding only the fields that differ between two states with the same network id, combine
 * overlays one state's changed fields onto a copy of another, and applyToSprite pushes every field
 * whose bit is set back through Actions. Numeric properties are one flat vector in sprite-group
 * order, instance properties are network ids keyed by property id, and timers are parallel id and
 * duration vectors. Capture and apply must walk the groups in the same order, and pooled instances
 * are zeroed by resetToNew.
 */
package com.norrolio.networking.game;

import LorlaTro.events.GameManager;
import LorlaTro.events.TimerEventHandler;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.Variables;

import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.ConcurrentIntIntVectorMap;
import com.norrolio.runtime.ConcurrentIntIntVectorMapEntryPool;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.IntIntVectorMapEntry;
import com.norrolio.runtime.IntIterator;
import com.norrolio.runtime.IntVector;
import com.norrolio.runtime.IntVectorPool;
import com.norrolio.runtime.TaskDescList;
import com.norrolio.support.MemorySupport;

/**
 * Instances are mutable, and the from... and with... builders return this so that calls chain on
 * one object. Every builder ORs bits into bitmask and adds to size instead of replacing them, so a
 * reused instance has to go through resetToNew first or its counts keep growing.
 */
public class SpriteState implements SpriteStateBase {
    // Masks for properties
    private int timestamp;

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
    /**
     * Each mask is a single bit of bitmask, and a set bit means the matching field carries data.
     * diff, combine and applyToSprite test these bits one field at a time. The bits do not follow
     * field order: width, height, rotation and visibility sit between the kinematic bits and the
     * scale bits.
     */
    public final static int MASK_ACCELERATION_X = 0x1; //0000 0000 0000 0000 0000 0000 0000 0001
    public final static int MASK_ACCELERATION_Y = 0x2; //0000 0000 0000 0000 0000 0000 0000 0010
    public final static int MASK_POSITION_X = 0x4; //0000 0000 0000 0000 0000 0000 0000 0100
    public final static int MASK_POSITION_Y = 0x8; //0000 0000 0000 0000 0000 0000 0000 1000
    public final static int MASK_POSITION_Z = 0x10; //0000 0000 0000 0000 0000 0000 0001 0000
    public final static int MASK_VELOCITY_X = 0x20; //0000 0000 0000 0000 0000 0000 0010 0000
    public final static int MASK_VELOCITY_Y = 0x40; //0000 0000 0000 0000 0000 0000 0100 0000
    public final static int MASK_SCALE_X = 0x10000;//0000 0000 0000 0001 0000 0000 0000 0000
    public final static int MASK_SCALE_Y = 0x20000;//0000 0000 0000 0010 0000 0000 0000 0000
    public final static int MASK_SCALE_VELOCITY_X = 0x40000;//0000 0000 0000 0100 0000 0000 0000 0000
    public final static int MASK_SCALE_VELOCITY_Y = 0x80000;//0000 0000 0000 1000 0000 0000 0000 0000
    public final static int MASK_SCALE_ACCELERATION_X = 0x100000;//0000 0000 0001 0000 0000 0000 0000 0000
    public final static int MASK_SCALE_ACCELERATION_Y = 0x200000;//0000 0000 0010 0000 0000 0000 0000 0000
    public final static int MASK_ANGULAR_VELOCITY = 0x400000;//0000 0000 0100 0000 0000 0000 0000 0000
    public final static int MASK_ANGULAR_ACCELERATION = 0x800000;//0000 0000 1000 0000 0000 0000 0000 0000
    /**
     * One bit covers both targetTint and targetTintDuration, so diff compares the two together and
     * counts them as two values in size.
     */
    public final static int MASK_TINT = 0x1000000;//0000 0001 0000 0000 0000 0000 0000 0000

    public final static int MASK_WIDTH = 0x80; //0000 0000 0000 0000 0000 0000 1000 0000
    public final static int MASK_HEIGHT = 0x100; //0000 0000 0000 0000 0000 0001 0000 0000
    public final static int MASK_ROTATION = 0x200;//0000 0000 0000 0000 0000 0010 0000 0000
    public final static int MASK_VISIBLE = 0x800;//0000 0000 0000 0000 0000 1000 0000 0000
    public final static int MASK_ANIMATION_ID = 0x2000;//0000 0000 0000 0000 0010 0000 0000 0000
    /**
     * Unlike the scalar bits above, this bit and the next two guard variable-length data: numeric
     * values, instance-property network ids and timer pairs.
     */
    public final static int MASK_NUMERIC_PROPS = 0x4000;//0000 0000 0000 0000 0100 0000 0000 0000
    public final static int MASK_INSTANCE_PROPS = 0x8000;//0000 0000 0000 0000 1000 0000 0000 0000
    /**
     * Bit 12 lies outside ALL_PHYSICAL_PROPERTIES_MASK, so fromPhysical leaves it unset, and
     * timers get it through withTimers or fromTimers.
     */
    public final static int MASK_TIMERS = 0x1000;//0000 0000 0000 0000 0001 0000 0000 0000
    /**
     * Shared result of getItems for an id with no entry, so comparisons get a zero-length vector
     * instead of null. Callers must not push into it.
     */
    private final static IntVector EMPTY_INT_VECTOR = new IntVector();
    /**
     * Built by the plain constructor, so its network id, bitmask and size are zero and isEmpty is
     * true for it.
     */
    public final static SpriteState EMPTY_STATE = new SpriteState();

    // Bits 0-11 and 16-24
    public static final int ALL_PHYSICAL_PROPERTIES_MASK = 0x1FF0FFF;

    /**
     * Equal to MASK_ANIMATION_ID (1 << 13 = 0x2000), which is the only animation field stored
     * here.
     */
    public static final int ALL_ANIMATION_PROPERTIES_MASK = 1 << 13;
    /**
     * Starting capacity passed to the numeric and timer vectors, to the vector pool and to the
     * property map below.
     */
    public static final int ARRAY_INITIAL_LENGTH = 10;
    /**
     * Identifies the sprite across the network; the public diff refuses to compare two states
     * whose ids differ.
     */
    private int networkId;
    /**
     * Holds which fields carry meaningful data. Readers act only on fields whose bit is set and
     * ignore the stale values in the others.
     */
    private int bitmask;
    /**
     * Count of int-sized values this state carries: 1 for the network id, 1 per scalar field, 2
     * for tint, 1 per numeric value, 1 per instance-property item and 2 per timer. The builders
     * and diff add to it, and withBitmask and fromMask leave it unchanged when they clear bits.
     */
    private int size = 0;
    private boolean mRecycled;
    /**
     * Numeric property values flattened across the sprite's groups in group order. The per-group
     * split is not stored; applyNumericProperties rebuilds it from Variables.numPropIndices.
     */
    private final IntVector numProps = new IntVector(ARRAY_INITIAL_LENGTH);

    private int[] numPropIndices = new int[ARRAY_INITIAL_LENGTH];
    /**
     * Pending timer tasks as (task id, duration) pairs. Only applyTimers and the accessors below
     * read it.
     */
    private final TimersList timersList = new TimersList();
    // physical props
    private int positionX;
    private int positionY;
    private int positionZ;
    private int accelerationX;
    private int accelerationY;
    private int velocityX;
    private int velocityY;
    private int width;
    private int height;
    private boolean isVisible;
    private int rotation;
    private int animationId;

    // Scale parameters
    private int scaleX;
    private int scaleY;
    private int scaleVelocityX;
    private int scaleVelocityY;
    private int scaleAccelerationX;
    private int scaleAccelerationY;
    private int angularVelocity;
    private int angularAcceleration;

    // Fade
    private int targetTint;
    /**
     * Remaining fade time for targetTint; 0 makes applyToSprite set the tint without fading.
     */
    private int targetTintDuration;

    /**
     * Total network ids across all instance property ids, as opposed to instProps.size(), which
     * counts the ids. fromInstanceProperties does not set it, so clone and diff assign it
     * themselves after copying instProps.
     */
    private int instPropsTotalCount;

    /**
     * Maps each instance property id to the network ids of the sprites held in that collection on
     * the sprite.
     */
    private final InstancesPropertiesList instProps = new InstancesPropertiesList();

    public SpriteState() {
    }

    public int getSize() {
        return size;
    }

    @Override
    public int getPositionX() {
        return positionX;
    }

    @Override
    public int getPositionY() {
        return positionY;
    }

    @Override
    public int getPositionZ() {
        return positionZ;
    }

    @Override
    public int getRotation() {
        return rotation;
    }
    @Override
    public int getAccelerationX() { return accelerationX; }
    @Override
    public int getAccelerationY() { return accelerationY; }
    @Override
    public int getVelocityX() { return velocityX; }
    @Override
    public int getVelocityY() { return velocityY; }
    @Override
    public int getWidth() { return width; }
    @Override
    public int getHeight() { return height; }

    public int getScaleX() {
        return scaleX;
    }

    public int getScaleY() {
        return scaleY;
    }

    public int getScaleVelocityX() {
        return scaleVelocityX;
    }

    public int getScaleVelocityY() {
        return scaleVelocityY;
    }

    public int getScaleAccelerationX() {
        return scaleAccelerationX;
    }

    public int getScaleAccelerationY() {
        return scaleAccelerationY;
    }

    public int getAngularVelocity() {
        return angularVelocity;
    }

    public int getAngularAcceleration() {
        return angularAcceleration;
    }

    public int getTargetTint() {
        return targetTint;
    }

    public int getTargetTintDuration() {
        return targetTintDuration;
    }

    @Override
    public boolean isVisible() {
        return isVisible;
    }

    @Override
    public int getAnimationId() {
        return animationId;
    }

    /**
     * Indexes the flattened numeric list, not a sprite NumProp slot. Index 0 is the first value of
     * the first of the sprite's groups that has numeric properties.
     */
    public int getNumProp(int i) {
        return numProps.get(i);
    }

    /**
     * @return true if there is no data comprising this entity's state, false
     *         otherwise.
     */
    public boolean isEmpty() {
        // diff assigns the network id without counting it. A diff built on a zeroed object, with
        // no changed fields and no timers, therefore reports empty here.
        return size == 0;
    }

    /**
     * Starts from a clone of this state, and for each bit in newState's mask copies newState's
     * value wherever it differs, adding to size. The result's mask is the union of both masks.
     * Example: this holds positionX=10 with its bit, velocityX=0 without its bit, and newState
     * holds positionX=15 and velocityX=3 with both bits. The result has positionX=15, velocityX=3
     * and both bits set.
     */
    public SpriteState combine(SpriteState newState) {
        return diff(this, newState, newState.bitmask, false).fromMask(this.bitmask | newState.bitmask);
    }

    /**
     * Create a deep copy of this SpriteState
     */
    @Override
    public SpriteState clone() {
        // The copy comes from the pool. instPropsTotalCount is copied along with the instance
        // properties, so it does not keep what the pooled object held.
        SpriteState cloned = Networking.Pools.spriteStatePool.get();
        cloned.networkId = this.networkId;
        cloned.accelerationX = this.accelerationX;
        cloned.accelerationY = this.accelerationY;
        cloned.positionX = this.positionX;
        cloned.positionY = this.positionY;
        cloned.positionZ = this.positionZ;
        cloned.velocityX = this.velocityX;
        cloned.velocityY = this.velocityY;
        cloned.scaleX = this.scaleX;
        cloned.scaleY = this.scaleY;
        cloned.scaleVelocityX = this.scaleVelocityX;
        cloned.scaleVelocityY = this.scaleVelocityY;
        cloned.scaleAccelerationX = this.scaleAccelerationX;
        cloned.scaleAccelerationY = this.scaleAccelerationY;
        cloned.angularVelocity = this.angularVelocity;
        cloned.angularAcceleration = this.angularAcceleration;
        cloned.targetTint = this.targetTint;
        cloned.targetTintDuration = this.targetTintDuration;
        cloned.width = this.width;
        cloned.height = this.height;
        cloned.rotation = this.rotation;
        cloned.isVisible = this.isVisible;
        cloned.animationId = this.animationId;
        // fromNumericProperties and fromTimers each add to size and set bits, and
        // fromInstanceProperties sets its bit. bitmask and size are therefore overwritten with
        // this state's values at the end, after these calls.
        cloned.fromNumericProperties(this.numProps);
        cloned.fromInstanceProperties(this.instProps);
        cloned.instPropsTotalCount = this.instPropsTotalCount;
        cloned.fromTimers(this.timersList);
        cloned.bitmask = this.bitmask;
        cloned.size = this.size;
        return cloned;
    }

    public boolean hasNumericProperties() {
        return (this.bitmask & MASK_NUMERIC_PROPS) != 0;
    }

    public boolean hasInstanceProperties() {
        return (this.bitmask & MASK_INSTANCE_PROPS) != 0;
    }

    public boolean hasTimers() {
        return (this.bitmask & MASK_TIMERS) != 0;
    }

    public int getNumPropCount() {
        return numProps.getSize();
    }

    /**
     * Counts network ids across all property ids; getInstPropTypeCount counts the property ids
     * themselves.
     */
    public int getInstPropCount() {
        return instPropsTotalCount;
    }

    public int getInstPropTypeCount() {
        return instProps == null ? 0 : instProps.size();
    }

    @Override
    public int getNetworkId() {
        return networkId;
    }

    /**
     * Throws IllegalArgumentException on null. The returned state comes from spriteStatePool, not
     * from the constructor.
     */
    public static SpriteState fromSprite(BasicSprite sprite) {
        if (sprite == null) {
            throw new IllegalArgumentException("sprite cannot be null!");
        }
        // withBitmask runs last because it only clears bits: it narrows the bits set by every
        // earlier step to those that the sprite's network mask allows. withNetworkId counts toward
        // size only when the sprite has a network sprite.
        SpriteState newState = Networking.Pools.spriteStatePool.get();
        return newState
                .withNetworkId(sprite)
                .withPhysical(sprite)
                .withAnimations(sprite)
                .withNumericProperties(sprite)
                .withInstanceProperties(sprite)
                .withTimers(sprite)
                .withBitmask(sprite);
    }

    /**
     * Appends each pending task of the sprite as an (id, time) pair in iteration order, sets
     * MASK_TIMERS and adds 2 to size per task. With no tasks the bit stays clear and nothing is
     * added.
     */
    private SpriteState withTimers(BasicSprite sprite) {
        TaskDescList tasks = TimerEventHandler.getInstance().getSpriteTasks(sprite);
        int numTasks = tasks.getSize();
        if (numTasks > 0) {
            GenericIterator<TimerEventHandler.TaskDesc> iter = tasks.iterator();
            while (iter.hasNext()) {
                TimerEventHandler.TaskDesc taskDesc = iter.next();
                // Time is cast to int, so any part that does not fit an int is lost.
                timersList.addTimer(taskDesc.TaskId, (int) taskDesc.Time);
            }
            bitmask |= MASK_TIMERS;
            size += numTasks * 2; // sizeof(taskId) + sizeof(duration)
        }
        return this;
    }

    /**
     * Changes only bitmask, by ANDing it with the network sprite's mask. The stored values and
     * size stay as captured, and a sprite without a network sprite keeps every bit.
     */
    private SpriteState withBitmask(BasicSprite mySprite) {
        assert (mySprite != null);
        if (mySprite.myNetworkSprite != null) {
            bitmask &= mySprite.myNetworkSprite.getMask();
        }
        return this;
    }

    /**
     * Writes back, in the order below, each field whose bit is set. Fields whose bits are clear
     * keep whatever the sprite already has. Timers are the exception, because applyTimers runs
     * regardless of the bits.
     */
    public void applyToSprite(BasicSprite sprite) {
        if (sprite == null) {
            throw new IllegalArgumentException("sprite cannot be null!");
        }
        if ((this.bitmask & MASK_ACCELERATION_X) != 0) Actions.setAccelerationX(sprite, this.accelerationX);
        if ((this.bitmask & MASK_ACCELERATION_Y) != 0) Actions.setAccelerationY(sprite, this.accelerationY);
        if ((this.bitmask & MASK_POSITION_X) != 0) Actions.setPositionX(sprite, this.positionX);
        if ((this.bitmask & MASK_POSITION_Y) != 0) Actions.setPositionY(sprite, this.positionY);
        if ((this.bitmask & MASK_POSITION_Z) != 0) Actions.setPositionZ(GameManager.getInstance(), sprite, this.positionZ, false);
        if ((this.bitmask & MASK_VELOCITY_X) != 0) Actions.setVelocityX(sprite, this.velocityX);
        if ((this.bitmask & MASK_VELOCITY_Y) != 0) Actions.setVelocityY(sprite, this.velocityY);
        if ((this.bitmask & MASK_WIDTH) != 0) Actions.setWidth(sprite, this.width);
        // The stored scale is multiplied by 100 for setScale, and the other axis is read from the
        // sprite so that only this axis changes.
        if ((this.bitmask & MASK_SCALE_X) != 0)
            Actions.setScale(sprite, this.scaleX * 100, Indicators.getSpriteScaleY(sprite) * 100);
        if ((this.bitmask & MASK_SCALE_Y) != 0)
            Actions.setScale(sprite, Indicators.getSpriteScaleX(sprite) * 100, this.scaleY * 100);
        // As with scale, each axis is set alone by reading the sprite's current value for the
        // other axis.
        if ((this.bitmask & MASK_SCALE_VELOCITY_X) != 0) {
            Actions.setScaleSpeed(sprite, this.scaleVelocityX, Indicators.getSpriteScaleVelocityY(sprite));
        }
        if ((this.bitmask & MASK_SCALE_VELOCITY_Y) != 0) {
            Actions.setScaleSpeed(sprite, Indicators.getSpriteScaleVelocityX(sprite), this.scaleVelocityY);
        }
        if ((this.bitmask & MASK_SCALE_ACCELERATION_X) != 0) {
            Actions.setScaleAcceleration(sprite, this.scaleAccelerationX, Indicators.getSpriteScaleAccelerationY(sprite));
        }

        if ((this.bitmask & MASK_SCALE_ACCELERATION_Y) != 0) {
            Actions.setScaleAcceleration(sprite, Indicators.getSpriteScaleAccelerationX(sprite), this.scaleAccelerationY);
        }
        if ((this.bitmask & MASK_ANGULAR_VELOCITY) != 0) Actions.setAngularVelocity(sprite, this.angularVelocity);
        if ((this.bitmask & MASK_ANGULAR_ACCELERATION) != 0) {
            Actions.setAngularAcceleration(sprite, this.angularAcceleration);
        }

        // targetTint is unpacked as alpha, red, green and blue from the high byte to the low byte.
        // Each channel is multiplied by the same factor before setTint. Example: 0x80FF4000 gives
        // alpha 128, red 255, green 64 and blue 0. The & 0xFF keeps alpha within 0..255 even
        // though such a value is a negative int.
        if ((this.bitmask & MASK_TINT) != 0) {
            int alpha = (targetTint >> 24) & 0xFF;
            int red = (targetTint >> 16) & 0xFF;
            int green = (targetTint >> 8) & 0xFF;
            int blue = (targetTint) & 0xFF;
            // A zero duration means the tint is set at once; any other value fades over that
            // duration.
            boolean fade = this.targetTintDuration != 0;
            Actions.setTint(sprite, 2880 * red, 2880 * green, 2880 * blue, 2880 * alpha, fade, targetTintDuration);
        }

        if ((this.bitmask & MASK_HEIGHT) != 0) Actions.setHeight(sprite, this.height);
        // Rotation is applied only to sprites that have a physical sprite, which are also the only
        // sprites withPhysical captures physical fields from.
        if ((sprite.myPhysicalSprite != null) && (this.bitmask & MASK_ROTATION) != 0)
            Actions.setAngle(sprite, this.rotation);
        if ((this.bitmask & MASK_VISIBLE) != 0) Actions.setVisibility(sprite, this.isVisible);

        // setAnimationSequence is called only for an animatable sprite, and only when the stored
        // id differs from the sprite's current one, so an unchanged id causes no call.
        if (Indicators.getSpriteIsAnimatable(sprite) && (this.bitmask & MASK_ANIMATION_ID) != 0)
            if (Indicators.getSpriteAnimationId(sprite) != this.animationId) {
                Actions.setAnimationSequence(GameManager.getInstance(), sprite, this.animationId);
            }

        if (hasNumericProperties()) {
            applyNumericProperties(sprite);
        }

        if (hasInstanceProperties()) {
            applyInstanceProperties(sprite);
        }
        // Runs even when MASK_TIMERS is clear. The sprite's existing tasks are removed first, so
        // applying a state without timers leaves the sprite with none.
        applyTimers(sprite);
    }

    private void applyTimers(BasicSprite sprite) {
        applyTimers(sprite, true);
    }

    // Optionally removes the sprite's existing timers before adding the stored ones
    private void applyTimers(BasicSprite sprite, boolean clearTimers) {
        if (clearTimers) {
            TimerEventHandler.getInstance().removeSpriteTasks(sprite);
        }
        if (hasTimers()) {
            // Pairs are read with the same index from the two parallel vectors in timersList, and
            // the loop adds each task immediately.
            for (int i = 0; i < timersList.size(); i++) {
                Actions.addTimedTaskImmediate(timersList.getTaskId(i), sprite, timersList.getDuration(i));
            }
        }
    }

    /**
     * Walks the sprite's groups in array order and hands out the flattened values group by group.
     * Example: groups [3, 7], group 3 with indices {0, 2}, group 7 with {5}, and numProps [10, 20,
     * 30]. The result is NumProp[0]=10, NumProp[2]=20 and NumProp[5]=30, with the offset going 0,
     * then 2, then 3. Groups that are not in numPropIndices consume no values.
     */
    private void applyNumericProperties(BasicSprite sprite) {
        int currNumPropOffset = 0;
        for (int groupIndex = 0; groupIndex < sprite.myGroups.length; groupIndex++) {
            int group = sprite.myGroups[groupIndex];
            if (Variables.numPropIndices.containsKey(group)) {
                int[] propertyIndices = Variables.numPropIndices.get(group);
                // Throws IllegalStateException when a single group expects more values than the
                // whole stored list holds.
                if (propertyIndices.length > numProps.getSize()) {
                    throw new IllegalStateException("Mismatch between numeric properties " +
                            "count and numeric properties count for this sprite [type: " + sprite.mySpriteTypeId + "] ");
                }
                for (int j = 0; j < propertyIndices.length; j++) {
                    sprite.NumProp[propertyIndices[j]] = numProps.get(currNumPropOffset + j);
                }
                // Advances by the group's index count so the next group starts where this one
                // ended.
                currNumPropOffset += propertyIndices.length;
            }
        }
    }

    /**
     * Replaces rather than merges. Every non-null collection on the sprite is emptied first, then
     * each stored network id is resolved and added to the collection at its property id.
     */
    private void applyInstanceProperties(BasicSprite mySprite) {
        // Clear all of the sprite's current instance property collections
        for (SpriteCollection instPropCollection: mySprite.InstProp) {
            if (instPropCollection != null) {
                instPropCollection.clear();
            }
        }
        // Add all instance properties from state to the sprite
        InstancesPropertiesList.InstPropIterator instPropIterator = instProps.getIterator();
        while (instPropIterator.hasNext()) {
            InstancesPropertiesList.InstProp instProp = instPropIterator.next();
            int propCount = instProp.getLength();
            int instPropId = instProp.getId();
            if (propCount > 0) {
                for (int j = 0; j < propCount; j++) {
                    int instancePropertyNetworkId = instProp.getInstPropertyItem(j);
                    // Ids are looked up in myShadowNetworkObjectsVector. An id that does not
                    // resolve is skipped, so a collection can end up shorter than its stored list.
                    BasicSprite instanceProperty = NetworkSpritesManager.getInstance().findNetworkSprite(instancePropertyNetworkId,
                            NetworkSpritesManager.getInstance().myShadowNetworkObjectsVector);
                    if (instanceProperty != null) {
                        mySprite.InstProp[instPropId].addSprite(instanceProperty);
                    }
                }
            }
        }
    }

    /**
     * Returns this same object, not a copy, when newState is null. Otherwise it returns a new
     * pooled state holding the fields that are present in both masks and have different values.
     * Throws IllegalArgumentException when the network ids differ.
     */
    public SpriteState diff(SpriteState newState) {
        SpriteState diffState = this;
        if (newState != null) {
            if (newState.networkId != this.networkId) {
                throw new IllegalArgumentException("Cannot compare 2 sprites with different IDs! mRecyled = " + this.mRecycled + " otherId = " + newState.networkId + " my: " + this.networkId);
            }
            // The arguments go in swapped, so the static method's newState is this object and the
            // values copied into the result are this state's. Example: the argument has
            // positionX=5 and this has positionX=8, both with MASK_POSITION_X. The result holds
            // positionX=8 and that bit, and its size grows by 1.
            diffState = diff(newState, this, this.bitmask & newState.bitmask, true);
        }
        return diffState;
    }

    /**
     * For each field whose bit is in intersectionProps and whose value differs between me and
     * newState, copies newState's value into the result, sets the bit and adds to size. The
     * variable-length parts at the end follow their own rules.
     */
    private static SpriteState diff(SpriteState me,
                                    SpriteState newState,
                                    int intersectionProps,
                                    boolean createFromPool) {
        // With createFromPool false (combine), the result starts as a clone of me and keeps me's
        // fields, bits and size. With true (diff), it starts from a pooled object.
        SpriteState diffState = createFromPool ? (Networking.Pools.spriteStatePool.get()) : me.clone();
        // The id is assigned but not counted in size.
        diffState.networkId = newState.networkId;
        if (((intersectionProps & MASK_ACCELERATION_X) != 0) && (me.accelerationX != newState.accelerationX)) {
            diffState.accelerationX = newState.accelerationX;
            diffState.bitmask |= MASK_ACCELERATION_X;
            diffState.size += 1;
        }
        if (((intersectionProps & MASK_ACCELERATION_Y) != 0) && (me.accelerationY != newState.accelerationY)) {
            diffState.accelerationY = newState.accelerationY;
            diffState.bitmask |= MASK_ACCELERATION_Y;
            diffState.size += 1;
        }
        if (((intersectionProps & MASK_POSITION_X) != 0) && (me.positionX != newState.positionX)) {
            diffState.positionX = newState.positionX;
            diffState.bitmask |= MASK_POSITION_X;
            diffState.size += 1;
        }
        if (((intersectionProps & MASK_POSITION_Y) != 0) && (me.positionY != newState.positionY)) {
            diffState.positionY = newState.positionY;
            diffState.bitmask |= MASK_POSITION_Y;
            diffState.size += 1;
        }
        if (((intersectionProps & MASK_POSITION_Z) != 0) && (me.positionZ != newState.positionZ)) {
            diffState.positionZ = newState.positionZ;
            diffState.bitmask |= MASK_POSITION_Z;
            diffState.size += 1;
        }
        if (((intersectionProps & MASK_VELOCITY_X) != 0) && (me.velocityX != newState.velocityX)) {
            diffState.velocityX = newState.velocityX;
            diffState.bitmask |= MASK_VELOCITY_X;
            diffState.size += 1;
        }
        if (((intersectionProps & MASK_VELOCITY_Y) != 0) && (me.velocityY != newState.velocityY)) {
            diffState.velocityY = newState.velocityY;
            diffState.bitmask |= MASK_VELOCITY_Y;
            diffState.size += 1;
        }
        if (((intersectionProps & MASK_SCALE_X) != 0) && (me.scaleX != newState.scaleX)) {
            diffState.scaleX = newState.scaleX;
            diffState.bitmask |= MASK_SCALE_X;
            diffState.size += 1;
        }
        if (((intersectionProps & MASK_SCALE_Y) != 0) && (me.scaleY != newState.scaleY)) {
            diffState.scaleY = newState.scaleY;
            diffState.bitmask |= MASK_SCALE_Y;
            diffState.size += 1;
        }
        if (((intersectionProps & MASK_SCALE_VELOCITY_X) != 0) && (me.scaleVelocityX != newState.scaleVelocityX)) {
            diffState.scaleVelocityX = newState.scaleVelocityX;
            diffState.bitmask |= MASK_SCALE_VELOCITY_X;
            diffState.size += 1;
        }
        if (((intersectionProps & MASK_SCALE_VELOCITY_Y) != 0) && (me.scaleVelocityY != newState.scaleVelocityY)) {
            diffState.scaleVelocityY = newState.scaleVelocityY;
            diffState.bitmask |= MASK_SCALE_VELOCITY_Y;
            diffState.size += 1;
        }
        if (((intersectionProps & MASK_SCALE_ACCELERATION_X) != 0) && (me.scaleAccelerationX != newState.scaleAccelerationX)) {
            diffState.scaleAccelerationX = newState.scaleAccelerationX;
            diffState.bitmask |= MASK_SCALE_ACCELERATION_X;
            diffState.size += 1;
        }
        if (((intersectionProps & MASK_SCALE_ACCELERATION_Y) != 0) && (me.scaleAccelerationY != newState.scaleAccelerationY)) {
            diffState.scaleAccelerationY = newState.scaleAccelerationY;
            diffState.bitmask |= MASK_SCALE_ACCELERATION_Y;
            diffState.size += 1;
        }
        if (((intersectionProps & MASK_ANGULAR_VELOCITY) != 0) && (me.angularVelocity != newState.angularVelocity)) {
            diffState.angularVelocity = newState.angularVelocity;
            diffState.bitmask |= MASK_ANGULAR_VELOCITY;
            diffState.size += 1;
        }
        if (((intersectionProps & MASK_ANGULAR_ACCELERATION) != 0) && (me.angularAcceleration != newState.angularAcceleration)) {
            diffState.angularAcceleration = newState.angularAcceleration;
            diffState.bitmask |= MASK_ANGULAR_ACCELERATION;
            diffState.size += 1;
        }
        // A change in either the tint or its duration resends both, which adds two values to size.
        if (((intersectionProps & MASK_TINT) != 0) && ((me.targetTint != newState.targetTint) || (me.targetTintDuration != newState.targetTintDuration))) {
            diffState.targetTint = newState.targetTint;
            diffState.targetTintDuration = newState.targetTintDuration;
            diffState.bitmask |= MASK_TINT;
            diffState.size += 2;
        }

        if (((intersectionProps & MASK_WIDTH) != 0) && (me.width != newState.width)) {
            diffState.width = newState.width;
            diffState.bitmask |= MASK_WIDTH;
            diffState.size += 1;
        }
        if (((intersectionProps & MASK_HEIGHT) != 0) && (me.height != newState.height)) {
            diffState.height = newState.height;
            diffState.bitmask |= MASK_HEIGHT;
            diffState.size += 1;
        }
        if (((intersectionProps & MASK_ROTATION) != 0) && (me.rotation != newState.rotation)) {
            diffState.rotation = newState.rotation;
            diffState.bitmask |= MASK_ROTATION;
            diffState.size += 1;
        }
        if (((intersectionProps & MASK_VISIBLE) != 0) && (me.isVisible != newState.isVisible)) {
            diffState.isVisible = newState.isVisible;
            diffState.bitmask |= MASK_VISIBLE;
            diffState.size += 1;
        }
        if (((intersectionProps & MASK_ANIMATION_ID) != 0) && (me.animationId != newState.animationId)) {
            diffState.animationId = newState.animationId;
            diffState.bitmask |= MASK_ANIMATION_ID;
            diffState.size += 1;
        }
        // Compared element by element. On any difference the whole numeric list is copied, and
        // fromNumericProperties adds its length to size.
        if (((intersectionProps & MASK_NUMERIC_PROPS) != 0) && (!vectorsEquals(me.numProps, newState.numProps))) {
            diffState.fromNumericProperties(newState.numProps);
            diffState.bitmask |= MASK_NUMERIC_PROPS;
        }
        // A difference in any single property id resends the whole instance property list. The
        // loop stops at the first mismatch so that size is added only once. Iteration runs over
        // newState's ids, so an id present only in the baseline shows as a different id count.
        if ((intersectionProps & MASK_INSTANCE_PROPS) != 0) {
            InstancesPropertiesList.InstPropIterator instPropIterator = newState.instProps.getIterator();
            while (instPropIterator.hasNext()) {
                InstancesPropertiesList.InstProp instProp = instPropIterator.next();
                int instPropId = instProp.getId();
                int myNumPropCount = me.instProps.getItemsLength(instPropId);
                int otherNumPropCount = newState.instProps.getItemsLength(instPropId);
                // For an id that me lacks, me.instProps.getItems returns EMPTY_INT_VECTOR, so that
                // id compares as length 0 against newState's items.
                if ((me.instProps.size() != newState.instProps.size()) || !intVectorEqual(me.instProps.getItems(instPropId), newState.instProps.getItems(instPropId), myNumPropCount, otherNumPropCount)) {
                    diffState.bitmask |= MASK_INSTANCE_PROPS;
                    // Size grows by newState's total item count, not by its number of property
                    // ids.
                    diffState.size += newState.instPropsTotalCount;
                    diffState.fromInstanceProperties(newState.instProps);
                    diffState.instPropsTotalCount = newState.instPropsTotalCount;
                    break;
                }
            }
        }
        // Timers are not compared. Whenever both masks include MASK_TIMERS, newState's timers are
        // copied and add 2 per entry to size, so such a diff reports non-empty even when nothing
        // else changed.
        if ((intersectionProps & MASK_TIMERS) != 0) {
            diffState.fromTimers(newState.timersList);
        }
        return diffState;
    }

    /**
     * Two nulls compare equal and a single null does not. Otherwise the sizes are compared first,
     * then each element.
     */
    private static boolean vectorsEquals(IntVector vector1, IntVector vector2) {
        boolean result = true;
        if ((vector1 != null) || (vector2 != null)) {
            if ((vector1 == null) || (vector2 == null)) {
                result = false;
            } else {
                int size1 = vector1.getSize();
                int size2 = vector2.getSize();
                if (size1 != size2) {
                    result = false;
                } else {
                    for (int i = 0; i < size1; i++) {
                        if (vector1.get(i) != vector2.get(i)) {
                            result = false;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    private static boolean arraysEqual(int[] array1, int[] array2, int array1Length, int array2Length) {
        boolean result = true;
        if ((array1 != null) || (array2 != null)) {
            if (array1 == null && array2 != null) {
                result = false;
            } else if (array1 != null && array2 == null) {
                result = false;
            } else {
                if (array1Length != array2Length) {
                    result = false;
                } else {
                    for (int i = 0; i < array1Length; i++) {
                        if (array1[i] != array2[i]) {
                            result = false;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Uses the same null rules as vectorsEquals, but takes the lengths as arguments and reads only
     * the first array1Length elements. Lengths that differ return false without reading any
     * element.
     */
    private static boolean intVectorEqual(IntVector array1, IntVector array2, int array1Length, int array2Length) {
        boolean result = true;
        if (array1 != null || array2 != null) {
            if (array1 == null && array2 != null) {
                result = false;
            } else if (array1 != null && array2 == null) {
                result = false;
            } else {
                if (array1Length != array2Length) {
                    result = false;
                } else {
                    for (int i = 0; i < array1Length; i++) {
                        if (array1.get(i) != array2.get(i)) {
                            result = false;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Stores all physical values at once and sets every physical bit, so a single physical field
     * cannot be marked through this method. Size grows by 21, one per argument, which matches diff
     * counting the tint and its duration as two values.
     */
    public SpriteState fromPhysical(int positionX,
                                    int positionY,
                                    int positionZ,
                                    int accelerationX,
                                    int accelerationY,
                                    int velocityX,
                                    int velocityY,
                                    int width,
                                    int height,
                                    boolean isVisible,
                                    int rotation,
                                    int scaleX,
                                    int scaleY,
                                    int scaleVelocityX,
                                    int scaleVelocityY,
                                    int scaleAccelerationX,
                                    int scaleAccelerationY,
                                    int angularVelocity,
                                    int angularAcceleration,
                                    int targetTint,
                                    int targetTintDuration) {
        this.positionX = positionX;
        this.positionY = positionY;
        this.positionZ = positionZ;
        this.accelerationX = accelerationX;
        this.accelerationY = accelerationY;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.scaleVelocityX = scaleVelocityX;
        this.scaleVelocityY = scaleVelocityY;
        this.scaleAccelerationX = scaleAccelerationX;
        this.scaleAccelerationY = scaleAccelerationY;
        this.angularVelocity = angularVelocity;
        this.angularAcceleration = angularAcceleration;
        this.targetTint = targetTint;
        this.targetTintDuration = targetTintDuration;
        this.width = width;
        this.height = height;
        this.isVisible = isVisible;
        this.rotation = rotation;
        // Sets the full physical bit range on top of any bits already present.
        this.bitmask |= (ALL_PHYSICAL_PROPERTIES_MASK);
        size += 21;
        return this;
    }

    /**
     * A sprite without a physical sprite contributes nothing here: the physical bits and size are
     * left unchanged.
     */
    private SpriteState withPhysical(BasicSprite sprite) {
        assert (sprite != null);
        // The default is the sprite's current color with no duration.
        int tint = sprite.A8R8G8B8;
        int tintDuration = 0;

        // While a fade is active, the fade's target tint and remaining time are stored instead, so
        // applyToSprite starts a fade toward that target over the time left.
        if (sprite.FadeModifier.isActive()) {
            tint = Indicators.getSpriteTargetTint(sprite);
            tintDuration = Indicators.getSpriteTintDurationLeft(sprite);
        }
        return (sprite.myPhysicalSprite != null) ? fromPhysical(Indicators.getSpritePositionX(sprite),
                Indicators.getSpritePositionY(sprite),
                Indicators.getSpritePositionZ(sprite),
                Indicators.getSpriteAccelerationX(sprite),
                Indicators.getSpriteAccelerationY(sprite),
                Indicators.getSpriteVelocityX(sprite),
                Indicators.getSpriteVelocityY(sprite),
                Indicators.getSpriteWidth(sprite),
                Indicators.getSpriteHeight(sprite),
                Indicators.getSpriteIsVisible(sprite),
                Indicators.getSpriteAngle(sprite),
                Indicators.getSpriteScaleX(sprite),
                Indicators.getSpriteScaleY(sprite),
                Indicators.getSpriteScaleVelocityX(sprite),
                Indicators.getSpriteScaleVelocityY(sprite),
                Indicators.getSpriteScaleAccelerationX(sprite),
                Indicators.getSpriteScaleAccelerationY(sprite),
                Indicators.getSpriteAngularVelocity(sprite),
                Indicators.getSpriteAngularAcceleration(sprite),
                tint,
                tintDuration) : this;
    }

    /**
     * Counts one value and sets the animation bit. Repeated calls add to size again.
     */
    public SpriteState fromAnimations(int animationId) {
        this.animationId = animationId;
        bitmask |= ALL_ANIMATION_PROPERTIES_MASK;
        size += 1;
        return this;
    }

    /**
     * A sprite that is not animatable leaves the animation bit clear, which keeps applyToSprite
     * from touching its sequence.
     */
    private SpriteState withAnimations(BasicSprite sprite) {
        assert (sprite != null);
        return Indicators.getSpriteIsAnimatable(sprite) ? fromAnimations(Indicators.getSpriteAnimationId(sprite)) : this;
    }

    /**
     * Creates a deep copy of external property list and fills the numProps list
     * from it.
     *
     * @param externalPropsList
     */
    public SpriteState fromNumericProperties(IntVector externalPropsList) {
        // An empty source returns at once: the existing list is not cleared and no bit or size is
        // added. A non-empty source replaces the list, but its length is added to size, which is
        // not reset.
        if (externalPropsList.getSize() > 0) {
            numProps.clear();
            IntIterator iter = externalPropsList.iterator();
            while (iter.hasNext()) {
                int i = iter.next();
                numProps.push(i);
            }
            bitmask |= MASK_NUMERIC_PROPS;
            size += externalPropsList.getSize();
        }
        return this;
    }

    /**
     * Creates a deep copy of external property list and fills the instProps list
     * from it.
     *
     * @param externalPropsList
     */
    public SpriteState fromInstanceProperties(InstancesPropertiesList externalPropsList) {
        // Does not change size or instPropsTotalCount. The copy is deep, into vectors taken from
        // this list's own pool.
        if ((externalPropsList != null) && (externalPropsList.size() > 0)) {
            instProps.copyFrom(externalPropsList);
            bitmask |= MASK_INSTANCE_PROPS;
        }
        return this;
    }

    /**
     * A sprite without a network sprite leaves networkId unchanged and adds nothing to size.
     */
    private SpriteState withNetworkId(BasicSprite sprite) {
        assert (sprite != null);
        if (sprite.myNetworkSprite != null) fromNetworkId(sprite.myNetworkSprite.getNetworkId());
        return this;
    }

    /**
     * Counts the id as one value in size.
     */
    public SpriteState fromNetworkId(int networkId) {
        this.networkId = networkId;
        size += 1;
        return this;
    }

    /**
     * For each group listed in Variables.numPropIndices, in the sprite's group order, pushes the
     * sprite's NumProp values at that group's indices. applyNumericProperties must consume the
     * values in this same order.
     */
    private SpriteState withNumericProperties(BasicSprite sprite) {
        assert (sprite != null);
        assert (sprite.NumProp != null);
        numProps.clear();

        // Iterate over the groups of this sprite
        for (int groupIndex = 0; groupIndex < sprite.myGroups.length; groupIndex++) {
            int group = sprite.myGroups[groupIndex];
            if (Variables.numPropIndices.containsKey(group)) {
                int[] propertyIndices = Variables.numPropIndices.get(group);
                for (int j = 0; j < propertyIndices.length; j++) {
                    numProps.push(sprite.NumProp[propertyIndices[j]]);
                }
            }
        }
        // Set even when no group has numeric properties; in that case the list is empty and size
        // gains 0.
        bitmask |= MASK_NUMERIC_PROPS;
        size += numProps.getSize();
        return this;
    }

    /**
     * Captures only the property ids listed for the sprite's type id in Variables.instPropIndices,
     * and skips collections that are null or empty. The list is cleared first, so earlier entries
     * do not survive.
     */
    private SpriteState withInstanceProperties(BasicSprite sprite) {
        assert (sprite != null);
        instProps.clear();
        if (Variables.instPropIndices.containsKey(sprite.mySpriteTypeId)) {
            int[] instPropIds = Variables.instPropIndices.get(sprite.mySpriteTypeId);
            int instPropItemsCount = 0;
            for (int i = 0; i < instPropIds.length; i++) {
                SpriteCollection currInstProp = sprite.InstProp[instPropIds[i]];
                if ((currInstProp != null) && (currInstProp.getCount() > 0)) {
                    int propCount = currInstProp.getCount();
                    instPropItemsCount += propCount;
                    BasicSpriteLinkIterator iter = currInstProp.getSpriteIterator();
                    while (iter.hasNext()) {
                        BasicSprite instPropObject = iter.next();
                        if (instPropObject.myNetworkSprite != null) {
                            int networkId = instPropObject.myNetworkSprite.getNetworkId();
                            instProps.addItem(instPropIds[i], networkId);
                        } else {
                            // Only network ids are stored, so every item must itself be a network
                            // sprite; any other item throws IllegalStateException.
                            throw new IllegalStateException("An instance property on a network sprite [type="
                                    + sprite.mySpriteTypeId + "] must also be a network sprite! [type of instance property="
                                    + instPropObject.mySpriteTypeId + "]");
                        }
                    }
                }
            }
            // With no items at all, the bit stays clear and instPropsTotalCount keeps its previous
            // value.
            if (instPropItemsCount > 0) {
                instPropsTotalCount = instPropItemsCount;
                bitmask |= MASK_INSTANCE_PROPS;
                size += instPropsTotalCount;
            }
        }
        return this;
    }

    public int getBitmask() {
        return this.bitmask;
    }

    public boolean hasAnimationProperties() {
        return (this.bitmask & MASK_ANIMATION_ID) != 0;
    }

    /**
     * Each property id maps to a pooled IntVector of network ids, and the vectors go back to
     * mIntVectorPool when the list is cleared. The single iterator and its InstProp view are
     * reused across calls.
     */
    public static final class InstancesPropertiesList {
        private final IntVectorPool mIntVectorPool = new IntVectorPool(ARRAY_INITIAL_LENGTH);
        private final ConcurrentIntIntVectorMapEntryPool entryPool = new ConcurrentIntIntVectorMapEntryPool();
        private final ConcurrentIntIntVectorMap mInstancePropertyIdToItems = new ConcurrentIntIntVectorMap(
                ARRAY_INITIAL_LENGTH, MemorySupport.IntMemory, entryPool);
        private InstPropIterator instPropIterator = new InstPropIterator();

        /**
         * Every vector is returned to the pool before the map is emptied. Skipping that step would
         * leave the vectors out of the pool for good.
         */
        public void clear() {
            GenericIterator<IntIntVectorMapEntry> iter = mInstancePropertyIdToItems.entries();
            while (iter.hasNext()) {
                IntIntVectorMapEntry item = iter.next();
                IntVector vec = item.value;
                mIntVectorPool.recycle(vec);
            }
            mInstancePropertyIdToItems.clear();
        }

        public int size() {
            return mInstancePropertyIdToItems.size();
        }

        /**
         * Creates the id's vector from the pool on first use, so duplicate network ids under the
         * same id are kept as separate items.
         */
        public void addItem(int propertyId, int objectNetworkId) {
            IntVector vec = mInstancePropertyIdToItems.get(propertyId);
            if (vec == null) {
                vec = mIntVectorPool.get();
                mInstancePropertyIdToItems.put(propertyId, vec);
            }
            vec.push(objectNetworkId);
        }

        /**
         * Clears this list first, then copies every id with fresh pooled vectors, so later changes
         * to the source do not reach this copy.
         */
        public void copyFrom(InstancesPropertiesList instProps) {
            this.clear();
            GenericIterator<IntIntVectorMapEntry> iter = instProps.mInstancePropertyIdToItems.entries();
            while (iter.hasNext()) {
                IntIntVectorMapEntry item = iter.next();
                int key = item.key;
                IntVector itemVector = item.value;
                IntVector cloned = mIntVectorPool.get();
                IntIterator vectorIter = itemVector.iterator();
                while (vectorIter.hasNext()) {
                    int val = vectorIter.next();
                    cloned.push(val);
                }
                mInstancePropertyIdToItems.put(key, cloned);
            }
        }


        /**
         * Returns the same iterator object each time, reset to the start. Iterating this list
         * while another iteration over it is running restarts the outer one.
         */
        public InstPropIterator getIterator() {
            instPropIterator.reset();
            return instPropIterator;
        }

        /**
         * Returns the stored vector itself, not a copy, or the shared empty vector for an unknown
         * id.
         */
        public IntVector getItems(int key) {
            return mInstancePropertyIdToItems.containsKey(key) ?
                    mInstancePropertyIdToItems.get(key) : EMPTY_INT_VECTOR;
        }

        /**
         * Returns 0 for an unknown id instead of failing.
         */
        public int getItemsLength(int key) {
            return mInstancePropertyIdToItems.containsKey(key) ?
                    mInstancePropertyIdToItems.get(key).getSize() : 0;
        }

        public class InstPropIterator {
            private GenericIterator<IntIntVectorMapEntry> internalInstPropIterator;
            InstProp currInstProp = new InstProp();

            private void reset() {
                this.internalInstPropIterator = mInstancePropertyIdToItems.entries();
            }

            /**
             * Returns the same InstProp object on every call with only its id changed, so a caller
             * must read it before the next call.
             */
            public InstProp next() {
                IntIntVectorMapEntry entry = internalInstPropIterator.next();
                currInstProp.setId(entry.key);
                return currInstProp;
            }

            public boolean hasNext() {
                return internalInstPropIterator.hasNext();
            }
        }

        /**
         * A view of one map entry selected by id. getLength and getInstPropertyItem read the map
         * on each call and assert that the id is present.
         */
        public class InstProp {
            private int mId;

            private void setId(int id) {
                mId = id;
            }

            public int getInstPropertyItem(int index) {
                assert (mInstancePropertyIdToItems.containsKey(mId));
                return mInstancePropertyIdToItems.get(mId).get(index);
            }

            public int getLength() {
                assert (mInstancePropertyIdToItems.containsKey(mId));
                return mInstancePropertyIdToItems.get(mId).getSize();
            }

            public int getId() {
                return mId;
            }

        }
    }

    /**
     * Replaces the whole mask. Size and the stored values are left unchanged, so bits can be
     * cleared or added without touching the data.
     */
    public SpriteState fromMask(int mask) {
        this.bitmask = mask;
        return this;
    }

    /**
     * An empty source leaves the current timers and bit untouched. A non-empty one replaces the
     * pairs, but adds 2 per timer to size rather than resetting it.
     */
    public SpriteState fromTimers(TimersList listToCopy) {
        if (listToCopy.size() > 0) {
            timersList.copyFrom(listToCopy);
            bitmask |= MASK_TIMERS;
            size += 2 * listToCopy.size(); // taskId + duration per timer
        }
        return this;
    }

    public int getTimersCount() {
        return timersList.size();
    }

    public int getTimerId(int index) {
        return timersList.getTaskId(index);
    }

    public int getTimerDuration(int index) {
        return timersList.getDuration(index);
    }

    /**
     * Two parallel vectors: index i in timerTaskIds pairs with index i in timerDurations. addTimer
     * and copyFrom keep their lengths equal, and size() reads the id vector.
     */
    public static final class TimersList {
        private IntVector timerTaskIds = new IntVector(ARRAY_INITIAL_LENGTH);
        private IntVector timerDurations = new IntVector(ARRAY_INITIAL_LENGTH);

        public void addTimer(int taskId, int duration) {
            timerTaskIds.push(taskId);
            timerDurations.push(duration);
        }

        public void clear() {
            timerTaskIds.clear();
            timerDurations.clear();
        }

        public int size() {
            return timerTaskIds.getSize();
        }

        /**
         * Copies both vectors in their own order, which keeps each id aligned with its duration.
         */
        public void copyFrom(TimersList listToCopy) {
            this.clear();
            IntIterator iter = listToCopy.timerTaskIds.iterator();
            while (iter.hasNext()) {
                timerTaskIds.push(iter.next());
            }
            iter = listToCopy.timerDurations.iterator();
            while (iter.hasNext()) {
                timerDurations.push(iter.next());
            }
        }

        public int getTaskId(int index) {
            return timerTaskIds.get(index);
        }

        public int getDuration(int index) {
            return timerDurations.get(index);
        }
    }

    /**
     * Zeroes every field and empties the three containers so that a pooled instance starts out
     * like a new one. The instance-property vectors go back to that list's vector pool.
     */
    @Override
    public void resetToNew() {
        numProps.clear();
        timersList.clear();
        instProps.clear();
        size = 0;
        bitmask = 0;
        positionX = 0;
        positionY = 0;
        positionZ = 0;
        accelerationX = 0;
        accelerationY = 0;
        rotation = 0;
        velocityX = 0;
        velocityY = 0;
        width = 0;
        height = 0;
        isVisible = false;
        scaleX = 0;
        scaleY = 0;
        scaleVelocityX = 0;
        scaleVelocityY = 0;
        scaleAccelerationX = 0;
        scaleAccelerationY = 0;
        angularVelocity = 0;
        angularAcceleration = 0;
        targetTint = 0;
        targetTintDuration = 0;
        animationId = 0;
        instPropsTotalCount = 0;
        networkId = 0;
        timestamp = 0;
    }

    /**
     * Returns the list's shared iterator reset to the start, so the same restart rule as
     * getIterator applies.
     */
    public InstancesPropertiesList.InstPropIterator getInstPropIterator() {
        return instProps.getIterator();
    }
}
