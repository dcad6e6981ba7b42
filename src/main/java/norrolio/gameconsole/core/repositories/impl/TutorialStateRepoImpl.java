/*
 * Keeps tutorial progress in a private SharedPreferences file; for now this is one boolean for
 * whether part 1 has been shown. save writes the flag, and load rebuilds a fresh TutorialState
 * from it.
 */
package norrolio.gameconsole.core.repositories.impl;

import android.content.Context;
import android.content.SharedPreferences;

import norrolio.common.utils.Inject;
import norrolio.common.utils.L;
import norrolio.gameconsole.core.models.TutorialState;
import norrolio.gameconsole.core.repositories.TutorialStateRepo;

public class TutorialStateRepoImpl implements TutorialStateRepo {
	
	private static final String SHARED_PREFERENCES = "com.norrolio.gameconsole.guided_tour";
	private static final String TUTORIAL_PART1_DISPLAYED = "tutorial_part1_displayed";

	private Context mContext;
	
	@Inject
	public TutorialStateRepoImpl(Context context) {
		mContext = context;
	}
	
	@Override
	public void save(TutorialState state) {
		SharedPreferences prefs = mContext.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(TUTORIAL_PART1_DISPLAYED, state.wasTutorialPart1Displayed());
		// commit writes synchronously, so the value is stored before save returns; its boolean
		// result is ignored.
		editor.commit();
	}

	@Override
	public TutorialState load() {
		TutorialState rv = new TutorialState();
		
		SharedPreferences prefs = mContext.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
		// When nothing has been saved yet, the flag defaults to false, meaning part 1 has not been
		// shown.
		rv.setTutorialPart1Displayed(prefs.getBoolean(TUTORIAL_PART1_DISPLAYED, false));

		if (L.isEnabled()) {
			L.d("tutorial repo loaded part 1 displayed? %b", rv.wasTutorialPart1Displayed());
		}
		
		return rv;
	}
	
}
