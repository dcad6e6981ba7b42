/*
 * Saves and loads a single TutorialState, with no key or id involved.
 */
package norrolio.gameconsole.core.repositories;

import norrolio.gameconsole.core.models.TutorialState;

public interface TutorialStateRepo
{

    void save(TutorialState state);

    TutorialState load();
}
