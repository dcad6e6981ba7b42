/*
 * Supplies ad configuration read from a JSON document: which providers serve each combination of
 * location, OS and media type, and per-provider ID values looked up by ID type. On construction it
 * loads the last saved JSON from platform storage. syncConfiguration then downloads a fresh copy
 * from the sync URL at most once per interval, and the download callback parses it, saves it back
 * to storage and notifies the change listener. parseConfiguration is the single path that fills
 * both maps and the config ID; getAdConfigurationMap, getProviderId and getId only read what it
 * left there.
 */
package com.norrolio.ads;

import LorlaTro.tools.StringUtils;

import com.norrolio.platform.Platform;
import com.norrolio.platform.PlatformDownloaderCallback;
import com.norrolio.platform.PlatformJsonParseException;
import com.norrolio.platform.PlatformStorage;
import com.norrolio.runtime.AdConfigurationParametersStringMap;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.StringStringMap;
import com.norrolio.runtime.StringToStringStringMap;
import com.norrolio.runtime.StringVector;
import com.norrolio.support.AdConfigurationParametersMemoryStrategy;
import com.norrolio.support.MemorySupport;

import java.io.IOException;

import platforms.base.PlatformJSONArray;
import platforms.base.PlatformJSONObject;

public class FileAdConfiguration extends AdConfiguration {

    /**
     * Keys read from the JSON: Id, Config and Ids at the top level, and Location, OS, MediaType
     * and Providers inside each Config entry.
     */
    public static final String JSON_KEY_ROOT = "Config";
    public static final String JSON_KEY_LOCATION = "Location";
    public static final String JSON_KEY_OS = "OS";
    public static final String JSON_KEY_MEDIA_TYPE = "MediaType";
    public static final String JSON_KEY_PROVIDERS = "Providers";
    public static final String JSON_KEY_IDS = "Ids";
    public static final String JSON_KEY_ID = "Id";

    /**
     * Passed to the downloader as the timeout for the config request.
     */
    private static final int JSON_DOWNLOAD_TIMEOUT = 10000;
    private static final String ADS_CONFIG_JSON_STORAGE_KEY = "AdsConfigJson";
    /**
     * Minimum gap between download starts, compared with differences of System.currentTimeMillis,
     * so 900000 is 15 minutes.
     */
    private static final int MIN_INTERVAL_BETWEEN_SYNCS = 900000;

    private AdLogic.ConfigChangedListener mConfigChangedListener;

    private AdConfigurationParametersStringMap mAdConfigurationParametersStringMap;
    /**
     * Provider name (lowercased, trimmed) to a map of ID type (lowercased, trimmed) to trimmed ID
     * value; filled only by parseConfiguration.
     */
    private StringToStringStringMap mAdProviderToIdTypeToValueMap = new StringToStringStringMap(MemorySupport.StringMemory);
    private String mConfigSyncUrl;
    private String mJsonId;
    /**
     * Zero at start, so the first syncConfiguration call always passes the interval check.
     */
    private long mLastSyncMillis = 0;


    public FileAdConfiguration(String urlForSync, AdLogic.ConfigChangedListener listener) {
        // The strategy lets the map duplicate and release AdConfigurationParameters values through
        // their three string fields.
        mAdConfigurationParametersStringMap = new AdConfigurationParametersStringMap(new AdConfigurationParametersMemoryStrategy() {
            @Override
            public AdConfigurationParameters duplicate(AdConfigurationParameters src) {
                return new AdConfigurationParameters(src.getLocationCode(), src.getOperatingSystem(), src.getMediaType());
            }

            @Override
            public void release(AdConfigurationParameters obj) {
                MemorySupport.release(obj.getLocationCode());
                MemorySupport.release(obj.getOperatingSystem());
                MemorySupport.release(obj.getMediaType());
            }
        });
        mConfigSyncUrl = urlForSync;
        mConfigChangedListener = listener;
        // Loads the cached config synchronously, so the maps are usable right away when a valid
        // copy was saved; the boolean result is ignored here.
        loadConfigurationFromPersistentStorage();
    }


