/*
 * Turns banner ad events into analytics page views. Each listener callback builds a
 * slash-separated record naming the event, provider, unit id, connection type and current room,
 * and sends it through GoogleAnalytics.
 */
package platforms.Android.ads.base;

import LorlaTro.BasicCanvas;
import LorlaTro.tools.Defines;
import LorlaTro.tools.Indicators;

import android.content.Context;

import norrolio.common.analytics.GoogleAnalytics;
import norrolio.common.utils.AndroidUtils;

public class AdsReporter implements BannersProvider.Listener
{
	private Context mContext;

	public AdsReporter(Context ctx)
	{
		mContext = ctx;
	}

	@Override
	public void onAdReceived(BannersProvider provider, BannersProvider.AdType adType)
	{
		// A received ad counts both as a finished request and as an impression tagged with its
		// AdType, so two page views are sent. A failure counts only the request.
		sendAnalytics(provider, "Request");
		sendAnalytics(provider, "Impression", adType.toString());
	}

	@Override
	public void onAdReceiveFailed(BannersProvider provider)
	{
		sendAnalytics(provider, "Request");
	}

	@Override
	public void onAdClicked(BannersProvider provider)
	{
		sendAnalytics(provider, "Click");
	}
	
	@Override
	public void onAdShown(BannersProvider provider)
	{
		
	}

	private void sendAnalytics(BannersProvider provider, String event){
		sendAnalytics(provider, event, null);
	}

	private void sendAnalytics(BannersProvider provider, String event, String impressionType){
		StringBuilder reportString = new StringBuilder();
		reportString.append("ad:Banner");
		reportString.append("/event:");
		reportString.append(event);
		if (impressionType != null){
			reportString.append("/impression_type:");
			reportString.append(impressionType);
		}
		reportString.append("/sdk:");
		reportString.append(provider.getProviderName());
		
		reportString.append("/unitid:");
		reportString.append(provider.getUnitId());
		
		reportString.append("/conn:");
		reportString.append(AndroidUtils.getConnectionType(mContext).toString());

		reportString.append("/room:");
		// The room stays -1 when no canvas exists. For example, a click on Wifi in room 3 produces
		// ad:Banner/event:Click/sdk:…/unitid:…/conn:Wifi/room:3.
		int room = -1;
		if ( BasicCanvas.Canvas != null )
			room = Defines.unPrecise(Indicators.getCurrentRoomNumber(BasicCanvas.Canvas));
		reportString.append(room);
		GoogleAnalytics.reportGameAnalyticsPageView(reportString.toString());
	}
}
