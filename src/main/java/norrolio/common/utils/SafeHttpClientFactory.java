/*
 * Makes a new SafeHttpClient on each create call, giving each client the same injected
 * connectivity monitor and user-agent provider together with the caller's timeout.
 */
package norrolio.common.utils;

import norrolio.gameconsole.services.IConnectivityMonitor;
import norrolio.gameconsole.services.IUserAgentProvider;

public class SafeHttpClientFactory implements IHttpClientFactory {
    private final IConnectivityMonitor mConMon;
	private final IUserAgentProvider mUserAgentProvider;
    
    @Inject
    public SafeHttpClientFactory(IConnectivityMonitor conMon, IUserAgentProvider userAgentProvider) {
        mConMon = conMon;
        mUserAgentProvider = userAgentProvider;
    }

    @Override
    public IHttpClient create(int timeout) {
        return new SafeHttpClient(mConMon, mUserAgentProvider, timeout);
    }
}
