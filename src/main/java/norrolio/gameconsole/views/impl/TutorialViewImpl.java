/*
 * Runs a three-slide tutorial in a ViewFlipper and reports taps and the back key to registered
 * listeners. setRootLayout must be called first: it looks up the views, wires a key listener and
 * one shared touch listener, then renders slide 0. A tap on any slide but the last sends
 * onNextClicked, and a tap on the last sends onWizardCompleted. The slides change only through
 * showNext and showPrevious, and each change re-renders the shown slide in onSlideChanged. Slide
 * text comes from string resources, restyled with size, typeface and image spans placed by
 * searching for fixed phrases.
 */
package norrolio.gameconsole.views.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import norrolio.common.DalrodexSdk;
import norrolio.common.mvc.BaseView;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.views.TutorialView;

import dalrodex.norrolio.gameconsole.com.R;

public class TutorialViewImpl extends BaseView implements TutorialView
{	
	private ImageView mPointerXp;
	private ImageView mPointerCoins;
	private ImageButton mWelcomeNext;
	/**
	 * Replaced in the constructor: Dalrodex when the SDK runs standalone, Game otherwise. This
	 * decides which welcome text slide 0 shows.
	 */
	private LaunchMode mLaunchMode = LaunchMode.Dalrodex;
	private List<Listener> mListeners = new ArrayList<Listener>();
	private View.OnTouchListener mOnTouchListener;
	private ViewFlipper mViewFlipper;
	
	/**
	 * Highest flipper child index, so the slides are indices 0 to 2, the same three cases that
	 * onSlideChanged handles.
	 */
	private static final int LAST_SCREEN_INDEX = 2; 

	@Inject
	public TutorialViewImpl(Context a_context) 
	{
		super(a_context);
		mLaunchMode = DalrodexSdk.isStandalone(mContext) ? LaunchMode.Dalrodex : LaunchMode.Game;
	}
	
	@Override
	public void setRootLayout(View a_rootLayout)
	{
		super.setRootLayout(a_rootLayout);
		// Every lookup in initView needs the root layout, so mViewFlipper stays null, and the
		// index and navigation methods cannot work, until this has run.
		initView();
	}
	
