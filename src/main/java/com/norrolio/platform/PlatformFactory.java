/*
 * Android implementation of PlatformServices that gives each service one long-lived object. Most
 * services are built together with the factory. The resource manager, script ignition, location
 * services and utilities are built on their first request and reused after that. Ads, external
 * SDKs, game, game version, Dalrodex and APIs all return the same static LorlaTro_2.Instance.
 * setContext should be called before the context-dependent getters: without a context,
 * connectivity throws, location returns null, and script ignition passes a null context to its
 * platform bindings.
 */
package com.norrolio.platform;

import android.content.Context;

import com.norrolio.scripting.AndroidAnalyticsBindings;
import com.norrolio.scripting.AndroidGameEngineBindings;
import com.norrolio.scripting.AndroidGlobalBindings;
import com.norrolio.scripting.AndroidLua;
import com.norrolio.scripting.AndroidNetworkingBindings;
import com.norrolio.scripting.AndroidPlatformBindings;
import com.norrolio.scripting.AndroidScriptIgnition;

import platforms.Android.AndroidBilling;
import platforms.Android.AndroidHashingUtils;
import platforms.Android.AndroidDalrodexOverlayManager;
import platforms.Android.AndroidPromotionsManager;
import platforms.Android.AndroidResourceManager;
import platforms.Android.AndroidServiceManager;
import platforms.Android.LorlaTro_2;
import platforms.Android.apis.AndroidConnectivity;
import platforms.Android.apis.AndroidLocation;
import platforms.base.PlatformAccelerometer;
import platforms.base.PlatformAnalytics;
import platforms.base.PlatformConnectivity;
import platforms.base.PlatformHashingUtils;
import platforms.base.PlatformUtils;
import platforms.base.DalrodexOverlayManager;
import platforms.base.PromotionsManager;
import platforms.base.ResourceManager;
import platforms.base.ServiceManager;

/**
 * Platform Android specific implementation of Android APIs main entry point
 */
public class PlatformFactory implements PlatformServices{
	
	/**
	 * Receives the context in setContext, together with analytics.
	 */
	private AndroidStorage myStorage = new AndroidStorage();
	
	private ServiceManager myServiceManager = new AndroidServiceManager();
	
	private PromotionsManager myAndroidPromotionsManager = new AndroidPromotionsManager();
	
	private AndroidDalrodexOverlayManager myAndroidDalrodexOverlayManager = new AndroidDalrodexOverlayManager();
	
	private PlatformAccelerometer accelerometer = new AndroidAccelerometer();

	private AndroidLog log = new AndroidLog();
	
	private AndroidGoogleAnalytics analytics= new AndroidGoogleAnalytics();
	
	/**
	 * Null until getResourceManager first runs.
	 */
	private AndroidResourceManager resourceManager;
	
	private AndroidScriptIgnition myAndroidScriptIgnition;

	private AndroidVariables myAndroidVariables = new AndroidVariables();

	private PlatformJSON myAndroidJson = new AndroidJSON();

	private AndroidUtilities mUtils;

	private PlatformHashingUtils mHashingUtils = new AndroidHashingUtils();

	private PlatformDownloader myAndroidDownloader = new AndroidDownloader();

	private PlatformScheduler myAndroidScheduler = new AndroidScheduler();

	private PlatformBilling myBilling = new AndroidBilling();

	private PlatformCurrency myCurrency = new AndroidCurrency();
	
	private AndroidLocation mLocation;

	/**
	 * Null until setContext runs; the location, connectivity and script-ignition getters read it
	 * later.
	 */
	private Context myContext;
	
	public void setContext(Context context) {
		// The context is forwarded to storage and analytics right away, while the lazily built
		// services only pick up the value stored here when they are created.
		myStorage.setContext(context);
		analytics.setContext(context);
		myContext = context;
	}

	@Override
	public PlatformAds getAds() {
		// Ads, external SDKs, game, version, Dalrodex and APIs are all served by the same game
		// instance.
		return LorlaTro_2.Instance;
	}

	@Override
	public PlatformBilling getBilling() {
		return myBilling;
	}

	@Override
	public PlatformExternalSDKs getExternalSDKs() {
		return LorlaTro_2.Instance;
	}

