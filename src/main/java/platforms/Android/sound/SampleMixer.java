/*
 * Mixes sound samples held in native slots into one PCM stream and feeds it to a streaming
 * AudioTrack on a thread of its own. The constructor sizes a chunk from the platform minimum,
 * creates the track and the native mixer, and starts the thread. If no size is found, the mixer
 * stays disabled: slot and volume calls do nothing and queries return false or 0. Public calls and
 * the stream loop share the native state under this object's monitor, and a null myTrack marks the
 * disabled or released state.
 */
package platforms.Android.sound;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import norrolio.common.logger.AndroidRemoteLogger;

public class SampleMixer implements Runnable {
	static {
		// Must load before any native method below is called, since they are all bound to this
		// library.
		System.loadLibrary("engine");
	}

	/**
	 * Both callbacks run while the mixer's monitor is held: onComplete on the stream thread,
	 * onLoaded on the thread that called buffer.
	 */
	public static interface Listener {
		void onComplete(int slot);
		void onLoaded(int slot);
	}

	private final Thread myStreamThread = new Thread(this);
	/**
	 * Set by release and checked once per refill cycle, so the loop ends after at most one more
	 * chunk.
	 */
	private final AtomicBoolean myStop = new AtomicBoolean(false);

	private Listener myListener = null;
	private final int mySampleRate;
	private final int myBitsPerSample;
	private final int myChannels;
	/**
	 * Bytes per refill chunk; the track itself is given twice this.
	 */
	private int myBufferSize;
	private final ByteBuffer myBuffer;
	private AudioTrack myTrack;
	private final float myMinVolume;
	private final float myMaxVolume;

	private final int mySlotsNum;
	/**
	 * Handle passed to every native call; 0 when the mixer is disabled.
	 */
	private final long myNativePtr;

	public SampleMixer(int sampleRateHz, int bitsPerSample, int channels, int slotsNum) {
		mySampleRate = sampleRateHz;
		myBitsPerSample = bitsPerSample;
		myChannels = channels;

		int monoConfig = AudioFormat.CHANNEL_OUT_MONO;
		int stereoConfig = AudioFormat.CHANNEL_OUT_STEREO;

		//determine minimal required buffer size
		myBufferSize = AudioTrack.getMinBufferSize(mySampleRate, myChannels == 1 ? monoConfig : stereoConfig, myBitsPerSample == 16 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT);
		// getMinBufferSize returns a value of zero or less for an unsupported setup, so the legacy
		// channel constants are tried once.
		if (myBufferSize <= 0) {
			//fall back to the legacy channel configuration constants
			monoConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
			stereoConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
			myBufferSize = AudioTrack.getMinBufferSize(mySampleRate, myChannels == 1 ? monoConfig : stereoConfig, myBitsPerSample == 16 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT);
		}
		if (myBufferSize > 0) {
			myBuffer = ByteBuffer.allocateDirect(myBufferSize);
			// Room for two chunks: run primes both with silence and then keeps one chunk queued
			// ahead of playback.
			myTrack = new AudioTrack(
					AudioManager.STREAM_MUSIC,
					mySampleRate,
					myChannels == 1 ? monoConfig : stereoConfig,
					myBitsPerSample == 16 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT,
					myBufferSize * 2,
					AudioTrack.MODE_STREAM);
			myMinVolume = AudioTrack.getMinVolume();
			myMaxVolume = AudioTrack.getMaxVolume();

			mySlotsNum = slotsNum;
			myNativePtr = nativeInit(slotsNum, mySampleRate, myChannels);
			myStreamThread.start();
		} else {
			myBuffer = null;
			myTrack = null;
			myMinVolume = 0;
			myMaxVolume = 0;

			mySlotsNum = 0;
			myNativePtr = 0;
			StringBuilder b = new StringBuilder();
			b.append("AudioTrack does not support compiled channel configuration: ");
			b.append(mySampleRate);
			b.append("Hz ");
			b.append(myBitsPerSample);
			b.append("-bit ");
			b.append(myChannels == 1 ? "mono" : "stereo");
			b.append(", disabling effects.");
			AndroidRemoteLogger.getInstance().log(3, null, b.toString(), true);
		}
	}

