package LorlaTro.events;

import LorlaTro.BasicCanvas;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.Variables;

import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.ConditionOccurrenceStrategy;
import com.norrolio.runtime.ConditionOccurringTracker;
import com.norrolio.support.ConditionEventKeyMemoryStrategy;
import com.norrolio.support.IPoolable;

public final class ConditionsEventHandler
		implements
		IUpdatable,
		ConditionEventKeyMemoryStrategy,
		ConditionOccurrenceStrategy
{
	/**
	 * The handler passes itself as both the key-memory strategy and the occurrence strategy. The
	 * tracker depends on this object for key storage and for deciding whether a condition holds.
	 */
	private ConditionOccurringTracker	myTracker	= new ConditionOccurringTracker(this, this);

	public static class ConditionEventKey
			implements IPoolable
	{
		public BasicSprite	sprite;
		public int			eventId;
		private int			hash;

		public ConditionEventKey set(final BasicSprite sprite, final int id)
		{
			this.sprite = sprite;
			eventId = id;
			// The hash packs the sprite's UID into the low 20 bits and the event id above them.
			// For example, UID 5 with id 139 gives 5 | (139 << 20). If a UID reaches 2^20, its
			// high bits overlap the id, so two different keys can share a hash. equals still tells
			// them apart by comparing the sprite and the id.
			hash = sprite.myUID | (id << 20);
			return this;
		}

		@Override
		public boolean equals(final Object o)
		{
			boolean result;
			if (o == null)
				result = false;
			else if (this == o)
				result = true;
			else
			{
				// This throws ClassCastException when o is another type, not false, so keys must
				// only ever be compared with other ConditionEventKey objects.
				final ConditionEventKey other = (ConditionEventKey) o;
				result = equals(other);
			}
			return result;
		}

		public boolean equals(final ConditionEventKey other)
		{
			// Sprites are compared by identity, not by UID. That keeps equality correct even when
			// two keys collide in hashCode.
			return (this == other)
					|| ((other != null) && (sprite == other.sprite) && (eventId == other.eventId));
		}

		@Override
		public int hashCode()
		{
			return hash;
		}

		@Override
		public void resetToNew()
		{
			// Only sprite is cleared when the key goes back to the pool. eventId and hash keep
			// their stale values until set() runs again, so a pooled key must always pass through
			// set() before it is looked up.
			sprite = null;
		}
	}

	private void handle_9_started(final BasicSprite param_firstSprite)
	{
		// Every handler saves the global firstSprite, points it at the sprite it was given, and
		// restores it on exit. That lets handlers nest or run back to back without corrupting each
		// other's context.
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		Variables.firstSprite = param_firstSprite;
		// Actions
		// (1) firstSprite.AccelerationY = 0-SpriteVelocityY(firstSprite)+0
		Actions.setAccelerationY(Variables.firstSprite, (int) ((0 - Indicators
				.getSpriteVelocityY(Variables.firstSprite)) + 0));
		// Actions end

		Variables.firstSprite = firstSprite_bak;
	}

	private void handle_8_started(final BasicSprite param_firstSprite)
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		Variables.firstSprite = param_firstSprite;
		// Actions
		// (1) firstSprite.PositionY = firstSprite.NumProp[3]-SpriteHeight(firstSprite)
		Actions.setPositionY(
				Variables.firstSprite,
				(int) (Variables.firstSprite.NumProp[3] - Indicators
						.getSpriteHeight(Variables.firstSprite)));
		// (2) Stop(firstSprite)
		CustomEventHandler._stop__244(Variables.firstSprite);
		// Actions end

		Variables.firstSprite = firstSprite_bak;
	}

	private void handle_7_started(final BasicSprite param_firstSprite)
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		Variables.firstSprite = param_firstSprite;
		// Actions
		// (1) firstSprite.AccelerationY = 0-SpriteVelocityY(firstSprite)+0
		Actions.setAccelerationY(Variables.firstSprite, (int) ((0 - Indicators
				.getSpriteVelocityY(Variables.firstSprite)) + 0));
		// Actions end

		Variables.firstSprite = firstSprite_bak;
	}

	private void handle_6_started(final BasicSprite param_firstSprite)
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		Variables.firstSprite = param_firstSprite;
		// Actions
		// (1) firstSprite.PositionY = firstSprite.NumProp[3]
		Actions.setPositionY(Variables.firstSprite, (int) (Variables.firstSprite.NumProp[3]));
		// (2) Stop(firstSprite)
		CustomEventHandler._stop__244(Variables.firstSprite);
		// Actions end

		Variables.firstSprite = firstSprite_bak;
	}

	private void handle_5_started(final BasicSprite param_firstSprite)
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		Variables.firstSprite = param_firstSprite;
		// Actions
		// (1) firstSprite.PositionX =
		// CanvasWidth(Canvas)-SpriteWidth(firstSprite)-1.5*3840
		Actions.setPositionX(
				Variables.firstSprite,
				(int) ((Indicators.getCanvasWidth(BasicCanvas.Canvas) - Indicators
						.getSpriteWidth(Variables.firstSprite)) - 5760L));
		// (2) firstSprite.VelocityX = 0
		Actions.setVelocityX(Variables.firstSprite, (int) (0));
		// Actions end

		Variables.firstSprite = firstSprite_bak;
	}

	private void handle_4_started(final BasicSprite param_firstSprite)
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		Variables.firstSprite = param_firstSprite;
		// Actions
		// (1) foreach(SpriteCollection(#firstSprite.InstProp[3]),<#ID(#groupElementIndex)
		// Condition>)
		final BasicSprite groupElementIndex_bak = Variables.groupElementIndex;
		// A null InstProp[3] would throw here. The handler assumes firstSprite always has this
		// collection assigned.
		final SpriteCollection spriteCollection = Variables.firstSprite.InstProp[3];
		for (final BasicSpriteLinkIterator iter = spriteCollection.getSpriteIterator(); iter
				.hasNext();)
		{
			Variables.groupElementIndex = iter.next();
			// Members hidden from logic are skipped, so they keep their current Y scale speed.
			if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
			{
				// (1.1) #groupElementIndex.YScaleSpeed = 0
				Actions.setScaleSpeed(Variables.groupElementIndex, (int) (0),
						Variables.groupElementIndex.myPhysicalSprite.YScaleSpeed);
			}
		}
		// The group element cursor is restored after the loop, because actions called from the
		// loop may read or replace the same global.
		Variables.groupElementIndex = groupElementIndex_bak;

		// (2) firstSprite.YScaleSpeed = 0
		Actions.setScaleSpeed(Variables.firstSprite, (int) (0),
				Variables.firstSprite.myPhysicalSprite.YScaleSpeed);
		// (3) set fill(firstSprite,288000)
		CustomEventHandler.customEventArgs.put("percent3534hg35235", (long) (288000));
		CustomEventHandler._set_fill__9(Variables.firstSprite, (long) (288000));
		// Actions end

		Variables.firstSprite = firstSprite_bak;
	}

	private void handle_3_started(final BasicSprite param_firstSprite)
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		Variables.firstSprite = param_firstSprite;
		// Actions
		// (1) foreach(SpriteCollection(#firstSprite.InstProp[4]),<#ID(#groupElementIndex)
		// Condition>)
		final BasicSprite groupElementIndex_bak = Variables.groupElementIndex;
		final SpriteCollection spriteCollection = Variables.firstSprite.InstProp[4];
		for (final BasicSpriteLinkIterator iter = spriteCollection.getSpriteIterator(); iter
				.hasNext();)
		{
			Variables.groupElementIndex = iter.next();
			if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
			{
				// (1.1) #groupElementIndex.YScaleSpeed = 0
				Actions.setScaleSpeed(Variables.groupElementIndex, (int) (0),
						Variables.groupElementIndex.myPhysicalSprite.YScaleSpeed);
			}
		}
		Variables.groupElementIndex = groupElementIndex_bak;

		// (2) firstSprite.YScaleSpeed = 0
		Actions.setScaleSpeed(Variables.firstSprite, (int) (0),
				Variables.firstSprite.myPhysicalSprite.YScaleSpeed);
		// (3) set fill(firstSprite,0)
		CustomEventHandler.customEventArgs.put("percent_75744", (long) (0));
		CustomEventHandler._set_fill__273(Variables.firstSprite, (long) (0));
		// Actions end

		Variables.firstSprite = firstSprite_bak;
	}

	private void handle_2_occurring(final BasicSprite param_firstSprite)
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		Variables.firstSprite = param_firstSprite;
		// Actions
		// (1) firstSprite.NumProp[1] = 0
		Variables.firstSprite.NumProp[1] = (int) (0);
		// Actions end

		Variables.firstSprite = firstSprite_bak;
	}

	private void handle_1_occurring(final BasicSprite param_firstSprite)
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		Variables.firstSprite = param_firstSprite;
		// Actions
		// (1) firstSprite.NumProp[1] = 2880
		Variables.firstSprite.NumProp[1] = (int) (2880);
		// Actions end

		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_139()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[36].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			// Only sprites visible to logic are evaluated. A hidden sprite gets no tracker lookup,
			// so its state for this condition is never queried while it stays hidden.
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 139);
				// State 1 means the condition started on this tick and state 2 means it is still
				// occurring. Any other value means the condition is not active, so no handler
				// runs.
				final int occuringState = myTracker.getOccuringState(key);
				// state 1: condition just started, state 2: condition still occurring
				switch (occuringState)
				{
				case 1:
					// This case ends with break so the started handler does not fall through into
					// the occurring handler.
					handle_139_started(Variables.firstSprite);
					break;
				case 2:
					// This is the last case, so the missing break has no effect. A case added
					// below it would be reached by fall-through.
					handle_139_occurring(Variables.firstSprite);
				}
			}
		}
		// Variables.firstSprite is global scratch state shared by every handler. It has to be
		// restored after the loop so the caller sees the value it had before this pass.
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_138()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[23].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 138);
				final int occuringState = myTracker.getOccuringState(key);
				// Only the start of this condition has a handler. Ticks where it is still
				// occurring are looked up and then ignored.
				switch (occuringState)
				{
				case 1:
					handle_138_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_137()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		// Conditions 138 and 137 walk the same group, 23, one after the other. The order in which
		// they are checked sets which handler's writes win on a sprite that matches both.
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[23].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 137);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_137_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_136()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[37].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 136);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_136_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_135()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[37].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 135);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_135_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_134()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[39].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 134);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_134_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_133()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[39].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 133);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_133_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_132()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		// Conditions 128 to 134 all walk group 39 as separate passes. Any side effect of an
		// earlier handler is already visible to the condition checks that come after it.
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[39].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 132);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_132_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_131()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[39].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 131);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_131_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_130()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[39].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 130);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_130_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_129()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[39].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 129);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_129_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_128()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[39].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 128);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_128_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_127()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[40].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 127);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_127_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_126()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[40].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 126);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_126_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_125()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[40].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 125);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_125_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_124()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[22].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 124);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_124_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_123()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[22].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 123);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_123_started(Variables.firstSprite);
					break;
				// Condition 123, like 122 and 139, has an occurring handler as well as a started
				// one, so it acts on every tick the condition holds.
				case 2:
					handle_123_occurring(Variables.firstSprite);
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_122()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[22].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 122);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_122_started(Variables.firstSprite);
					break;
				case 2:
					handle_122_occurring(Variables.firstSprite);
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_121()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[22].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 121);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_121_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_120()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[43].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 120);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_120_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_119()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[43].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 119);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_119_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_118()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[53].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 118);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_118_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}
}
