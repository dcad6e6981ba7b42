/*
 * Tests that a SpriteState comes back unchanged from both SpriteStateMessage and
 * SpriteStateSerializer, and that SpriteState.diff keeps only what changed. States are built
 * either directly through the chained from* setters or from a BasicSprite through fromSprite. The
 * sprite-based tests depend on static tables that instPropSprite fills first: the timer handler
 * and Variables.instPropIndices. Those tables persist between tests. Round trips serialize into
 * bytes or a ByteBuffer, then deserialize and compare individual getters.
 */
package com.norrolio.networking.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import LorlaTro.events.TimerEventHandler;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.Variables;

import com.norrolio.networking.MessageDeserializer;
import com.norrolio.networking.sprite.NetworkSprite;
import com.norrolio.runtime.IntVector;
import com.norrolio.runtime.SpriteStateVector;

import org.junit.Test;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class SpriteStateSerializerTest {

	/**
	 * Only the network id and positionX vary between calls, so two states from this helper differ
	 * in that one field and nothing else.
	 */
	private static SpriteState physicalState(int networkId, int positionX) {
		return new SpriteState().fromNetworkId(networkId).fromPhysical(positionX, 2000, 3, 4, 5, 6, 7, 80, 90,
				true, 45, 100, 200, 1, 2, 3, 4, 5, 6, 0x80FF0000, 300);
	}

	/** A full state sent in a sprite state message comes out of the receiving side unchanged. */
	@Test
	public void fullStateSurvivesSpriteStateMessage() throws MessageDeserializer.CorruptedMessageException {
		IntVector numProps = new IntVector();
		// The second value is negative so that its sign is checked after the round trip.
		numProps.push(7);
		numProps.push(-2);
		SpriteState.TimersList timers = new SpriteState.TimersList();
		timers.addTimer(4, 250);
		SpriteState.InstancesPropertiesList instProps = new SpriteState.InstancesPropertiesList();
		// Both items use id 2, so they form one instance property of length 2; the assertions at
		// the end read id 2, length 2 and item 1 as 100002.
		instProps.addItem(2, 100001);
		instProps.addItem(2, 100002);
		SpriteState sent = physicalState(50001, 1000).fromAnimations(3).fromNumericProperties(numProps)
				.fromTimers(timers).fromInstanceProperties(instProps);
		SpriteStateVector states = new SpriteStateVector();
		states.push(sent);

		SpriteStateMessage message = new SpriteStateMessage();
		message.setStates(1234, states);
		byte[] bytes = message.serialize();
		// 2 header words + id, mask, 21 physical, animation, 1+2 numeric, 1+2+2 instance, 1+2 timers
		assertEquals((2 + 2 + 21 + 1 + 3 + 5 + 3) * 4, message.getMessageSize());
		// Arrays.copyOf gives the deserializer exactly getMessageSize bytes, 37 words × 4 = 148,
		// whatever the length of the array that serialize returns.
		SpriteStateMessage received = (SpriteStateMessage) new SpriteStateMessage.StateMessageDeserializer()
				.deserialize(Arrays.copyOf(bytes, message.getMessageSize()));

		assertEquals(1234, received.getTimestamp());
		// getSpriteStates fills the vector passed in, and index 0 holds the only state that was
		// sent.
		SpriteState got = received.getSpriteStates(new SpriteStateVector()).get(0);
		assertEquals(sent.getBitmask(), got.getBitmask());
		assertEquals(50001, got.getNetworkId());
		assertEquals(1000, got.getPositionX());
		assertEquals(2000, got.getPositionY());
		assertEquals(3, got.getPositionZ());
		assertEquals(4, got.getAccelerationX());
		assertEquals(7, got.getVelocityY());
		assertEquals(90, got.getHeight());
		assertTrue(got.isVisible());
		assertEquals(45, got.getRotation());
		assertEquals(200, got.getScaleY());
		assertEquals(6, got.getAngularAcceleration());
		assertEquals(0x80FF0000, got.getTargetTint());
		assertEquals(300, got.getTargetTintDuration());
		assertEquals(3, got.getAnimationId());
		assertEquals(2, got.getNumPropCount());
		assertEquals(-2, got.getNumProp(1));
		assertEquals(1, got.getTimersCount());
		assertEquals(4, got.getTimerId(0));
		assertEquals(250, got.getTimerDuration(0));
		SpriteState.InstancesPropertiesList.InstProp instProp = got.getInstPropIterator().next();
		assertEquals(2, instProp.getId());
		assertEquals(2, instProp.getLength());
		assertEquals(100002, instProp.getInstPropertyItem(1));
	}

	/** A diff carries only the fields that changed, and its mask comes back as sent. */
	@Test
	public void diffStateKeepsOnlyChangedFields() {
		// The states differ only in positionX, 1500 against 1000, so the mask holds that single
		// bit. The size is 3 words: id, mask and one field.
		SpriteState diff = physicalState(9, 1500).diff(physicalState(9, 1000));
		assertEquals(SpriteState.MASK_POSITION_X, diff.getBitmask());
		assertEquals(3, SpriteStateSerializer.calculateSize(diff));

		ByteBuffer buffer = ByteBuffer.allocate(3 * 4);
		SpriteStateSerializer.serialize(diff, buffer);
		// serialize fills the 12-byte buffer exactly, so calculateSize and the written length
		// agree.
		assertFalse(buffer.hasRemaining());
		// flip moves the position back to 0 so deserialize reads from the first word.
		buffer.flip();
		SpriteState got = SpriteStateSerializer.deserialize(buffer);

		assertEquals(SpriteState.MASK_POSITION_X, got.getBitmask());
		assertEquals(9, got.getNetworkId());
		// The diff carries the new value, 1500, not the difference of 500.
		assertEquals(1500, got.getPositionX());
		assertFalse(got.isEmpty());
	}

	/**
	 * A network sprite of type 9, whose instance properties are 1 and 3, as the game's tables say;
	 * the timers that a state takes are the (empty) timer handler's.
	 */
	private static BasicSprite instPropSprite() {
		// Creates the timer handler that fromSprite takes timers from; it has no timers, so no
		// timer section appears in these diffs.
		TimerEventHandler.getInstance(null, null);
		// Variables.instPropIndices is static, so after this call type 9 maps to property slots 1
		// and 3 for every later test as well.
		Variables.instPropIndices.put(9, new int[] { 1, 3 });
		BasicSprite sprite = networkSprite(60001);
		// The type id must match the key put in instPropIndices above, or the slot list would not
		// apply to this sprite.
		sprite.mySpriteTypeId = 9;
		sprite.InstProp[1] = new SpriteCollection();
		sprite.InstProp[3] = new SpriteCollection();
		return sprite;
	}

	private static BasicSprite networkSprite(int networkId) {
		// A minimal sprite: an empty groups array and a shadow network sprite carrying the given
		// id, which tells the instance property items apart.
		BasicSprite sprite = new BasicSprite();
		sprite.myGroups = new short[0];
		sprite.myNetworkSprite = NetworkSprite.createShadow(networkId, 1, 0);
		return sprite;
	}

	/**
	 * A copy of a state keeps its instance property count, so a diff taken against the copy counts
	 * the changed items and is sent, not skipped as empty.
	 */
	@Test
	public void diffAgainstACopyCountsTheChangedInstanceProperties() {
		BasicSprite sprite = instPropSprite();
		sprite.InstProp[1].addSprite(networkSprite(100001));
		// Before the change, property 1 holds one item, 100001.
		SpriteState before = SpriteState.fromSprite(sprite);
		sprite.InstProp[1].clear();
		sprite.InstProp[1].addSprite(networkSprite(100002));
		sprite.InstProp[1].addSprite(networkSprite(100003));
		// The clone is what is under test: the diff against it must keep the instance property
		// count of 2 for items 100002 and 100003.
		SpriteState copy = SpriteState.fromSprite(sprite).clone();

		SpriteState diff = copy.diff(before);
		assertEquals(SpriteState.MASK_INSTANCE_PROPS, diff.getBitmask());
		assertEquals(2, diff.getInstPropCount());
		assertFalse(diff.isEmpty());
	}

	/** An instance property that became empty, while another still holds a sprite, is a difference. */
	@Test
	public void emptiedInstancePropertyIsADifference() {
		BasicSprite sprite = instPropSprite();
		sprite.InstProp[1].addSprite(networkSprite(100001));
		sprite.InstProp[3].addSprite(networkSprite(100002));
		SpriteState before = SpriteState.fromSprite(sprite);
		// Property 1 keeps its item while property 3 becomes empty; the diff must still report a
		// change.
		sprite.InstProp[3].clear();

		SpriteState diff = SpriteState.fromSprite(sprite).diff(before);
		assertEquals(SpriteState.MASK_INSTANCE_PROPS, diff.getBitmask());
		assertEquals(1, diff.getInstPropTypeCount());
		assertEquals(1, diff.getInstPropCount());
		assertFalse(diff.isEmpty());
	}

	@Test(expected = BufferUnderflowException.class)
	public void truncatedStateIsRejected() {
		// calculateSize counts 4-byte words, so it is multiplied by 4 to get the buffer's size in
		// bytes.
		ByteBuffer buffer = ByteBuffer.allocate(SpriteStateSerializer.calculateSize(physicalState(9, 1)) * 4);
		SpriteStateSerializer.serialize(physicalState(9, 1), buffer);
		// Wrapping capacity − 4 bytes leaves out the last word, so deserialize reads past the end
		// and throws BufferUnderflowException.
		SpriteStateSerializer.deserialize(ByteBuffer.wrap(buffer.array(), 0, buffer.capacity() - 4));
	}
}