	/**
	 * The stream thread, not this method, destroys the native mixer and releases the track; join
	 * waits for that.
	 */
	public final void release() {
		if (myTrack != null) {
			myStop.set(true);
			try {
				myStreamThread.join();
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Sets listener which is notified each time sound sample completes playback.
	 *
	 * @param listener (nullable)
	 * @return old listener (nullable)
	 */
	public final Listener setListener(Listener listener) {
		// Locked so the swap cannot happen while run or buffer is calling the listener.
		synchronized (this) {
			final Listener old = myListener;
			myListener = listener;
			return old;
		}
	}

	public final void buffer(int slot, ByteBuffer data, int dataLength) {
		if (myTrack != null) {
			synchronized (this) {
				// Re-checked under the lock because the stream thread nulls myTrack right after
				// nativeDestroy, so the handle is never used once destroyed.
				if (myTrack == null) return;
				nativeBuffer(myNativePtr, slot, data, dataLength);
				if (myListener != null) {
					myListener.onLoaded(slot);
				}
			}
		}
	}

	public final void free(int slot) {
		if (myTrack != null) {
			synchronized (this) {
				if (myTrack == null) return;
				nativeFree(myNativePtr, slot);
			}
		}
	}

	public final boolean isLoaded(int slot) {
		if (myTrack != null) {
			synchronized (this) {
				if (myTrack == null) return false;
				return nativeIsLoaded(myNativePtr, slot);
			}
		}
		return false;
	}

	public final void play(int slot, boolean loop) {
		if (myTrack != null) {
			synchronized (this) {
				if (myTrack == null) return;
				// Playing a slot that holds no data is ignored.
				if (nativeIsLoaded(myNativePtr, slot)) {
					nativePlay(myNativePtr, slot, loop);
				}
			}
		}
	}

	public final void pause(int slot) {
		if (myTrack != null) {
			synchronized (this) {
				if (myTrack == null) return;
				nativePause(myNativePtr, slot);
			}
		}
	}

	public final void seek(int slot, int milliseconds) {
		if (myTrack != null) {
			synchronized (this) {
				if (myTrack == null) return;
				nativeSeek(myNativePtr, slot, milliseconds);
			}
		}
	}

	public final int getPosition(int slot) {
		if (myTrack != null) {
			synchronized (this) {
				if (myTrack == null) return 0;
				return nativeGetPosition(myNativePtr, slot);
			}
		}
		return 0;
	}

	public final int getLength(int slot) {
		if (myTrack != null) {
			synchronized (this) {
				if (myTrack == null) return 0;
				return nativeGetLength(myNativePtr, slot);
			}
		}
		return 0;
	}

	/**
	 * Changes sound effects volume.
	 *
	 * @param left typically in range 0.0-1.0
	 * @param right typically in range 0.0-1.0
	 */
	public final void setVolume(float left, float right) {
		// Maps 0..1 linearly onto the track's range; if that range were 0 to 1, left 0.5 would
		// stay 0.5.
		if (myTrack != null) {
			myTrack.setStereoVolume(
					myMinVolume + (myMaxVolume - myMinVolume) * left,
					myMinVolume + (myMaxVolume - myMinVolume) * right);
		}
	}

	@Override
	public void run() {
		//prime the track with silence
		myTrack.write(new byte[myBufferSize * 2], 0, myBufferSize * 2);
		// Started only after priming, so playback begins with two chunks queued.
		myTrack.play();

		// For example, stereo 16-bit gives 2*16/8 = 4 bytes per frame, and a 4096-byte chunk gives
		// 1024 frames.
		final int bytesInFrame = myChannels * myBitsPerSample / 8;
		final int refillFrames = myBufferSize / bytesInFrame;
		// The first refill is due once one of the two primed chunks has played.
		int nextBufferRefillPos = refillFrames;

		final byte[] managedBuffer = new byte[myBufferSize];
		while (!myStop.get()) {
			synchronized (this) {
				// Mixes the next chunk into the direct buffer; bit i of the result is set when
				// slot i finished.
				int completed = nativeFillBuffer(myNativePtr, myBuffer, myBufferSize);
				if (myListener != null) {
					for (int i = 0; i < mySlotsNum; i++) {
						if ((1 << i & completed) != 0) {
							myListener.onComplete(i);
						}
					}
				}
			}
			//wait until the track has played up to the next refill position
			while (true) {
				int framesBeforeRefill = nextBufferRefillPos - myTrack.getPlaybackHeadPosition();
				if (framesBeforeRefill > 0) {
					// Sleeps half the time left: 882 frames at 44100 Hz gives 882*1000/44100/2 =
					// 10 ms. Shorter waits yield and poll instead.
					int sleepMs = framesBeforeRefill * 1000 / mySampleRate / 2;
					if (sleepMs < 10) {
						Thread.yield();
					} else {
						try {
							Thread.sleep(sleepMs);
							continue;
						} catch (InterruptedException e) {
							// An interrupt stops the wait and writes the chunk early.
							break;
						}
					}
				} else {
					break;
				}
			}
			// Rewinds so the copy starts at byte 0; the chunk is copied into a byte array because
			// write is given a byte[].
			myBuffer.position(0);
			myBuffer.get(managedBuffer);
			myTrack.write(managedBuffer, 0, myBufferSize);
			nextBufferRefillPos += refillFrames;
		}
		//perform cleanup, on the same thread which performs write
		final AudioTrack track = myTrack;
		synchronized (this) {
			nativeDestroy(myNativePtr);
			myTrack = null;
		}
		track.release();
	}

	private native long nativeInit(int slots, int sampleRate, int channels);

	private native void nativeDestroy(long ptr);

	private native void nativeFree(long ptr, int slot);

	private native int nativeFillBuffer(long ptr, ByteBuffer dst, int dstLength);

	private native void nativeBuffer(long ptr, int slot, ByteBuffer data, int length);

	private native boolean nativeIsLoaded(long ptr, int slot);

	private native void nativePlay(long ptr, int slot, boolean loop);

	private native void nativePause(long ptr, int slot);

	private native void nativeSeek(long ptr, int slot, int slotOffsetMS);

	private native int nativeGetPosition(long ptr, int slot);

	private native int nativeGetLength(long ptr, int slot);
}
