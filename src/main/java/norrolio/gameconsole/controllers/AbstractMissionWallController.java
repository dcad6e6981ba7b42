/*
 * Keeps the missions shown on the mission wall in two sorted sets that share one comparator: the
 * ready set for missions whose game app was found in the local app repository, and the pending set
 * for the rest. Missions are loaded from the awards manager on a background task. Observers of the
 * mission and app repositories re-add changed entries, and each background pass holds
 * mSetsUsageSync before the ready set is pushed to the view on the UI thread. onCreate must run
 * before any fetch or sort, because it creates the sets and the mission-to-app cache, and setView
 * must come before onResume or sorting. Subclasses supply the filter predicate, the analytics
 * selection source and the post-fetch hook.
 */
package norrolio.gameconsole.controllers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import norrolio.common.mvc.IObservable;
import norrolio.common.mvc.IObserver;
import norrolio.common.mvc.ListChangedEventArgs;
import norrolio.common.utils.CollectionUtils;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.activities.ActivityControlProvider;
import norrolio.gameconsole.common.PackageStateEventArgs;
import norrolio.gameconsole.core.models.Application;
import norrolio.gameconsole.core.models.ExperienceLevel;
import norrolio.gameconsole.core.models.Mission;
import norrolio.gameconsole.core.repositories.IMissionRepository;
import norrolio.gameconsole.services.IAnalyticsManager;
import norrolio.gameconsole.services.IAppLaunchProvider;
import norrolio.gameconsole.services.IAppManager;
import norrolio.gameconsole.services.IAwardsManager;
import norrolio.gameconsole.services.ImageCache;
import norrolio.gameconsole.views.IMissionWallView;
import norrolio.gameconsole.views.IUserDataSyncView;

import dalrodex.norrolio.gameconsole.com.R;

public abstract class AbstractMissionWallController implements IMissionWallController, IUserDataSyncView.Listener {

    /**
     * Used for every local fetch, so filtering is left to mFilterPredicate rather than to the
     * awards manager query.
     */
    public static final IAwardsManager.MissionsFilter DEFAULT_FILTER = IAwardsManager.MissionsFilter.None;
    public static final IAwardsManager.MissionsSortOrder DEFAULT_SORT_ORDER = IAwardsManager.MissionsSortOrder.Featured;

    protected final IAwardsManager mAwardsManager;
    protected final IAppManager mAppManager;
    protected final IMissionRepository mMissionRepository;
    protected final Context mContext;
    protected final IAnalyticsManager mAnalyticsManager;

    protected IAppLaunchProvider mAppLaunchProvider;
    protected ActivityControlProvider mActivityControlProvider;
    protected IMissionWallView mView;

    private AppRepositoryObserver mAppUpdatesObserver;
    private MissionRepositoryObserver mMissionsRepoObserver;
    /**
     * Holds entries whose app was resolved; this is the only set ever passed to the view.
     */
    private SortedSet<MissionWallEntry> mReadyMissionWallEntries;
    /**
     * Holds entries whose game app could not be found yet; the app repository observer moves them
     * to the ready set when a matching app appears.
     */
    private SortedSet<MissionWallEntry> mPendingMissionWallEntries;
    private CollectionUtils.Predicate<Mission> mFilterPredicate;
    /**
     * Bound to the main looper so the Runnables posted here create and execute their AsyncTasks on
     * the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Remembered so that onCreate and later fetches build and query with the order the user last
     * picked.
     */
    private IAwardsManager.MissionsSortOrder mLastSortOrder = DEFAULT_SORT_ORDER;
    /**
     * Guards both entry sets and the reassignment of their references; every background task and
     * sort takes it before touching the sets.
     */
    private final Object mSetsUsageSync = new Object();

    protected boolean mShouldRefresh = false;
    /**
     * Maps a mission ID to its resolved game app; only successful lookups are stored, so misses
     * are looked up again next time.
     */
    private Map<Long, Application> mMissionIdToAppCache;
    private IObserver<PackageStateEventArgs> mPackageStateChangedObserver;

