/*
 * Converts a sprite state to and from a flat run of ints in the buffer's byte order.
 * calculateSize, serialize and readInto walk the same layout in the same order, driven by the
 * bitmask and PHYSICAL_MASKS, so a change to one must be made in all three. A caller sizes the
 * buffer at calculateSize times four bytes before serialize fills it. deserialize takes a pooled
 * state, fills it through readInto with per-thread scratch storage, and finally applies the
 * sender's mask.
 */
package com.norrolio.networking.game;

import com.norrolio.runtime.IntVector;

import java.nio.ByteBuffer;

/**
 * Wire form of one sprite state, in 4-byte words: the network id and the bitmask, then each
 * physical field whose mask bit is set (tint takes two words, tint and duration), the animation
 * id, the numeric properties (count, values), the instance properties (id count, then per id: id,
 * item count, network ids) and the timers (count, then task id and duration per timer), each only
 * when its mask bit is set. A received state keeps the sender's bitmask as it is.
 */
public final class SpriteStateSerializer
{
    /**
     * The physical fields in wire order; MASK_TINT stands for the tint and its duration.
     */
    private static final int[] PHYSICAL_MASKS = {
        SpriteState.MASK_ACCELERATION_X, SpriteState.MASK_ACCELERATION_Y,
        SpriteState.MASK_POSITION_X, SpriteState.MASK_POSITION_Y, SpriteState.MASK_POSITION_Z,
        SpriteState.MASK_VELOCITY_X, SpriteState.MASK_VELOCITY_Y,
        SpriteState.MASK_WIDTH, SpriteState.MASK_HEIGHT, SpriteState.MASK_ROTATION, SpriteState.MASK_VISIBLE,
        SpriteState.MASK_SCALE_X, SpriteState.MASK_SCALE_Y,
        SpriteState.MASK_SCALE_VELOCITY_X, SpriteState.MASK_SCALE_VELOCITY_Y,
        SpriteState.MASK_SCALE_ACCELERATION_X, SpriteState.MASK_SCALE_ACCELERATION_Y,
        SpriteState.MASK_ANGULAR_VELOCITY, SpriteState.MASK_ANGULAR_ACCELERATION,
        SpriteState.MASK_TINT
    };

    /**
     * Read-side scratch lists, one set per thread (states are decoded on the network thread and
     * may be decoded elsewhere too).
     */
    private static final ThreadLocal<Scratch> sScratch = new ThreadLocal<Scratch>() {
        @Override
        protected Scratch initialValue() {
            // Each thread gets its own Scratch on its first read, so concurrent decodes never
            // share buffers.
            return new Scratch();
        }
    };

    private static final class Scratch {
        /**
         * One slot more than the masks, because the tint duration goes at index 20, just after the
         * tint at index 19. MASK_TINT must stay last in PHYSICAL_MASKS, or its duration would
         * overwrite the next field's slot.
         */
        final int[] physical = new int[PHYSICAL_MASKS.length + 1];
        /**
         * These lists are cleared at the start of their section on the next read on the same
         * thread.
         */
        final IntVector numProps = new IntVector(SpriteState.ARRAY_INITIAL_LENGTH);
        final SpriteState.InstancesPropertiesList instProps = new SpriteState.InstancesPropertiesList();
        final SpriteState.TimersList timers = new SpriteState.TimersList();
    }

    private SpriteStateSerializer()
    {
    }

    /**
     * @return the serialized size of the state in 4-byte words
     */
    public static int calculateSize(SpriteState state)
    {
        final int bitmask = state.getBitmask();
        int words = 2; // network id + bitmask
        for (int i = 0; i < PHYSICAL_MASKS.length; i++) {
            if ((bitmask & PHYSICAL_MASKS[i]) != 0) {
                // Example: position X, position Y and tint, plus three numeric properties, give 2
                // + 2 + 2 + (1 + 3) = 10 words, or 40 bytes.
                words += PHYSICAL_MASKS[i] == SpriteState.MASK_TINT ? 2 : 1;
            }
        }
        if ((bitmask & SpriteState.MASK_ANIMATION_ID) != 0) {
            words += 1;
        }
        if ((bitmask & SpriteState.MASK_NUMERIC_PROPS) != 0) {
            words += 1 + state.getNumPropCount();
        }
        if ((bitmask & SpriteState.MASK_INSTANCE_PROPS) != 0) {
            words += 1;
            SpriteState.InstancesPropertiesList.InstPropIterator iter = state.getInstPropIterator();
            while (iter.hasNext()) {
                // Each id entry takes the id, its item count and its items. For example, one id
                // with 3 items adds 5 words after the count word.
                words += 2 + iter.next().getLength();
            }
        }
        if ((bitmask & SpriteState.MASK_TIMERS) != 0) {
            // Each timer is a task id and a duration, so two timers take 1 + 4 = 5 words.
            words += 1 + 2 * state.getTimersCount();
        }
        return words;
    }