    @Override
    public void syncConfiguration() {
        long nowMillis = System.currentTimeMillis();
        long timeSinceLastSync = nowMillis - mLastSyncMillis;
        // Example: with the last sync at t and a call at t + 600000, 600000 < 900000, so nothing
        // is requested.
        if (timeSinceLastSync >= MIN_INTERVAL_BETWEEN_SYNCS) {
            AdManager.report("DownloadingConfig/Started");
            Platform.getFactory().getDownloader().asyncDownloadFileAsString(mConfigSyncUrl, JSON_DOWNLOAD_TIMEOUT, new ConfigSyncCallback());
            // The timestamp is taken when the request starts, not when it ends, so a failed
            // download still blocks retries for the full interval.
            mLastSyncMillis = nowMillis;
        }
    }

    /**
     * Returns true only when a stored config exists and parses without PlatformJsonParseException.
     */
    private boolean loadConfigurationFromPersistentStorage() {
        boolean rc = false;
        // Side effect: restores the last known location into AdLogic.lastLocation whether or not a
        // cached config exists.
        AdLogic.lastLocation = Platform.getFactory().getLocationServices().loadLocationFromPersistentStorage();
        PlatformStorage storage = Platform.getFactory().getStorage();
        if (storage.propertyExists(ADS_CONFIG_JSON_STORAGE_KEY)) {
            byte[] value = storage.getProperty(ADS_CONFIG_JSON_STORAGE_KEY);
            String jsonString = new String(value);
            try {
                parseConfiguration(jsonString);
                rc = true;
            } catch (PlatformJsonParseException e) {
                // The cached config is invalid; go on without it.
            }
        }
        return rc;
    }

    private void saveConfigurationToPersistentStorage(String jsonString) {
        PlatformStorage storage = Platform.getFactory().getStorage();
        try {
            // The catch covers UnsupportedEncodingException from getBytes, a subclass of
            // IOException; on any such error nothing is stored.
            byte[] bytesToSave = jsonString.getBytes("UTF-8");
            storage.setProperty(ADS_CONFIG_JSON_STORAGE_KEY, bytesToSave);
        } catch (IOException e) {
            // Well, no storage for us then...
        }
    }

    /**
     * Rebuilds all configuration state from one JSON string; throws when the text does not parse
     * or lacks the Id string or the Config array.
     */
    private void parseConfiguration(String jsonString) throws PlatformJsonParseException {
        // Parse
        PlatformJSONObject parsedJSON = Platform.getFactory().getJson().parseJson(jsonString);

        // Both maps are cleared before the Id and Config checks, so a document failing them leaves
        // the maps empty, and a missing Config still leaves mJsonId set to the new Id.
        mAdProviderToIdTypeToValueMap.clear();
        mAdConfigurationParametersStringMap.clear();

        mJsonId = parsedJSON.getString(JSON_KEY_ID);
        if (mJsonId == null) {
            throw new PlatformJsonParseException("Missing JSON ID", null);
        }

        PlatformJSONArray entries = parsedJSON.getArray(JSON_KEY_ROOT);
        if (entries == null) {
            throw new PlatformJsonParseException("Missing config entries array", null);
        }

        // Walk over entries by location
        final int entryCount = entries.getLength();
        // Each entry must be an object with all four string fields; an entry failing that is
        // skipped rather than failing the whole parse.
        for (int i=0; i< entryCount; i++) {
            PlatformJSONObject entry = entries.getObject(i);
            if (entry == null) {
                continue;
            }
            String location = entry.getString(JSON_KEY_LOCATION);
            String mediaType = entry.getString(JSON_KEY_MEDIA_TYPE);
            String os = entry.getString(JSON_KEY_OS);
            String providerCsList = entry.getString(JSON_KEY_PROVIDERS);
            if (location == null || os == null || mediaType == null || providerCsList == null) {
                continue;
            }

            // Parse provider list
            String[] providerStringArray = StringUtils.split(providerCsList, ',');
            MemorySupport.release(providerCsList);
            StringVector providerList = new StringVector();
            for (String providerName : providerStringArray) {
                providerList.push(providerName);
            }
            MemorySupport.releaseArray(providerStringArray);

            // Save provider list into main map
            AdConfigurationParameters adConfigurationParam = new AdConfigurationParameters(location, os, mediaType);
            mAdConfigurationParametersStringMap.put(adConfigurationParam, providerList);

            // Parse provider IDs from json (done for every valid entry)
            PlatformJSONObject idsJson = parsedJSON.getObject(JSON_KEY_IDS);
            // A missing Ids object leaves the ID map empty; each provider under it replaces any
            // earlier map stored under the same normalized name.
            if (idsJson != null) {
                GenericIterator<String> providersIterator = idsJson.keys().iterator();
                while (providersIterator.hasNext()) {
                    String providerName = providersIterator.next();
                    PlatformJSONObject idsObject = idsJson.getObject(providerName);
                    StringStringMap adProviderIds = new StringStringMap(MemorySupport.StringMemory);
                    GenericIterator<String> idTypeIterator = idsObject.keys().iterator();
                    while (idTypeIterator.hasNext()) {
                        String idType = idTypeIterator.next();
                        String idValue = idsObject.getString(idType);
                        // Example: ID type " AppId " with value " abc " is stored as appid mapped
                        // to abc.
                        adProviderIds.put(idType.toLowerCase().trim(), idValue.trim());
                    }
                    mAdProviderToIdTypeToValueMap.put(providerName.toLowerCase().trim(), adProviderIds);
                }
            }
        }
    }

