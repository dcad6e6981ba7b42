/*
 * Records whether the first tutorial part has been shown. The flag starts false and changes only
 * through its setter.
 */
package norrolio.gameconsole.core.models;

public class TutorialState {
    private boolean mWasTutorialPart1Displayed = false;

    public void setTutorialPart1Displayed(boolean displayed) {
        mWasTutorialPart1Displayed = displayed;
    }

    public boolean wasTutorialPart1Displayed() {
        return mWasTutorialPart1Displayed;
    }
}
