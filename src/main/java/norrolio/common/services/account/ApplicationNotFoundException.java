/*
 * Checked exception whose message names the missing package, formatted through
 * AndroidUtils.usFormat.
 */
package norrolio.common.services.account;

import norrolio.common.utils.AndroidUtils;

public class ApplicationNotFoundException extends Exception {
    private static final long serialVersionUID = 248814093339742831L;

    public ApplicationNotFoundException(String packageName) {
        super(AndroidUtils.usFormat("Application with package name '%s' was not found in local repository", packageName));
    }
}
