/*
 * Tutorial wizard view contract that steps forward and back through screens, reports its current
 * index, and tells listeners about next, back and completion.
 */
package norrolio.gameconsole.views;

import norrolio.common.mvc.IView;

public interface TutorialView extends IView
{
    /**
     * Screen order used by the wizard, matching values from getCurrentViewIndex.
     */
    static final public int WELCOME_SCREEN_INDEX = 0;
    static final public int XP_SCREEN_INDEX = 1;
    static final public int COINS_SCREEN_INDEX = 2;

    /**
     * Whether the tutorial was started from a game or from Dalrodex itself.
     */
    static public enum LaunchMode
    {
        Game,
        Dalrodex,
    }
    public static interface Listener
    {
        void onNextClicked();
        void onBackClicked();
        void onWizardCompleted();
    }

    void addListener(Listener listener);
    void removeListener(Listener listener);
    int getCurrentViewIndex();
    void showNext();
    void showPrevious();
}
