/*
 * Base for banner ad providers. It holds the activity and container weakly, keeps the listener,
 * and owns a single refresh timer that sends a new ad request when it expires. Timer changes go
 * through inMainLooper, so the timer field is only touched on the main thread. Construction itself
 * must also happen there. Subclasses supply the request, abort and unit id logic.
 */
package platforms.Android.ads.base;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class BannersProvider
{
	protected static final int RETRY_WAIT_SECS = 10;
	protected static final int REFRESH_INTERVAL_SECS = 15;
	
	protected CountDownTimer refreshTimer = null;
	protected final WeakReference<ViewGroup> viewContainerRef;
	protected final WeakReference<Activity> activityRef;
	private String mProviderName;
	
	public BannersProvider(Activity activity, ViewGroup viewContainer, String providerName)
	{
		viewContainerRef = new WeakReference<ViewGroup>(viewContainer);
		activityRef = new WeakReference<Activity>(activity);
		mProviderName = providerName;
		// Compares thread ids and throws a RuntimeException when construction happens off the main
		// thread.
		if (Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId())
		{
			throw new RuntimeException("AdsProvider must be initialized from main looper!");
		}
	}

	public String getProviderName()
	{
		return mProviderName;
	}

	public abstract void show();

	public abstract void hide();

	public abstract void destroy();

	public interface Listener
	{
		public void onAdReceived(BannersProvider provider, AdType adType);

		public void onAdReceiveFailed(BannersProvider provider);
		
		public void onAdClicked(BannersProvider provider);

		public void onAdShown(BannersProvider provider);
	}
	
	private Listener mListener;

	protected abstract void sendAdRequest();

	protected abstract void abortAdRequest();

	public synchronized void setListener(Listener listener)
	{
		mListener = listener;
	}

	public final synchronized Listener getListener()
	{
		return mListener;
	}

	public enum AdType
	{
		Unknown, House, Paid
	}

	protected final void scheduleRefresh(int intervalSeconds)
	{
		final int intervalMillis = intervalSeconds * 1000;
		inMainLooper(new Runnable()
		{
			@Override
			public void run()
			{
				// A refresh that is already pending is kept, so repeated calls do not stack
				// timers. With 15 seconds the timer runs 15000 ms, and its tick interval equals
				// the whole span.
				if (refreshTimer == null)
				{
					refreshTimer = new CountDownTimer(intervalMillis,
							intervalMillis)
					{
						@Override
						public void onTick(long millisUntilFinished)
						{
						}

						@Override
						public void onFinish()
						{
							// The field is cleared before requesting, so a scheduleRefresh made
							// during sendAdRequest can start a new timer instead of being ignored.
							refreshTimer = null;
							sendAdRequest();
						}
					}.start();
				}
			}
		});
	}

	protected final void abortScheduledRefresh()
	{
		inMainLooper(new Runnable()
		{
			@Override
			public void run()
			{
				if (refreshTimer != null)
				{
					refreshTimer.cancel();
					refreshTimer = null;
				}
			}
		});
	}

	protected final void inMainLooper(Runnable action)
	{
		if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId())
		{
			action.run();

		} else
		{
			// Off the main thread, if the activity has already been collected, the action is
			// dropped without running.
			if (activityRef.get() != null){
				activityRef.get().runOnUiThread(action);
			}
		}
	}

	protected abstract String getUnitId();
}
