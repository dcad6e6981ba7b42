/*
 * Android side of GLResourceManager: plays sounds, builds textures for on-the-fly animations,
 * caches sprite collision maps, reports free memory and holds a screen wake lock.
 * initialize(Context) must run first; it stores the context, runs the base initialize, then copies
 * each sound asset into private app storage and creates the SampleMixer. A sound slot is backed
 * either by the SampleMixer, when its sound's SOUND_TYPE is 5, or by a MediaPlayer kept in
 * myPlayers, and the specific* methods check that type to pick the backend. The MediaPlayer
 * listeners update the shared myPlayer* arrays under mySoundMonitor, and the collision-map cache
 * and wake lock are static, so every instance shares them.
 */
package platforms.Android;

import LorlaTro.tools.CollisionMap;
import LorlaTro.tools.Configuration;
import LorlaTro.tools.SuperMath;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.PowerManager;

import com.norrolio.platform.GLResourceManager;
import com.norrolio.platform.ImageDescriptor;
import com.norrolio.render.gl.GLAnimationDescriptor;
import com.norrolio.render.gl.GLRender;
import com.norrolio.render.gl.GLSubSpriteDesc;
import com.norrolio.render.gl.GLTexture;
import com.norrolio.runtime.IntCollisionMapArrMap;
import com.norrolio.support.MemorySupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Hashtable;

import platforms.Android.sound.SampleMixer;
import platforms.Android.tools.AndroidTexture;

public class AndroidResourceManager extends GLResourceManager {
    /** Tag for the wake lock. */
    private static final String WAKELOCK_TAG = "LorlaTroWakeLock";

    /** The one and only - acquired the first time it is needed - lazy singleton. */
    private static PowerManager.WakeLock mWakeLock = null;

    public static final String SOUNDS_SUBFOLDER = "sounds";
    /**
     * Set by initialize(Context); the sound, memory and texture-slot code all use it, and only
     * getWakeLock checks it for null.
     */
    private Context myContext;

    /**
     * Created in initSounds; it plays every sound whose SOUND_TYPE is 5, under the same slot
     * numbers as myPlayers.
     */
    private SampleMixer mySampleMixer;

    private int NATIVE_HEAP_THRESHOLD = 32768;

    /**
     * Multiplier on the system low-memory threshold in getNativeHeapFreeSize; 1.5 holds back half
     * as much again beyond the threshold.
     */
    private double NATIVE_HEAP_THRESHOLD_BUFFER_PERCENTAGE = 1.5;

    public long myNativeHeapFreeSizeForInstrumentation;

    /**
     * Static cache from sprite descriptor to frame index to a one-element CollisionMap array; only
     * purgeSpritesCache empties it.
     */
    private static Hashtable<GLSubSpriteDesc, IntCollisionMapArrMap> mCollisionMapCache = new Hashtable<GLSubSpriteDesc, IntCollisionMapArrMap>();

    {
        // Instance initializer, so the inherited image folder name is set before the constructor
        // body and before initialize runs.
        IMAGES_SUBFOLDER = "images";
    }

    public AndroidResourceManager() {
    }

    @Override
    public void purgeSpritesCache() {
        // The cache is static, so this drops the collision maps cached by every instance.
        mCollisionMapCache.clear();
    }

    public void initialize(Context context) {
        // Order matters: the context must be stored before initSounds, which opens assets and
        // files through it and reads mySoundDescriptors, so it runs last.
        myContext = context;
        initialize();
        initSounds();
    }

    @Override
    protected void specificStop(int slot) {
        // Stopping means pause and rewind to 0. myPlayerStartTime is cleared first so that
        // onSeekComplete does not start playback again after this seekTo(0). Any exception, such
        // as one from a null player, is swallowed, so stop never throws.
        try {
            if (mySoundDescriptors[getSlotSoundId(slot)][SOUND_TYPE] != 5) {
                myPlayerStartTime[slot] = 0;
                ((MediaPlayer) myPlayers[slot]).pause();
                ((MediaPlayer) myPlayers[slot]).seekTo(0);
            } else {
                mySampleMixer.pause(slot);
                mySampleMixer.seek(slot, 0);
            }

        } catch (Exception e) {

        }
    }

