/*
 * Catalog screen view contract driven by a controller: grid and mission wall refreshes, status
 * text, category toolbar and filter selection, and callbacks for the refresh lifecycle.
 */
package norrolio.gameconsole.views;

import java.util.ArrayList;

import norrolio.common.mvc.IView;
import norrolio.gameconsole.controllers.CatalogController;

public interface ICatalogView extends IView
{
	public void refreshGrid();
	public void setStatusText(String message);
	/**
	 * Resource id overload of the string version.
	 */
	public void setStatusText(int resId);
	public void onRefreshCatalogStart();
	public void onRefreshCatalogComplete();
	public void onCategoryFinishedLoading();
	public void onRefreshAlreadyExecuting();
	public void showOfflineModeMessage();
	/**
	 * Takes the controller's own filter mode enum, tying this view to CatalogController.
	 */
	public void setSelectedCategory(CatalogController.CatalogFilterMode filterMode);
	public void hideCategoryToolbar();
	public void showCategoryToolbar();
	public void refreshMissionWall();
	public void setCategories(ArrayList<String> categories);
	public void showInstallUpdateMessage();
	public int getNumAppsInScreen();
}
