/*
 * Implements the mission wall screen as a BaseView. setRootLayout stores the layout, finds its
 * views and builds the grid adapter, and the setters that touch views depend on that, so it has to
 * come first. A tap on a mission or the stats bar, a fast vertical fling on the sort bar, or a
 * sort option picked from its context menu is forwarded to the registered listeners while their
 * list is locked. The sort bar opens its menu through an ActivityControlProvider that is supplied
 * after setRootLayout and then registered, and the last chosen option is checked again when the
 * menu reopens.
 */
package norrolio.gameconsole.views.impl;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import norrolio.common.mvc.BaseView;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.activities.ActivityControlProvider;
import norrolio.gameconsole.controllers.AbstractMissionWallController;
import norrolio.gameconsole.services.IAnalyticsManager;
import norrolio.gameconsole.services.IAwardsManager;
import norrolio.gameconsole.views.IMissionWallView;

import dalrodex.norrolio.gameconsole.com.R;

public class MissionWallView extends BaseView implements IMissionWallView
{
   private Context mContext;
   private View mRootLayout;
   private GridView mGridView; 
   private View mPlayerStatsBar;
   private View mSortBar;
   private TextView mRemainingExperienceValueTextView;
   private TextView mNextExperienceRankTextView;
   private TextView mLoadingMissionsText;
   private TextView mSortOptionTextView;

   private ActivityControlProvider mSortContextMenuProvider;
   /**
    * Remembers the last sort menu item picked so the menu can check it when reopened; starts at
    * the featured option.
    */
   private int mSelectedSortContextMenuItemResId = R.id.mission_sort_menu_featured;
   /**
    * Set by setRootLayout and checked by setSortBarContextMenuProvider to enforce the call order.
    */
   private boolean mSetRootLayoutCalled;

   /**
    * Requested sort bar visibility, kept so that leaving the loading state brings the bar back
    * only when sorting is enabled.
    */
   private boolean mSortBarVisible = true;

   private GestureDetector mGestureDetector;

   private MissionWallAdapter mAdapter;

   private String mNextRankText;

   /**
    * Listeners are notified in registration order; duplicates are allowed and receive each event
    * once per registration.
    */
   protected List<Listener> mListeners = new ArrayList<Listener>();

   private IAnalyticsManager mAnalyticsManager;

   @Inject
   public MissionWallView(Context mainContext, IAnalyticsManager analyticsManager)
   {
      super(mainContext);
      mAnalyticsManager = analyticsManager;
   }

   /**
    * @see norrolio.gameconsole.views.IMissionWallView#setIconProviderFactory(norrolio.gameconsole.views.impl.MissionWallAdapter.MissionIconProviderFactory)
    */
   @Override
   public void setIconProviderFactory(MissionWallAdapter.MissionIconProviderFactory factory)
   {
      // mAdapter is created in initView, so this must follow setRootLayout or it throws a
      // NullPointerException.
      mAdapter.setMissionIconProviderFactory(factory);
   }

   // Layout should already be set.
   private void initView()
   {
      mGridView = (GridView) mRootLayout.findViewById(R.id.MissionWallListView);
      mSortBar = mRootLayout.findViewById(R.id.mission_wall_sort_bar);
      mRemainingExperienceValueTextView = (TextView) mRootLayout.findViewById(R.id.mw_remaingXpTextView);
      mNextExperienceRankTextView = (TextView) mRootLayout.findViewById(R.id.mw_nextXpLevelRankTextView);
      mPlayerStatsBar = mRootLayout.findViewById(R.id.player_stats_bar);
      mLoadingMissionsText = (TextView) mRootLayout.findViewById(R.id.loadingMissionsText);
      mSortOptionTextView = (TextView) mRootLayout.findViewById(R.id.SortOptionTextView);

      mNextRankText = mRootLayout.getResources().getString(R.string.mw_needed_to_reach_level);

      // A tap relies on mSortContextMenuProvider, which setSortBarContextMenuProvider must have
      // set by then.
      mSortBar.setOnClickListener(new View.OnClickListener()
         {
         @Override
         public void onClick(View v)
         {
            mSortContextMenuProvider.openContextMenuForView(v);
         }
      });

      mAdapter = new MissionWallAdapter(mContext);
      mGridView.setAdapter(mAdapter); 		
      mGridView.setOnItemClickListener(this);

      mPlayerStatsBar.setOnClickListener(new View.OnClickListener()
         {
         @Override
         public void onClick(View v)
         {
            synchronized (mListeners)
            {
               for (Listener listener : mListeners)
                  listener.onMissionsStatsBarClicked();
            }
         }
      });

      listenForGestuersOnSortBar();
   }

