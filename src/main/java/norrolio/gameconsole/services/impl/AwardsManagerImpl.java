/*
 * Keeps the user's award state: mission completion, badge lookups, experience points with ranks
 * loaded from a bundled JSON asset, and per-currency coin balances in a file-backed preference
 * store. Badge queries check an in-memory BadgeCache that init() fills from the mission repository
 * and a repository observer keeps current; when the cache has no match they fall back to cloud
 * variables. unlockBadge() works on one background thread and completes the app's mission through
 * setCompleted(), which grants XP and coins and enqueues mailslot messages. pollForAwards() drains
 * the award mailslot into a ResultReceiver that queues the messages to show, and getPolledAwards()
 * hands them out and resets that polling state.
 */
package norrolio.gameconsole.services.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import norrolio.common.DalrodexSdk;
import norrolio.common.components.mailslot.MailslotMessage;
import norrolio.common.components.mailslot.MailslotService;
import norrolio.common.mvc.IObservable;
import norrolio.common.mvc.IObserver;
import norrolio.common.mvc.ListChangedEventArgs;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.CollectionUtils;
import norrolio.common.utils.DataUtils;
import norrolio.common.utils.FilePref;
import norrolio.common.utils.ISharedPreferencesHelper;
import norrolio.common.utils.Inject;
import norrolio.common.utils.L;
import norrolio.common.utils.Ln;
import norrolio.common.utils.MoDi;
import norrolio.gameconsole.bootstrap.MailslotCreationBootstrapper;
import norrolio.gameconsole.common.IResourceHelper;
import norrolio.gameconsole.core.models.Application;
import norrolio.gameconsole.core.models.ExperienceLevel;
import norrolio.gameconsole.core.models.Mission;
import norrolio.gameconsole.core.models.messages.BadgeUnlockedMessage;
import norrolio.gameconsole.core.models.messages.LevelUpMessage;
import norrolio.gameconsole.core.models.messages.MessageCategories;
import norrolio.gameconsole.core.models.messages.MissionCompletedMessage;
import norrolio.gameconsole.core.models.messages.ShowRateUsMessage;
import norrolio.gameconsole.core.repositories.ICloudVariableRepository;
import norrolio.gameconsole.core.repositories.IMissionRepository;
import norrolio.gameconsole.services.IAnalyticsManager;
import norrolio.gameconsole.services.IAwardsManager;
import norrolio.gameconsole.services.WithdrawException;
import norrolio.gameconsole.views.OverlayManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AwardsManagerImpl implements IAwardsManager
{
	/**
	 * Asset read by initializeRanks(); it must hold a JSON array of rank objects in the shape
	 * parseLevelsFromJson() expects.
	 */
	protected static final String EMBEDDED_RANKS_ASSET = "ranks.json";
	/**
	 * decodeBalance() XORs these bytes with the first bytes of an old encoded balance to build the
	 * RC4 key; the array's length also marks where the cipher text starts.
	 */
	private static final byte[] BALANCE_KEY = {	0x00, 0x00, 0x00, 0x00,
													0x00, 0x00, 0x00, 0x00,
													0x00, 0x00, 0x00, 0x00,
													0x00, 0x00, 0x00, 0x00};
	
	/**
	 * Set by migrateOldCoins() once it has run, so the old balance is moved at most once per
	 * store.
	 */
	public static final String COINS_MIGRATED_KEY = "migrated.coins";
	public static final String PREF_COINS = "AwardsMgrImplCurr";
	/**
	 * Each currency's balance is stored under this prefix followed by its internal currency id;
	 * the bare key holds only the old encoded balance, which migration reads.
	 */
	private static final String COIN_BALANCE_KEY = "COIN_BALANCE";
	/**
	 * Returned by getExperiencePoints() when no XP has been stored yet.
	 */
	public static final int INITIAL_XP_POINTS = 100;
	private static final String XP_SHARED_PREF_NAME = "UserXP";
	private static final String XP_KEY = "XP";
	//Set once the user rated the app, to prevent future RateUs messages
	private static final String USER_RATED_APP_KEY = "UserRatedApp";

	private IAnalyticsManager mAnalyticsManager = null;

	/**
	 * Filled lazily by initializeRanks(). Once set it is either an unmodifiable list sorted by
	 * rank or an empty list when the asset could not be loaded.
	 */
	protected List<ExperienceLevel> mRanks;
	protected BadgeCache mBadgeCache;
    protected final IResourceHelper	mResourceHelper;
    protected final IMissionRepository mMissionRepository;
    protected final ICloudVariableRepository  mCloudRepository;
    protected final Context			mContext;
	private final OverlayManager mOverlayManager;
    
    /**
     * Set by pollForAwards() and read by MailslotResultReceiver, which runs the callback matching
     * the outcome and then clears only that one.
     */
    private Runnable mAwardsReceivedCallback = null;
	private Runnable mNoAwardsCallback = null;
    /**
     * Highest level-up seen since the last getPolledAwards(). The receiver queues only this
     * message, not every level-up it receives.
     */
    private LevelUpMessage mPolledHighestLevelUpMesasge = null;
    /**
     * Rate-us request state. The receiver sets it when a ShowRateUsMessage arrives and the user
     * has not rated the app; getPolledAwards() resets it.
     */
    private boolean mShowRateUsDialog = false;
    private int mRateUsLevel = -1;
    private MailslotResultReceiver mMailslotResultReceiver = null;
    private boolean mCompletedMission = false;
	
	protected MailslotService	mMailslotService;
	private final ISharedPreferencesHelper mPrefHelper;
	
	@Inject
	public AwardsManagerImpl(Context context, 
							IResourceHelper resourceHelper,
			 				IMissionRepository missionRepository, 
			 				ICloudVariableRepository cloudVariableRepository,
			 				MailslotService mailslotService,
			 				ISharedPreferencesHelper prefHelper,
			 				IAnalyticsManager analyticsManager)
	{
		mBadgeCache = new BadgeCache();
		mContext = context;
		mResourceHelper = resourceHelper;
		mMissionRepository = missionRepository;				
		mCloudRepository = cloudVariableRepository;
		mMailslotService = mailslotService;
		mPrefHelper = prefHelper;
		mAnalyticsManager = analyticsManager;
		mOverlayManager = MoDi.getInjector(context).getInstance(OverlayManager.class);
	}
	
	@Override
	public void init()
	{
		// Migration runs before anything else, so coin reads made after init() see the moved
		// balance.
		migrateOldCoins();
		
		try
		{
			// If this read fails the cache stays as it was, and badge lookups for the missing
			// missions fall back to the cloud.
			List<Mission> allMissions = mMissionRepository.getAll();
			mBadgeCache.addMultipleBadges(allMissions);			
		}
		catch (IOException e)
		{
			L.e("Failed adding badge to cache - mMissinRepository.getAll() failed", e);
		}
		
		// Each object in a change event is cast to Mission, and each one is added to the cache or
		// replaces the cached entry with the same badge and game.
		mMissionRepository.registerObserver(new IObserver<ListChangedEventArgs>() {
			@Override
			public void onChanged(IObservable<ListChangedEventArgs> sender,	ListChangedEventArgs eventArgs) {
				List<Mission> missions = new ArrayList<Mission>();
				for (Object missionObj: eventArgs.getAffected())
					missions.add((Mission)missionObj);
				mBadgeCache.addMultipleBadges(missions);
			}
		});
	}
	
	private void migrateOldCoins()
	{
		final FilePref prefs = getXpAndCoinPrefs();
		// Runs only while the flag is unset. An old balance, if present, overwrites any current
		// value of the fixed coin currency. The flag is set even when no old balance existed.
		if (prefs.getBoolean(COINS_MIGRATED_KEY, false) == false)
		{
			// need to migrate our 'default' coins to the new system
			String oldBalanceEncoded = prefs.getString(COIN_BALANCE_KEY, null);
			if (oldBalanceEncoded != null)
			{
				int oldBalance = decodeBalance(oldBalanceEncoded);
				setCoinBalance("dalrodex_coins", oldBalance );
				if (Ln.isDebugEnabled())
					Ln.d("Migrating default coins, old balance: %d", oldBalance);
			}
			prefs.edit().putBoolean(COINS_MIGRATED_KEY, true).commit();
		}
	}
	
	@Override
	public boolean isBadgeUnlocked(Application app, String badgeName)
	{
		Ln.d("isBadgeUnlocked(\"%s\") called...", badgeName);
		
		boolean result = false;
		boolean foundInCache = false;
		
		//first check if missions related to this badge exist in local cache
		Set<Mission> relatedMissions = mBadgeCache.getRelatedMissions(badgeName);			

		if (relatedMissions != null)
		{
			//we found one individually related mission, so it has to be unique, so no need to keep iterating
			for (Mission m:relatedMissions)
			{
				if (app.getExternalId().equals(m.getGameId()))
				{
					result = m.isCompleted();
					foundInCache = true;
					break;
				}
			}			
		}
		else if (L.isEnabled())
		{
			L.w("isBadgeUnlocked(\"%s\") cannot find related missions, maybe it was not sync'd yet.", badgeName);			
		}
		
		
			
		//we didn't find in repository using local sync'd DB, so do a cloud lookup
		if (!foundInCache)
		{
			final String keyName = getBadgeVarKey(badgeName,app.getExternalId());
			result = mCloudRepository.hasCloudValue(app, keyName);
		}
		
		return result;
	}
	
	/**
	 * One worker thread, so queued unlocks run one at a time in the order they were requested.
	 */
	protected final ExecutorService mBackgroundIOExecutor = Executors.newSingleThreadExecutor();
	
	@Override
	public void unlockBadge(final Application app, final String badgeName)
	{	
		// The overlay flag is raised on the caller's thread before the work is queued and lowered
		// in the finally block below, so the overlay sees the unlock as pending until the
		// background work ends.
		mOverlayManager.unlockingBadge(true);
		mBackgroundIOExecutor.execute(new Runnable()
		{
		    @Override
			public void run()
			{
		    	try
				{
		    		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
					Ln.d("unlockBadge(\"%s\") called on app '%s'...", badgeName, app.getExternalId());
					
					/*
					 * Find the mission(s) related to this badge and set the app's one as completed.
					 */
					Set<Mission> badgeRelatedMissions = mBadgeCache.getRelatedMissions(badgeName);
					Mission relatedMission = null;
					if (badgeRelatedMissions == null)
					{
						if (L.isEnabled())
						{
							L.w("Badge: \"%s\" of app whose GameExternalId: \"%s\",  mission cannot be found in repository, probably wasn't sync'd yet.",
							badgeName, app.getExternalId());
						}
					}
					else
					{
						// Only a mission for this app that is neither completed nor deprecated is
						// completed and announced. An already completed one is still kept as
						// relatedMission for the cloud decision below.
						for (Mission m : badgeRelatedMissions)
						{
							//only use the mission if it's related to the app the requested
							if (m.getGameId().equals(app.getExternalId()))
							{
								relatedMission = m;
								if (!m.isCompleted() && !m.isDeprecated())
								{
									mOverlayManager.increaseNumUnlockedMissions();
									// The UnlockBadge source persists the mission, grants XP and
									// coins, and enqueues level-up and completion messages. It
									// skips the cloud write, which is done after this loop.
									setCompleted(app, m, CompletedMissionSource.UnlockBadge);
									
									//send a badge-unlocked (mail)message
									BadgeUnlockedMessage msg = new BadgeUnlockedMessage();
									msg.Game = app.getExternalId();
									msg.Badge = badgeName;							
									mMailslotService.enqueue(msg);														
								}
								else if (!m.isCompleted() && m.isDeprecated())
								{
									if (L.isEnabled())
									{
										L.w("Requested unlockBadge() on a deprecated mission: '%s' (app external id: '%s')", m.toString(), app.getExternalId());
									}
								}	
							}
						}
					}
					
					/*
					 *  If we couldn't find any relevant Mission or found a relevant one which is NOT deprecated 
					 *  (i.e. - still valid), then we set the cloud-var. If this mission is deprecated, we 
					 *  don't touch the cloud at all.
					 */  
					if ((relatedMission == null) || (relatedMission!= null && !relatedMission.isDeprecated()))
					{
						final String	keyName = getBadgeVarKey(badgeName, app.getExternalId());
						mCloudRepository.storeCloudValue(app, keyName, 1f);
					}
				}
				finally
				{					
					// Lowered in finally so the overlay flag drops even when a repository or cloud
					// call throws.
					mOverlayManager.unlockingBadge(false);
				}
				
				if (Ln.isDebugEnabled())
					Ln.d("Badge %s unlock finished", badgeName);
			}
		});
	}
	
	@Override
	public Mission getMission(long missionId)
	{
		Mission mission = null;
		
		try
		{
			// An IOException is caught and null is returned, the same result as a missing mission.
			mission = mMissionRepository.get(missionId);
		}
		catch (IOException e)
		{
		
		}	
			
		return mission;
	}
	
	@Override
	public Mission getMission(Application app, String badgeId)
	{
		Mission mission = null;
		
		try
		{
			// Returns null after logging when the repository read fails.
			mission = mMissionRepository.get(app.getExternalId(), badgeId);
		}
		catch (IOException e)
		{
			Ln.e("Can't retrieve mission for app: %s, badge: %s", app.getExternalId(), badgeId);
			e.printStackTrace();
		}	
			
		return mission;
	}

	@Override
	public byte[] getMissionIcon(Mission mission)
	{
		byte[] missionIcon = null;
		try
		{
			// Returns null when the icon cannot be read. The mission must not be null, since its
			// ID and toString() are used.
			missionIcon = mMissionRepository.getMissionIcon(mission.getID());
		}
		catch (IOException ex)
		{
			Ln.e(ex, "Can't read mission icon for mission: "+ mission.toString(), new Object[0]);
		}	

		return  missionIcon;
	}
	
	@Override
	public Iterable<Mission> getMissions(MissionsFilter filter,
										MissionsSortOrder sortOrder)
	{
		List<Mission> all = null;

		try
		{
			// The repository list is sorted in place. On IOException an empty fixed-size list is
			// returned instead.
			all = mMissionRepository.getAll();

			Collections.sort(all, getMissionSortComparator(sortOrder));
		}
		catch (IOException e)
		{
			Ln.e("Can't retrieve mission list or filter: %s, sort: %s", filter, sortOrder);
			e.printStackTrace();

			all = Arrays.asList(new Mission[]{});
		}	

		return all;
	}	
	
	@Override
	public Comparator<Mission> getMissionSortComparator(MissionsSortOrder sortOrder)
    {
		Comparator<Mission> comp;
    	
		// Each comparator puts higher values first. Example for CompletedFirst: completed A with
		// sort order 1 and uncompleted B with sort order 5 give -1, so A comes first. Ties within
		// a group fall back to the higher sort order. Any other enum value throws
		// IllegalArgumentException.
		switch (sortOrder)
		{
			case MostRewarding:
				comp = new Comparator<Mission>()
				{
					@Override
					public int compare(Mission a, Mission b)
					{
						return b.getXp() - a.getXp();
					}
				};
				break;
			case Newest:
				comp = new Comparator<Mission>()
				{
					@Override
					public int compare(Mission a, Mission b)
					{
						return b.getCreationDate().compareTo(a.getCreationDate());
					}
				};
				break;
			case Featured:
				comp = new Comparator<Mission>()
				{
					@Override
					public int compare(Mission a,Mission b)
					{
						return b.getSortOrder() - a.getSortOrder();
					}
				};
				break;

			case CompletedFirst:
				comp = new Comparator<Mission>()
				{
					@Override
					public int compare(Mission a,Mission b)
					{
						if(a.isCompleted() && !b.isCompleted())
						{
							return -1;
						}
						if(!a.isCompleted() && b.isCompleted())
						{
							return 1;
						}

						return b.getSortOrder()-a.getSortOrder();
					}
				};
				break;
			default:
				throw new IllegalArgumentException(AndroidUtils.usFormat("Unsupported sort order requested: %s",sortOrder.toString()));
		}

		return comp;
    }
	
	@Override
	public Iterable<Mission> getMissionsByApp(final Application app)
	{
		List<Mission> res;
		
		try
		{
			List<Mission> all = mMissionRepository.getAll();
		
			// Keeps only the missions whose game id equals the app's external id. On IOException
			// an empty list is returned.
			res = CollectionUtils.where(all, new CollectionUtils.Predicate<Mission>() {
				@Override
				public boolean accpet(Mission mission) {
					return mission.getGameId().equals(app.getExternalId());
				}});
		}
		catch (IOException e)
		{
			Ln.e(e, "Can't retrieve mission list for app: %s", app.toString());
			res = Arrays.asList(new Mission[]{});
		}	
		
		return res;
	}
	
	@Override
	public void setCompleted(final Application app, 
			final Mission mission,
			CompletedMissionSource completedMissionSource)
	{
		// An already completed mission returns here, so repeated calls grant nothing and send no
		// messages.
		if (mission.isCompleted())
		{
			if (Ln.isDebugEnabled())
				Ln.w("setCompleted() called on a completed mission: %s, ignoring request.", mission.toString());
			
			return;
		}
		
		if (Ln.isDebugEnabled())
			Ln.d("setCompleted: app: %s, badge: %s, completedMissionSource: %s",
					app.getName(), mission.getBadgeId(), completedMissionSource);
		
		// The flag changes in memory first. SyncNew completions come from the server and are not
		// written back. If the update fails the method stops, so no rewards, cloud write or cache
		// update happen.
		mission.setCompleted(true);
		
		//only persist if this is NOT a setCompleted in response to received server badges.
		if (completedMissionSource != CompletedMissionSource.SyncNew)
		{
			try
			{
				mMissionRepository.update(mission);
			}
			catch (IOException e)
			{
				Ln.e("Can't update mission: %d", mission.getID());
				e.printStackTrace();
				return;
			}
		}
		
		//if the completion was from the 'unlock-badge' flow, we need to grant the user XP+ Coins.
		if (completedMissionSource == CompletedMissionSource.UnlockBadge)
		{
			// The rank is read before and after the XP grant so that a level change can be
			// detected.
			final ExperienceLevel currentLevel = getCurrentExperienceLevel();

			grantExperiencePoints(mission.getXp());

			final ExperienceLevel newLevel = getCurrentExperienceLevel();
			final int balanceMultiplier = 100;
			// The float cast avoids integer division. Example: a bonus of 25 gives 1.25, and a
			// mission worth 10 coins deposits ceil(12.5) = 13. The bonus comes from the level
			// reached after this mission's XP.
			final float coinsMultiplier = 1 + (float)newLevel.getBonusPercent() / balanceMultiplier;
			try
			{					
				depositAmount("dalrodex_coins", (int)Math.ceil(mission.getCoins() * coinsMultiplier));
			}
			catch (WithdrawException e)
			{
				//should never happen when depositing a positive amount!
				Ln.e(e, "Should never happen when depositing a positive amount!");
			}

			if(app != null)
			mAnalyticsManager.MissionCompleted(app, mission);


			// One message reports both ranks, so a jump over several ranks is announced once.
			if (newLevel.getRank() > currentLevel.getRank())
			{
				final LevelUpMessage msg = new LevelUpMessage();
				msg.FromLevel = currentLevel.getRank();
				msg.ToLevel = newLevel.getRank();
				msg.NewBonusPercent = newLevel.getBonusPercent();
				msg.MissionIdThatTriggeredLevelUp = mission.getID();					
				
				mMailslotService.enqueue(msg);	
				mOverlayManager.increaseNumLevelUps();

				if(app!=null && completedMissionSource == CompletedMissionSource.UnlockBadge)
					mAnalyticsManager.RankAchieved(newLevel, AndroidUtils.getShortenedPackageName(app.getPackage()));
			}

			// Enqueued for every UnlockBadge completion and carries the bonus and rank after the
			// grant.
			final MissionCompletedMessage missionCompletedMessage = new MissionCompletedMessage();
			missionCompletedMessage.MissionId = mission.getID();
			missionCompletedMessage.BonusPercent = newLevel.getBonusPercent();
			missionCompletedMessage.CurrentLevel = newLevel.getRank();
			mMailslotService.enqueue(missionCompletedMessage);	
		}

		/* 
		 * finally, set the cloud-var. 
		 * The unlock-badge flow stores the cloud-var itself, so it is skipped here.
		 */
		if (completedMissionSource != CompletedMissionSource.UnlockBadge)
		{
			// Other sources key the cloud variable by the mission's own badge and game id.
			final String	keyName = getBadgeVarKey(mission.getBadgeId(),mission.getGameId()); 			
			mCloudRepository.storeCloudValue(app, keyName, 1f);
		} 
		
		// Updated last, so cache lookups see the completed mission. It replaces the cached entry
		// with the same badge and game.
		mBadgeCache.addBadgeByMission(mission); //store in cache	
	}
	
	@Override
	public int getExperiencePoints()
	{
		// Read from a fresh FilePref on each call.
		return getXpAndCoinPrefs().getInt(XP_KEY, INITIAL_XP_POINTS);
	}
	
	@Override
	public void setExperiencePoints(int xp)
	{
		final FilePref prefs = getXpAndCoinPrefs();
		// Replaces the stored value with no cap and no lock, unlike grantExperiencePoints().
		prefs.edit().putInt(XP_KEY, xp).commit();
	}
	
	protected void grantExperiencePoints(int points)
	{
		// The same monitor as the coin methods, so two grants cannot interleave their
		// read-add-write. Example: 744950 + 100 is capped to 745000.
		synchronized (this)
		{
			final FilePref prefs = getXpAndCoinPrefs();
			int currentXp = getExperiencePoints();
			final FilePref.Editor editor = prefs.edit();
			currentXp = Math.min(currentXp + points, 745000);
			editor.putInt(XP_KEY, currentXp);
			editor.commit();
		}
	}
	
	@Override
	public ExperienceLevel getCurrentExperienceLevel()
	{
		List<ExperienceLevel> levels = getAllLevels();
		
		// A single rank is returned without checking XP. An empty list skips the loop and throws
		// below.
		if (levels.size() - 1 == 0)
			return levels.get(0);
		
		//Loop is inversed because consider the following array, requiredexperiences:[0, 30, 50]
		//Loop is executed like this: i iterates from index 2 till 0 
		for (int i = levels.size() -1; i >= 0; i--)
		{
			final ExperienceLevel level = levels.get(i);
			//once we found a level in which the user has at least the xp required, user deserves this one. 
			if (getExperiencePoints() >= level.getRequiredExperience())
			{
				return level;
			}
		}
		
		throw new RuntimeException("Should never happen - probably an invalid ranks file (the first rank should have a required XP of zero");
	}
	
	@Override
	public ExperienceLevel getNextExperienceLevel()
	{
		final List<ExperienceLevel> ranks = getAllLevels();
		if(ranks.size()-1 == 0)
		return null;

		// Returns the first rank whose requirement is not yet met while the rank before it is met.
		// With [0, 30, 50] and 40 XP it returns the 50 rank; with 60 XP it returns null at the top
		// rank. One rank or none also gives null.
		for(int i=1;i< ranks.size();i++)
		{
			final ExperienceLevel thisLevel = ranks.get(i-1);
			final ExperienceLevel level= ranks.get(i);
			if(		getExperiencePoints() >= thisLevel.getRequiredExperience() 
				&& 	getExperiencePoints() < level.getRequiredExperience())
			{
				return level;
			}

		}
		
		return null;
	}

    @Override
    public List<ExperienceLevel> getAllLevels()
    {
            // Ranks load on first use, so any level query may trigger the asset read.
            initializeRanks();
            return mRanks;
	}

	@Override
	public byte[] getExperienceLevelIcon(ExperienceLevel level)
	{
		byte[] icon = null;
		
		final String iconUri = level.getIconUri();
		if (iconUri != null)
		{
			// Returns null when the level has no icon URI.
			icon = mResourceHelper.readImageFromAssets(iconUri);
		}
		
		return icon;
	}	

	@Override
	public int getCoinBalance(String currencyId)
	{
		synchronized (this)
		{
			// The SDK's default currency id maps to the same stored key as "dalrodex_coins".
			currencyId = currencyInternalId(currencyId);
			final FilePref prefs = getXpAndCoinPrefs();
			// Returns 0 when nothing is stored. Example: currency "gems" is read from key
			// "COIN_BALANCEgems".
			return prefs.getInt(COIN_BALANCE_KEY + currencyId, 0);
		}
	}

	@Override
	public int withdrawAmount(String currencyId, int amount)
			throws WithdrawException
	{
		// The amount is negated. Example: with a balance of 30, withdrawing 50 yields -20, so
		// WithdrawException is thrown and the balance stays 30.
		return depositAmount(currencyId, -amount);
	}

	@Override
	public void setCoinBalance(String currencyId, int balance)
	{
		// Replaces the balance with no cap and outside the lock used by deposits.
		currencyId = currencyInternalId(currencyId);
		final FilePref prefs = getXpAndCoinPrefs();
		prefs.edit().putInt(COIN_BALANCE_KEY + currencyId, balance).commit();
	}

	@Override
	public int depositAmount(String currencyId, int amount)
			throws WithdrawException
	{
		synchronized (this)
		{
			// The cap is applied before the negativity check. Example: 744990 + 20 stores 745000.
			// The re-entrant lock lets getCoinBalance() take the same monitor.
			currencyId = currencyInternalId(currencyId);
			
			int newBalance = getCoinBalance(currencyId) + amount;
			newBalance = Math.min(newBalance, 745000);
			if (newBalance < 0)
				throw new WithdrawException(amount, getCoinBalance(currencyId));
			
			final FilePref prefs = getXpAndCoinPrefs();
			prefs.edit().putInt(COIN_BALANCE_KEY + currencyId, newBalance).commit();
			
			if(Ln.isDebugEnabled())
				Ln.d("Deposited %d %s, new balance is: %d" , amount,currencyId, newBalance);
			
			return newBalance;
		}
		
	}
	
	private String currencyInternalId(String currencyId)
	{
		// Both names then share one stored balance. Any other id, null included, passes through
		// unchanged.
		if (DalrodexSdk.getDefaultCurrencyId().equals(currencyId))
			currencyId = "dalrodex_coins";
		
		return currencyId;
	}

	@Override
	public void appRated()
	{
		final FilePref prefs = getXpAndCoinPrefs();	
		// The result receiver checks this flag and drops later rate-us requests once it is set.
		prefs.edit().putBoolean(USER_RATED_APP_KEY, true).commit();
	}

	protected void initializeRanks()
	{
		// Double-checked lazy load. Any failure, such as a missing asset or bad JSON, leaves an
		// empty list that is not retried because mRanks is no longer null.
		// getCurrentExperienceLevel() then throws.
		if (mRanks == null)
		{
			synchronized (this) //multi-thread guard
			{
				if (mRanks == null) //double check
				{
					try {
						final String ranksJson = mResourceHelper.readAsset(EMBEDDED_RANKS_ASSET);
						mRanks = parseLevelsFromJson(ranksJson);
					} catch (Exception ex) {
						Ln.e(ex, "Can't load pre-embedded ranks file");
						mRanks = new ArrayList<ExperienceLevel>(0);
					} 
				}
			}
		}
	}
	
	protected  List<ExperienceLevel> parseLevelsFromJson(String json) 
			throws JSONException
	{
		final JSONArray jsonRanks = new JSONArray(json);
		List<ExperienceLevel> levels = new ArrayList<ExperienceLevel>(jsonRanks.length());

		for (int i = 0; i < jsonRanks.length(); i++)
		{
			// The keys name, rank, xp and icon are required; a missing one throws JSONException
			// and fails the whole parse. A missing or null rate_us becomes false, and a missing
			// bonus becomes 0.
			final JSONObject jsonRank = jsonRanks.getJSONObject(i);
			ExperienceLevel level = new ExperienceLevel();
			
			level.setName(jsonRank.getString("name"));
			level.setRank(jsonRank.getInt("rank"));
			level.setRequiredExperience(jsonRank.getInt("xp"));
			level.setIconUri(jsonRank.getString("icon"));
			if(jsonRank.isNull("rate_us") == false)
				level.setShowRateUs(jsonRank.getBoolean("rate_us"));
			else
				level.setShowRateUs(false);
			
			if (jsonRank.has("bonus"))
				level.setBonusPercent(jsonRank.getInt("bonus"));
			else
				level.setBonusPercent(0);
			
			// Entries with a negative rank or negative required XP are logged and dropped instead
			// of failing the parse.
			if (level.getRank() < 0)
				Ln.w("Rank: %s has negative rank: %d", level.getName(), level.getRank());
			else if (level.getRequiredExperience() < 0)
				Ln.w("Rank: %s (%d) has negative required XP: %d", level.getName(), level.getRank(), level.getRequiredExperience());
			else 
				levels.add(level);
		}
		
		// Sorted by ascending rank, which the level lookups scan in order.
		Collections.sort(levels, new Comparator<ExperienceLevel>()
				{
					@Override
					public int compare(ExperienceLevel a,
							ExperienceLevel b)
					{
						return a.getRank() - b.getRank();
					}
				});

        return Collections.unmodifiableList(levels);
		
	}

	/**
	 * Maps a badge id to a TreeSet of its missions ordered by mCompareByBadgeId. Every access
	 * locks the map, so the observer thread, the unlock worker and callers can share it.
	 */
	protected static class BadgeCache
	{
		private Map<String, Set<Mission>> mBadges = new HashMap<String,Set<Mission>>();

        private final Comparator<Mission> mCompareByBadgeId = new Comparator<Mission>() {

            @Override
            public int compare(Mission lhs, Mission rhs) {
               // Two missions count as the same entry only when both badge id and game id match.
               // Any other pair is ordered by badge id and then game id, so the set keeps one
               // mission per game for each badge.
               final int byBadge = lhs.getBadgeId().compareTo(rhs.getBadgeId());
               return byBadge != 0 ? byBadge : lhs.getGameId().compareTo(rhs.getGameId());
            }
        };

		public void addBadgeByMission(Mission mission)
		{
			synchronized(mBadges)
			{
				Set<Mission> badgeRelatedMissions = mBadges.get(mission.getBadgeId());
				if(badgeRelatedMissions == null)
				{
					// A set is created on the first mission seen for a badge.
					badgeRelatedMissions = new TreeSet<Mission>(mCompareByBadgeId);
					mBadges.put(mission.getBadgeId(), badgeRelatedMissions);
				}

                //remove first, since `add` keeps an already stored item that the Comparator
                //considers equal, and we want the updated mission to replace it.
                badgeRelatedMissions.remove(mission);
                badgeRelatedMissions.add(mission);
			}
		}

		public void addMultipleBadges(List<Mission> missions)
		{
			// The lock is held for the whole batch, so readers see all of it or none. The nested
			// lock taken in addBadgeByMission() is re-entrant.
			synchronized(mBadges)
			{
				for(Mission m : missions)
				{
					addBadgeByMission(m);
				}
			}
		}

		public Set<Mission> getRelatedMissions(String badgeName)
		{
			synchronized(mBadges)
			{
				// Returns null when no mission has been cached for the badge. The HashSet copy
				// compares missions with equals() and hashCode(), not the comparator, and callers
				// can iterate it without holding the lock.
				Set<Mission> badgeRelatedMissions = mBadges.get(badgeName);
				if (badgeRelatedMissions == null)
				{
					return  null;
				}
				else
				{
					//return a copy, so requestors get a snapshot of the cached set
					return new HashSet<Mission>(badgeRelatedMissions);
				}
			}
		}
	}

	private static final String BADGEVAR_PREFIX = "BADGE:";

	private static final String getBadgeVarKey(String badgeId,String appExternalId)
	{	
		// There is no separator between the ids. Example: "b1" and "g7" give "BADGE:b1g7".
		return AndroidUtils.usFormat("%s%s%s", BADGEVAR_PREFIX, badgeId, appExternalId);
	}
	
	private final static 	String LEADERBOARDVAR_PREFIX = "LEADERBOARD:";
        
	private static final String getLeaderboardVarKey(String key) 
	{
		return AndroidUtils.usFormat("%s%s", LEADERBOARDVAR_PREFIX, key);
	}
	
	@Override
	public void pollForAwards(Runnable onGotAwards, Runnable onNoAwards)
	{    
		// Created on first poll and reused after that.
		if(mMailslotResultReceiver == null)
			mMailslotResultReceiver =  new MailslotResultReceiver();
    	
		pollForAwards(onGotAwards, onNoAwards, mMailslotResultReceiver);
	}
	
    public void pollForAwards(Runnable onGotAwards, Runnable onNoAwards, ResultReceiver receiver)
    {    	
    	// A new poll replaces any callbacks still pending from an earlier one. With a
    	// caller-supplied receiver, that receiver decides whether they run.
    	mAwardsReceivedCallback = onGotAwards; 	
    	mNoAwardsCallback = onNoAwards;
        mMailslotService.dequeueAll(MailslotCreationBootstrapper.AWARD_MAILSLOT, MessageCategories.AWARD_CATEGORY, receiver);
    }
    
    public class MailslotResultReceiver extends ResultReceiver
    {
		public MailslotResultReceiver()
		{
			// With a null handler, Android's ResultReceiver runs onReceiveResult() on the thread
			// that calls send().
			super(null);
		}
	
		@Override
		public void onReceiveResult(int resultCode, Bundle resultData)
		{
			final ArrayList<MailslotMessage> messagesList = mMailslotService.extractBundledMessagesList(resultData);
			
		    // Badge-unlock messages are ignored, completions are checked against the repository,
		    // level-ups are reduced to the highest one, and a rate-us request is kept only while
		    // the app is unrated.
		    for (MailslotMessage msg : messagesList)
		    {
		    	Ln.v("AWARD::ResultReceiver - Got message of type %s",msg.getClass().toString());
		  		
		    	if (msg instanceof BadgeUnlockedMessage)
		        {
		          //nothing to do here, the badge received from the server
		    	  //is synced via the regular routine sync.
		        }
		        else if (msg instanceof MissionCompletedMessage)
		        {
		        	onMissionCompleted((MissionCompletedMessage)msg);
		        }
		        else if (msg instanceof LevelUpMessage)
		        {
		        	onLevelUp((LevelUpMessage)msg);
		        }
		        else if(msg instanceof ShowRateUsMessage)
		        {
		        	final FilePref prefs = getXpAndCoinPrefs();
		        	if(prefs.getBoolean(USER_RATED_APP_KEY, false) == false)
		        	{
		        		mRateUsLevel = ((ShowRateUsMessage)msg).Level;
			        	mShowRateUsDialog = true;
		        	}
		        }
		    }
		    
		    // These are added after the loop, so within one poll the queue holds completions
		    // first, then the level-up, then rate-us.
		    if(mPolledHighestLevelUpMesasge != null)
		    {
		    	final MailslotMessage msg = mPolledHighestLevelUpMesasge;
		    	mPolledAwardMessages.offer(msg);
		    }
		    
		    if(mShowRateUsDialog)
		    {
		    	final ShowRateUsMessage msg = new ShowRateUsMessage();
		    	msg.Level = mRateUsLevel;
		    	mPolledAwardMessages.offer(msg);
		    }
		    
		    // Any queued message counts, including those from earlier polls or offerAwardMessage()
		    // that have not been collected yet.
		    if(mPolledAwardMessages.size()>0)
		    {
		    	if (mAwardsReceivedCallback != null)
		    		mAwardsReceivedCallback.run();
		    	else
		    		L.w("mAwardsReceivedCallback is null");
			
		    	mAwardsReceivedCallback = null;
		    }
		    else
		    {
		    	if (mNoAwardsCallback != null)
		    		mNoAwardsCallback.run();
		    	else
		    		L.w("mNoAwardsCallback is null");
			
		    	mNoAwardsCallback = null;
		    }
		}

		private void onLevelUp(LevelUpMessage levelUpMsg)
		{
			// On equal ToLevel the earlier message is kept.
			if(mPolledHighestLevelUpMesasge == null || levelUpMsg.ToLevel>mPolledHighestLevelUpMesasge.ToLevel)
				mPolledHighestLevelUpMesasge = levelUpMsg;
			
			Ln.d("LevelUpMessage: from:%d, to:%d", levelUpMsg.FromLevel, levelUpMsg.ToLevel);
		    
		    ExperienceLevel level = new ExperienceLevel();
		    level.setRank(levelUpMsg.ToLevel);
		}

		private void onMissionCompleted(MissionCompletedMessage msg)
		{
			MissionCompletedMessage missionCompletedMsg = msg;
			// A message whose mission is not found in the repository is logged and dropped.
			Mission mission = getMission(missionCompletedMsg.MissionId);
			if (mission != null)
			{
				
				Ln.v("AWARD::ResultReceiver - Adding to queue => completed mission: %s with id: %d of game id: %s",mission.getAfterDesc(),mission.getID(),mission.getGameId());
				mPolledAwardMessages.offer(msg);
			}
			else
			{
				Ln.v("AWARD::ResultReceiver - ERROR received a MissionCompletedMessage with invalid missionId: %d",missionCompletedMsg.MissionId);
			}
		}
    }
    
    /**
     * A concurrent queue shared by the receiver, offerAwardMessage() and getPolledAwards().
     */
    private Queue<MailslotMessage> mPolledAwardMessages = new ConcurrentLinkedQueue<MailslotMessage>();
    
    public void offerAwardMessage(MailslotMessage msg)
    {
    	// A message added here is returned by the next getPolledAwards() and makes the next poll
    	// run the got-awards callback.
    	mPolledAwardMessages.add(msg);
    }
    
    @Override
    public Queue<MailslotMessage> getPolledAwards()
    {
    	// The messages are copied in queue order, then the queue and the level-up and rate-us
    	// state are reset for the next poll.
    	Queue<MailslotMessage> awards = new LinkedList<MailslotMessage>(mPolledAwardMessages);
    	
    	mPolledAwardMessages.clear();
    	mPolledHighestLevelUpMesasge = null;
    	mShowRateUsDialog = false;
    	mRateUsLevel = -1;
    	
    	return awards;
    }
    
	protected static final int decodeBalance(String encoded)
	{
		// The hex-decoded data must be at least as long as BALANCE_KEY, or the key loop runs past
		// its end.
		final byte[] data = DataUtils.hexDecode(encoded);
		
		// need to XOR first BALANCE_KEY.length bytes with first 16 bytes of data
		byte[] key = new byte[BALANCE_KEY.length];
		int i;
		for (i=0; i<BALANCE_KEY.length; i++)
			key[i] = (byte)(BALANCE_KEY[i] ^ data[i]);
		
		byte[] buffer = new byte[data.length - BALANCE_KEY.length];
		// now create RC4 decode data and data left
		final DataUtils.RC4 rc4 = new DataUtils.RC4();
		rc4.schedule(key, true);
		// The remaining bytes XOR with the RC4 keystream to give ASCII hex digits. Example: text
		// "1f4" becomes "0x1f4", which is 500. Text that does not parse is logged and 0 is
		// returned.
		for (i=0; i<buffer.length; i++)
			buffer[i] = (byte)(data[BALANCE_KEY.length + i] ^ rc4.next());
		int balance = 0;
		try{
			balance =(int)( (long)Long.decode("0x" + new String(buffer)));
		}
		catch(NumberFormatException e)
		{
			Ln.d(e.getMessage());
		}
		
		return balance;
	}
	
	private FilePref getXpAndCoinPrefs() {
		// A new FilePref is made on every call. XP, coins, the migration flag and the rated flag
		// all live in this one store.
		return new FilePref(mContext, XP_SHARED_PREF_NAME, true);
	}
}
