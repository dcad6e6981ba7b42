/*
 * Hosts the game dialog screen by wiring an injected controller, view and Facebook social network
 * component together, then forwarding lifecycle events to them. onCreate starts the social
 * component, obtains the controller and view, and inflates the layout so the view has its root. It
 * then hands the controller a copy of the launch extras before setting its view and initializing
 * the dialog. Pause, resume and destroy reach the base class first, then the social component,
 * then the controller.
 */
package norrolio.gameconsole.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import norrolio.common.utils.MoDi;
import norrolio.gameconsole.controllers.GameDialogController;
import norrolio.gameconsole.social.FacebookSocialNetwork;
import norrolio.gameconsole.views.GameDialogView;

import dalrodex.norrolio.gameconsole.com.R;

public class GameDialogActivity extends BaseActivity {
	public final static int RESULT_MORE_GAMES 		 			= 0xE003;
	public final static int RESULT_RETURN_TO_GAME 				= 0xE002;
	public final static int RESULT_MORE_MISSIONS			 	= 0xE100;
	public final static int RESULT_MORE_MISSIONS_IN_OTHER_GAMES	= 0xE101;
	
	/**
	 * Keys for launch extras; buildCreationArgs passes all extras to the controller unchanged.
	 */
	public final static String DIALOG_TYPE_BUNDLED_EXTRA	= "DialogType";
	public final static String AFTER_TUTORIAL_BUNDLED_EXTRA	= "AfterTutorial";
	
	public final static String SHOW_AWARD_DIALOG			= "ShowAwardDialog";
	public final static String GOTO_MENU_DIALOG = "GoToMenu";
	public final static String AWARD_DIALOG = "AwardDialog";
	public final static String POLL_AWARDS = "PollAwards";
	public final static String DIALOG_LAUNCH_REASON = "LaunchReason";
	
	private ViewGroup mRootLayout;
	private GameDialogView mView;
	private GameDialogController mController;
	private FacebookSocialNetwork mSocialNetwork;

	// Activity flow
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MoDi injector = MoDi.getInjector(this);

	    // The social network component follows the activity lifecycle events
	    mSocialNetwork = injector.getInstance(FacebookSocialNetwork.class);
	    mSocialNetwork.onCreate(savedInstanceState, this);
		
		// Views must exist before initLayout, which hands the inflated root to mView.
		instansiateControllers(injector);
		instansiateViews(injector);
		initLayout();
		Bundle creationArgs = buildCreationArgs();
		configureControllers(creationArgs);
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Forward data to the social network component
	    mSocialNetwork.onStart();
	}

	@Override
	public void onStop() {
	  super.onStop();
	    // Forward data to the social network component
	    mSocialNetwork.onStop();
	}
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // Forward data to the social network component
	    mSocialNetwork.onSaveInstanceState(outState);
	}
	
	private Bundle buildCreationArgs() {
		Intent creationIntent = getIntent();
		// Returns a new, possibly empty bundle, so the controller receives a bundle even when the
		// intent has no extras.
		Bundle creationArgs = new Bundle();
		if(creationIntent.getExtras() != null) {
			creationArgs.putAll(creationIntent.getExtras());
		}
		return creationArgs;
	}

	private void instansiateViews(MoDi injector) {
		mView = injector.getInstance(GameDialogView.class);
	}

	private void instansiateControllers(MoDi injector) {
		mController = injector.getInstance(GameDialogController.class);
	}
	
	private void configureControllers(Bundle creationArgs) {
		// The controller receives its arguments and view before initializeGameDialog. The control
		// provider and social network are set only after initialization.
		mController.onCreate(creationArgs);
		mController.setView(mView);
		mController.initializeGameDialog();
		mController.setActivityControlProvider(this);
        mController.setSocialNetwork(mSocialNetwork);
	}

	private void initLayout() {
		setContentView(R.layout.game_dialog);
		// The content frame's first child is the root inflated from game_dialog.
		mRootLayout = (ViewGroup)findViewById(android.R.id.content);
		mView.setRootLayout(mRootLayout.getChildAt(0));
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Called only when the activity handles the configuration change itself. The layout is
		// re-inflated and re-attached to the view before the controller is told.
		initLayout();
		mController.onOrientationChanged();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // The base class first routes the result to a pending callback or to the listeners. The
	    // social component then receives every result regardless.
	    super.onActivityResult(requestCode, resultCode, data);
	    // Forward data to the social network component
	    mSocialNetwork.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
		super.onPause();
		mSocialNetwork.onPause();
		mController.onPause();
	}
	
	@Override 
	public void onResume() {
		super.onResume();
		mSocialNetwork.onResume();
		mController.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mSocialNetwork.onDestroy();
		mController.onDestroy();
	}
}