    @Inject
    public AbstractMissionWallController(IAwardsManager awardsManager, IAppManager appManager,
                                         IMissionRepository missionRepository, Context context,
                                         IAnalyticsManager amng) {
        mAwardsManager = awardsManager;
        mAppManager = appManager;
        mMissionRepository = missionRepository;
        mContext = context;
        mAnalyticsManager = amng;
    }

    public void setAppLaunchProvider(IAppLaunchProvider appLaunchProvider) {
        this.mAppLaunchProvider = appLaunchProvider;
    }

    /**
     * A TreeSet's order is fixed when it is built, so re-sorting makes new sets with the new
     * comparator and copies the old entries into them.
     */
    public void sortMissions(IAwardsManager.MissionsSortOrder sortOrder) {
        synchronized (mSetsUsageSync) {
            // keep the previous sets
            final SortedSet<MissionWallEntry> prevReadySet = mReadyMissionWallEntries;
            final SortedSet<MissionWallEntry> prevPendingSet = mPendingMissionWallEntries;

            // init a new set with the new comparator
            initSets(sortOrder);

            // add the missions to the sorted set
            mReadyMissionWallEntries.addAll(prevReadySet);
            mPendingMissionWallEntries.addAll(prevPendingSet);
            mLastSortOrder = sortOrder;
        }

        // update the missions
        mView.setMissions(mReadyMissionWallEntries);
    }

    /**
     * When there is no next level the stats are hidden. Otherwise the remaining value is required
     * minus current experience, e.g. a next level needing 1500 with 1200 points gives 300.
     */
    public void updatePlayerProgressionStats() {
        final ExperienceLevel nextLevel = mAwardsManager.getNextExperienceLevel();

        if (nextLevel == null) {
            mView.setShowStats(false);
        } else {
            final int experience = mAwardsManager.getExperiencePoints();
            mView.setNextExperienceLevelRank(nextLevel.getRank());
            mView.setCoinsBonus(mAwardsManager.getCurrentExperienceLevel().getBonusPercent());
            mView.setRemainingExperienceValue(nextLevel.getRequiredExperience() - experience);
        }
    }

