/*
 * Connects the go-to-menu dialog's four image buttons to listener callbacks and passes the back
 * key on as onBackPressed. setRootLayout has to be called first, because that is where the buttons
 * are looked up and their click handlers attached. Each handler, like notifyBackKey, walks the
 * shared listener list in registration order. The more-missions and back-to-game buttons are
 * optional in the layout, while the more-games and other-games buttons are used without a check.
 */
package norrolio.gameconsole.views.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

import norrolio.common.mvc.BaseView;
import norrolio.common.utils.Inject;
import norrolio.gameconsole.views.GoToMenuDialogView;

import dalrodex.norrolio.gameconsole.com.R;

/**
 * This is a view class that implement Go to menu dialog views
 * Using this set of views has such interfaces that will trigger the controller, and
 * other interfaces that will be able to communicate game status with the view
 * This class doesn't hide the property visibility attributes (GONE, INVISIBLE, etc..),
 * It just reference views and sets listeners
 */
public class GoToMenuDialogViewImpl extends BaseView implements GoToMenuDialogView {

    /**
     * Iterated by every click handler and by notifyBackKey; duplicates are kept, so a listener
     * added twice hears each event twice.
     */
    private List<Listener> mListeners = new ArrayList<Listener>();
    
    private ImageButton mMoreGamesWidget;
    private ImageButton mMoreMissionsWidget;
    private ImageButton mBackToGameWidget;
    private ImageButton mMoreMissionsInOtherGamesWidget;
    
    @Inject
    public GoToMenuDialogViewImpl(Context context) {
        super(context);
    }

    @Override
    public void setRootLayout(View rootLayout)
    {
        super.setRootLayout(rootLayout);
        
        initViews(rootLayout);
        
    }
    
    private void initViews(View rootLayout) {
        mMoreGamesWidget = (ImageButton)rootLayout.findViewById(R.id.goto_menu_button_more_games);
        mMoreMissionsWidget = (ImageButton)rootLayout.findViewById(R.id.goto_menu_button_more_missions);
        mBackToGameWidget = (ImageButton)rootLayout.findViewById(R.id.goto_menu_button_back_to_game);
        mMoreMissionsInOtherGamesWidget = (ImageButton)rootLayout.findViewById(R.id.goto_menu_button_more_missions_other_games);
                
        // These two buttons may be missing from the layout, so their handlers are attached only
        // when the lookup found them.
        if (mMoreMissionsWidget != null) {
            View.OnClickListener onMoreMissionsClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (Listener l: mListeners) {
                        l.onMoreMissions();
                    }
                }
            };
            
            mMoreMissionsWidget.setOnClickListener(onMoreMissionsClickListener);
        }
                
        if (mBackToGameWidget != null) {
            View.OnClickListener onBackToGameListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (Listener l: mListeners) {
                        l.onBackToGame();
                    }
                }
            };
            
            mBackToGameWidget.setOnClickListener(onBackToGameListener);
        }
        
        // This button and the other-games button below are used without a null check, so the
        // layout must contain both.
        View.OnClickListener onMoreGamesClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Listener l: mListeners) {
                    l.onMoreGames();
                }
            }
        };
        
        mMoreGamesWidget.setOnClickListener(onMoreGamesClickListener);
        
        View.OnClickListener onMoreMissionsInOtherGamesClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Listener l: mListeners) {
                    l.onMoreMissionsInOtherGames();
                }
            }
        };
        
        mMoreMissionsInOtherGamesWidget.setOnClickListener(onMoreMissionsInOtherGamesClickListener);
    }
    
    @Override
    public void addListener(Listener listener) {
        mListeners.add(listener);
        
    }

    @Override
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
        
    }

    /**
     * Forwards a back press to each listener's onBackPressed; the view itself takes no action on
     * it.
     */
    @Override
    public void notifyBackKey() {
        for (Listener l: mListeners) {
            l.onBackPressed();
        }
        
    }

}
