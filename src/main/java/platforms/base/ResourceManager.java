/*
 * Manages a fixed pool of eight sound load slots and eight playback channels, a pixel-based memory
 * budget, a string table loaded once from storage, and a queue of resource preload requests. All
 * sound state lives in static parallel arrays indexed by slot, with myChannelLoadSlots mapping
 * each channel to the slot it plays, and every sound method updates them under mySoundMonitor.
 * Platform subclasses supply the actual players through the specific* hooks and the image and font
 * methods, while this class decides which slot and channel to use by packing priorities into long
 * ranks. playSound loads a sound into a slot, evicting others if needed, then claims a channel;
 * pauseAll and the muted path turn playing sounds into queued PlayRequests that resumeAll replays.
 * initialize must run before any sound call so every slot starts empty and every channel free.
 */
package platforms.base;

import LorlaTro.AbstractCanvas;
import LorlaTro.BasicCanvas;
import LorlaTro.tools.Variables;

import com.norrolio.platform.Platform;
import com.norrolio.render.Image;
import com.norrolio.runtime.IntIntVectorMap;
import com.norrolio.runtime.IntIterator;
import com.norrolio.runtime.IntVector;
import com.norrolio.runtime.PlayRequestList;
import com.norrolio.support.MemorySupport;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class ResourceManager {
	/******************************************************************************************
	 * DEFINES -- CONSTANTS
	 *****************************************************************************************/
	public static final int ID_SOUND_CATEGORY_EFFECT = 0;
	/**
	 * Category ids are both indexes into myCurrentCategoryVolume and priorities: the slot filters
	 * skip a playing slot whose category id is greater than the requester's, so an effect request
	 * can not take over playing music, while a music request can take over a playing effect.
	 */
	public static final int ID_SOUND_CATEGORY_MUSIC = 1;

	protected static final int NUM_SOUND_CATEGORIES = 2;
	/**
	 * Limit on how many playing type-2 sounds getPlayChannelCandidates lets share the channels.
	 */
	protected static final int MAX_PLAYING_MIDI = 1;
	protected static final int MAX_AUDIO_CHANNELS = 8;
	/**
	 * One load slot per channel, so the slot arrays and myChannelLoadSlots both have eight
	 * entries.
	 */
	protected static final int TOTAL_LOAD_SLOTS_COUNT = MAX_AUDIO_CHANNELS;
	/**
	 * INVALID_SOUND_ID marks an empty slot in myPlayerConcreteUniqueIds; INVALID_INDEX_ID means
	 * "no slot or channel", marks free channels and doubles as a rank sentinel that sits below
	 * every real rank, because real ranks never set the sign bit.
	 */
	public static final int INVALID_SOUND_ID = -10;
	public static final int INVALID_INDEX_ID = -2;
	/**
	 * Timestamp of a slot that is loaded but not started; it is never below the current time, so
	 * the ranking code gives such slots the largest elapsed value instead of a negative one.
	 */
	protected static final long YOUNGEST_SOUND_TIME_STAMP = Long.MAX_VALUE;
	
	/**
	 * Results of specificBindSlot: a realized player is charged its pixel size in bindPlayer, a
	 * recycled one is bound without charge, and any other value means binding failed.
	 */
	protected static final int BIND_RECYCLED_PLAYER = 5;
	protected static final int BIND_REALIZED_PLAYER = 6;
	protected static final int BIND_FAILED_REALIZING = -7;
	/**
	 * Results of specificUnBindSlot; only UNBIND_DEALLOCATED_PLAYER refunds the slot's pixel size
	 * in unloadSlot.
	 */
	protected static final int UNBIND_DEALLOCATED_PLAYER = -8;
	protected static final int UNBIND_PLAYER_WAS_NULL = -9;

	/**
	 * A unique sound id keeps the descriptor index in its low 16 bits, for example 0x00030005 &
	 * SOUND_ID_AND_MASK gives 5; the upper bits stay in the stored unique id but are masked off
	 * before indexing mySoundDescriptors.
	 */
	public static final int SPRITE_ID_BIT_SHIFT = 16;
	protected static final int SOUND_ID_AND_MASK = (1<<SPRITE_ID_BIT_SHIFT) - 1;
	protected static final int SPRITE_ID_AND_MASK = ~SOUND_ID_AND_MASK;
	
	public static final int RESOURCE_TYPE_ANIMATION = 0;
	public static final int RESOURCE_TYPE_SOUND = 1;
	public static final int INVALID_ANIMATION_ID = -1;
	public static final int INITIAL_ON_THE_FLY_ANIMATION_ID = 31659;
	
	public static final int MEMORY_EXHAUSTION_AGGRESSIVE = 0;
	public static final int MEMORY_EXHAUSTION_PERMISSIVE = 1;
		
	/**
	 * Engine-side pixel budget: bindPlayer raises myAllocatedPixels, unloadSlot lowers it, and
	 * tryMemoryAction can shrink the limit after a failed allocation.
	 */
	public static int myPixelSoftLimit = 13290700;
	public static int myAllocatedPixels = 0;

	public static final int[] mySpriteToDefaultAnimationMapping = Variables.__arraydataInt[27];
	
	/******************************************************************************************
	 * STATIC MEMBERS
	 *****************************************************************************************/
	private static boolean mySoundsPaused = false;
	/**
	 * Deferred play requests: enqueuePlayRequest pushes at the front and the dequeue loops pop
	 * from the back, so the oldest request is handled first.
	 */
	protected static final PlayRequestList mPlayRequestCollection = new PlayRequestList(16);
	protected static final int[] myCurrentCategoryVolume = new int[NUM_SOUND_CATEGORIES];
	/**
	 * Guards every slot array, the channel map and the request queue; Java monitors are reentrant,
	 * so methods that call one another while holding it, such as playSound calling loadSound, do
	 * not block themselves.
	 */
	protected static final Object mySoundMonitor = new Object();
	/**
	 * Parallel arrays indexed by load slot; this class reads and clears myPlayers but never stores
	 * a player into it.
	 */
	protected static final Object[] myPlayers = new Object[TOTAL_LOAD_SLOTS_COUNT];
	protected static final long[] myPlayerTimeStamps  = new long[TOTAL_LOAD_SLOTS_COUNT];
	protected static final int[] myPlayerConcreteUniqueIds = new int[TOTAL_LOAD_SLOTS_COUNT];
	protected static final boolean[] myPlayerPlaying = new boolean[TOTAL_LOAD_SLOTS_COUNT];
	protected static final int[] myPlayerCategoryIds = new int[TOTAL_LOAD_SLOTS_COUNT];
	protected static final boolean[] myPlayerLooping = new boolean[TOTAL_LOAD_SLOTS_COUNT];
	protected static final int[] myPlayerStartTime = new int[TOTAL_LOAD_SLOTS_COUNT];
	/**
	 * One descriptor row per sound id, read with the column indices SOUND_TYPE, SOUND_FILE_ID and
	 * SOUND_PIXEL_SIZE.
	 */
	protected static final int[][] mySoundDescriptors = Variables.__arraydataInt2D[93];
	/**
	 * Maps each playback channel to the load slot it plays, or INVALID_INDEX_ID when free, so a
	 * sound can stay loaded in a slot without holding a channel.
	 */
	protected static final int[] myChannelLoadSlots = new int[MAX_AUDIO_CHANNELS];
	
	protected static int SOUND_TYPE = 0;
	protected static int SOUND_FILE_ID = 1;
	/**
	 * The SOUND_PIXEL_SIZE column is charged against the pixel budget and, doubled, used as the
	 * sound's duration in milliseconds when replaying queued requests.
	 */
	protected static int SOUND_PIXEL_SIZE = 2;
	
	protected static int[][] myIngamMenuBackgroundDescriptors = null;
	
	/******************************************************************************************
	 * FORWARD DECLARATIONS
	 *****************************************************************************************/

	protected abstract int specificBindSlot(int payload, int adjustedCategory, int slot);
	/**
	 * Called from unloadSlot with the slot index; its result decides whether the slot's pixels are
	 * refunded.
	 */
	protected abstract int specificUnBindSlot(int payload);
	
	/**
	 * Every hook below receives the load slot index as its payload in the calls made from this
	 * class.
	 */
	protected abstract void specificStop(int payload);
	protected abstract void specificPurge(int payload);
	protected abstract void specificSetVolume(int payload, int adjustedVolume);
	
	protected abstract void specificSeek(int payload, int seekTime);
	protected abstract int specificGetCurrentSeekTime(int payload);
	protected abstract int specificGetLengthMillis(int payload);
	protected abstract void specificPause(int payload);
	protected abstract void specificStart(int payload, int startTime, boolean looping);
	
	/**
	 * An empty slot yields INVALID_SOUND_ID masked to 16 bits, not -10, so callers compare against
	 * the masked value or check the slot first.
	 */
	protected int getSlotSoundId(int slot) {
		return myPlayerConcreteUniqueIds[slot] & SOUND_ID_AND_MASK;
	}


	/******************************************************************************************
	 * NESTED CLASSES
	 *****************************************************************************************/
	public static class PlayRequest{
		public int UniqueId;
		public int Category;
		public int SeekTime;
		boolean Looping;
		/**
		 * Set at creation; dequeueMaturePlayRequestsOfCategory adds the time passed since then to
		 * SeekTime when sounds are not paused.
		 */
		public long Timestamp = System.currentTimeMillis();
	}
	

	public static final String FONTS_SUBFOLDER = "fonts";
	public static String[] Strings = null;
	
	/******************************************************************************************
	 * ResourceManager CLASS IMPLEMENTATION
	 *****************************************************************************************/
	private static short mNextNewImageId = (short) INITIAL_ON_THE_FLY_ANIMATION_ID;
	/**
	 * Both counters start at INITIAL_ON_THE_FLY_ANIMATION_ID and are handed out by post-increment
	 * in nextImageId and nextAnimationId.
	 */
	private static int mNextNewAnimationId = INITIAL_ON_THE_FLY_ANIMATION_ID;
	public static String IMAGES_SUBFOLDER = ""; 
	
	/**
	 * Preload requests keyed by RESOURCE_TYPE_ANIMATION or RESOURCE_TYPE_SOUND, each holding an
	 * IntVector that preloadResources drains.
	 */
	protected static final IntIntVectorMap myPreloadRequests = new IntIntVectorMap(MemorySupport.IntMemory);
	
	public ResourceManager(){
	}
	
	/**
	 * Loads the string table once, then under the monitor marks every slot empty, unbound and
	 * never started, frees every channel, drops queued requests and clears the paused flag.
	 */
	public void initialize(){
		loadStrings();
		synchronized (mySoundMonitor) {
			for (int i = 0; i < myPlayers.length; i++) {
				myPlayers[i] = null;
				myPlayerPlaying[i] = false;
				myPlayerCategoryIds[i] = INVALID_INDEX_ID;
				myPlayerLooping[i] = false;
				myPlayerConcreteUniqueIds[i] = INVALID_SOUND_ID;
				myPlayerTimeStamps[i] = YOUNGEST_SOUND_TIME_STAMP;
			}
			for (int i = 0; i < myChannelLoadSlots.length; i++) {
				myChannelLoadSlots[i] = INVALID_INDEX_ID;
			}
			mPlayRequestCollection.clear();
			mySoundsPaused = false;
		}
	}
	
	protected void loadStrings() {
		// Loaded lazily; a non-null Strings means the table is already in place and the file is
		// not read again.
		if (Strings == null) {
			try {
				// The file starts with a 25-byte header: multiplier and increment as longs, a
				// shift byte and a seed long (8+8+1+8).
				byte[] raw = Platform.getFactory().getStorage().readFileBytes("/data/strings.bin");
				
				ByteBuffer dis = ByteBuffer.wrap(raw);
				long multiplier = dis.getLong();
				long increment = dis.getLong();
				byte resultShift = dis.get();
				long aux = dis.getLong();
				// Each byte after the header is XORed in place with (aux >> resultShift) & 0xFF,
				// where aux advances as aux * multiplier + increment before each byte, so the same
				// header values reproduce the same sequence.
				for (int i=25;i<raw.length;i++){
					aux = aux * multiplier + increment;
					raw[i]^= (aux >> resultShift) & 0xFF;
				}
				MemorySupport.release(dis);
				
				dis = ByteBuffer.wrap(raw);
				((Buffer) dis).position(25);
				
				short stringsCount = dis.getShort();
					
				byte[] stringsEncodingBytes = new byte[dis.getShort()];
				dis.get(stringsEncodingBytes);
				String stringsEncoding = MemorySupport.markInConstPool( new String(stringsEncodingBytes, "ISO8859_1"));
				MemorySupport.release(stringsEncodingBytes);

				Strings  = new String[stringsCount];
				for (short i=0; i<stringsCount; i++) {
					byte[] stringsBytes = new byte[dis.getShort()];
					dis.get(stringsBytes);
					Strings[i] = MemorySupport.markInConstPool( new String(stringsBytes, stringsEncoding));
					MemorySupport.release(stringsBytes);
				}
				MemorySupport.release(stringsEncoding);
				MemorySupport.release(dis);
				MemorySupport.release(raw);
				
			} catch (IOException e) {
				// An IOException, which includes an unsupported charset name, is rethrown
				// unchecked with the file path.
				throw new RuntimeException("Cannot load strings file: /data/strings.bin");
			}
		}
	}

	public abstract void preloadFont(short fontId);
	public abstract void preloadFonts(short[] fontIds);
	protected abstract long getNativeHeapFreeSize();
	public abstract void releaseImage(short resourceId);
	public abstract Image getImage(short resourceId, String path, boolean forceRGB565);
	public abstract void preloadImage(short resourceId, int expectedAnimCount, boolean ditherHack) throws IOException;
	public abstract void preloadImage(short[] resourceIds, int expectedAnimCount, boolean ditherHack) throws IOException;
	public abstract void purgeAllImages();
	public abstract void purgeSpritesCache();
	protected abstract void releaseUnusedImages(boolean aggressive, int requiredBytes);
	
	/**
	 * Passes when either the native heap has 4 bytes per pixel free or the engine budget has room;
	 * for example a 100x50 image needs 20000 free bytes or more than 5000 unused budget pixels.
	 */
	public boolean canLoadImage(Image image) {
		boolean canLoad = false;
		int numPixels = image.getWidth() * image.getHeight();
		boolean limitUsedByJava = getNativeHeapFreeSize() > numPixels * 4;
		boolean limitUsedByOurEngine = myPixelSoftLimit - myAllocatedPixels > numPixels;
		canLoad = limitUsedByJava || limitUsedByOurEngine;
		return canLoad;
	}
	
	/**
	 * Runs action with escalating cleanup: policy 1 frees unused images gently, policy 2 frees
	 * them aggressively, policy 3 unloads sound slots one at a time, and any later policy makes a
	 * final attempt. Returns true as soon as action completes, false if the final attempt throws;
	 * any Throwable from action counts as failure.
	 */
	public boolean tryMemoryAction(String message, int numPixels, Runnable action, boolean aggresive) {
		// try to allocate image within a loop, unloading data if necessary	

		// main loop with different actions depending on situation		
		for (int policy=1;;policy++){
			// The 4L keeps the byte estimate in long arithmetic so large pixel counts do not
			// overflow before the comparison.
			boolean limitUsedByJava = getNativeHeapFreeSize() > numPixels * 4L;
			boolean limitUsedByOurEngine = myPixelSoftLimit - myAllocatedPixels > numPixels;
			if (limitUsedByJava || limitUsedByOurEngine) {
				// seems that there's room. Try action
				try {
					action.run();
					return true;
				} catch (Throwable e) {
					// must throw out of memory
					if (policy==1 && myAllocatedPixels < myPixelSoftLimit){
						// After a first failure while under budget, the limit drops to three
						// quarters of what is allocated, for example 1,000,000 allocated gives
						// 750,000, so from then on only the native heap check can pass until
						// pixels are freed.
						myPixelSoftLimit = myAllocatedPixels*3/4;
					}
				}
			}
			
			switch(policy){
			case 1:
				// Release unused images and retry.
				releaseUnusedImages(false, numPixels * 4);
				break;
			case 2:
				releaseUnusedImages(true, numPixels * 4);
				break;
			// at this point we've released all images unused images.
			// next step is to start releasing sound.
			case 3: 
				// Policy 3 runs action without the memory checks after each unload, so every freed
				// slot gets its own retry.
				for(;;){
					int slot = INVALID_INDEX_ID;
					
					synchronized (mySoundMonitor) {
						// need to track down a player that is eligible
						int[] candidates = getSlotsToUnload(ID_SOUND_CATEGORY_MUSIC, false);
						
						slot = INVALID_INDEX_ID;
						for (int i=0;i<candidates.length && candidates[i]!=INVALID_INDEX_ID;i++) {
							int index = candidates[i];
							// Without aggresive only idle slots are taken, so playing sounds
							// survive unless the caller allows otherwise.
							if (myPlayers[index]!=null &&
								(aggresive || !myPlayerPlaying[index])) {
							
								slot = index;
								break;
							}
						}
						
						// unload that player if found
						if (slot!=INVALID_INDEX_ID){
							unloadSlot(slot);
						}
						MemorySupport.release(candidates);
					}
					try {
						// try executing one more time
						action.run();
						return true;
					} catch (Throwable e) {
						// A pass that found nothing to unload and still failed ends policy 3; a
						// failure after a successful unload loops to unload another slot.
						if (slot==INVALID_INDEX_ID){
							// no more sounds to unload, move on to the next policy
							break;
						}
					}
				}
				break;
			// Reached from policy 4 onward and always returns, which ends the outer loop.
			default:
				// end of the road, give up
				try {
					// try executing one more time
					action.run();
					return true;
				} catch (Throwable e) {
					// game over, give up
					return false;
				}
			}
		}
	}

	/**
	 * Takes a slot index; every caller in this class holds mySoundMonitor. Does nothing for an
	 * already empty slot and leaves myChannelLoadSlots untouched, so a channel can still point at
	 * the emptied slot.
	 */
	protected void unloadSlot(int payload) {
		if (myPlayerConcreteUniqueIds[payload]!=INVALID_SOUND_ID){
			if (myPlayerPlaying[payload] && myPlayers[payload]!=null) {
				myPlayerPlaying[payload] = false;
			}
			int soundId = SOUND_ID_AND_MASK & myPlayerConcreteUniqueIds[payload];
			int soundPixelSize = mySoundDescriptors[soundId][SOUND_PIXEL_SIZE]*2;
			if (soundPixelSize == 0){
				specificGetLengthMillis(payload);
			}
			// The budget is refunded only when the subclass reports it actually released the
			// player, mirroring the charge made in bindPlayer.
			if (specificUnBindSlot(payload) == UNBIND_DEALLOCATED_PLAYER){
				myAllocatedPixels -= mySoundDescriptors[soundId][SOUND_PIXEL_SIZE];
			}
			myPlayerConcreteUniqueIds[payload] = INVALID_SOUND_ID;
			myPlayerCategoryIds[payload] = ID_SOUND_CATEGORY_EFFECT;
		}
	}
	
	
	/**
	 * Returns true for both a new and a recycled player, but only a newly realized player adds its
	 * SOUND_PIXEL_SIZE to myAllocatedPixels.
	 */
	protected boolean bindPlayer(int soundId, int adjustedCategory, int slot) {
		boolean bound = true;
		int res = specificBindSlot(soundId, adjustedCategory, slot);
		if (res==BIND_REALIZED_PLAYER){
			myAllocatedPixels += mySoundDescriptors[soundId][SOUND_PIXEL_SIZE];
		}else
		if (res!=BIND_RECYCLED_PLAYER){
			bound = false;
		}
		return bound;
	}
	
	/**
	 * Purges and nulls every bound player, marks every slot empty and never started, and frees
	 * every channel.
	 */
	public void purgeAllSounds() {
		synchronized (mySoundMonitor) {
			for (int i = 0; i < myPlayers.length; i++) {
				if (myPlayers[i] != null) {
					specificPurge(i);
					myPlayers[i] = null;
				}
			}
		
			for (int i = 0; i < myPlayers.length; i++) {
				myPlayerConcreteUniqueIds[i] = INVALID_SOUND_ID;
				myPlayerTimeStamps[i] = YOUNGEST_SOUND_TIME_STAMP;
			}
		
			for (int i = 0; i < myChannelLoadSlots.length; i++) {
				myChannelLoadSlots[i] = INVALID_INDEX_ID;
		
			}
		}
	}
	
	/**
	 * Picks a slot with getLoadSlotCandidates and returns it, or INVALID_INDEX_ID when the
	 * category is muted, no slot qualifies or binding fails. With findBestSlotForPlay the same
	 * sound already in an idle slot is preferred and reused without rebinding.
	 */
	public int loadSound(int uniqueId, int category,boolean findBestSlotForPlay) {
		int result = INVALID_INDEX_ID;
		
		int soundId = SOUND_ID_AND_MASK & uniqueId;
		int category_to_use = category;
		
		
		// A muted category loads nothing, which also makes playSound fall through to its eviction
		// path and then give up.
		if (myCurrentCategoryVolume[category] == 0) {
			return result;
		}

		synchronized (mySoundMonitor) {
			int newLoadSlot =  getLoadSlotCandidates(category_to_use,
					findBestSlotForPlay,soundId);
			
			if (newLoadSlot==INVALID_INDEX_ID){
				return INVALID_INDEX_ID;
			}
			
			int payload;
			int slot = newLoadSlot;
			payload = myPlayerConcreteUniqueIds[slot] & SOUND_ID_AND_MASK;
			// Slots are compared by masked id, so a slot holding the same sound under different
			// upper bits is reused rather than rebound.
			if (payload != soundId) {
				if (myPlayers[slot] != null) {
					unloadSlot(slot);
				}
				if (bindPlayer(soundId, category_to_use,slot)) {
					// Stores the id exactly as passed; playSound passes the masked id here and
					// writes the full unique id once playback starts.
					myPlayerConcreteUniqueIds[slot] = uniqueId;
					myPlayerPlaying[slot] = false;
					myPlayerTimeStamps[slot] = YOUNGEST_SOUND_TIME_STAMP;
					myPlayerCategoryIds[slot] = category_to_use;
					result = slot;
				}
			}
			else{
				if (myPlayerPlaying[slot]) {
					// A reused slot that was playing is rewound to the start and then marked
					// stopped, leaving it ready for a fresh start.
					specificSeek(slot, 0);
				}
				myPlayerPlaying[slot] = false;
				myPlayerTimeStamps[slot] = YOUNGEST_SOUND_TIME_STAMP;
				myPlayerCategoryIds[slot] = category_to_use;
				result = slot;
			}
		}
		return result;
	}
	
	/**
	 * Linear scan from startIndex returning the first equal position or INVALID_INDEX_ID.
	 */
	protected int indexOf(int[] vec, int o, int startIndex){
		int index = INVALID_INDEX_ID;
		
		for (int i=startIndex;i<vec.length;i++) {
			if (vec[i] == o) {
				index = i;
				break;
			}
		}

		return index;
	}

	/**
	 * Sorts in place in descending order by repeated passes until one makes no swap; with eight
	 * entries the cost is negligible.
	 */
	public void bubbleSortHighToLow(long[] toSort) {
		boolean swapped;
		
		do {
			swapped = false;
			for (int i = 1; i < toSort.length; i++) {
				if (toSort[i-1]<toSort[i]) {
					long tmp = toSort[i-1];
					toSort[i-1] = toSort[i];
					toSort[i] = tmp;
					swapped = true;
				}
			}
		}while (swapped);
	}

	/**
	 * Returns slot indexes ordered best-to-unload first, padded with INVALID_INDEX_ID at the end.
	 * With unloadMidis only type-2 sounds are listed; empty slots and playing slots of a higher
	 * category id are never listed.
	 */
	protected int[] getSlotsToUnload(int category, boolean unloadMidis){
		int i;
		long[] candidate_ranks = new long[TOTAL_LOAD_SLOTS_COUNT];
		long runningTime;

		long now = System.currentTimeMillis();

		for (i = 0; i < TOTAL_LOAD_SLOTS_COUNT; i++) {
			// Skipped slots keep the -2 sentinel, which sorts behind every valid rank because
			// valid ranks are non-negative.
			candidate_ranks[i] = INVALID_INDEX_ID;  
			if ((myPlayerCategoryIds[i] > category && myPlayerPlaying[i]) || 
					myPlayerConcreteUniqueIds[i] == INVALID_SOUND_ID)
				continue;

			int id = myPlayerConcreteUniqueIds[i] & SOUND_ID_AND_MASK;
			// sound type 2 is MIDI
			if(unloadMidis && mySoundDescriptors[id][SOUND_TYPE] != 2)
				continue;
			
			if (myPlayerTimeStamps[i] < now) {
				runningTime = now - myPlayerTimeStamps[i];
			}
			else {
				runningTime = 0x001fffffffffffffL;			
			}

			// For ordinary elapsed times an effect slot (weight 3) outranks any music slot (weight
			// 2), then idle beats playing, then longer elapsed time wins; for example an idle
			// effect slot started 3000 ms ago outranks a playing effect slot started 9000 ms ago.
			long rank = ((3 - myPlayerCategoryIds[i]) & 0x03); // category weighed with two bits (0-3 possible values)
			rank <<= 60;
			long idle = myPlayerPlaying[i]? 0: 1;
			rank |= (idle << 59);
			rank |= ((0x001fffffffffffffL & runningTime) << 8); // elapsed time in the next 53 bits
			// Keeping the slot index in the low byte lets it be recovered with & 0xff after
			// sorting.
			rank |= ((i) & 0x000000ff); // slot index in the lowest byte
			candidate_ranks[i] = rank;
		}
		bubbleSortHighToLow(candidate_ranks);
		
		int[] to_return = new int[candidate_ranks.length];
		for (i = 0; i < candidate_ranks.length; i++) {
			if (candidate_ranks[i] != INVALID_INDEX_ID)
				to_return[i] = (int)(candidate_ranks[i] & 0xff);
			else
				to_return[i] = INVALID_INDEX_ID;
		}
		return to_return;
	}
	
	/**
	 * Returns the single highest-ranked slot or INVALID_INDEX_ID. Slots with a higher category id
	 * are always excluded, and without favorPreviouslyUsed playing slots are excluded too. Rank
	 * order is: the same idle sound already loaded, then an empty slot, then category weight,
	 * elapsed time and index.
	 */
	protected int getLoadSlotCandidates(int category, boolean favorPreviouslyUsed, int counterSoundId) {
		int i;
		
		long rank;
		int result = INVALID_INDEX_ID;
		int id;
		long best_rank = INVALID_INDEX_ID;
		long runningTime;

		long now = System.currentTimeMillis();
		for (i = 0; i < TOTAL_LOAD_SLOTS_COUNT; i++) {
			if (!favorPreviouslyUsed && myPlayerCategoryIds[i] > category) 
				continue;
			if (!favorPreviouslyUsed && myPlayerPlaying[i]) 
				continue;
			if (favorPreviouslyUsed && myPlayerCategoryIds[i] > category) 
				continue;
			
			rank = 0;
			id = myPlayerConcreteUniqueIds[i] & SOUND_ID_AND_MASK;
			if (favorPreviouslyUsed && id == counterSoundId && !myPlayerPlaying[i]) {
				// we are trying to load a sound again
				rank |= (1L << 61);
			}
			
			if (myPlayerConcreteUniqueIds[i] == INVALID_SOUND_ID) {
				// this slot is empty
				rank |= (1L << 60);							
			}
			rank |= (((long)((3 - myPlayerCategoryIds[i]) & 0x03)) << 58); // category weighed with two bits (0-3 possible values)
			
			if (myPlayerTimeStamps[i] < now) {
				runningTime = now - myPlayerTimeStamps[i];
			}
			else {
				runningTime = 0x000fffffffffffffL;
			}
			rank |= (((0x000fffffffffffffL & runningTime)) << 8); // elapsed time in the next 52 bits
			rank |= (((i) & 0x000000ff)); // slot index in the lowest byte
			
			// best_rank starts at -2, below every computed rank, so the first eligible slot always
			// takes the lead.
			if (rank > best_rank) {
				best_rank = rank;
				result = (int)best_rank;
				result = result & 0x000000ff;
				
			}
		}
		
		if (best_rank!=INVALID_INDEX_ID) {
			return result;
		}else{			
			return INVALID_INDEX_ID;
		}
	}

	
	/**
	 * Returns the channel to play on, or INVALID_INDEX_ID when every channel is skipped. Free
	 * channels are preferred; otherwise the occupied channel with the lowest category and longest
	 * elapsed time wins, skipping playing channels of a higher category id.
	 */
	protected int getPlayChannelCandidates(int category, boolean unloadMidis){
		boolean channelOutForGraving = true;		
		
		// Counts playing type-2 sounds only when the sound to play is type 2, so the limit applies
		// only to that type.
		if (unloadMidis) {
			int playingMidisNum = 0;
			int i;
			
			for(i = 0; i < myChannelLoadSlots.length; i++) {
				if (myChannelLoadSlots[i] == INVALID_INDEX_ID) {
					continue;
				}
				
				int payloadId = myChannelLoadSlots[i];
				int id = myPlayerConcreteUniqueIds[payloadId] & SOUND_ID_AND_MASK;
				if (myPlayerPlaying[payloadId] && mySoundDescriptors[id][SOUND_TYPE] == 2) {
					playingMidisNum++;
				}
			}
			// Once MAX_PLAYING_MIDI type-2 sounds are playing, free channels and channels holding
			// other types are skipped, so the new sound has to take over a channel already holding
			// a type-2 sound.
			channelOutForGraving = playingMidisNum < MAX_PLAYING_MIDI ? true : false;
		}
		
		long candidate_rank = Long.MIN_VALUE;
		int candidate_result = INVALID_INDEX_ID;
		int i;
		long runningTime;

		long now = System.currentTimeMillis();
		for (i = 0; i < MAX_AUDIO_CHANNELS; i++) {
			long candidate = 0;
	
			int channel = myChannelLoadSlots[i];
			
			if(myChannelLoadSlots[i] == INVALID_INDEX_ID){
				if(!channelOutForGraving)
					continue;
			}
			else{
				
				int id = myPlayerConcreteUniqueIds[channel] & SOUND_ID_AND_MASK;
				if (myPlayerCategoryIds[channel] > category && 
					myPlayerPlaying[channel])
					continue;

				if(!channelOutForGraving && mySoundDescriptors[id][SOUND_TYPE] != 2 ){
					continue;
				}
			} 
			
			if (myChannelLoadSlots[i] == INVALID_INDEX_ID) {
				if (channelOutForGraving ) {
					// free channels are preferred
					candidate |= (1L << 61);
				}
			}
			else {
				long rank; 
									
				rank = ((3 - myPlayerCategoryIds[channel]) & 0x03); // category weighed with two bits (0-3 possible values)
				rank <<= 59;
				if (myPlayerTimeStamps[channel] < YOUNGEST_SOUND_TIME_STAMP) {
					runningTime = now - myPlayerTimeStamps[channel];
				} 
				else {
					runningTime = 0x001fffffffffffffL;
				}
				rank |= ((0x001fffffffffffffL & runningTime) << 8); // elapsed time in the next 53 bits
				
				candidate |= rank;
			}
			
			candidate |= ( i  & 0x000000ff ); // channel index in the lowest byte
		
			if(candidate > candidate_rank){
				candidate_rank = candidate;
				candidate_result = (int)(candidate_rank) & 0x000000ff; 
			}
		}
		
		// candidate_rank stays at Long.MIN_VALUE only if the loop skipped every channel.
		if (candidate_rank == Long.MIN_VALUE)
			return INVALID_INDEX_ID;
		else
			return candidate_result;
	}
	
	
	/**
	 * Stops effects first and then music, covering both categories.
	 */
	public void stopAllSounds() {
		stopSoundCategory(ID_SOUND_CATEGORY_EFFECT);
		stopSoundCategory(ID_SOUND_CATEGORY_MUSIC);
	}
	
	/**
	 * Stops by the full unique id of each matching channel's slot, so every channel and queued
	 * request with that id and category is also stopped or dropped by stopSound.
	 */
	public void stopSoundCategory(int category){
		synchronized (mySoundMonitor) {
  			for (int playingChannel = 0; playingChannel < myChannelLoadSlots.length; playingChannel++) {
  			
  				int slot = myChannelLoadSlots[playingChannel];
  		
  				if (INVALID_INDEX_ID == slot) {
  					continue;
  				}
  				if (myPlayerCategoryIds[slot] == category) {
  					this.stopSound(myPlayerConcreteUniqueIds[slot], category);
  				}
  			}
		}
	}

	/**
	 * Compares by masked sound id, so any unique id sharing the low 16 bits matches.
	 */
	public boolean isSound(int sound, int category, boolean playing) {
		boolean isIt = false;
		synchronized (mySoundMonitor) {
			for(int slot = 0 ; slot < TOTAL_LOAD_SLOTS_COUNT; slot++) {
				if (((myPlayerConcreteUniqueIds[slot] & SOUND_ID_AND_MASK) == sound ) && 
					myPlayerCategoryIds[slot] == category && myPlayerPlaying[slot] == playing ) {
					isIt = true;
					break;
				} 
			}
		}
		return isIt ;
	}

	/**
	 * Counts slots, not channels, whose masked id, category and playing state all match.
	 */
	public int soundQuery(int sound, int category, boolean playing) {
		
		int inactiveChannels = 0;
		synchronized (mySoundMonitor) {
			for (int slot = 0; slot < TOTAL_LOAD_SLOTS_COUNT; slot++) {
				if (myPlayerCategoryIds[slot] == category &&
					(myPlayerConcreteUniqueIds[slot] & SOUND_ID_AND_MASK) == sound &&
					myPlayerPlaying[slot] == playing) {
					inactiveChannels++;
				}
			}
		}
		return inactiveChannels;
	}
	
	/**
	 * Applies the volume to playing slots of the category through their channels, then stores it;
	 * a stored 0 makes loadSound refuse and playSound queue the request instead of playing.
	 */
	public void setCategoryVolume(int category, int volume) {
		synchronized (mySoundMonitor) {
			for (int playingChannel = 0; playingChannel < myChannelLoadSlots.length; playingChannel++) {
				int slot = myChannelLoadSlots[playingChannel];
				if (INVALID_INDEX_ID == slot || 
					(SOUND_ID_AND_MASK & myPlayerConcreteUniqueIds[slot]) == INVALID_SOUND_ID)
					continue;
	
			
				if (myPlayerCategoryIds[slot] == category && 
					myPlayerPlaying[slot]) {
					specificSetVolume(slot, volume);
				}
			}
			myCurrentCategoryVolume[category] = volume;
		}
	}

	/**
	 * Matches the exact unique id, unlike isSound, marks matching channel slots stopped without
	 * freeing the channel, and then removes queued requests for the same id and category.
	 */
	public void stopSound(int requestedUniqueId, int category) {
		int sound = requestedUniqueId;
		
        synchronized (mySoundMonitor) {
        	for (int playingChannel = 0; playingChannel < myChannelLoadSlots.length; playingChannel++) {
        		int slot = myChannelLoadSlots[playingChannel];
        		if (INVALID_INDEX_ID == slot)
        			continue;
				if (sound == myPlayerConcreteUniqueIds[slot] &&
					myPlayerCategoryIds[slot] == category) {
					if (myPlayers[slot] != null) {
						specificStop(slot);
					}
					myPlayerPlaying[slot] = false;
				}
			}
        	
			// Pops each queued request once from the back and pushes the kept ones to the front,
			// so the queue keeps its order minus the removed requests.
			int enqueuedsoundCount = mPlayRequestCollection.getSize();
			for (int i=0;i< enqueuedsoundCount ;++i) {	
				PlayRequest item  = mPlayRequestCollection.popBack();
				if (requestedUniqueId == item.UniqueId && item.Category == category) {
					continue;
				}
				enqueuePlayRequest(item);
			}
		}
	}
	
	/**
	 * Returns the channel used, or INVALID_INDEX_ID when the id is invalid, the category is muted,
	 * or no slot or channel can be found. Flow: load or reuse a slot, evict slots if needed, pick
	 * a channel, stop what it held, then start.
	 */
	public int playSound(int uniqueId, int soundCategory, boolean looping, int startTime) {
		int channel = INVALID_INDEX_ID;
		if (uniqueId == INVALID_SOUND_ID) {
			return INVALID_INDEX_ID;
		}

	
		int soundId = SOUND_ID_AND_MASK & uniqueId;		
		int categoryVolume = myCurrentCategoryVolume[soundCategory];

		synchronized (mySoundMonitor) {
			// Muted: queued non-looping requests of both categories are discarded, looping ones
			// kept, and this request is queued so resumeAll can start it once the volume is above
			// zero.
			if (categoryVolume == 0) {
				this.dequeueMaturePlayRequestsOfCategory(ID_SOUND_CATEGORY_EFFECT, false);
				this.dequeueMaturePlayRequestsOfCategory(ID_SOUND_CATEGORY_MUSIC, false);
				PlayRequest request = new PlayRequest();
				request.UniqueId = uniqueId;
				request.Looping = looping;
				request.Category = soundCategory;
				request.SeekTime = startTime;
				this.enqueuePlayRequest(request);
				return INVALID_INDEX_ID;
			}
	
							
			int playChannel = INVALID_INDEX_ID;
		
			int categoryToPlay = soundCategory;
			// Loaded under the masked id with slot reuse favoured, so a sound already loaded in an
			// idle slot is not bound again.
			int newLoadSlot = loadSound(soundId,categoryToPlay,true);
			
			if (newLoadSlot == INVALID_INDEX_ID) {
					// Unloads candidates one by one, retrying the load after each, until a slot
					// binds or the list is exhausted.
					int[] candidates = getSlotsToUnload(
						categoryToPlay,
						mySoundDescriptors[soundId][SOUND_TYPE] == 2);
					
					for (int i = 0; i < candidates.length; i++) {						
						if (candidates[i] != INVALID_INDEX_ID) {
						
								unloadSlot(candidates[i]);
								newLoadSlot = loadSound(soundId,categoryToPlay,true);
								if (newLoadSlot != INVALID_INDEX_ID) {
									break;
								}
						}
					}	
			}

			if (newLoadSlot == INVALID_INDEX_ID) {
				return INVALID_INDEX_ID;
			}

			
			playChannel = getPlayChannelCandidates(categoryToPlay,mySoundDescriptors[soundId][SOUND_TYPE] == 2);
			if (playChannel == INVALID_INDEX_ID){
				return INVALID_INDEX_ID;			
			}
								
			// The slot previously on the chosen channel is stopped and marked not playing but
			// stays loaded.
			if (myChannelLoadSlots[playChannel] != INVALID_INDEX_ID){
		
				int payloadId = myChannelLoadSlots[playChannel];
		
				if (myPlayerPlaying[payloadId] && myPlayers[payloadId] != null) {
					myPlayerPlaying[payloadId] = false;
					specificStop(payloadId);
				}
			}

			// Volume is set before starting so the sound never plays at a stale level.
			specificSetVolume(newLoadSlot, categoryVolume);
		
			specificStart(newLoadSlot, startTime, looping);
			myChannelLoadSlots[playChannel] = newLoadSlot;


			myPlayerTimeStamps[newLoadSlot] = System.currentTimeMillis();
			myPlayerPlaying[newLoadSlot] = true;
			// Replaces the masked id stored by loadSound with the full unique id, which stopSound
			// later matches exactly.
			myPlayerConcreteUniqueIds[newLoadSlot] = uniqueId;
			myPlayerLooping[newLoadSlot] = looping;
			myPlayerCategoryIds[newLoadSlot] = soundCategory;
			channel = playChannel;
		}
		return channel;
	}
	
	/**
	 * Visits each queued request once, rotating non-matching requests back into the queue.
	 * Matching requests are replayed when toPlay is set; otherwise only looping ones are kept.
	 */
	protected void dequeueMaturePlayRequestsOfCategory(int category, boolean toPlay) {
		PlayRequest request;

		int enqueuedsoundCount = mPlayRequestCollection.getSize();
		for (int i = 0; i < enqueuedsoundCount; i++) {
			request = mPlayRequestCollection.popBack();
			int id = request.UniqueId & SOUND_ID_AND_MASK;
			
			if (request.UniqueId != ResourceManager.INVALID_SOUND_ID &&
				request.Category == category) {
				// Uses the descriptor as duration, for example a SOUND_PIXEL_SIZE of 800 gives
				// 1600 ms; zero falls back to asking a bound player.
				int durationMillis = mySoundDescriptors[id][SOUND_PIXEL_SIZE]*2;
				if (durationMillis == 0) {
					// A slot holding this exact id but no player is reset to empty and its channel
					// freed, leaving durationMillis at 0.
					int slot = indexOf(myPlayerConcreteUniqueIds, request.UniqueId, 0);
					if (INVALID_INDEX_ID != slot) {
						if (myPlayers[slot] != null) {
							durationMillis = specificGetLengthMillis(slot);
						}
						else {
							myPlayerPlaying[slot] = false;
							myPlayerCategoryIds[slot] = INVALID_INDEX_ID;
							myPlayerLooping[slot] = false;
							myPlayerConcreteUniqueIds[slot] = INVALID_SOUND_ID;
							myPlayerTimeStamps[slot] = YOUNGEST_SOUND_TIME_STAMP;
							int channel = indexOf(myChannelLoadSlots, slot, 0);
							if (channel != INVALID_INDEX_ID) {
								myChannelLoadSlots[channel] = INVALID_INDEX_ID;
							}
						}
					}
				}
	
				long timePassedSinceRequest = System.currentTimeMillis() - request.Timestamp;
				if (toPlay) {
					// When not paused, time since the request is added: SeekTime 1200 queued 500
					// ms ago seeks to 1700, which for a 1600 ms sound is past the end and is
					// dropped unless looping.
					int seekTo = (int) (mySoundsPaused ? request.SeekTime : request.SeekTime + timePassedSinceRequest);
					if (request.Looping || seekTo < durationMillis) {
						this.playSound(request.UniqueId, request.Category, request.Looping, seekTo);
					}
				}
				else {
					if (request.Looping) {
						enqueuePlayRequest(request);
					}
				}
			}
			else {
				// Invalid ids and other categories go back to the front untouched.
				enqueuePlayRequest(request);
			}
		}
	}
	
	protected void enqueuePlayRequest(PlayRequest requestToEnqueue){
		mPlayRequestCollection.pushFront(requestToEnqueue);
	}
	
	/**
	 * Does nothing when already paused. Each playing channel is paused, its position saved as a
	 * queued request, and the channel freed for the later replay.
	 */
	public void pauseAll() {
		if (!mySoundsPaused) {
			synchronized (mySoundMonitor) {
				for (int playingChannel = 0;playingChannel < myChannelLoadSlots.length;playingChannel++) {
					int slot = myChannelLoadSlots[playingChannel];
					if (slot != INVALID_INDEX_ID && myPlayerPlaying[slot] && myPlayers[slot] != null) {
						int uniqueId = myPlayerConcreteUniqueIds[slot];					
						specificPause(slot);
						PlayRequest request = new PlayRequest();
						request.UniqueId = uniqueId;
						request.Category = myPlayerCategoryIds[slot];
						request.Looping = myPlayerLooping[slot];
						request.SeekTime = specificGetCurrentSeekTime(slot);
						enqueuePlayRequest(request);
						myPlayerLooping[slot] = false;
						myPlayerPlaying[slot] = false;
						myChannelLoadSlots[playingChannel] = INVALID_INDEX_ID;
					}
				}
				mySoundsPaused = true;
			}
		}
	}
	
	/**
	 * resumeAll replays queued requests only for categories with volume above zero; the rest stay
	 * queued. mySoundsPaused is still true while replaying, so each request seeks to its saved
	 * position without adding the paused time.
	 */
	public void resumeAll() {
		if (mySoundsPaused) {
			synchronized (mySoundMonitor) {
				if (myCurrentCategoryVolume[ID_SOUND_CATEGORY_EFFECT] > 0) {
					this.dequeueMaturePlayRequestsOfCategory(ID_SOUND_CATEGORY_EFFECT, true);
				}
				if (myCurrentCategoryVolume[ID_SOUND_CATEGORY_MUSIC] > 0) {
					this.dequeueMaturePlayRequestsOfCategory(ID_SOUND_CATEGORY_MUSIC, true);
				}
				mySoundsPaused = false;
			}
		}
	}

	/**
	 * Scans rows of (width, height, value) for the internal canvas size and returns the third
	 * column of the first match, or 0 when no row matches.
	 */
	public int getIngameMenuBgRoomNumber() {
		myIngamMenuBackgroundDescriptors = Variables.__arraydataInt2D[92];
		
		int result = 0;
		for(int descriptor_id = 0; descriptor_id < myIngamMenuBackgroundDescriptors.length; ++descriptor_id){
			if (myIngamMenuBackgroundDescriptors[descriptor_id][0] == AbstractCanvas.InternalWidth
				&& myIngamMenuBackgroundDescriptors[descriptor_id][1] == AbstractCanvas.InternalHeight) {
				result = myIngamMenuBackgroundDescriptors[descriptor_id][2];
				break;
			}
		}
		return result;
	}

	public int getAllocatedPixels() 
	{
		return myAllocatedPixels;
	}

	/**
	 * Creates and registers an empty vector on the first request of a type.
	 */
	private final IntVector getResourcePreloadRequests(int resourceType) {
		IntVector result;
		if (!myPreloadRequests.containsKey(resourceType)) {
			result = new IntVector();
			myPreloadRequests.put(resourceType,result);
		}
		else {
			result = myPreloadRequests.get(resourceType);
		}
		return result;
	}
	
	
	public void requestResourcePreload(int resourceId, int resourceType) 
	{
		getResourcePreloadRequests(resourceType).push(resourceId);
	}
	
	public void requestResourcePreload(int[] resources,int resourceType) 
	{
		for (int i=0;i<resources.length;i++) {
			requestResourcePreload(resources[i],resourceType);
		}
	}
	
	/**
	 * Sound requests are stored as consecutive (uniqueId, category) pairs in one vector, which
	 * preloadResources reads two at a time.
	 */
	public void requestSoundPreload(int uniqueId, int category){
		getResourcePreloadRequests(RESOURCE_TYPE_SOUND).push(uniqueId);
		getResourcePreloadRequests(RESOURCE_TYPE_SOUND).push(category);
	}

	
	/**
	 * Preloads all queued animations, then all queued sounds, clearing each vector so requests are
	 * consumed once. Progress is reported only after it advances at least 10 points; the division
	 * is safe because the loops run only when resourcesPreload counts their items.
	 */
	public void preloadResources() 
	{
		int resourcesPreload = 0;
		int resourcesPreloaded = 0;
		
		IntVector animations = null;
		IntVector sounds = null;
		
		if (myPreloadRequests.containsKey(RESOURCE_TYPE_ANIMATION)) {
			animations = myPreloadRequests.get(RESOURCE_TYPE_ANIMATION);
			resourcesPreload+=animations.getSize();
		} 
		
		if (myPreloadRequests.containsKey(RESOURCE_TYPE_SOUND)) {
			sounds = myPreloadRequests.get(RESOURCE_TYPE_SOUND);
			resourcesPreload+=sounds.getSize()/2;
		}
		int lastReportedProgress = 0;
		
		if (animations!=null) {
			IntIterator animationIterator = animations.iterator();
			while (animationIterator.hasNext()) {
				preloadAnimation(animationIterator.next());
				resourcesPreloaded++;
				int preloadedPercent = resourcesPreloaded*100/resourcesPreload; 
				if (preloadedPercent - lastReportedProgress >= 10){
					lastReportedProgress = preloadedPercent;
					BasicCanvas.Canvas.performProgressBarStep(preloadedPercent*2880);
				}
			}
			animations.clear();
		}
		if (sounds!=null) {
			// sounds are stored as (soundId, category) pairs
			for (int i=0;i<sounds.getSize();i+=2) {
				int soundId = sounds.get(i);
				int soundCategory = sounds.get(i+1);

				// Without slot favouring, only idle slots in a category no higher than the
				// requested one can be filled.
				loadSound(soundId,soundCategory,false);
				resourcesPreloaded++;
				int preloadedPercent = resourcesPreloaded*100/resourcesPreload; 
				if (preloadedPercent - lastReportedProgress >= 10){
					lastReportedProgress = preloadedPercent;
					BasicCanvas.Canvas.performProgressBarStep(preloadedPercent*2880);
				}
			}
			sounds.clear();
		}
	}

	/**
	 * Post-increment returns the current id and advances the counter for the next caller.
	 */
	protected short nextImageId() {
		return  mNextNewImageId++;
	}

	protected int nextAnimationId() {
		return  mNextNewAnimationId++;
	}
	
	protected abstract void preloadAnimation(int resourceId);
	public abstract int createOnTheFlyAnimationForSprite(int spriteId, int animationId, int sequenceId, Object grayScale); 

	/**
	 * The pause hooks are forwarded unchanged to the platform implementation.
	 */
	public void onGameEnteringPause() {
		platformOnGameEnteringPause();
	}

	public void onGameReturningFromPause() {
		platformOnGameReturningFromPause();
	}

	protected abstract void platformOnGameEnteringPause();
	protected abstract void platformOnGameReturningFromPause();
	protected boolean shouldDisconnectOnPause() { return true; }
}
