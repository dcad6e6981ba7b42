package LorlaTro.events;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.CanvasManager;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.PhysicalSprite;
import com.norrolio.runtime.CollisionOccurrenceStrategy;
import com.norrolio.runtime.CollisionOccurringTracker;
import com.norrolio.runtime.CollisionPairPool;
import com.norrolio.runtime.HitboxPairPool;
import com.norrolio.runtime.HitboxState;
import com.norrolio.support.CollisionPairMemoryStrategy;
import com.norrolio.support.HitboxPairMemoryStrategy;
import com.norrolio.support.IPoolable;

/**
 * Singleton that manages collision detection
 */
public final class CollisionEventHandler implements IUpdatable, CollisionOccurrenceStrategy,
		HitboxPairMemoryStrategy, CollisionPairMemoryStrategy {
	private final CollisionPair myTempPair = new CollisionPair();
	private final CollisionOccurringTracker myTracker = new CollisionOccurringTracker(this, this);

	private final CollisionPairPool myCollisionPairPool = new CollisionPairPool();
	private final HitboxPairPool myHitboxPairPool = new HitboxPairPool();

	private HitboxState myHitboxesState = new HitboxState(100, 75, this);

	private boolean checkHitboxCollision(PhysicalSprite first, int firstResolution, int firstHitboxIndex,
										 PhysicalSprite second, int secondResolution, int secondHitboxIndex, boolean withCache) {
		boolean collides = false;

		final PhysicalSprite.HitboxIndexIterator firstIter = first.getHitboxIterator(firstResolution, firstHitboxIndex);

		while (firstIter.hasNext()) {
			final int firstIterHitboxIndex = firstIter.next();
			final int firstIterHitboxId = first.getHitboxId(firstResolution, firstIterHitboxIndex);

			final PhysicalSprite.HitboxIndexIterator secondIter = second.getHitboxIterator(secondResolution, secondHitboxIndex);

			while (secondIter.hasNext()) {
				final int secondIterHitboxIndex = secondIter.next();
				final int secondIterHitboxId = second.getHitboxId(secondResolution, secondIterHitboxIndex);

				final boolean boxesCollides = checkHitboxCollisionPair(first, firstIterHitboxId, firstIterHitboxIndex,
																	   second, secondIterHitboxId, secondIterHitboxIndex,
																	   withCache);

				// Keeps scanning after a hit instead of returning early, so
				// checkHitboxCollisionPair still runs for every box pair when caching is on.
				if (collides || boxesCollides) {
					collides = true;
				}

				// Without cache only the first box of the second sprite is tested against each box
				// of the first.
				if (!withCache) {
					break;
				}
			}
		}

		return collides;
	}

	/**
	 * Reuses a single shared pair, so the returned object is overwritten by the next call and must
	 * be duplicated before it is stored.
	 */
	private CollisionPair getTempPair(BasicSprite first, int firstResolution, int firstHitboxIndex,
									  BasicSprite second, int secondResolution, int secondHitboxIndex, boolean withCache) {
		// With hitbox resolution (1) the hitbox index is mapped to its canvas index
		final int firstCanvasIndex =
				(firstResolution == 1 ?
						CanvasManager.sHitboxToCanvasIndex.get(CanvasManager.getConcreteHitboxId(first, firstHitboxIndex)) : firstHitboxIndex);

		final int secondCanvasIndex =
				(secondResolution == 1 ?
						CanvasManager.sHitboxToCanvasIndex.get(CanvasManager.getConcreteHitboxId(second, secondHitboxIndex)) : secondHitboxIndex);

		return myTempPair.set(first, firstResolution, firstCanvasIndex, second, secondResolution, secondCanvasIndex, withCache);
	}

	/**
	 * Created eagerly at class load; the field initialisers above run in declaration order, and
	 * the tracker receives this handler as both of its strategies.
	 */
	private static final CollisionEventHandler sInstance = new CollisionEventHandler();

	/**
	 * Gets the instance of this singleton
	 *
	 * @return The single instance
	 */
	public static CollisionEventHandler getInstance() {
		return sInstance;
	}

	/**
	 * Drops both tracked collision states and the hitbox cache.
	 */
	public void clearState() {
		myTracker.clearStates();
		clearHitboxesCache();
	}

	private void clearHitboxesCache() {
		myHitboxesState.clear();
	}

	@Override
	public boolean isOccurring(CollisionPair eventKey) {
		final boolean result;

		// Resolution 3 on either side means a pixel-based check
		if (eventKey.firstResolution == 3 ||
				eventKey.secondResolution == 3) {
			result = checkPixelCollision(eventKey.first.myPhysicalSprite,
										 eventKey.second.myPhysicalSprite);
		}
		else {
			result = checkHitboxCollision(eventKey.first.myPhysicalSprite, eventKey.firstResolution, eventKey.firstHitboxIndex,
										  eventKey.second.myPhysicalSprite, eventKey.secondResolution, eventKey.secondHitboxIndex, eventKey.withCache);
		}

		eventKey.doesCollide = result;
		eventKey.doesCollideValid = true;

		return result;
	}

	@Override
	public CollisionPair duplicate(CollisionPair source) {
		final CollisionPair result = myCollisionPairPool.get();

		result.first = source.first;
		result.firstResolution = source.firstResolution;
		result.firstHitboxIndex = source.firstHitboxIndex;
		result.firstHitboxId = source.firstHitboxId;
		result.second = source.second;
		result.secondResolution = source.secondResolution;
		result.secondHitboxId = source.secondHitboxId;
		result.secondHitboxIndex = source.secondHitboxIndex;
		result.withCache = source.withCache;
		result.hash = source.hash;

		return result;
	}

	@Override
	public void release(CollisionPair obj) {
		myCollisionPairPool.recycle(obj);
	}

	@Override
	public HitboxPair duplicate(HitboxPair source) {
		final HitboxPair result = myHitboxPairPool.get();

		result.higherHitbox = source.higherHitbox;
		result.lowerHitbox = source.lowerHitbox;

		return result;
	}

	@Override
	public void release(HitboxPair obj) {
		myHitboxPairPool.recycle(obj);
	}

	public static final class CollisionPair implements IPoolable {
		private static final int NO_HITBOX_ID = -1;

		public BasicSprite first, second;
		public int hash = 0;
		public boolean doesCollide, doesCollideValid;
		public int firstHitboxId, firstResolution, firstHitboxIndex;
		public int secondHitboxId, secondResolution, secondHitboxIndex;
		public boolean withCache;

		@Override
		public void resetToNew() {
			first = null;
			second = null;
		}

		public CollisionPair set(BasicSprite first, int firstResolution, int firstHitboxIndex,
								 BasicSprite second, int secondResolution, int secondHitboxIndex, boolean withCache) {
			hash = 0;
			this.withCache = withCache;
			doesCollideValid = false;

			// Orders the pair by sprite UID so (A,B) and (B,A) produce the same key; equals and
			// hashCode rely on first always being the lower-UID sprite.
			if (first.myUID < second.myUID) {
				this.first = first;
				this.firstResolution = firstResolution;
				this.firstHitboxIndex = firstHitboxIndex;
				this.second = second;
				this.secondResolution = secondResolution;
				this.secondHitboxIndex = secondHitboxIndex;

				// Only hitbox resolution (1) resolves a concrete hitbox id; other resolutions
				// store NO_HITBOX_ID, so pairs differing only in index compare equal there.
				if (firstResolution == 1) {
					this.firstHitboxId = first.myPhysicalSprite.getHitboxId(firstResolution, firstHitboxIndex);
				}
				else {
					this.firstHitboxId = NO_HITBOX_ID;
				}
				if (secondResolution == 1) {
					this.secondHitboxId = second.myPhysicalSprite.getHitboxId(secondResolution, secondHitboxIndex);
				}
				else {
					this.secondHitboxId = NO_HITBOX_ID;
				}
			}
			else {
				this.first = second;
				this.firstResolution = secondResolution;
				this.firstHitboxIndex = secondHitboxIndex;
				this.second = first;
				this.secondResolution = firstResolution;
				this.secondHitboxIndex = firstHitboxIndex;

				// In the swapped branch the id lookups still use each sprite's own resolution and
				// index, just stored on the opposite side.
				if (secondResolution == 1) {
					this.firstHitboxId = second.myPhysicalSprite.getHitboxId(secondResolution, secondHitboxIndex);
				}
				else {
					this.firstHitboxId = NO_HITBOX_ID;
				}
				if (firstResolution == 1) {
					this.secondHitboxId = first.myPhysicalSprite.getHitboxId(firstResolution, firstHitboxIndex);
				}
				else {
					this.secondHitboxId = NO_HITBOX_ID;
				}
			}

			return this;
		}

		@Override
		public int hashCode() {
			// A zero hash is treated as "not yet computed", so a pair whose mix really is 0 is
			// recomputed on every call; set() resets it to 0 for reuse.
			if (hash == 0) {
				hash = first.myUID;
				hash ^= second.myUID << 16;
				// Shifts spread the fields over both 16-bit halves, e.g. UIDs 3 and 5 give 3 ^ (5
				// << 16) = 327683 before the id and resolution terms.
				hash ^= firstHitboxId << 1;
				hash ^= secondHitboxId << 17;
				hash ^= firstResolution << 2;
				hash ^= secondResolution << 18;
			}

			return hash;
		}

		@Override
		public boolean equals(Object obj) {
			final boolean result;

			if (obj == null) {
				result = false;
			}
			else if (this == obj) {
				result = true;
			}
			else {
				// Casts without a type check, so comparing with a non-CollisionPair throws
				// ClassCastException.
				final CollisionPair other = (CollisionPair) obj;
				result = equals(other);
			}

			return result;
		}

		public boolean equals(CollisionPair other) {
			return this == other ||
					(other != null &&
							this.first == other.first &&
							this.firstResolution == other.firstResolution &&
							this.firstHitboxId == other.firstHitboxId &&
							this.second == other.second &&
							this.secondResolution == other.secondResolution &&
							this.secondHitboxId == other.secondHitboxId &&
							this.withCache == other.withCache);
		}
	}

	public static final class HitboxPair implements IPoolable {
		public int higherHitbox, lowerHitbox;

		/**
		 * Normalises order so a pair of hitboxes matches regardless of argument order, e.g. set(7,
		 * 2) and set(2, 7) are equal.
		 */
		public HitboxPair set(int someHitbox, int otherHitbox) {
			lowerHitbox = Math.min(someHitbox, otherHitbox);
			higherHitbox = Math.max(someHitbox, otherHitbox);

			return this;
		}

		@Override
		public boolean equals(Object obj) {
			final boolean result;

			if (obj == null) {
				result = false;
			}
			else if (this == obj) {
				result = true;
			}
			else {
				final HitboxPair other = (HitboxPair) obj;
				result = equals(other);
			}

			return result;
		}

		public boolean equals(HitboxPair other) {
			return this == other ||
					(other != null &&
							this.higherHitbox == other.higherHitbox &&
							this.lowerHitbox == other.lowerHitbox);
		}

		@Override
		public int hashCode() {
			// Symmetric XOR; equal hitbox numbers hash to 0.
			return higherHitbox ^ lowerHitbox;
		}

		@Override
		public void resetToNew() {
			// Do nothing
		}
	}
}
