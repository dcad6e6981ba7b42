/*
 * Holds the settings for one networking session: app version, app id, server addresses, player id,
 * auth parameters and disconnect timeout. The three constructors chain into the last one. A single
 * URL is wrapped into a one-element list, and the default timeout fills in when none is given. The
 * last constructor stores each string after passing it through MemorySupport's copy-and-mark
 * calls, and release() hands the app id, auth parameters, player id and server list back to
 * MemorySupport and nulls those fields.
 */
package com.norrolio.networking.photon;

import com.norrolio.networking.GameNetworkConfiguration;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.StringVector;
import com.norrolio.support.MemorySupport;

public class PhotonConfiguration implements GameNetworkConfiguration {
    public static final int DEFAULT_DISCONNECT_TIMEOUT = 15000;
    public static final String DEFAULT_PHOTON_APP_ID = "";
    public static final String DEFAULT_PHOTON_APP_VERSION = "";
    public static final String DEFAULT_PHOTON_CLOUD_URL = "app-eu.exitgamescloud.com:5055";
    /**
     * Shared, mutable list filled once by the static block below, in push order; the constructors
     * never read it.
     */
    public static StringVector PHOTON_AVAILABLE_SERVERS = new StringVector();
    static {
        PHOTON_AVAILABLE_SERVERS.push("app-us.exitgamescloud.com:5055");
        PHOTON_AVAILABLE_SERVERS.push("app-eu.exitgamescloud.com:5055");
        PHOTON_AVAILABLE_SERVERS.push("app-asia.exitgamescloud.com:5055");
        PHOTON_AVAILABLE_SERVERS.push("app-jp.exitgamescloud.com:5055");
    }

    private String mVersion;
    private String mAppId;
    private StringVector mPhotonAvailableServers;
    private String mPlayerId;
    private String mAuthParameters;
    private int mDisconnectTimeout;

    public PhotonConfiguration(String version, String appId, String photonUrl, String playerId, String authParameters) {
        this(version, appId, photonUrl, playerId, authParameters, DEFAULT_DISCONNECT_TIMEOUT);
    }

    public PhotonConfiguration(String version, String appId, String photonUrl, String playerId,
            String authParameters, int disconnectTimeout) {
        // The URL becomes a one-element list, so "host:5055" reaches the main constructor as
        // [host:5055].
        this(version, appId, createServerListFromSingleServer(photonUrl), playerId, authParameters, disconnectTimeout);
    }

    public PhotonConfiguration(String version, String appId, StringVector photonAvailableServers, String playerId,
            String authParameters, int disconnectTimeout) {
        mVersion = MemorySupport.markInConstPool(MemorySupport.copyStringOrNull(version));
        mAppId = MemorySupport.markInConstPool(MemorySupport.copyStringOrNull(appId));
        // Builds a new vector instead of keeping the caller's, so later changes to the caller's
        // list don't reach this object.
        StringVector servers = new StringVector();
        // The list must not be null, since iterator() is called on it directly.
        GenericIterator<String> iter = photonAvailableServers.iterator();
        while (iter.hasNext()) {
            String server = iter.next();
            servers.push(MemorySupport.markInConstPool(MemorySupport.copyStringOrNull(server)));
        }
        mPhotonAvailableServers = servers;
        mPlayerId = MemorySupport.markInConstPool(MemorySupport.copyStringOrNull(playerId));
        mAuthParameters = MemorySupport.markInConstPool(MemorySupport.copyStringOrNull(authParameters));
        mDisconnectTimeout = disconnectTimeout;
    }

    public static String getDefaultPhotonAppVersion() {
        return DEFAULT_PHOTON_APP_VERSION;
    }

    public static String getDefaultPhotonAppId() {
        return DEFAULT_PHOTON_APP_ID;
    }

    public static String getDefaultPhotonCloudUrl() {
        return DEFAULT_PHOTON_CLOUD_URL;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getAppId() {
        return mAppId;
    }

    @Override
    public StringVector getAvailableServers() {
        // Returns the stored vector itself, not a copy, and null once release() has run.
        return mPhotonAvailableServers;
    }

    @Override
    public String getPlayerId() {
        return mPlayerId;
    }

    public String getAuthParameters() {
        return mAuthParameters;
    }

    public int getDisconnectTimeout() {
        return mDisconnectTimeout;
    }

    /**
     * No null check: a null argument becomes a one-entry list holding null.
     */
    private static StringVector createServerListFromSingleServer(String s) {
        StringVector servers = new StringVector();
        servers.push(s);
        return servers;
    }

    @Override
    public String toString() {
        // Leaves out the server list and the disconnect timeout.
        return "Photon:  appId=" + mAppId + " version=" + mVersion + " authParams=\"" + mAuthParameters + "\" playerId=" + mPlayerId;
    }

    /**
     * Each field is checked and then nulled, so a second call does nothing further.
     */
    public void release() {
        if (mAppId != null) {
            MemorySupport.release(mAppId);
            mAppId = null;
        }
        if (mAuthParameters != null) {
            MemorySupport.release(mAuthParameters);
            mAuthParameters = null;
        }
        if (mPlayerId != null) {
            MemorySupport.release(mPlayerId);
            mPlayerId = null;
        }
        if (mPhotonAvailableServers != null) {
            // The strings are released before the vector that holds them, while they can still be
            // reached through it.
            MemorySupport.releaseStrings(mPhotonAvailableServers);
            MemorySupport.release(mPhotonAvailableServers);
            mPhotonAvailableServers = null;
        }
    }
}