    @Override
    protected void specificPause(int slot) {

        // Looping is switched off before pausing; the next specificStart sets it again, either
        // directly or through onSeekComplete.
        if (mySoundDescriptors[getSlotSoundId(slot)][SOUND_TYPE] != 5) {
            MediaPlayer player = (MediaPlayer) myPlayers[slot];
            if (player.isPlaying()) {
                player.setLooping(false);
                player.pause();
            }
        } else {
            mySampleMixer.pause(slot);
        }
    }

    @Override
    protected int specificUnBindSlot(int slot) {
        // Releases whichever backend holds the slot and always clears myPlayers[slot]; the return
        // value is always -8.
        if (mySoundDescriptors[getSlotSoundId(slot)][SOUND_TYPE] != 5) {
            if (myPlayers[slot] != null) {
                ((MediaPlayer) myPlayers[slot]).release();
            }
        } else {
            mySampleMixer.free(slot);
        }
        myPlayers[slot] = null;

        return -8;
    }

    @Override
    protected int specificBindSlot(final int soundId, int soundCategory, final int slot) {

        // Returns 6 when the slot ended up with a non-null entry in myPlayers and -7 otherwise;
        // bindMediaPlayer leaves the entry null when its setup fails.
        if (mySoundDescriptors[soundId][SOUND_TYPE] == 5) {
            bindAudioTrack(soundId, slot);
        } else {
            bindMediaPlayer(soundId, soundCategory, slot);
        }

        return myPlayers[slot] != null ? 6 : -7;

    }

