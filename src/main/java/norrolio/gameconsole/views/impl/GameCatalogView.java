/*
 * One catalog tile: a thumbnail with a loading placeholder, optional new, play and locked badges,
 * and a flipped panel showing the app's title and description. setApp and resetState both go
 * through refreshView. That method first calls restoreDefaultState to return every child to the
 * loading look, then shows the parts the app and the thumbnail state allow. setThumbnail switches
 * the tile between Loading and Showing, which gates badges and flings. Touches on the inflated
 * view pass through a GestureDetector: horizontal flings go to controller.onSwipe, and a touch-up
 * the detector does not consume becomes a click on the supplied listener. swipeFlipMode animates
 * the two panels past each other and toggles the app's flipped flag.
 */
package norrolio.gameconsole.views.impl;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.AspectRatioImageView;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.controllers.AppPresentation;
import norrolio.gameconsole.controllers.CatalogController;

import dalrodex.norrolio.gameconsole.com.R;

public class GameCatalogView extends LinearLayout {


	/**
	 * Fling thresholds in MotionEvent units: pixels for distances, pixels per second for velocity.
	 */
	private static final int SWIPE_MIN_DISTANCE = 80;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 120;

	private CatalogController mController;
	private AppPresentation mApp;
	private GestureDetector mGestureDetector;
	private OnTouchListener mGestureListener;
	/**
	 * Receives this tile as a click whenever a touch-up is not consumed by the gesture detector.
	 */
	private View.OnClickListener mAdapter;

	private Context mContext;

	/**
	 * Loading until setThumbnail gets a non-null bitmap; while Loading no badges are shown and
	 * flings are ignored.
	 */
	private GameCatalogState mViewState = GameCatalogState.Loading;

	// controls in view
	private AspectRatioImageView mGameThumbnailView;


	private RelativeLayout mLoadingGameLayout;

	private TextView mLoadingTextView;

	private ImageView mNewGameIcon;
	private ImageView mPlayButton;
	private ImageView mLockedButton;

	// logic fields
	private boolean mFadeIn = true;

	// Animations declaration
	private Animation mNewButtonFadeInAnimation;
	private Animation mCategoryFadeInAnimation;
	private Animation mFreeButtonFadeInAnimation;
	private Animation mUnlockButtonFadeInAnimation;
	private Animation mGameThumbnailFadeInAnimation;
	private Animation mGameThumbnailFadeOutAnimation;

	private View mGameView;



	// flipped views
    private RelativeLayout mGameCatalogContainer;
    private RelativeLayout mGameCatalogFlipped;
    /**
     * True from the start to the end of the left-to-center or center-to-left animation;
     * swipeFlipMode ignores calls while it is set.
     */
    private boolean mInFlippedModeAnimation = false;

    private TextView mFlippedGameTitle;
    private TextView mFlippedGameDescription;
    private ImageView mFlippedPlayButton;

    private Animation mLeftToCenterAnimation;
    private Animation mCenterToRightAnimation;

    private Animation mRightToCenterAnimation;
    private Animation mCenterToLeftAnimation;

	private LifecycleListener mLifecycleListener;

	public enum GameCatalogState {
		Loading, Showing
	}

	@Override
	protected void onDetachedFromWindow() {
		// Hands this tile to the listener, if one is set, when it leaves the window.
		if(mLifecycleListener != null) {
			mLifecycleListener.onDetachedFromWindow(this);
		}
	}

	public void setLifecycleListener(LifecycleListener lifecycleListener) {
		this.mLifecycleListener = lifecycleListener;
	}

	public static interface LifecycleListener {
		public void onDetachedFromWindow(GameCatalogView gameCatalogView);
	}

	public void setThumbnail(Bitmap thumbnail) {
		mGameThumbnailView.setImageBitmap(thumbnail);
		mGameThumbnailView.setVisibility(VISIBLE);
		mGameThumbnailView.invalidate();
		// Only the state changes here; badges and fade-in follow it on the next refreshView, from
		// setApp or resetState.
		mViewState = (thumbnail == null) ? GameCatalogState.Loading
				: GameCatalogState.Showing;
	}