    /**
     * Posts to the main-thread handler so the AsyncTask is created and executed from the UI thread
     * whatever thread calls this.
     */
    public void fetchMissionsFromLocalRepositoryAsync() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        synchronized (mSetsUsageSync) {
                            final long s = System.currentTimeMillis();

                            // Both sets are cleared first, so a full reload replaces the contents
                            // instead of merging; entries are then added with isUpdate false since
                            // nothing is left to remove.
                            mPendingMissionWallEntries.clear();
                            mReadyMissionWallEntries.clear();

                            for (Mission mission : mAwardsManager.getMissions(DEFAULT_FILTER, mLastSortOrder)) {
                                addMissionEntry(mission, false);
                            }

                            Ln.v("Time took: %d", System.currentTimeMillis() - s);
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        synchronized (mSetsUsageSync) {
                            // The subclass hook runs before the view update and while the lock is
                            // held, so it may read the sets, for example via
                            // getReadyMissionsCount.
                            onFinishedFetchingMissionsFromLocalRepo();

                            // An empty ready set does not reach the view, so whatever the view
                            // showed before is kept.
                            if (mReadyMissionWallEntries.size() > 0) {
                                mView.setMissions(mReadyMissionWallEntries);
                            }
                        }
                    }
                }.execute((Void[]) null);
            }
        });
    }

    public Application getMissionApp(Mission mission){
        if(mMissionIdToAppCache == null)
            Ln.e("Dammit! mMissionIdToAppCache is null!!! mission:" + ((mission != null)? mission.toString() : "missio:null"));

        if(mission == null)
            Ln.e("Dammit! mission is null!!!");

        // Looks the game app up by the mission's game id used as the app's external id. An
        // IOException is swallowed and treated like a missing app, so the mission ends up in the
        // pending set.
        if (mMissionIdToAppCache.containsKey(mission.getID())) {
            return mMissionIdToAppCache.get(mission.getID());
        } else {
            Application app = null;
            try {
                app = mAppManager.getLocalRepository().getByExternalId(mission.getGameId());
            } catch (IOException e) {
            }
            if (app != null) {
                mMissionIdToAppCache.put(mission.getID(), app);
                return app;
            }else{
                Ln.w("Attempt to load app for \"%s\" of game \"%s\" has failed, make sure GameExternalId in catalog.json and missions.json matches.", mission.toString(), mission
                        .getGameId());
                return null;
            }
        }

    }

    /**
     * Created once and then reused, so registering and unregistering the same instance works. Only
     * ADDED events are handled: every cached app whose package name matches is marked Installed,
     * and other states are ignored.
     */
    public IObserver<PackageStateEventArgs> getPackageStateChangedObserver(){
        if(mPackageStateChangedObserver == null) {
            mPackageStateChangedObserver = new IObserver<PackageStateEventArgs>() {
                @Override
                public void onChanged(IObservable<PackageStateEventArgs> sender, PackageStateEventArgs eventArgs) {
                    if(eventArgs.getPackageState() == PackageStateEventArgs.PackageState.ADDED){
                        for (Application app : mMissionIdToAppCache.values()){
                            if(app.getPackage().equals(eventArgs.getPackageName())) {
                                if(app.getState() != Application.State.Installed)
                                    app.setState(Application.State.Installed);
                            }
                        }

                    }
                }
            };
        }

        return mPackageStateChangedObserver;
    }

    private void initSets(IAwardsManager.MissionsSortOrder sortOrder) {
        // Wraps the awards manager's mission comparator so that entries that sort alike but are
        // different missions still land in the sets as separate elements.
        final MissionWallEntryComparator comparator = new MissionWallEntryComparator(mAwardsManager.getMissionSortComparator(sortOrder));
        synchronized (mSetsUsageSync) {
            mReadyMissionWallEntries = new TreeSet<MissionWallEntry>(comparator);
            mPendingMissionWallEntries = new TreeSet<MissionWallEntry>(comparator);
        }
    }

    /**
     * Returns true only when the entry went into the ready set. Callers hold mSetsUsageSync. A
     * deprecated mission is dropped unless it is already completed, so a completed deprecated
     * mission stays on the wall.
     */
    private boolean addMissionEntry(Mission mission, boolean isUpdate) {
        boolean addedToReadyList = false;

        // filter deprecated missions
        if (mission.isDeprecated() && !mission.isCompleted()) {
            return false;
        }

        // filter according to rules
        // The mFilterPredicate will be defined by the subclass
        if (mFilterPredicate != null && !mFilterPredicate.accpet(mission)) {
            return false;
        }

        // The app lookup decides the set: a found app makes the entry ready, and a null app sends
        // it to pending.
        final Application app = getMissionApp(mission);
        final String appName = app != null ? app.getName() : null;
        final boolean appInstalled = app != null ? (app.getState() == Application.State.Installed ? true : false) : false;
        MissionWallEntry entry = new MissionWallEntry(mission, appName, appInstalled);
        // On an update the old entry is removed from both sets first, so a mission moving from
        // pending to ready is not left in both. TreeSet removal uses the comparator, which returns
        // 0 for entries with the same game id and badge id, so the old entry is found.
        if(isUpdate) {
            mReadyMissionWallEntries.remove(entry);
            mPendingMissionWallEntries.remove(entry);
        }

        if (app != null) {
            mReadyMissionWallEntries.add(entry);
            addedToReadyList = true;
        } else {
            mPendingMissionWallEntries.add(entry);
        }

        return addedToReadyList;
    }

    /**
     * A method that is called after the missions were fetched.
     * The method is invoked from the UI thread.
     */
    protected abstract void onFinishedFetchingMissionsFromLocalRepo();

    protected int getReadyMissionsCount(){
        synchronized (mSetsUsageSync){
            return mReadyMissionWallEntries.size();
        }
    }

    /**
     * Reuses one observer instance so that unregister can pass the same object that was
     * registered.
     */
    protected void registerForAppRepositoryUpdates() {
        if (mAppUpdatesObserver == null) {
            mAppUpdatesObserver = new AppRepositoryObserver();
        }

        mAppManager.getLocalRepository().registerObserver(mAppUpdatesObserver);
    }

    /**
     * The field is cleared after unregistering, so a second call does nothing and the next
     * register creates a fresh observer.
     */
    protected void unregisterFromAppRepositoryUpdates() {
        if (mAppUpdatesObserver != null) {
            mAppManager.getLocalRepository().unregisterObserver(mAppUpdatesObserver);
            mAppUpdatesObserver = null;
        }
    }

    @Override
    public ImageCache.ImageDataProvider getMissionIconProvider(final Mission mission) {
        return new ImageCache.ImageDataProvider() {
            @Override
            public byte[] getImageData() throws IOException {
                return mAwardsManager.getMissionIcon(mission);
            }
        };
    }

    protected void registerForMissionRepositoryUpdates() {
        if (mMissionsRepoObserver == null) {
            mMissionsRepoObserver = new MissionRepositoryObserver();
        }

        mMissionRepository.registerObserver(mMissionsRepoObserver);
    }

    protected void unregisterFromMissionRepositoryUpdates() {
        if (mMissionsRepoObserver != null) {
            mMissionRepository.unregisterObserver(mMissionsRepoObserver);
            mMissionsRepoObserver = null;
        }
    }

    @Override
    public void setView(IMissionWallView view) {
        this.mView = view;
        // The controller itself acts as the view's icon provider factory, via
        // getMissionIconProvider.
        this.mView.setIconProviderFactory(this);
    }

    @Override
    public void onCreate(Bundle creationArgs) {
        this.initSets(mLastSortOrder);
        // A concurrent map, because background tasks write into it while the package observer
        // iterates its values without taking the set lock.
        mMissionIdToAppCache = new ConcurrentHashMap<Long, Application>();
    }

    @Override
    public void onResume() {
        // Listeners and repository observers are added here and removed in onPause, so no updates
        // reach a paused controller.
        this.mView.addListener(this);
        this.registerForMissionRepositoryUpdates();
        this.registerForAppRepositoryUpdates();
    }

    @Override
    public void onPause() {
        this.mView.removeListener(this);
        this.unregisterFromMissionRepositoryUpdates();
        this.unregisterFromAppRepositoryUpdates();
    }

    @Override
    public void onDestroy() {
    }

    /**
     * An incomplete mission launches its game app if the local repository has it, recording the
     * analytics event before the launch. A completed mission only shows a toast, and only when an
     * activity control provider was set.
     */
    @Override
    public void onMissionSelected(MissionWallEntry mission) {
        Mission m = mission.getMission();
        if (!m.isCompleted()) {
            try {
                Application app = mAppManager.getLocalRepository().getByExternalId(m.getGameId());
                if (app != null) {
                    Ln.v("Activated application: %s, external Id: %s, state: %s",
                            app.getName(),
                            app.getExternalId(),
                            app.getState());

                    mAnalyticsManager.MissionSelected(app, m, getSelectionSource());
                    mAppLaunchProvider.launchApp(app);
                }
            } catch (IOException e) {
                Ln.e(e, "Cannot launch app of mission \"%s\" (gameExternalId: \"%s\")", m.getTitle(), m.getGameId());
            }
        } else {
            if (mActivityControlProvider != null) {
                mActivityControlProvider.showToast(R.string.mw_missionIsAlreadyCompleted);
            }
        }
    }

    /**
     * The method returns true if the event was handled.
     */
    @Override
    public boolean onMissionsSortBarSwiped() {
        // Returning false reports the swipe as unhandled; subclasses may override it.
        return false;
    }

    /**
     * A click on the missions stats bar (where xp bar and coins are shown).
     */
    @Override
    public void onMissionsStatsBarClicked() {

    }

    @Override
    public void onSortOrderSelect(IAwardsManager.MissionsSortOrder sortOrder) {
        sortMissions(sortOrder);
    }

    protected void setFilterPredicate(CollectionUtils.Predicate<Mission> predicate) {
        this.mFilterPredicate = predicate;
    }

    /**
     * The concrete classes should return the currently appropriate Source.
     */
    protected abstract IAnalyticsManager.MissionSelectionSource getSelectionSource();

    @Override
    public void setActivityControlProvider(ActivityControlProvider activityControlProvider) {
        mActivityControlProvider = activityControlProvider;
    }

    /**
     * After a user data sync the experience and coin bonus figures may have changed, so the stats
     * bar is refreshed.
     */
    @Override
    public void onSyncDone() {
        if (Ln.isDebugEnabled()) {
            Ln.d("Updating progression stats due to user data sync.");
        }

        updatePlayerProgressionStats();
    }

    /**
     * Resolves pending missions when apps appear in the local app repository. It needs
     * mActivityControlProvider to be set, because the task is started through it.
     */
    private class AppRepositoryObserver implements IObserver<ListChangedEventArgs> {

        @Override
        public void onChanged(IObservable<ListChangedEventArgs> sender, final ListChangedEventArgs eventArgs) {

            // Start the task from the UI thread; pending missions whose app became available are moved to the ready set.
            mActivityControlProvider.executeOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AsyncTask<Collection<Application>, Void, Void>() {
                        @Override
                        protected Void doInBackground(Collection<Application>... params) {
                            synchronized (mSetsUsageSync) {
                                final Collection<Application> apps = params[0];
                                Collection<Mission> updatedMissions = new ArrayList<Mission>();

                                // Matches each affected app's external id against the game id of
                                // every pending entry and caches the app under the mission ID, so
                                // addMissionEntry will then find it.
                                for (Application app : apps) {
                                    for (MissionWallEntry entry : mPendingMissionWallEntries) {
                                        if (entry.getMission().getGameId().equals(app.getExternalId())) {
                                            mMissionIdToAppCache.put(entry.getMission().getID(), app);
                                            updatedMissions.add(entry.getMission());
                                        }
                                    }
                                }

                                // Missions are collected first and re-added afterwards, because
                                // addMissionEntry removes entries from the pending set, which
                                // would break the iteration over that same set.
                                for (Mission mission : updatedMissions) {
                                    if(mission != null)
                                        addMissionEntry(mission, true);
                                    else
                                        Ln.v("dammit, mission is null! wtf?");
                                }
                            }

                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            // updated the view; showing all the ready missions (hopefully some of the newly
                            // added missions are in this list)
                            synchronized (mSetsUsageSync) {
                                mView.setMissions(mReadyMissionWallEntries);
                            }
                        }
                    }.execute(new Collection[]{eventArgs.getAffected()});
                }
            });
        }
    }

    /**
     * Applies mission repository changes to the sets on a background task started from the main
     * thread, then refreshes the view.
     */
    private class MissionRepositoryObserver implements IObserver<ListChangedEventArgs> {

        @Override
        public void onChanged(IObservable<ListChangedEventArgs> sender, final ListChangedEventArgs eventArgs) {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    new AsyncTask<Collection<Mission>, Void, Void>() {

                        @Override
                        protected Void doInBackground(Collection<Mission>... params) {
                            synchronized (mSetsUsageSync) {

                                final Collection<Mission> missions = params[0];
                                // Only Update actions remove the old entries before re-adding; for
                                // any other action the affected missions are just added.
                                final boolean isUpdate = eventArgs.getAction() == ListChangedEventArgs.Action.Update;

                                for (Mission mission : missions) {
                                    Ln.v("Received onChanged() from the mission repo (isUpdate: %b) on mission: %s", isUpdate, mission.toString());
                                    addMissionEntry(mission, isUpdate);
                                }
                            }

                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            synchronized (mSetsUsageSync){
                                mView.setMissions(mReadyMissionWallEntries);
                            }
                        }

                    }.execute(new Collection[]{eventArgs.getAffected()});
                }
            });
        }
    }

    /**
     * An entry of the mission wall: a mission together with its app name and install state.
     * Entries are equal when their missions have the same game id and badge id.
     */
    public static class MissionWallEntry {
        /**
         * Can be replaced via setMission, but hashCode keeps the value cached from the first
         * mission it was computed for.
         */
        private Mission mMission;
        private boolean mIsAppInstalled;
        private String mAppName;
        private int mCachedHashCode = 0;

        public MissionWallEntry(Mission mission, String appName, boolean isAppInstalled) {
            if (mission == null) {
                throw new IllegalArgumentException("Mission cannot be null in a MissionWallEntry!");
            }
            this.mMission = mission;
            this.mAppName = appName;
            this.mIsAppInstalled = isAppInstalled;
        }

        public void setMission(Mission mission){
            this.mMission = mission;
        }

        public void setIsAppInstalled(boolean appInstalled) {
            this.mIsAppInstalled = appInstalled;
        }

        public void setAppName(String appName) {
            this.mAppName = appName;
        }

        public Mission getMission() {
            return mMission;
        }

        public String getAppName() {
            return this.mAppName;
        }

        public boolean isAppInstalled() {
            return this.mIsAppInstalled;
        }

        @Override
        public int hashCode() {
            if (mCachedHashCode == 0) {
                // The hash comes from game id and badge id joined together, matching what equals
                // compares; a computed value of 0 is not cached and is recomputed on each call.
                mCachedHashCode = (mMission.getGameId() + mMission.getBadgeId()).hashCode();
            }
            return mCachedHashCode;
        }

        @Override
        public boolean equals(Object object) {
            boolean equals = false;
            if (object instanceof MissionWallEntry) {
                MissionWallEntry that = (MissionWallEntry) object;
                final Mission otherMission = that.getMission();
                // Only badge id and game id are compared, so entries built from different copies
                // of the same mission are equal regardless of app name or install flag.
                equals = otherMission.getBadgeId().equals(getMission().getBadgeId()) &&
                        otherMission.getGameId().equals(getMission().getGameId());
            }

            return equals;
        }
    }


    /**
     * Comparator defined to work only with MissionWallEntry objects.
     */
    private static class MissionWallEntryComparator implements Comparator<MissionWallEntry> {

        private Comparator<Mission> mMissionComparator;

        public MissionWallEntryComparator(Comparator<Mission> missionComparator) {
            this.mMissionComparator = missionComparator;
        }

        @Override
        public int compare(MissionWallEntry lhs, MissionWallEntry rhs) {
            int comp = 0;

            /*
             * A SortedSet treats two objects that compare as 0 as the same element, so only
             * equal entries may return 0. Otherwise entries that merely sort alike would be
             * missing from the set.
             */
            if (lhs.equals(rhs)) {
                comp = 0;
            } else {
                // Different entries take their order from the mission comparator supplied by the
                // awards manager for the current sort order.
                comp = mMissionComparator.compare(lhs.getMission(), rhs.getMission());
                if (comp == 0) {
                    // the missions sort alike but are not identical; order them by game id, then badge id
                    if (!lhs.getMission().equals(rhs.getMission())) {
                        // Ties between different missions are broken by game id as text and then
                        // by badge id, e.g. game ids "a" and "b" put the "a" entry first.
                        comp = String.valueOf(lhs.getMission().getGameId()).compareTo(String.valueOf(rhs.getMission().getGameId()));
                        if (comp == 0) {
                            comp = String.valueOf(lhs.getMission().getBadgeId()).compareTo(String.valueOf(rhs.getMission().getBadgeId()));
                        }
                    }
                }
            }

            return comp;
        }
    }
}
