/*
 * Supplies the user-agent string from UserAgentStringGetter, which the constructor sets up with
 * the application context before getUserAgent reads it.
 */
package norrolio.gameconsole.services.impl;

import android.content.Context;

import norrolio.common.utils.Inject;
import norrolio.common.utils.UserAgentStringGetter;
import norrolio.gameconsole.services.IUserAgentProvider;

public class WebKitUserAgentProvider implements IUserAgentProvider {

    @Inject
    public WebKitUserAgentProvider(Context ctx) {
        UserAgentStringGetter.setup(ctx.getApplicationContext());
    }
    @Override
    public String getUserAgent() {
        return UserAgentStringGetter.get();
    }
}