    @Override
    public AdConfigurationParametersStringMap getAdConfigurationMap() {
        return mAdConfigurationParametersStringMap;
    }

    @Override
    public String getProviderId(String providerName, String idName) {
        // Only lowercases the arguments, while stored keys were also trimmed, so a name with
        // surrounding spaces finds nothing; returns null when the provider or the ID type is
        // absent.
        providerName = providerName.toLowerCase();
        idName = idName.toLowerCase();
        if (mAdProviderToIdTypeToValueMap.containsKey(providerName)) {
            StringStringMap idMap = mAdProviderToIdTypeToValueMap.get(providerName);
            if (idMap.containsKey(idName)) {
                return idMap.get(idName);
            }
        }
        return null;
    }

    @Override
    public String getId() {
        return mJsonId;
    }

    /**
     * Receives the result of the asynchronous download started by syncConfiguration.
     */
    private class ConfigSyncCallback implements PlatformDownloaderCallback {
        @Override
        public void downloadCompleted(String responseString) {
            MemorySupport.markInConstPool(responseString);
            if (responseString != null) {
                // Parses once just to read the Id for reporting and to reject documents without
                // one before any state is touched.
                String configId = getConfigId(responseString);
                if (configId == null) {
                    AdManager.report("DownloadingConfig/Result=Failure/Reason=JSONInvalid");
                    MemorySupport.release(responseString);
                    return;
                }
                try {
                    AdManager.report("DownloadingConfig/Result=Success/Json=" + configId);
                    // State is rebuilt first, the text is saved only when that parse succeeded,
                    // and the listener is told only after both.
                    parseConfiguration(responseString);
                    saveConfigurationToPersistentStorage(responseString);
                    if (mConfigChangedListener != null) {
                        mConfigChangedListener.onConfigChanged();
                    }
                } catch (PlatformJsonParseException e) {
                    AdManager.report("DownloadingConfig/Result=Failure/Json=" + configId);
                } finally {
                    MemorySupport.release(responseString);
                }
            }
        }

        /**
         * Returns the top-level Id string, or null when the text does not parse or has no Id.
         */
        private String getConfigId(String jsonString) {
            String configId = null;
            try {
                PlatformJSONObject parsedJSON = Platform.getFactory().getJson().parseJson(jsonString);
                configId = parsedJSON.getString(JSON_KEY_ID);
                configId = MemorySupport.markInConstPool(configId);
            } catch (PlatformJsonParseException e) {
                // nothing to do
            }
            return configId;
        }

        @Override
        public void downloadFailed(int responseCode) {
            String reason = "Unknown";
            // 404 maps to JSONNotFound; any other code reports NoConnection when the connection
            // state is 0 and Unknown otherwise, so a 500 while online reports Unknown.
            switch (responseCode) {
                case 404:
                    reason = "JSONNotFound";
                    break;
                default:
                    int connectionType = Platform.getFactory().getConnectivityServices().getConnectionState().getConnectionState();
                    // 0 means no connection
                    if (connectionType == 0) {
                        reason = "NoConnection";
                    }
            }
            AdManager.report("DownloadingConfig/Result=Failure/Reason=" + reason);
        }
    }
}