	public void setFadeIn(boolean fadeIn) {
		this.mFadeIn = fadeIn;
	}

    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) {


            boolean ret = false;

            try {
            	// Flings that travel more than 250 px vertically are dropped first; for example, Y
            	// going from 100 to 400 is 300 px.
            	if (AndroidUtils.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
            		return ret;

            	Ln.v("onFling: X: %f->%f; Y: %f->%f",
            			(e1 == null) ? -1 : e1.getX(),
                        (e2 == null) ? -1 : e2.getX(),
            			(e1 == null) ? -1 : e1.getY(),
                        (e2 == null) ? -1 : e2.getY());

                if(mViewState == GameCatalogState.Loading) {
                    return ret;
                }

                // Both panels are made visible so that either one can be animated into view.
                mGameCatalogContainer.setVisibility(VISIBLE);
                mGameCatalogFlipped.setVisibility(VISIBLE);

            	// A leftward fling needs start X minus end X above 80 and a speed above 120; for
            	// example, 400 to 250 at 500 px/s gives onSwipe(false). The mirror case gives
            	// onSwipe(true).
            	if((e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE)
            		&& (AndroidUtils.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)) {

            		mController.onSwipe(GameCatalogView.this, false);
				    return true;

            	} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
            			&& AndroidUtils.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

				    mController.onSwipe(GameCatalogView.this, true);
				    return true;
            	}
            } catch (Exception e) {
            	e.printStackTrace();
            }
        	Ln.v("onFling: return false");
            return ret;
        }

		@Override
		public boolean onDown(MotionEvent e) {
			// For the detector, the result of onDown only shapes its ACTION_DOWN return, which the
			// touch listener below does not act on.
			return false;
		}


    }




	public GameCatalogView(Context context, CatalogController controller, View.OnClickListener adapter) {
		super(context);
		this.mController = controller;
		LayoutInflater inflater = LayoutInflater.from(context);

		mAdapter = adapter;
		mViewState = GameCatalogState.Loading;
		mContext = context;
		TableLayout layout = new TableLayout(context);

	    // With a root given, inflate attaches the layout to that TableLayout and returns the root,
	    // so mGameView is the TableLayout itself.
	    mGameView = inflater.inflate(R.layout.catalog_game, layout);
		addView(layout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// initGameView must run first: it loads the animations and finds the child views that
		// restoreDefaultState resets.
		initGameView(mGameView);
		restoreDefaultState();

		mGestureDetector = new GestureDetector((Context) mGestureListener, new MyGestureDetector());
		mGestureListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean retVal;
				boolean consumed = true;
                final int originalAction = event.getAction();

				// A cancel is fed to the detector as an up so it can finish the gesture, while
				// originalAction keeps the real action so a cancel is never reported as a click.
				if(event.getAction() == MotionEvent.ACTION_CANCEL) {
					event.setAction(MotionEvent.ACTION_UP);
				}

				retVal = mGestureDetector.onTouchEvent(event);
				// On a real touch-up the detector returns false unless it handled the gesture, for
				// example through a fling that reached onSwipe. In that case the tile is clicked,
				// and the listener returns false for that event.
				if(!retVal && originalAction == MotionEvent.ACTION_UP) {
					mAdapter.onClick(GameCatalogView.this);
					consumed = false;
				}

				return consumed;
			}
		};
		mGameView.setOnTouchListener(mGestureListener);
	}

	public void swipeFlipMode(boolean leftToRight) {

        // ignore while animating, on xlarge screens or in landscape
		if(mInFlippedModeAnimation || getScreenSize() == Configuration.SCREENLAYOUT_SIZE_XLARGE || Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
			return;
		}

		// Unflipped to the right, the flipped panel enters from the left and the main container
		// leaves to the right. When already flipped the roles swap, and the leftward branch
		// mirrors this. Each branch starts one of the two animations that set
		// mInFlippedModeAnimation.
		if(leftToRight) {
			if(!mApp.isInFlippedMode()) {
				mGameCatalogFlipped.startAnimation(mLeftToCenterAnimation);
				mGameCatalogContainer.startAnimation(mCenterToRightAnimation);
			} else {
				mGameCatalogFlipped.startAnimation(mCenterToRightAnimation);
				mGameCatalogContainer.startAnimation(mLeftToCenterAnimation);
			}

		} else {
			if(!mApp.isInFlippedMode()) {
				mGameCatalogContainer.startAnimation(mCenterToLeftAnimation);
				mGameCatalogFlipped.startAnimation(mRightToCenterAnimation);
			} else {
				mGameCatalogFlipped.startAnimation(mCenterToLeftAnimation);
				mGameCatalogContainer.startAnimation(mRightToCenterAnimation);
			}
		}

		// The app's flag is toggled as the animations start, not when they end.
		mApp.setFlippedMode(!mApp.isInFlippedMode());
	}

	/**
	 * Reads screenLayout by reflection and falls back to SCREENLAYOUT_SIZE_SMALL if that throws.
	 * Masking keeps only the size bits, so the result compares against the SCREENLAYOUT_SIZE_*
	 * constants.
	 */
	private int getScreenSize() {
        Configuration conf = getResources().getConfiguration();
        int screenLayout = Configuration.SCREENLAYOUT_SIZE_SMALL;
        try {
            // read screenLayout via reflection
            Field f = conf.getClass().getDeclaredField("screenLayout");
            screenLayout = f.getInt(conf);
            // Yes, this might throw a number of exceptions including
            // IllegalAccess
        } catch (Exception ex) {
        }
        int screenSize = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize;
	}

	private void initGameView(View gameView) {

		// ===========================
		// = generate animation sets =
		// ===========================

		mNewButtonFadeInAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.fade_in_animation);
		// Each badge gets its own animation instance so they can be started and reset
		// independently.
		mCategoryFadeInAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.fade_in_animation);
		mFreeButtonFadeInAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.fade_in_animation);
		mUnlockButtonFadeInAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.fade_in_animation);
		mGameThumbnailFadeInAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.fade_in_animation);

		mGameThumbnailFadeOutAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.fade_out_animation);

        // This listener only logs the start and end of the thumbnail fade-in, naming the current
        // app when one is set.
        mGameThumbnailFadeInAnimation
				.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
                        if(mApp != null) {
                            Ln.d("mGameThumbnailFadeInAnimation: Ended for %s (this = %X)", mApp.getName(), hashCode());
                        }else{
                            Ln.d("mGameThumbnailFadeInAnimation: Ended for NULL (this = %X)", hashCode());
                        }
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationStart(Animation animation) {
                        if(mApp != null) {
                            Ln.d(
                                "mGameThumbnailFadeInAnimation: Starting for %s (this = %X)",
                                mApp.getName(), hashCode());
                        }else{
                            Ln.d("mGameThumbnailFadeInAnimation: Starting for NULL (this = %X)", hashCode());
                        }
					}
				});

		mLeftToCenterAnimation = AnimationUtils.loadAnimation(mContext, R.anim.left_exit_to_right_animation);
		// Only this animation and mCenterToLeftAnimation carry the listener that sets and clears
		// mInFlippedModeAnimation.
		mLeftToCenterAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				mInFlippedModeAnimation = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mInFlippedModeAnimation = false;
			}
		});

		mCenterToRightAnimation = AnimationUtils.loadAnimation(mContext, R.anim.left_to_right_exit_animation);
		mRightToCenterAnimation = AnimationUtils.loadAnimation(mContext, R.anim.right_exit_to_left_animation);
		mCenterToLeftAnimation = AnimationUtils.loadAnimation(mContext, R.anim.right_to_left_exit_animation);
		mCenterToLeftAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				mInFlippedModeAnimation = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mInFlippedModeAnimation = false;
			}
		});

		// ============================
		// = assign controls to views =
		// ============================
		mGameThumbnailView = (AspectRatioImageView) gameView
				.findViewById(R.id.ThumbnailView);


		mLoadingGameLayout = (RelativeLayout) gameView
				.findViewById(R.id.loading_game_layout);

		mNewGameIcon = (ImageView) gameView.findViewById(R.id.btnNew);
		mLoadingTextView = (TextView) gameView.findViewById(R.id.txtLoading);

		mPlayButton = (ImageView) gameView.findViewById(R.id.PlayBtn);

		mGameCatalogContainer = (RelativeLayout) gameView.findViewById(R.id.game_catalog_container);
		mGameCatalogFlipped = (RelativeLayout) gameView.findViewById(R.id.game_catalog_flipped);

		mFlippedGameTitle = (TextView) gameView.findViewById(R.id.txtGameTitle);
		mFlippedGameDescription = (TextView) gameView.findViewById(R.id.txtGameDescription);

		mFlippedPlayButton = (ImageView) gameView.findViewById(R.id.flipped_play_button);

		// ==================
		// = set Z-ordering =
		// ==================
		mGameThumbnailView.bringToFront();

		if(mPlayButton != null) {
			mPlayButton.bringToFront();
		}

		if(mLockedButton != null) {
			mLockedButton.bringToFront();
		}

		mNewGameIcon.bringToFront();
	}

	/**
	 * use for fast reset views to default
	 * state touching most often used views
	 */
	private void restoreDefaultState(){
		Ln.v("reset view of game %s",mApp != null ? mApp.getName() : "<empty>");
		// ================================
		// = reset state to default state =
		// ================================
		mFreeButtonFadeInAnimation.reset();
		// Animations are reset and cleared from the views so a tile given a new app does not keep
		// running the previous app's effects.
		mNewButtonFadeInAnimation.reset();
		mCategoryFadeInAnimation.reset();
		mGameThumbnailFadeInAnimation.reset();
		mGameThumbnailFadeOutAnimation.reset();

		// ================
		// = fully reset =
		// ================
		mLoadingGameLayout.clearAnimation();
		mGameThumbnailView.clearAnimation();
		if(mPlayButton != null) {
			mPlayButton.clearAnimation();
		}
		mNewGameIcon.clearAnimation();
		if(mLockedButton != null) {
			mLockedButton.clearAnimation();
		}

		mGameCatalogContainer.clearAnimation();
		mGameCatalogFlipped.clearAnimation();

		// The flipped panel is hidden only in portrait on screens that are neither xlarge nor
		// small; otherwise its visibility is left unchanged.
		if(Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation && getScreenSize() != Configuration.SCREENLAYOUT_SIZE_XLARGE && getScreenSize() != Configuration.SCREENLAYOUT_SIZE_SMALL) {
			mGameCatalogFlipped.setVisibility(INVISIBLE);
		}
		mGameCatalogContainer.setVisibility(VISIBLE);
		mLoadingGameLayout.setVisibility(VISIBLE);

		// The default look shows the loading layout and text and hides the thumbnail and the new,
		// play and locked badges.
		mGameThumbnailView.setVisibility(INVISIBLE);

		if(mPlayButton != null) {
			mPlayButton.setVisibility(INVISIBLE);
		}
		mLoadingTextView.setVisibility(VISIBLE);
		if(mLockedButton != null) {
			mLockedButton.setVisibility(INVISIBLE);
		}
		mNewGameIcon.setVisibility(INVISIBLE);

        if(mFlippedPlayButton != null) {
			mFlippedPlayButton.setVisibility(VISIBLE);
		}

        if(mApp != null) {
        	// Every reset also returns the app itself to unflipped mode.
        	mApp.setFlippedMode(false);
        }
	}


	public void resetState () {
		if(mApp != null) {
			// mFadeIn stays false afterwards, so later refreshes also skip fades until
			// setFadeIn(true) is called.
			this.mFadeIn = false;
			refreshView();
		}
	}


	public AppPresentation getApp() {
		return mApp;
	}

	public void setApp(AppPresentation app) {
		this.mApp = app;
		// The view state is kept as it is, so a thumbnail set earlier still counts as Showing for
		// the new app.
		refreshView();
	}

	public GameCatalogState getViewState() {
		return mViewState;
	}

	private void refreshView() {
		// ====================
		// = reset view logic =
		// ====================
		Ln.v("refreshView: %X - %b - %s (%b)",
			 hashCode(),
             true,
             (mApp != null) ? mApp.getPackageName() : "<empty>",
             (mApp != null) ? mApp.getShowSwipeOnInit() : false);

		// initialize game fields
		restoreDefaultState();

		if(mApp != null) {
			// ===========================
			// = set values to GUI items =
			// ===========================
			mFlippedGameTitle.setText(mApp.getName());
			// Title and description are filled on every refresh, even while the thumbnail is still
			// loading.
			mFlippedGameDescription.setText(mApp.getDescription());

			if(mFlippedPlayButton != null) {
				mFlippedPlayButton.setVisibility(VISIBLE);
			}

			// ======================
			// = start showing view =
			// ======================
			if(mApp.isInFlippedMode()) {
				mGameCatalogContainer.startAnimation(mCenterToLeftAnimation);
				mGameCatalogFlipped.startAnimation(mRightToCenterAnimation);
			}

			if(mViewState == GameCatalogState.Showing) {
				// The thumbnail is attached to the fade-in and started at once, and only when
				// fades are enabled; otherwise it simply appears.
				mGameThumbnailView.setVisibility(VISIBLE);

				if(mFadeIn) {
					mGameThumbnailView.startAnimation(mGameThumbnailFadeInAnimation);
					mGameThumbnailView.setAnimation(mGameThumbnailFadeInAnimation);
					mGameThumbnailFadeInAnimation.startNow();
				}
				mGameThumbnailView.invalidate();
			} else {
				// hide thumbnail until it is loaded
				mGameThumbnailView.setVisibility(INVISIBLE);
			}



			// show lock button if needed

			showUnlockLayout(mGameView,
					(mApp.getAvailability() == AppPresentation.Availability.Locked && mViewState == GameCatalogState.Showing),
					mFadeIn);

			// show new icon if app is new
			showNewLayout(mGameView, (mApp.isNew() && mViewState == GameCatalogState.Showing),
					mFadeIn);

			// show play button if view is loaded and app is available

			showPlayLayout(
					mGameView,
					(mViewState == GameCatalogState.Showing && mApp.getAvailability() == AppPresentation.Availability.Available),
					mFadeIn);
		}
	}

	// ====================================
	// = Generic animations for begin showing such layouts =
	// ====================================
	private void showPlayLayout(View gameView, boolean show, boolean fadeIn) {
		Ln.v("showPlayLayout: show: %b; fadeIn: %b", show, fadeIn);
		if(mPlayButton != null) {
			mPlayButton.setVisibility(((show) ? VISIBLE : INVISIBLE));

			if(fadeIn && show) {
				// The play button fades in with mCategoryFadeInAnimation.
				mPlayButton.startAnimation(mCategoryFadeInAnimation);
			}
		}
	}

	private void showNewLayout(View gameView, boolean show, boolean fadeIn) {
		Ln.v("showNewLayout: show: %b; fadeIn: %b", show, fadeIn);

		mNewGameIcon.setVisibility(((show) ? VISIBLE : INVISIBLE));
		if(fadeIn && show) {
			mNewGameIcon.startAnimation(mNewButtonFadeInAnimation);
		}
	}

	private void showUnlockLayout(View gameView, boolean show, boolean fadeIn) {
		Ln.v("showUnlockLayout: show: %b; fadeIn: %b", show, fadeIn);

		if(mLockedButton != null) {
			mLockedButton.setVisibility(((show) ? VISIBLE : INVISIBLE));

			// ===========================
			// = try to show fade in animations if allowed =
			// ===========================
			if(fadeIn && show) {
				// When a locked badge is present, its fade listener is set after the animation
				// starts, so that ShowLockItemsWhenEnd leaves the badge visible once the fade
				// ends.
				mLockedButton.startAnimation(mUnlockButtonFadeInAnimation);
                mUnlockButtonFadeInAnimation.setAnimationListener(new ShowLockItemsWhenEnd());
			}
		}
	}

    private class ShowLockItemsWhenEnd implements Animation.AnimationListener{

		public ShowLockItemsWhenEnd() {}

		@Override
		public void onAnimationEnd(Animation animation) {
			if(mLockedButton != null) {
				mLockedButton.setVisibility(VISIBLE);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	}
}