    public static void serialize(SpriteState state, ByteBuffer buffer)
    {
        final int bitmask = state.getBitmask();
        // The network id and bitmask come first, and readInto reads them back in this order.
        buffer.putInt(state.getNetworkId());
        buffer.putInt(bitmask);
        for (int i = 0; i < PHYSICAL_MASKS.length; i++) {
            final int mask = PHYSICAL_MASKS[i];
            if ((bitmask & mask) != 0) {
                if (mask == SpriteState.MASK_TINT) {
                    buffer.putInt(state.getTargetTint());
                    buffer.putInt(state.getTargetTintDuration());
                } else {
                    // Every field except the tint, which is written above as two words.
                    buffer.putInt(getPhysical(state, mask));
                }
            }
        }
        if ((bitmask & SpriteState.MASK_ANIMATION_ID) != 0) {
            buffer.putInt(state.getAnimationId());
        }
        if ((bitmask & SpriteState.MASK_NUMERIC_PROPS) != 0) {
            final int count = state.getNumPropCount();
            buffer.putInt(count);
            for (int i = 0; i < count; i++) {
                buffer.putInt(state.getNumProp(i));
            }
        }
        if ((bitmask & SpriteState.MASK_INSTANCE_PROPS) != 0) {
            // The reader reads exactly this many id entries, so this count must equal the number
            // the iterator yields.
            buffer.putInt(state.getInstPropTypeCount());
            SpriteState.InstancesPropertiesList.InstPropIterator iter = state.getInstPropIterator();
            while (iter.hasNext()) {
                SpriteState.InstancesPropertiesList.InstProp instProp = iter.next();
                final int length = instProp.getLength();
                buffer.putInt(instProp.getId());
                buffer.putInt(length);
                for (int j = 0; j < length; j++) {
                    buffer.putInt(instProp.getInstPropertyItem(j));
                }
            }
        }
        if ((bitmask & SpriteState.MASK_TIMERS) != 0) {
            final int count = state.getTimersCount();
            buffer.putInt(count);
            for (int i = 0; i < count; i++) {
                buffer.putInt(state.getTimerId(i));
                buffer.putInt(state.getTimerDuration(i));
            }
        }
    }

    /**
     * Reads one state into a state taken from Networking.Pools; the caller owns it. A buffer that
     * ends early or holds a negative count throws a RuntimeException, and the taken state is
     * returned to the pool first.
     */
    public static SpriteState deserialize(ByteBuffer buffer)
    {
        SpriteState state = Networking.Pools.spriteStatePool.get();
        try {
            readInto(state, buffer);
        } catch (RuntimeException e) {
            Networking.Pools.spriteStatePool.recycle(state);
            throw e;
        }
        return state;
    }

