/*
 * Read-only Mission access that adds lookup by a game's external id paired with the mission's
 * external id.
 */
package norrolio.gameconsole.core.repositories;

import java.io.IOException;

import norrolio.common.repositories.IReadableRepository;
import norrolio.gameconsole.core.models.Mission;

public interface IReadableMissionRepository extends IReadableRepository<Mission>
{
    Mission get(String gameExternalId, String missionExternalId) throws IOException;
}