	@Override
	public PlatformGame getGame() {
		return LorlaTro_2.Instance;
	}

	@Override
	public PlatformGameVersion getGameVersion() {
		return LorlaTro_2.Instance;
	}

	@Override
	public PlatformDalrodex getDalrodex() {
		return LorlaTro_2.Instance;
	}

	@Override
	public PlatformStorage getStorage() {
		return myStorage;
	}

	@Override
	public PlatformAPIs getAPIs() {
		return LorlaTro_2.Instance;
	}

	@Override
	public PlatformAccelerometer getAccelerometer() {
		return accelerometer;
	}
	
	@Override
	public PlatformLog getLog() {
		return log;
	}

	@Override
	public PlatformAnalytics getAnalytics() {
		return analytics;
	}
	
	@Override
	public ResourceManager getResourceManager() {
		// Built on the first call and returned unchanged afterwards.
		if (resourceManager == null) {
			resourceManager = new AndroidResourceManager(); 
		}
		
		return resourceManager;
	}

	@Override
	public PromotionsManager getPromotions() {
		return myAndroidPromotionsManager;
	}

	@Override
	public DalrodexOverlayManager getOverlayManager() {
		return myAndroidDalrodexOverlayManager;
	}

	@Override
	public ServiceManager getServiceManager() {
		return myServiceManager;
	}

	/**
	 * The return type narrows ScriptIgnitionAbstract from the interface, which a Java override may
	 * do.
	 */
	@Override
	public AndroidScriptIgnition getScriptIgnition() {
		// The first call builds a single AndroidLua and wires five binding sets that all share it.
		// The platform bindings keep the context current at that moment, so a later setContext
		// does not reach them.
		if (myAndroidScriptIgnition == null) {
			AndroidLua lua = new AndroidLua();
			myAndroidScriptIgnition = new AndroidScriptIgnition(lua);
			AndroidGameEngineBindings engineBindings = new AndroidGameEngineBindings(lua);
			myAndroidScriptIgnition.setGameEngingBindings(engineBindings);
			AndroidGlobalBindings globalBindings = new AndroidGlobalBindings(lua);
			myAndroidScriptIgnition.setGlobalBindings(globalBindings);
			AndroidAnalyticsBindings analyticsBindings = new AndroidAnalyticsBindings(lua);
			myAndroidScriptIgnition.setAnalyticsBindings(analyticsBindings);
			AndroidPlatformBindings platformBindings = new AndroidPlatformBindings(lua, myContext);
			myAndroidScriptIgnition.setPlatformBindings(platformBindings);
			myAndroidScriptIgnition.setNetworkingBindings(new AndroidNetworkingBindings(lua));
		}
		
		return myAndroidScriptIgnition;
	}

	@Override
	public PlatformVariables getPlatformVariables() {
		return myAndroidVariables;
	}

	@Override
	public PlatformJSON getJson() {
		return myAndroidJson;
	}
	
	@Override
	public PlatformHashingUtils getHashingUtils() {
		return mHashingUtils;
	}

	@Override
	public PlatformCurrency getCurrency() {
		return myCurrency;
	}

	@Override
	public PlatformDownloader getDownloader() {
		return myAndroidDownloader;
	}

	@Override
	public PlatformScheduler getScheduler() {
		return myAndroidScheduler;
	}

	@Override
	public PlatformLocation getLocationServices() {
		// While no context is set nothing is built and null is returned; once built, the instance
		// keeps the first context.
		if (mLocation == null && myContext != null) {
			mLocation = new AndroidLocation(myContext, LorlaTro_2.Instance);
		}
		return mLocation;
	}

	@Override
	public PlatformConnectivity getConnectivityServices() {
		if (myContext == null) throw new IllegalStateException("Application context cannot be null when initializing connectivity services!");
		// A new AndroidConnectivity is built on every call; it is not cached like the other
		// services.
		return new AndroidConnectivity(myContext);
	}
	
	@Override
	public PlatformUtils getUtils() {
		// Built on first use and reused afterwards.
		if (mUtils == null) {
			mUtils = new AndroidUtilities();
		}
		return mUtils;
	}

}
