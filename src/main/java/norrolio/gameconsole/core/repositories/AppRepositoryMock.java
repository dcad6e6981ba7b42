/*
 * Implements IAppRepository in memory over an ObservableList, so observers registered through the
 * repository are attached to that list. Ids come from a counter, and lookups by id, package or
 * external id are linear scans that return the stored instance or null. Category, thumbnail and
 * batch methods return empty lists, null or zero, and batchUpdate does nothing.
 */
package norrolio.gameconsole.core.repositories;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import norrolio.common.mvc.IObserver;
import norrolio.common.mvc.ListChangedEventArgs;
import norrolio.common.mvc.ObservableList;
import norrolio.gameconsole.core.models.Application;

public class AppRepositoryMock implements IAppRepository{

	private ObservableList<Application> mApps;
	private int mNextId = 0;
	
	public AppRepositoryMock(){
		mApps =  new ObservableList<Application>(this);
	}
	
	@Override
	public Application create(Application toCreate) {
		Application app = new Application();
		// A new Application is filled through CopyFrom and stored; the argument object itself is
		// never added to the list.
		app.CopyFrom(toCreate);
		// The id comes from a counter that only grows, so a deleted app's id is never reused.
		app.setID(mNextId++);
		mApps.add(app);
		return app;
	}

	@Override
	public void delete(long id) {
		// Scans the whole list and keeps the last matching index. An id that is not present leaves
		// loc at -1, and nothing is removed.
		int loc = -1;
		for(int i = 0 ; i < mApps.size() ; i++)
		{
			if(mApps.get(i).getID() == id)
				loc = i;
		}
		
		if(loc != -1)
			mApps.remove(loc);
	}

	@Override
	public Application get(long id) {
		// Returns the stored instance itself, so changes made to the result affect the
		// repository's entry.
		for(int i = 0 ; i < mApps.size() ; i++)
		{
			if(mApps.get(i).getID() == id)
				return mApps.get(i);
		}
		return null;
	}

	@Override
	public void update(Application toUpdate) {
		// An unknown id is ignored. A known one has its stored instance changed in place through
		// CopyFrom, and the list entry itself is not replaced.
		Application app = get(toUpdate.getID());
		if(app != null)
			app.CopyFrom(toUpdate);
	}

	@Override
	public List<Application> getAll() {
		// Returns the live observable list rather than a copy, so callers that modify it change
		// the repository directly.
		return mApps;
	}

	@Override
	public int size() {
		return mApps.size();
	}
	
	@Override
	public void registerObserver(IObserver<ListChangedEventArgs> observer) {
		mApps.registerObserver(observer);
	}

	@Override
	public void unregisterObserver(IObserver<ListChangedEventArgs> observer) {
		mApps.unregisterObserver(observer);
	}

	@Override
	public Application getByPackage(String packageName) {
		// A null packageName matches nothing, because equals(null) is false for any stored
		// package.
		for(int i = 0 ; i < mApps.size() ; i++)
		{
			if(mApps.get(i).getPackage().equals(packageName))
				return mApps.get(i);
		}
		return null;
	}

	@Override
	public Application getByExternalId(String externalId) {
		for(int i = 0 ; i < mApps.size() ; i++)
		{
			if(mApps.get(i).getExternalId().equals(externalId))
				return mApps.get(i);
		}
		return null;
	}

	@Override
	public ArrayList<Application> getByCategory(String category) {
		return new ArrayList<Application>();
	}

	@Override
	public ArrayList<String> getCategories() {
		return new ArrayList<String>();
	}

	@Override
	public List<Application> getAll(boolean refresh) {
		// The refresh flag is ignored and the same live list is returned.
		return mApps;
	}

	@Override
	public byte[] getThumbnail(long id) throws IOException {
		return null;
	}

	@Override
	public void batchUpdate(Collection<Application> toUpdate) throws IOException {
	}

	@Override
	public Collection<Application> batchCreate(Collection<Application> toCreate) throws IOException {
		return null;
	}

	@Override
	public int getCategoriesCount() throws IOException {
		return 0;
	}
}
