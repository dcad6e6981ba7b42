/*
 * Host stand-in for the native half of platforms.Android.sound.SampleMixer (the sample mixer in
 * the game's libengine.so, loaded by its System.loadLibrary("engine"), which Robolectric turns
 * into a no-op once this shadow makes the class instrumented). Each slot holds 16-bit PCM in the
 * mixer's channel layout; nativeFillBuffer mixes the playing slots into the buffer it is given,
 * clipped to 16 bits, and reports the slots that ended. Robolectric's AudioTrack takes data
 * without playing it, so a fill also waits out the buffer's play time, as a real sink would make
 * the stream thread do; the wait releases the mixer's monitor.
 */
package host.robolectric;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "platforms.Android.sound.SampleMixer", isInAndroidSdk = false)
public class ShadowSampleMixer {
	private static final class Slot {
		short[] pcm;
		int frames;
		int position;
		boolean playing;
		boolean loop;
	}

	@RealObject
	private Object mMixer;

	private Slot[] mSlots = new Slot[0];
	private int mSampleRate;
	private int mChannels;
	private long mPtr;
	private long mClockStartNanos;
	private long mFramesMixed;

	private static long sNextPtr = 1;

	private Slot slot(long ptr, int slot) {
		if (ptr == 0 || ptr != mPtr || slot < 0 || slot >= mSlots.length) {
			return null;
		}
		return mSlots[slot];
	}

	@Implementation
	protected long nativeInit(int slots, int sampleRate, int channels) {
		mSlots = new Slot[slots];
		for (int i = 0; i < slots; i++) {
			mSlots[i] = new Slot();
		}
		mSampleRate = sampleRate;
		mChannels = channels;
		synchronized (ShadowSampleMixer.class) {
			mPtr = sNextPtr++;
		}
		return mPtr;
	}

	@Implementation
	protected void nativeDestroy(long ptr) {
		if (ptr == mPtr) {
			mSlots = new Slot[0];
			mPtr = 0;
		}
	}

	@Implementation
	protected void nativeBuffer(long ptr, int slot, ByteBuffer data, int length) {
		Slot s = slot(ptr, slot);
		if (s == null) {
			return;
		}
		// Native code reads the direct buffer from its start, whatever its position.
		ByteBuffer in = data.duplicate().order(ByteOrder.nativeOrder());
		int samples = length / 2 / mChannels * mChannels;
		short[] pcm = new short[samples];
		for (int i = 0; i < samples; i++) {
			pcm[i] = in.getShort(i * 2);
		}
		s.pcm = pcm;
		s.frames = samples / mChannels;
		s.position = 0;
		s.playing = false;
	}

	@Implementation
	protected void nativeFree(long ptr, int slot) {
		Slot s = slot(ptr, slot);
		if (s != null) {
			s.pcm = null;
			s.frames = 0;
			s.position = 0;
			s.playing = false;
		}
	}

	@Implementation
	protected boolean nativeIsLoaded(long ptr, int slot) {
		Slot s = slot(ptr, slot);
		return s != null && s.pcm != null;
	}

	@Implementation
	protected void nativePlay(long ptr, int slot, boolean loop) {
		Slot s = slot(ptr, slot);
		if (s != null && s.pcm != null) {
			s.playing = true;
			s.loop = loop;
		}
	}

	@Implementation
	protected void nativePause(long ptr, int slot) {
		Slot s = slot(ptr, slot);
		if (s != null) {
			s.playing = false;
		}
	}

	@Implementation
	protected void nativeSeek(long ptr, int slot, int slotOffsetMS) {
		Slot s = slot(ptr, slot);
		if (s != null) {
			long frame = (long) slotOffsetMS * mSampleRate / 1000;
			s.position = (int) Math.max(0, Math.min(s.frames, frame));
		}
	}

	@Implementation
	protected int nativeGetPosition(long ptr, int slot) {
		Slot s = slot(ptr, slot);
		return s == null ? 0 : (int) ((long) s.position * 1000 / mSampleRate);
	}

	@Implementation
	protected int nativeGetLength(long ptr, int slot) {
		Slot s = slot(ptr, slot);
		return s == null ? 0 : (int) ((long) s.frames * 1000 / mSampleRate);
	}

	@Implementation
	protected int nativeFillBuffer(long ptr, ByteBuffer dst, int dstLength) {
		if (ptr == 0 || ptr != mPtr) {
			return 0;
		}
		int frames = dstLength / 2 / mChannels;
		int[] mix = new int[frames * mChannels];
		int completed = 0;
		for (int i = 0; i < mSlots.length; i++) {
			Slot s = mSlots[i];
			if (!s.playing || s.pcm == null || s.frames == 0) {
				continue;
			}
			for (int f = 0; f < frames; f++) {
				if (s.position >= s.frames) {
					if (!s.loop) {
						s.playing = false;
						s.position = 0;
						if (i < 32) {
							completed |= 1 << i;
						}
						break;
					}
					s.position = 0;
				}
				for (int c = 0; c < mChannels; c++) {
					mix[f * mChannels + c] += s.pcm[s.position * mChannels + c];
				}
				s.position++;
			}
		}
		ByteBuffer out = dst.duplicate().order(ByteOrder.nativeOrder());
		for (int i = 0; i < mix.length; i++) {
			out.putShort(i * 2, (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, mix[i])));
		}
		waitPlayTime(frames);
		return completed;
	}

	/** Keeps the mixed stream at the sample rate: returns when the frames mixed so far are due. */
	private void waitPlayTime(int frames) {
		long now = System.nanoTime();
		if (mFramesMixed == 0) {
			mClockStartNanos = now;
		}
		mFramesMixed += frames;
		long due = mClockStartNanos + mFramesMixed * 1000000000L / mSampleRate;
		synchronized (mMixer) {
			try {
				while ((now = System.nanoTime()) < due) {
					long ms = (due - now) / 1000000;
					mMixer.wait(Math.max(1, ms));
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
