/*
 * Contract for fetching sync JSON, images and server time, implemented by
 * LocalAssetsRetrivalStrategy and ServerRetrivalStrategy.
 */
package norrolio.gameconsole.sync.retrival;

public interface SyncDataRetrivalStrategy {
	
	public long getServerCurrentTimestamp();
	public String getCategoriesJson( int timeoutMS);
	public String getResolutionsJson(int timeoutMS);
	public String getCatalogJson(CatalogSize catalogSize, int timeoutMS);
	public String getMissionsJson(int timeoutMS);
	public byte[] getImage(String icon, boolean checkNewlyUpdated, int timeoutMS);
	
}