   private void listenForGestuersOnSortBar()
   {
      // Touches on the sort bar reach onTouch, which feeds them to mGestureDetector.
      mSortBar.setOnTouchListener(this);
      final WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
      mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() 
      {
         @Override
         public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
         {
            // a vertical fling counts once it exceeds 7% of the screen height
            float threshold = windowManager.getDefaultDisplay().getHeight() * 7.0F / 100.0F;
            // Example: on a display 1280 pixels high the threshold is 89.6, so a velocityY of 100
            // or -100 counts and one of 50 does not.
            if (velocityY >= threshold || velocityY <= -threshold) 
            {
               synchronized (mListeners)
               {
                  // Every listener is asked even after one returns true, and the fling is reported
                  // as consumed if any of them did.
                  boolean handled = false;
                  for (Listener listener : mListeners)
                  {
                     if (listener.onMissionsSortBarSwiped()) 
                        handled = true;
                  }
                  return handled;
               }
            }
            return false;
         }
      });
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id)
   {
      // The adapter's items are expected to be MissionWallEntry objects; the cast fails for any
      // other type.
      Object item = mGridView.getItemAtPosition(position);
      final AbstractMissionWallController.MissionWallEntry missionWallEntry = (AbstractMissionWallController.MissionWallEntry) item;
      synchronized (mListeners)
      {
         for (Listener listener : mListeners)
            listener.onMissionSelected(missionWallEntry);
      }
   }

   /**
    * @see norrolio.gameconsole.views.IMissionWallView#setNextExperienceLevelRank(int r)
    */
   @Override
   public void setNextExperienceLevelRank(int r)
   {
      // mNextRankText is a format string loaded in initView; the rank number fills its
      // placeholder.
      mNextExperienceRankTextView.setText(AndroidUtils.usFormat(mNextRankText, r));
   }

   /**
    * @see norrolio.gameconsole.views.IMissionWallView#setRemainingExperienceValue(int v)
    */
   @Override
   public void setRemainingExperienceValue(int v)
   {
      // Grouped by the default locale, e.g. 12500 shows as "12,500" in a US locale.
      mRemainingExperienceValueTextView.setText(NumberFormat.getInstance().format(v));
   }

   /**
    * @see norrolio.gameconsole.views.IMissionWallView#setMissions(java.util.Collection)
    */
   @Override
   public void setMissions(Collection<AbstractMissionWallController.MissionWallEntry> l)
   {
      // A null or empty collection shows the loading text and leaves the adapter's previous
      // missions in place, only hidden.
      if (l == null || l.size() == 0)
      {
         setShowMissionsLoading(true);
      }
      else
      {
         mGridView.setVisibility(View.VISIBLE);
         setShowMissionsLoading(false);
         // The list is handed over before refresh so the grid redraws with the new entries.
         mAdapter.setMissions(l);
         mAdapter.refresh();
      }
   }

   @Override
   public void setCoinsBonus(int coinsBonus)
   {
      mAdapter.setCoinsBonus(coinsBonus);
   }

   /**
    * @see norrolio.gameconsole.views.IMissionWallView#setShowStats(boolean showStats)
    */
   @Override
   public void setShowStats(boolean showStats)
   {
      // mPlayerStatsBar must be a ViewGroup in the layout; only its children are toggled, and the
      // bar's own visibility is left untouched.
      ViewGroup progressionStatsContainer = (ViewGroup)mPlayerStatsBar;
      int childCount = progressionStatsContainer.getChildCount();

      int visibility = showStats ? View.VISIBLE : View.GONE; 

      for (int i = 0; i < childCount; ++i)
      {
         View child = progressionStatsContainer.getChildAt(i);
         child.setVisibility(visibility);
      }
   }

   /**
    * @see norrolio.gameconsole.views.IMissionWallView#setShowMissionsLoading(boolean showMissionsLoading)
    */
   @Override
   public void setShowMissionsLoading(boolean showMissionsLoading)
   {
      mGridView.setVisibility(showMissionsLoading ? View.GONE : View.VISIBLE);
      // The sort bar appears only when not loading and sorting is enabled, e.g. loading=false with
      // mSortBarVisible=false keeps it GONE.
      mSortBar.setVisibility(!showMissionsLoading && mSortBarVisible ? View.VISIBLE : View.GONE);
      mLoadingMissionsText.setVisibility(showMissionsLoading ? View.VISIBLE : View.GONE);
   }

   /**
    * @see norrolio.gameconsole.views.IMissionWallView#setShowMissionsSort(boolean showMissionsSort)
    */
   @Override
   public void setShowMissionsSort(boolean showMissionsSort)
   {
      // The flag is stored so later loading-state changes keep honoring it.
      mSortBarVisible  = showMissionsSort;
      mSortBar.setVisibility(showMissionsSort ? View.VISIBLE : View.GONE);
   }

   /**
    * @see norrolio.gameconsole.views.IMissionWallView#scrollToTop()
    */
   @Override
   public void scrollToTop()
   {
      // The null and empty checks let this run before setRootLayout, or before any missions
      // arrive, without error.
      if (mGridView != null && mGridView.getAdapter() != null && mGridView.getAdapter().getCount() > 0)
         mGridView.setSelection(0);
   }

   /**
    * @see norrolio.gameconsole.views.IMissionWallView#addListener(Listener l)
    */
   @Override
   public synchronized void addListener(Listener l)
   {
      mListeners.add(l);
   }

   /**
    * @see norrolio.gameconsole.views.IMissionWallView#removeListener(Listener l)
    */
   @Override
   public synchronized void removeListener(Listener l)
   {
      mListeners.remove(l);
   }

   @Override
   public boolean onTouch(View v, MotionEvent event)
   {
      // Only sort bar touches go to the gesture detector; returning its result marks the event
      // consumed when it detected a handled gesture.
      if (v.equals(mSortBar))
         return mGestureDetector.onTouchEvent(event);
      else
         return false;
   }

   @Override
   public void setRootLayout(View rootLayout)
   {
      // The flag, the layout and mContext are all set before initView, which reads mRootLayout and
      // mContext.
      super.setRootLayout(rootLayout);
      mSetRootLayoutCalled = true;
      mRootLayout = rootLayout;
      mContext = mRootLayout.getContext();

      initView();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event)
   {
      return false;
   }

   @Override
   public boolean onCreateContextMenu(ContextMenu menu, View v,
         ContextMenu.ContextMenuInfo menuInfo, MenuInflater menuInflater)
   {
      // Only the sort bar gets a menu; any other view returns false with nothing added.
      if (v == mSortBar) 
      {    
         menuInflater.inflate(R.menu.missions_sort_options, menu);

         List<MenuItem> menuItems = new ArrayList<MenuItem>(); 

         // The items are copied to a list first, because the menu changes while they are removed
         // and re-added.
         for (int i = 0; i < menu.size(); ++i)
            menuItems.add(menu.getItem(i));

         // re-add the inflated items into a single checkable group
         for (MenuItem item : menuItems)
            menu.removeItem(item.getItemId());

         for (MenuItem item : menuItems)
            menu.add(1,item.getItemId(),0,item.getTitle());

         // An exclusive checkable group 1 makes the options behave as radio buttons, so only one
         // is checked at a time.
         menu.setGroupCheckable(1, true, true);
         menu.setHeaderTitle(mContext.getResources().getText(R.string.mw_sorting_dialog_header_text));

         // Restores the check on the last chosen option, which is the featured one before any
         // choice is made.
         MenuItem itemToBeChecked = menu.findItem(mSelectedSortContextMenuItemResId);
         if (itemToBeChecked != null) 
         {
            itemToBeChecked.setChecked(true);
         }
         else
         {
            Ln.d("wtf cannot find prev selected sort item");
         }
         return true;
      }
      else
      {
         return false;
      }
   }


   @Override
   public boolean onContextItemSelected(MenuItem item)
   {   
      // Any item other than the four sort options is ignored by returning false.
      if (item.getItemId() == R.id.mission_sort_menu_completed ||
            item.getItemId() == R.id.mission_sort_menu_most_rewarding ||
            item.getItemId() == R.id.mission_sort_menu_newest ||
            item.getItemId() == R.id.mission_sort_menu_featured)
      {
         // Stored before the branches so that the next menu opening checks this item.
         mSelectedSortContextMenuItemResId = item.getItemId();
         IAwardsManager.MissionsSortOrder sortOrder = null;

         if (mSelectedSortContextMenuItemResId == R.id.mission_sort_menu_completed) 
         {
            mSortOptionTextView.setText(R.string.completed);
            sortOrder = IAwardsManager.MissionsSortOrder.CompletedFirst;
         }
         else if (mSelectedSortContextMenuItemResId == R.id.mission_sort_menu_most_rewarding) 
         {
            mSortOptionTextView.setText(R.string.most_rewarding);
            sortOrder = IAwardsManager.MissionsSortOrder.MostRewarding;
         }
         else if (mSelectedSortContextMenuItemResId == R.id.mission_sort_menu_newest) 
         {
            mSortOptionTextView.setText(R.string.newest);
            sortOrder = IAwardsManager.MissionsSortOrder.Newest;
         }
         else if (mSelectedSortContextMenuItemResId == R.id.mission_sort_menu_featured)
         {
            mSortOptionTextView.setText(R.string.featured);
            sortOrder = IAwardsManager.MissionsSortOrder.Featured;
         }
         else
         {
            return false;
         }

         if (sortOrder != null)
         {
            synchronized (mListeners)
            {
               for (Listener listener : mListeners)
                  listener.onSortOrderSelect(sortOrder);
            }

            // Reports the label text set just above rather than the enum, so the logged value is
            // the displayed string.
            mAnalyticsManager.MissionsSorted(mSortOptionTextView.getText().toString());
            return true;
         }
         else
         {
            return false;
         }
      }
      else
      {
         return false;
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data)
   {
   }

   /**
    * @see norrolio.gameconsole.views.IMissionWallView#setSortBarContextMenuProvider(ActivityControlProvider activityController)
    */
   @Override
   public void setSortBarContextMenuProvider(ActivityControlProvider activityController)
   {
      // Requires that the layout, and so the sort bar, exists before a provider is stored.
      if (!mSetRootLayoutCalled)
         throw new RuntimeException("Called setSortBarContextMenuProvider() before setRootLayout!");

      mSortContextMenuProvider = activityController;
   }

   /**
    * @see norrolio.gameconsole.views.IMissionWallView#registerSortBarContextMenuProvider()
    */
   @Override
   public void registerSortBarContextMenuProvider()
   {
      // Needs setSortBarContextMenuProvider first; the sort bar registered here is the view that
      // onCreateContextMenu recognizes.
      mSortContextMenuProvider.registerViewForContextMenu(mSortBar);
   }

   /**
    * @see norrolio.gameconsole.views.IMissionWallView#showNoMissionsStatusText(java.lang.String)
    */
   @Override
   public void showNoMissionsStatusText(String gameName)
   {
      // Makes the links in the HTML message clickable in the status text view.
      mLoadingMissionsText.setMovementMethod(LinkMovementMethod.getInstance());
      // Spaces become &nbsp; so the game name stays intact inside the HTML-built suggestion text.
      String suggestGameIntentRawUri = AndroidUtils.usFormat(mContext.getString(R.string.mission_suggestion_subject), gameName).replace(" ", "&nbsp;");
      // The game_has_no_missions string receives the escaped suggestion text, and Html.fromHtml
      // then renders the &nbsp; entities as non-breaking spaces.
      String msg = AndroidUtils.usFormat(mContext.getString(R.string.game_has_no_missions), suggestGameIntentRawUri);

      mLoadingMissionsText.setText(Html.fromHtml(msg));
   }

}
