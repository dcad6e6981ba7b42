/*
 * Read-only access to Application records: lookup by external id or by package, listing categories
 * and filtering by one, a count of categories, and thumbnail bytes by app id.
 */
package norrolio.gameconsole.core.repositories;

import java.io.IOException;
import java.util.ArrayList;

import norrolio.common.repositories.IReadableRepository;
import norrolio.gameconsole.core.models.Application;

public interface IReadableAppRepository extends IReadableRepository<Application>
{
    Application getByExternalId(String externalId) throws IOException;
    Application getByPackage(String packageId) throws IOException;

    /**
     * Unlike the other lookups here, category listing and filtering declare no IOException.
     */
    ArrayList<String> getCategories() ;
    ArrayList<Application> getByCategory(String category) ;
    byte[] getThumbnail(long appId) throws IOException;
    int getCategoriesCount() throws IOException;
}