    private static void readInto(SpriteState state, ByteBuffer buffer)
    {
        final Scratch scratch = sScratch.get();
        final int[] physical = scratch.physical;

        state.fromNetworkId(buffer.getInt());
        final int bitmask = buffer.getInt();

        // Fields not sent must read as 0, not as values left over from this thread's previous
        // read.
        for (int i = 0; i < physical.length; i++) {
            physical[i] = 0;
        }
        for (int i = 0; i < PHYSICAL_MASKS.length; i++) {
            if ((bitmask & PHYSICAL_MASKS[i]) != 0) {
                physical[i] = buffer.getInt();
                // The tint duration is read straight after the tint into the spare slot.
                if (PHYSICAL_MASKS[i] == SpriteState.MASK_TINT) {
                    physical[i + 1] = buffer.getInt();
                }
            }
        }
        // Unsent fields are passed as 0, and visible as false. The indices reorder the wire order
        // into fromPhysical's parameter order.
        if ((bitmask & SpriteState.ALL_PHYSICAL_PROPERTIES_MASK) != 0) {
            // Same order as PHYSICAL_MASKS; the tint duration follows the tint.
            state.fromPhysical(physical[2], physical[3], physical[4], physical[0], physical[1],
                    physical[5], physical[6], physical[7], physical[8], physical[10] != 0, physical[9],
                    physical[11], physical[12], physical[13], physical[14], physical[15], physical[16],
                    physical[17], physical[18], physical[19], physical[20]);
        }
        if ((bitmask & SpriteState.MASK_ANIMATION_ID) != 0) {
            state.fromAnimations(buffer.getInt());
        }
        if ((bitmask & SpriteState.MASK_NUMERIC_PROPS) != 0) {
            // Each numeric entry is one word.
            final int count = readCount(buffer, 1);
            final IntVector numProps = scratch.numProps;
            numProps.clear();
            for (int i = 0; i < count; i++) {
                numProps.push(buffer.getInt());
            }
            state.fromNumericProperties(numProps);
        }
        if ((bitmask & SpriteState.MASK_INSTANCE_PROPS) != 0) {
            // Each id entry takes at least two words, its id and its length.
            final int idCount = readCount(buffer, 2);
            final SpriteState.InstancesPropertiesList instProps = scratch.instProps;
            instProps.clear();
            for (int i = 0; i < idCount; i++) {
                final int id = buffer.getInt();
                // Every item count is checked against the bytes left at that point.
                final int length = readCount(buffer, 1);
                for (int j = 0; j < length; j++) {
                    instProps.addItem(id, buffer.getInt());
                }
            }
            state.fromInstanceProperties(instProps);
        }
        if ((bitmask & SpriteState.MASK_TIMERS) != 0) {
            // Each timer is two words.
            final int count = readCount(buffer, 2);
            final SpriteState.TimersList timers = scratch.timers;
            timers.clear();
            for (int i = 0; i < count; i++) {
                final int taskId = buffer.getInt();
                timers.addTimer(taskId, buffer.getInt());
            }
            state.fromTimers(timers);
        }
        // The builders above set whole groups of bits; the sender's mask says which were sent.
        state.fromMask(bitmask);
    }

    /**
     * Reads a count of entries that take at least wordsPerEntry words each.
     */
    private static int readCount(ByteBuffer buffer, int wordsPerEntry)
    {
        final int count = buffer.getInt();
        // Rejects negative counts and counts that cannot fit in the remaining bytes. Example: with
        // 40 bytes left and 2 words per entry, the limit is 40 / 8 = 5, so a count of 6 throws.
        if (count < 0 || count > buffer.remaining() / (4 * wordsPerEntry)) {
            throw new IllegalArgumentException("invalid count: " + count);
        }
        return count;
    }

    private static int getPhysical(SpriteState state, int mask)
    {
        // Case labels require every MASK_ constant to be a compile-time constant. MASK_TINT falls
        // to the default and would throw, which is why serialize writes the tint itself.
        switch (mask) {
        case SpriteState.MASK_ACCELERATION_X: return state.getAccelerationX();
        case SpriteState.MASK_ACCELERATION_Y: return state.getAccelerationY();
        case SpriteState.MASK_POSITION_X: return state.getPositionX();
        case SpriteState.MASK_POSITION_Y: return state.getPositionY();
        case SpriteState.MASK_POSITION_Z: return state.getPositionZ();
        case SpriteState.MASK_VELOCITY_X: return state.getVelocityX();
        case SpriteState.MASK_VELOCITY_Y: return state.getVelocityY();
        case SpriteState.MASK_WIDTH: return state.getWidth();
        case SpriteState.MASK_HEIGHT: return state.getHeight();
        case SpriteState.MASK_ROTATION: return state.getRotation();
        case SpriteState.MASK_VISIBLE: return state.isVisible() ? 1 : 0;
        case SpriteState.MASK_SCALE_X: return state.getScaleX();
        case SpriteState.MASK_SCALE_Y: return state.getScaleY();
        case SpriteState.MASK_SCALE_VELOCITY_X: return state.getScaleVelocityX();
        case SpriteState.MASK_SCALE_VELOCITY_Y: return state.getScaleVelocityY();
        case SpriteState.MASK_SCALE_ACCELERATION_X: return state.getScaleAccelerationX();
        case SpriteState.MASK_SCALE_ACCELERATION_Y: return state.getScaleAccelerationY();
        case SpriteState.MASK_ANGULAR_VELOCITY: return state.getAngularVelocity();
        case SpriteState.MASK_ANGULAR_ACCELERATION: return state.getAngularAcceleration();
        default: throw new IllegalArgumentException("not a physical field: " + mask);
        }
    }
}
