/*
 * Interface for registering Bootstrapper steps, running a bootstrap pass with a time value for
 * partner operations, and reporting whether bootstrapping is complete.
 */
package norrolio.gameconsole.services;

import java.io.IOException;

public interface BootstrapService {
	void addBootstrapper(Bootstrapper bootstrapper);

    void bootstrap(long timeForPartnerOperations) throws IOException;
    
    boolean isBootstrapped();
}
