/*
 * Carries out show, hide and destroy for providers whose ad is an Android View, running each on
 * the main thread through inMainLooper. Subclasses handle ad loading, readiness and disposal.
 */
package platforms.Android.ads.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public abstract class AndroidViewBannersProvider<T extends View> extends BannersProvider
{
	protected boolean visible = true;

	public AndroidViewBannersProvider(Activity activity, ViewGroup viewContainer, String providerName)
	{
		super(activity, viewContainer, providerName);
	}

	@Override
	public void show()
	{
		inMainLooper(new Runnable()
		{
			@Override
			public void run()
			{
				sendAdRequest();
				visible = true;
				T m = getAdView();
				// Showing always starts a request, but the view is made visible and onAdShown is
				// fired only when the view already exists and holds a ready ad.
				if (m != null && isReady())
				{
					m.setVisibility(View.VISIBLE);
					final Listener l = getListener();
					if ( l != null )
						l.onAdShown(AndroidViewBannersProvider.this);
				}
			}
		});
	}

	@Override
	public void hide()
	{
		inMainLooper(new Runnable()
		{

			@Override
			public void run()
			{
				abortScheduledRefresh();
				abortAdRequest();
				visible = false;
				T m = getAdView();
				if (m != null)
					m.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void destroy()
	{
		inMainLooper(new Runnable()
		{

			@Override
			public void run()
			{
				abortScheduledRefresh();
				T m = getAdView();
				if (m != null)
				{
					// The container is held weakly and may already be collected. The ad view is
					// still disposed of in that case.
					ViewGroup container = viewContainerRef.get();
					if (container != null)
						container.removeView(m);
					abortAdRequest();
					destroyAdView(m);
				}
			}
		});
	}

	protected abstract T getAdView();
	protected abstract void destroyAdView(T view);
	protected abstract boolean isReady();
}
