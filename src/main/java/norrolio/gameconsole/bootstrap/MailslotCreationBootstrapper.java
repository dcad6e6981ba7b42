/*
 * One-time setup that creates the award mailslot under the award message category and records the
 * step as done.
 */
package norrolio.gameconsole.bootstrap;

import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

import norrolio.common.components.mailslot.MailslotService;
import norrolio.common.utils.Countdown;
import norrolio.common.utils.Inject;
import norrolio.gameconsole.core.models.messages.MessageCategories;

public class MailslotCreationBootstrapper extends AbstractBootstrapper {

    private final MailslotService mMailslotService;
    public static String AWARD_MAILSLOT = "awardMailslot";
    public final static String MISSIONS_MAILSLOT = "missionsMailslot";

    @Inject
    protected MailslotCreationBootstrapper(MailslotService mailslotService) {
        // This fixed UUID is the preferences key; changing it would make the step run again on
        // devices that already completed it.
        super(UUID.fromString("e74be57f-eabf-407d-adf7-fa0fee592004"));
        this.mMailslotService = mailslotService;
    }

    @Override
    public boolean bootstrap(SharedPreferences sharedPreferences, Countdown currentPackageUcr) throws IOException {
        // If createMailslot throws IOException, markBootstrapped is skipped and the step stays
        // unmarked; otherwise the method always returns true.
        mMailslotService.createMailslot(AWARD_MAILSLOT, MessageCategories.AWARD_CATEGORY);
        markBootstrapped(sharedPreferences);
        return true;
    }
}
