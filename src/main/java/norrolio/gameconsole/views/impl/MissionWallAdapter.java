package norrolio.gameconsole.views.impl;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import norrolio.common.utils.Ln;
import norrolio.gameconsole.controllers.AbstractMissionWallController;
import norrolio.gameconsole.core.models.Mission;
import norrolio.gameconsole.services.ImageCache;

import dalrodex.norrolio.gameconsole.com.R;

/**
 *         mission wall adapter.
 *         this will create the views for the adapter
 *         we use this adapter since it allows us to recycle views
 *         <p/>
 *         in order for this to work, the creating Activity must pass itself to the adapter, not the view (layout)
 * @see MissionWallItemViewHolder
 */
public class MissionWallAdapter extends BaseAdapter {
	
	/**
	 * Must be an Activity: the constructor casts it to get the layout inflater and throws
	 * ClassCastException otherwise.
	 */
	private Context mContext;
	private List<AbstractMissionWallController.MissionWallEntry> mMissionsList = new ArrayList<AbstractMissionWallController.MissionWallEntry>();
	private int mBonus;
	private LayoutInflater mInflater;
	private MissionIconProviderFactory mMissionIconProviderFactory;
	
	public MissionWallAdapter(Context context) {
		
		mContext = context;
		mInflater = ((Activity)mContext).getLayoutInflater();
	}

    /**
     * The entries are copied into the adapter's own list; callers must call refresh afterwards so
     * the list view redraws.
     */
    public void setMissions(Collection<AbstractMissionWallController.MissionWallEntry> missionsList) {
        Ln.d("adapter: got #%d missions", missionsList.size());
        mMissionsList.clear();
        mMissionsList.addAll(missionsList);
    }
	
	public void setCoinsBonus(int bonus) {
		mBonus = bonus;
	}
	
	public void refresh() {
		notifyDataSetChanged();
	}
	
	public void setMissionIconProviderFactory(MissionIconProviderFactory missionIconProviderFactory) {
	    mMissionIconProviderFactory = missionIconProviderFactory;
	}
	
	/**
	 * List size
	 */
	public int getCount() {

		// The list is created at construction and never set to null, so the null checks here only
		// guard against that never happening.
		return mMissionsList == null ? 0 : mMissionsList.size();
	}

	/**
	 *  Get a specific item data base on its position
	 */
	public Object getItem(int position) {

		// With an empty list any position returns null instead of throwing; a non-empty list still
		// throws for out of range positions.
		return mMissionsList == null || mMissionsList.size() == 0 ? null : mMissionsList.get(position);
	}

	/**
	 * Get item id by its index
	 */
	public long getItemId(int position) {
		
		// Ids come from the mission ID, which is what lets hasStableIds return true; two entries
		// with the same mission share an id.
		return mMissionsList == null || mMissionsList.size() == 0 ? 0 : mMissionsList.get(position).getMission().getID();
	}
	
	@Override
	public boolean hasStableIds() {
		
		// Ids are immutable
		return true;
	}
    
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (null != mMissionsList) {
			MissionWallItemViewHolder viewHolder;
			
			if (convertView == null) {
				// No view to recycle, so need to inflate a new one
			    convertView = mInflater.inflate(R.layout.mw_custom_row_view, null);
				// The holder is kept in the row tag so recycled rows reuse their child lookups
				// instead of searching the layout again.
				viewHolder = new MissionWallItemViewHolder(mContext, convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (MissionWallItemViewHolder)convertView.getTag();
			}
			
			AbstractMissionWallController.MissionWallEntry mission = mMissionsList.get(position);
			ImageCache.ImageDataProvider iconProvider = null; 
			// Without a factory each row gets a null provider, so the holder shows no fetched
			// icon.
			if (mMissionIconProviderFactory != null) {
			    iconProvider = mMissionIconProviderFactory.getMissionIconProvider(mission.getMission()); 
			}
			// The current coins bonus is read at bind time, so a changed bonus only shows after
			// rows are rebound.
			viewHolder.setMissionWallEntry(mission, mBonus, iconProvider);
		}
			
		return convertView;
	}
	 
    public interface MissionIconProviderFactory  {
        ImageCache.ImageDataProvider getMissionIconProvider(Mission mission);
    }
}
