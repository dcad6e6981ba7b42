/*
 * Single access point for every platform service; Platform.getFactory hands out an instance of
 * PlatformFactory through this interface. An implementation may back several getters with one
 * object: PlatformFactory returns the same game instance for ads, external SDKs, game, version,
 * Dalrodex and APIs.
 */
package com.norrolio.platform;

import com.norrolio.scripting.ScriptIgnitionAbstract;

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
 * Platform Factory methods definitions
 */
public interface PlatformServices {
	
	public abstract PlatformAds getAds();
	
	public abstract PlatformBilling getBilling();
	
	public abstract PlatformExternalSDKs getExternalSDKs();
	
	public abstract PlatformGame getGame();
	
	public abstract PlatformGameVersion getGameVersion();
	
	public abstract PlatformDalrodex getDalrodex();
	
	public abstract PlatformStorage getStorage();
	
	public abstract PlatformAPIs getAPIs();

	public abstract PlatformAccelerometer getAccelerometer();
	
	public abstract PlatformLog getLog();
	
	public abstract PlatformAnalytics getAnalytics();

	public abstract ResourceManager getResourceManager();

	public abstract PromotionsManager getPromotions();

	public abstract DalrodexOverlayManager getOverlayManager();
	
	public abstract ServiceManager getServiceManager();

	/**
	 * PlatformFactory overrides this with a narrower return type, AndroidScriptIgnition.
	 */
	public abstract ScriptIgnitionAbstract getScriptIgnition();

	public abstract PlatformVariables getPlatformVariables();

	public abstract PlatformJSON getJson();

	public abstract PlatformHashingUtils getHashingUtils();

	public abstract PlatformCurrency getCurrency();

	public abstract PlatformDownloader getDownloader();

	public abstract PlatformScheduler getScheduler();

	/**
	 * In PlatformFactory this returns null until a context is set, whereas getConnectivityServices
	 * throws in the same case.
	 */
	public abstract PlatformLocation getLocationServices();

	public abstract PlatformConnectivity getConnectivityServices();

	public abstract PlatformUtils getUtils();
}
