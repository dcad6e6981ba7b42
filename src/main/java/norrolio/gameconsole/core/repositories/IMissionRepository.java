/*
 * Mission storage: the generic Mission repository plus mission reads, with icon bytes fetched by
 * mission id.
 */
package norrolio.gameconsole.core.repositories;

import java.io.IOException;

import norrolio.common.repositories.IRepository;
import norrolio.gameconsole.core.models.Mission;

public interface IMissionRepository extends IRepository<Mission>, IReadableMissionRepository
{
    byte[] getMissionIcon(long missionId) throws IOException;
}