    protected void bindMediaPlayer(final int soundId, final int soundCategory, final int slot) {

        // The work runs through tryMemoryAction with the sound's SOUND_PIXEL_SIZE entry, and the
        // player reads the private copy made by initSounds through its file descriptor.
        tryMemoryAction("bindMediaPlayer(" + soundId + ")", mySoundDescriptors[soundId][SOUND_PIXEL_SIZE], new Runnable() {
            public void run() {

                FileInputStream fis = null;
                try {
                    MediaPlayer player = new MediaPlayer();
                    fis = myContext.openFileInput(getSoundFileName(soundId));
                    player.setDataSource(fis.getFD());

                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        // When a clip ends, its slot's playing flag takes the slot's looping flag,
                        // so a looping clip still counts as playing; the slot is found by
                        // comparing this player against myPlayers.
                        public void onCompletion(MediaPlayer mp) {
                            synchronized (mySoundMonitor) {
                                for (int i = 0; i < myPlayers.length; i++) {
                                    if (myPlayers[i] == mp) {
                                        myPlayerPlaying[i] = myPlayerLooping[i];
                                        break;
                                    }
                                }
                            }
                        }
                    });

                    player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

                        // After each seek, the slot's looping flag is applied again. If
                        // specificStart deferred a start by storing a positive myPlayerStartTime
                        // for the bound slot, the marker is cleared and playback starts now.
                        public void onSeekComplete(MediaPlayer mp) {
                            synchronized (mySoundMonitor) {
                                for (int i = 0; i < myPlayers.length; i++) {
                                    if (myPlayers[i] == mp) {
                                        mp.setLooping(myPlayerLooping[i]);
                                        break;
                                    }
                                }
                                if (myPlayerStartTime[slot] > 0) {
                                    myPlayerStartTime[slot] = 0;
                                    mp.start();
                                }
                            }
                        }
                    });

                    player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                        // On an error the player is released and the slot is bound again from
                        // scratch with the same sound id, taken from the low 16 bits of
                        // myPlayerConcreteUniqueIds; 0x00030012 gives sound id 18. Returning true
                        // marks the error as handled, so MediaPlayer does not follow it with a
                        // completion callback.
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            synchronized (mySoundMonitor) {
                                for (int i = 0; i < myPlayers.length; i++) {
                                    if (myPlayers[i] == mp) {
                                        mp.release();
                                        myPlayers[i] = null;
                                        specificBindSlot(myPlayerConcreteUniqueIds[i] & 0xffff, soundCategory, i);
                                        break;
                                    }
                                }
                                return true;

                            }
                        }
                    });

                    // prepare loads the data synchronously; volume then starts at 0, and if
                    // setVolume throws IllegalStateException the player is released and the slot
                    // stays null.
                    player.prepare();
                    try {
                        player.setVolume(0, 0);
                    } catch (IllegalStateException e) {
                        player.release();
                        return;
                    }
                    // The player is stored only after the listeners, prepare and setVolume have
                    // succeeded, so a failure anywhere above leaves the slot null.
                    myPlayers[slot] = player;

                } catch (Exception e) {

                    // the slot stays null on failure
                } catch (Throwable th) {
                    // Exceptions are taken by the catch above, so only other Throwables such as
                    // Errors reach here; they are thrown again as RuntimeException carrying just
                    // the message.
                    throw new RuntimeException(th.getMessage());
                } finally {

                    if (fis != null) {

                        try {
                            fis.close();
                        } catch (IOException e) {
                            // ignored
                        }
                    }

                }
            }
        }, true);

    }

    protected void bindAudioTrack(final int soundId, final int slot) {
        tryMemoryAction("bindAudioTrack(" + soundId + ")", mySoundDescriptors[soundId][SOUND_PIXEL_SIZE], new Runnable() {
            public void run() {
                FileInputStream fis = null;
                try {
                    fis = myContext.openFileInput(getSoundFileName(soundId));
                    // The whole file is read into a byte array and copied into a direct ByteBuffer
                    // that the mixer receives with its length. myPlayers[slot] then holds this
                    // Runnable only as a non-null marker that the slot is bound; the specific*
                    // methods check SOUND_TYPE before any MediaPlayer cast.
                    byte[] rawPcm = new byte[fis.available()];
                    fis.read(rawPcm);
                    ByteBuffer buffer = ByteBuffer.allocateDirect(rawPcm.length);
                    buffer.put(rawPcm);
                    mySampleMixer.buffer(slot, buffer, rawPcm.length);
                    myPlayers[slot] = this;
                } catch (Throwable th) {
                    // Unlike bindMediaPlayer, any failure here, a missing file included, is thrown
                    // again as RuntimeException rather than leaving the slot empty.
                    throw new RuntimeException(th.getMessage());
                } finally {

                    if (fis != null) {

                        try {
                            fis.close();
                        } catch (IOException e) {
                            // ignored
                        }
                    }

                }

            }
        }, true);
    }

    @Override
    protected void specificSetVolume(int slot, int percentage) {
        if (mySoundDescriptors[getSlotSoundId(slot)][SOUND_TYPE] != 5) {
            MediaPlayer player = (MediaPlayer) myPlayers[slot];
            if (player != null) {
                // The percentage becomes MediaPlayer's 0..1 gain on both channels, so 50 gives
                // 0.5.
                player.setVolume(percentage / 100.0f, percentage / 100.0f);
            }
        } else {
            // The mixer's setVolume takes no slot, so a volume change for a mixer sound goes to
            // the mixer as a whole.
            mySampleMixer.setVolume(percentage / 100.0f, percentage / 100.0f);
        }
    }

    @Override
    protected int specificGetLengthMillis(int slot) {
        // The length comes from whichever backend holds the slot: the MediaPlayer's duration or
        // the mixer's getLength for that slot.
        return mySoundDescriptors[getSlotSoundId(slot)][SOUND_TYPE] != 5 ? ((MediaPlayer) myPlayers[slot])
                .getDuration() : mySampleMixer.getLength(slot);
    }

    @Override
    protected int specificGetCurrentSeekTime(int slot) {
        int seekTime;
        if (mySoundDescriptors[getSlotSoundId(slot)][SOUND_TYPE] != 5) {
            MediaPlayer player = (MediaPlayer) myPlayers[slot];
            // An unbound MediaPlayer slot reports -2; mixer slots report whatever getPosition
            // returns.
            seekTime = player != null ? player.getCurrentPosition() : -2;
        } else {
            seekTime = mySampleMixer.getPosition(slot);
        }
        return seekTime;
    }

    @Override
    protected void specificSeek(int slot, int seekTimeMillis) {
        if (mySoundDescriptors[getSlotSoundId(slot)][SOUND_TYPE] != 5) {
            // Cast always feels ugly but in this case it will work
            MediaPlayer player = (MediaPlayer) myPlayers[slot];
            if (player != null) {
                player.seekTo(seekTimeMillis);
            }
        } else {
            mySampleMixer.seek(slot, seekTimeMillis);
        }
    }

    @Override
    protected void specificStart(int slot, int startTime, boolean isLooping) {
        if (mySoundDescriptors[getSlotSoundId(slot)][SOUND_TYPE] != 5) {
            // Cast always feels ugly but in this case it will work
            MediaPlayer player = (MediaPlayer) myPlayers[slot];
            if (player != null) {
                // A positive start time is deferred: it is stored in myPlayerStartTime and seekTo
                // is issued, and onSeekComplete then sets looping and starts playback, so
                // startTime 1500 starts only after the seek to 1.5 s finishes. The mixer branch
                // below seeks and plays at once.
                if (startTime <= 0) {
                    player.setLooping(isLooping);
                    player.start();
                } else {

                    myPlayerStartTime[slot] = startTime;
                    player.seekTo(startTime);
                }
            }
        } else {
            mySampleMixer.seek(slot, startTime);
            mySampleMixer.play(slot, isLooping);
        }

    }

    private String getSoundFileName(int soundId) {
        // Name of the private copy in app storage; sound id 3 maps to sound-3.
        return "sound-" + soundId;
    }

    private String getSoundAssetName(int soundId) {
        // Sound 12 whose SOUND_FILE_ID entry is 12 maps to sounds/12.bin, using the platform
        // separator.
        return SOUNDS_SUBFOLDER + File.separator + mySoundDescriptors[soundId][SOUND_FILE_ID] + ".bin";
    }

    private void initSounds() {
        AssetManager assets = myContext.getAssets();
        // Each sound asset is copied into private storage in 1 KB chunks so both backends can open
        // it with openFileInput; an IOException on one sound stops that copy and the loop goes on
        // with the next sound.
        for (int i = 0; i < mySoundDescriptors.length; i++) {
            try {
                InputStream apk = assets.open(getSoundAssetName(i));
                FileOutputStream tmp = myContext.openFileOutput(getSoundFileName(i), Context.MODE_PRIVATE);
                byte[] buf = new byte[1024];
                while (apk.available() > 0) {
                    int read = apk.read(buf);
                    tmp.write(buf, 0, read);
                }
                tmp.close();
                apk.close();
            } catch (IOException e) {
                // sounds that fail to copy are skipped
            }
        }

        mySampleMixer = new SampleMixer(22050, 16, 2, 8);
        // onComplete clears the slot's playing flag so the base class sees the mixer sound as
        // stopped; onLoaded does nothing.
        mySampleMixer.setListener(new SampleMixer.Listener() {
            public void onLoaded(int slot) {

            }

            public void onComplete(int slot) {
                myPlayerPlaying[slot] = false;
            }
        });
        // Category 0 takes the configured sounds volume and category 1 the music volume.
        myCurrentCategoryVolume[0] = Configuration.getSoundsVolume();
        myCurrentCategoryVolume[1] = Configuration.getMusicVolume();
    }

    @Override
    protected void specificPurge(int slot) {
        // Purging a slot is the same as unbinding it.
        specificUnBindSlot(slot);
    }

    @Override
    protected GLTexture loadFromLocation(String location) throws IOException {
        return AndroidTexture.loadTexture(location);
    }

    @Override
    protected long getNativeHeapFreeSize() {
        /*
         * Outside instrumentation the free size is the available system memory minus the low-memory threshold scaled by
         * NATIVE_HEAP_THRESHOLD_BUFFER_PERCENTAGE.
         */
        long myNativeHeapFreeSizeForInstrumentation = 0;
        boolean isInstrumentation = false;
        if (isInstrumentation) {
            myNativeHeapFreeSizeForInstrumentation = this.myNativeHeapFreeSizeForInstrumentation;
        } else {
            ActivityManager activityManager = (ActivityManager) myContext.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // MemoryInfo reports bytes: with availMem 400,000,000 and threshold 100,000,000 this
            // returns 400,000,000 - 150,000,000 = 250,000,000, and the result goes negative when
            // availMem is below 1.5 times the threshold.
            myNativeHeapFreeSizeForInstrumentation = (long) (memoryInfo.availMem - memoryInfo.threshold * NATIVE_HEAP_THRESHOLD_BUFFER_PERCENTAGE);
        }

        return myNativeHeapFreeSizeForInstrumentation;
    }

    public static CollisionMap getSpritesCollisionMap(GLSubSpriteDesc spriteDesc, int framePlaytimeIndex) {
        CollisionMap colMap = null;

        // Returns null when either the sprite or the frame index has no entry; otherwise it
        // returns element 0 of that frame's holder array.
        if (mCollisionMapCache.containsKey(spriteDesc)) {
            IntCollisionMapArrMap intToColArrMap = mCollisionMapCache.get(spriteDesc);

            if (intToColArrMap.containsKey(framePlaytimeIndex)) {
                CollisionMap[] colMapArr = intToColArrMap.get(framePlaytimeIndex);

                colMap = colMapArr[0];
            }
        }

        return colMap;
    }

    public static void putSpritesCollisionMap(GLSubSpriteDesc spriteDesc, int framePlaytimeIndex, CollisionMap colMap) {
        IntCollisionMapArrMap intToColArrMap;
        // The per-sprite map and the one-element holder are created on first use, and element 0 is
        // then overwritten, so a second put for the same sprite and frame replaces the earlier
        // map.
        if (!mCollisionMapCache.containsKey(spriteDesc)) {
            intToColArrMap = new IntCollisionMapArrMap(MemorySupport.IntMemory);
            mCollisionMapCache.put(spriteDesc, intToColArrMap);
        } else {
            intToColArrMap = mCollisionMapCache.get(spriteDesc);
        }

        CollisionMap[] colMapArr;
        if (intToColArrMap.containsKey(framePlaytimeIndex)) {
            colMapArr = intToColArrMap.get(framePlaytimeIndex);
        } else {
            colMapArr = new CollisionMap[1];
            intToColArrMap.put(framePlaytimeIndex, colMapArr);
        }

        colMapArr[0] = colMap;

    }

    /**
     * Used for on-the-fly animation creation for sprites that are created by the sprite factory using an image that has been loaded using the sprite
     * factory. This method creates a new animation, that referencing a texture that is actually an enlarged (to POT size) copy of the original image
     * that was loaded.
     */
    @Override
    public int createOnTheFlyAnimationForSprite(final int spriteTypeId, int spriteWidth, int spriteHeight, Object platformObj) {
        final Bitmap[] image = new Bitmap[1];
        image[0] = (Bitmap) platformObj;
        // Each side is enlarged to its POT size, so a 100x60 image gets a 128x64 texture.
        final short textureWidth = (short) SuperMath.alignUpPower2(image[0].getWidth());
        final short textureHeight = (short) SuperMath.alignUpPower2(image[0].getHeight());

        // Create the texture bitmap
        final Bitmap[] textureBitmap = new Bitmap[1];
        // Width times height is passed to tryMemoryAction; the Bitmap is created inside a
        // Runnable, so it goes into a one-element array that the code below reads.
        tryMemoryAction("ResourceManager.createOnTheFlyAnimationForSprite", textureWidth * textureHeight, new Runnable() {
            @Override
            public void run() {
                textureBitmap[0] = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
            }
        }, false);

        // Copy the image bitmap to the texture bitmap
        Canvas canvas = new Canvas(textureBitmap[0]);
        // The image is drawn at 0,0, so the UV range below starts at the texture origin.
        canvas.drawBitmap(image[0], 0, 0, null);

        // Create a GL texture from the texture bitmap
        GLTexture texture = platforms.Android.tools.AndroidTexture.createFromBitmap(textureBitmap[0]);

        // Creating the UV mappings
        short[] uvMapping = new short[4];
        uvMapping[0] = 0;
        uvMapping[1] = 0;
        // UVs are fixed point with 16384 as the full texture side: a 100x60 image in a 128x64
        // texture gets u = 100*16384/128 = 12800 and v = 60*16384/64 = 15360.
        uvMapping[2] = (short) ((image[0].getWidth() * 16384) / textureWidth);
        uvMapping[3] = (short) ((image[0].getHeight() * 16384) / textureHeight);

        int imageId = nextImageId();
        // The texture is stored under a fresh image id so that the sub-sprite below can refer to
        // it.
        myImagesTable.put((short) imageId, new ImageDescriptor(texture, 0));

        // Register the texture with the texture manager
        GLRender.getFactory().getTextureManager().registerTexture(texture);

        // Everything is kept on a single subsprite
        GLSubSpriteDesc[] newSubDescs = new GLSubSpriteDesc[1];

        newSubDescs[0] = new GLSubSpriteDesc((short) imageId, new int[] { 0 }, spriteWidth, spriteHeight, 0, 0, 0, 0, new short[][] { uvMapping });

        int animationId = nextAnimationId();
        GLAnimationDescriptor newAnimDesc = new GLAnimationDescriptor(animationId, (short) 1000, (short) 1, newSubDescs);

        // The descriptor key puts the animation id above the sprite type id: animation 3 for
        // sprite type 7 gives 3*65536+7 = 196615.
        GLRender.getFactory().getGLDescriptors().createGLAnimationDescriptor(animationId * 65536 + spriteTypeId, newAnimDesc);

        return animationId;
    }

    @Override
    public void platformOnGameEnteringPause() {
        // Releasing the lock while paused lets the screen sleep; platformOnGameReturningFromPause
        // acquires it again.
        releaseWakeLock();
    }

    @Override
    public void platformOnGameReturningFromPause() {
        acquireWakeLock();
    }

    /**
     * Make sure the wake lock has been acquired and retrieved successfully (true) or not (false). If possible acquire it lazily.
     * 
     * @return true If the wake lock is already acquired or its acquisition was successful, false if it was impossible to acquire it.
     */

    private boolean getWakeLock() {

        // The lock is created once and kept static; without a context or a PowerManager it stays
        // null, and acquireWakeLock and releaseWakeLock then return false.
        if (myContext != null && mWakeLock == null) {
            final PowerManager powerManager = (PowerManager) myContext.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                // FULL_WAKE_LOCK - Ensures that the screen and keyboard brightness will be at full brightness.
                mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, WAKELOCK_TAG);
            }
        }

        return mWakeLock != null;
    }

    /**
     * Release the wake lock that was acquired using acquireWakeLock.
     * 
     * @return true if the wake lock was acquired and then released successfully and false if it wasn't acquired in the first place or was acquired but
     *         wasn't held.
     */
    public boolean releaseWakeLock() {

        boolean isReleased = false;

        // The isHeld check makes a second release in a row do nothing and return false.
        if (getWakeLock() && mWakeLock.isHeld()) {
            mWakeLock.release();
            isReleased = true;
        }

        return isReleased;
    }

    /**
     * Acquire the wake lock - this ensures that backlight and alike aren't shut down.
     * 
     * @return true if the lock was successfully acquired and false if it wasn't.
     */

    public boolean acquireWakeLock() {

        boolean isAcquired = false;

        // The isHeld check makes a second acquire in a row do nothing and return false, so one
        // release always frees the lock.
        if (getWakeLock() && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
            isAcquired = true;
        }

        return isAcquired;
    }

}