	private void initView()
	{
		View rootLayout = getRootLayout();
		mPointerXp = (ImageView)rootLayout.findViewById(R.id.gt_arrow_pointer_xp);
		mPointerCoins = (ImageView)rootLayout.findViewById(R.id.gt_arrow_pointer_coins);
        mWelcomeNext = (ImageButton)rootLayout.findViewById(R.id.gt_close_ok_btn);
        mViewFlipper = (ViewFlipper)rootLayout.findViewById(R.id.gt_award_flipper);
        // Makes the first child play the fade-in animation when the flipper first appears, not
        // only on later flips.
        mViewFlipper.setAnimateFirstView(true);
        Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
        mViewFlipper.setInAnimation(animation);
        mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out));
        
        
        // The root must be focusable and hold focus, or back-key events never reach the key
        // listener set below.
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        rootLayout.requestFocus();
        rootLayout.setOnKeyListener(new View.OnKeyListener() 
        {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) 
			{
				boolean ret = false;
				Ln.d("click event received");
                // Only the key-down half of BACK is consumed; the matching key-up returns false
                // and passes on.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)){
                    onBackClicked();
                    ret = true;
                }
                
                return ret;
			}
		});
        
        mOnTouchListener = new View.OnTouchListener() 
        {	
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					// The touch handler does not move the flipper itself; it only tells listeners,
					// and the slide changes when showNext is called.
					if (getCurrentViewIndex() != LAST_SCREEN_INDEX)
					{
						onNextClicked();	
					}
					else
					{
						onWizardCompleted();
					}
				}
				// Every touch event is consumed, so move and up events following a press go no
				// further.
				return true;
			}
		};
		
		rootLayout.setOnTouchListener(mOnTouchListener);
		rootLayout.setAnimation(animation);
		
		// Renders slide 0 at once, since no slide change has happened yet.
		onSlideChanged();
		
	}

	@Override
	public void showPrevious()
	{
		Ln.d("showing previous screen");
		// At either end nothing happens, and onSlideChanged is not re-run.
		if (getCurrentViewIndex() > 0)
		{
			mViewFlipper.showPrevious();
			onSlideChanged();
		}
	}

	@Override
	public void showNext()
	{
		Ln.d("Showing next screen");
		if (getCurrentViewIndex() < LAST_SCREEN_INDEX)
		{
			mViewFlipper.showNext();	
			onSlideChanged();
		}
	}
	
	@Override
	public int getCurrentViewIndex()
	{
		return mViewFlipper.getDisplayedChild();
	}
	
	@Override
	public synchronized void addListener(Listener a_listener) 
	{
		// Removing first keeps each listener in the list once and moves a re-added one to the end.
		mListeners.remove(a_listener);
		mListeners.add(a_listener);
	}

	@Override
	public synchronized void removeListener(Listener a_listener) 
	{
		mListeners.remove(a_listener);
	}
	
	/**
	 * Listeners run while this object's lock is held and the list is iterated directly, so a
	 * callback must not add or remove listeners.
	 */
	protected synchronized void onNextClicked()
	{
		for (Listener listener : mListeners)
		{
			listener.onNextClicked();
		}
	}
	
	protected synchronized void onWizardCompleted()
	{
		Ln.d("wizard completed");
		for (Listener listener : mListeners)
		{
			listener.onWizardCompleted();
		}
	}

	private void onBackClicked()
	{
		Ln.d("back clicked");
		for (Listener listener : mListeners)
		{
			listener.onBackClicked();
		}
	}
	
	private void onSlideChanged()
	{
		Ln.d("slide changed - updating animations");
		int index = getCurrentViewIndex();
		View rootLayout = getRootLayout();
		TextView tv = null;
		SpannableString text = null;
		if (index == 0)
		{
			tv = (TextView)rootLayout.findViewById(R.id.gt_welcome_text);
			// The text covers much of the slide, so it gets the same touch listener and a tap on
			// it still advances.
			tv.setOnTouchListener(mOnTouchListener);
			if (mLaunchMode == LaunchMode.Dalrodex)
			{
				text = new SpannableString(Html.fromHtml(mContext.getResources().getString(R.string.tutorial_welcome)));
				// The span runs from the first "welcome" through the first "!"; with "Welcome to
				// X!" that is indices 0 to 13, enlarged 1.5 times.
				text.setSpan(new RelativeSizeSpan(1.5f), text.toString().toLowerCase().indexOf("welcome"), text.toString().toLowerCase().indexOf("!") + 1, 0);
				resetToDefaultTypeFace(text, "welcome to");
				resetToDefaultTypeFace(text, "the easiest way to");
				resetToDefaultTypeFace(text, " and ");
				resetToDefaultTypeFace(text, "the games you love.");	
				// Positions are searched in the lower-cased plain text left by Html.fromHtml, so
				// spans line up with the text as displayed.
				int sPlaceholderPos = text.toString().toLowerCase().indexOf("[logo]");
				if (sPlaceholderPos != -1)
				{
					// "[logo]" is six characters, so the image span covers exactly the placeholder
					// and draws the logo in its place.
					text.setSpan(
						new ImageSpan(mContext, R.drawable.ps_logo_tutorial, ImageSpan.ALIGN_BASELINE),
						sPlaceholderPos,
						sPlaceholderPos + 6, 0); 
				}
			}
			else if (mLaunchMode == LaunchMode.Game)
			{
				text = new SpannableString(Html.fromHtml(mContext.getResources().getString(R.string.tutorial_welcome_from_game)));
				text.setSpan(new RelativeSizeSpan(1.2f), text.toString().toLowerCase().indexOf("this is"), text.toString().toLowerCase().indexOf("play") + 1, 0);
				text.setSpan(new RelativeSizeSpan(1.2f), text.toString().toLowerCase().indexOf("[logo]"), text.toString().toLowerCase().indexOf("[logo]") + "[logo]".length()+ 1, 0);
				resetToDefaultTypeFace(text, "you can easily");
				resetToDefaultTypeFace(text, "more of the");
				resetToDefaultTypeFace(text, "you love.");	
				int sPlaceholderPos = text.toString().toLowerCase().indexOf("[logo]");
				if (sPlaceholderPos != -1)
				{
					text.setSpan(
						new ImageSpan(mContext, R.drawable.ps_logo_tutorial, ImageSpan.ALIGN_BASELINE),
						sPlaceholderPos,
						sPlaceholderPos + 6, 0); 
				}
			}
			// The OK button on slide 0 sends the same event as a tap.
			mWelcomeNext.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					onNextClicked();
				}
			});
		}
		else if (index == 1)
		{
			tv = (TextView)rootLayout.findViewById(R.id.gt_xp_text);
			tv.setOnTouchListener(mOnTouchListener);
			text = new SpannableString(Html.fromHtml(mContext.getResources().getString(R.string.tutorial_xp)));
			resetToDefaultTypeFace(text, "This is your XP, it tells you");
			resetToDefaultTypeFace(text, "how");
			resetToDefaultTypeFace(text, "you are");
			// Slides 1 and 2 each start a bouncing animation on their own pointer arrow.
			mPointerXp.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.up_down_animation));
		}
		else if (index == 2)
		{
			tv = (TextView)rootLayout.findViewById(R.id.gt_coins_text);
			tv.setOnTouchListener(mOnTouchListener);
			text = new SpannableString(Html.fromHtml(mContext.getResources().getString(R.string.tutorial_coins)));
			resetToDefaultTypeFace(text, "This is how");
			resetToDefaultTypeFace(text, "you are.");
			resetToDefaultTypeFace(text, "You can buy stuff with");
			resetToDefaultTypeFace(text, "Dalrodex coins.");
			// "[s]" is three characters, matching the + 3 below; the image is aligned to the
			// line's bottom.
			int sPlaceholderPos = text.toString().toLowerCase().indexOf("[s]");
			if (sPlaceholderPos != -1)
			{
				text.setSpan(
					new ImageSpan(mContext, R.drawable.ps_tutorial_s, ImageSpan.ALIGN_BOTTOM),
					sPlaceholderPos,
					sPlaceholderPos + 3, 0); 
			}
			mPointerCoins.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.up_down_animation));
		}
		// tv is null only for an index outside 0 to 2, and then nothing is changed.
		if (tv != null)
		{
			// This typeface applies to the whole view; spans set above take precedence within
			// their own ranges.
			tv.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Floraless.ttf"));
			tv.setTextColor(Color.WHITE);
			tv.setText(text);
		}
	}
	
	// Marks the first occurrence of a_string (case-insensitive) to be drawn in the default typeface
	private void resetToDefaultTypeFace(SpannableString a_text, String a_string) 
	{
		// The range starts at the phrase's first case-insensitive match and adds its length, so
		// "how" found at 12 covers 12 to 15; a phrase absent from the text gives a start of -1,
		// which setSpan rejects with an exception.
		a_text.setSpan(new
				TypefaceSpan(""),
				a_text.toString().toLowerCase().indexOf(a_string.toLowerCase()), a_text.toString().toLowerCase().indexOf(a_string.toLowerCase()) + a_string.length(), 0);	
	}
}
