/*
 * Joins the generic Application repository contract and the read-only app queries into one
 * interface.
 */
package norrolio.gameconsole.core.repositories;

import norrolio.common.repositories.IRepository;
import norrolio.gameconsole.core.models.Application;

public interface IAppRepository extends IRepository<Application>, IReadableAppRepository {

}
