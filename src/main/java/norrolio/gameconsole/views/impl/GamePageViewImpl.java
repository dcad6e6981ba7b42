/*
 * Binds the game page layout's image, title, description, logo, more-games icon and action button,
 * and passes their clicks on to registered listeners. setRootLayout must be called before any
 * setter, because it is the step that looks up the child views; until then every widget field is
 * null. Clicks on the game image and on the action button both raise onActionButtonClicked. The
 * listener list is shared by all four click handlers and by addListener and removeListener.
 */
package norrolio.gameconsole.views.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import norrolio.common.mvc.BaseView;
import norrolio.common.utils.Inject;
import norrolio.gameconsole.views.IGamePageView;

import dalrodex.norrolio.gameconsole.com.R;

public class GamePageViewImpl extends BaseView implements IGamePageView {
    private View mRootLayout;
    private ImageView mGamePageImage;
    private TextView mGameTitle;
    private TextView mGameDescription;
    private ImageView mLogo;
    private ImageView mMoreGamesButton;
    private Button mGamePageAction;

    /**
     * Each click walks this list in insertion order, and duplicates are kept, so a listener added
     * twice is notified twice per click.
     */
    private List<Listener> mListeners = new ArrayList<Listener>();

    /**
     * Chooses the background selector that setActionButtonState applies.
     */
    public static enum ActionButtonState {
        Play,
        Install
    };

    @Inject
    public GamePageViewImpl(Context context) {
        super(context);
    }

    @Override
    public void setRootLayout(View rootLayout) {
        super.setRootLayout(rootLayout);

        mRootLayout = rootLayout;

        // Must come after mRootLayout is stored, since initView reads that field to find every
        // child view.
        initView();
    }

    private void initView() {
        mGamePageImage = (ImageView) mRootLayout.findViewById(R.id.game_page_image);
        mGameTitle = (TextView) mRootLayout.findViewById(R.id.game_page_game_title);
        mGameDescription = (TextView) mRootLayout.findViewById(R.id.game_page_game_description);
        mMoreGamesButton = (ImageView) mRootLayout.findViewById(R.id.all_games_button);
        mLogo = (ImageView) mRootLayout.findViewById(R.id.logo);
        mGamePageAction = (Button) mRootLayout.findViewById(R.id.game_page_action);

        mMoreGamesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                synchronized (mListeners) {
                    for (Listener listener : mListeners) {
                        listener.onMoreGamesClicked();
                    }
                }
            }
        });

        mLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                synchronized (mListeners) {
                    for (Listener listener : mListeners) {
                        listener.onLogoClicked();
                    }
                }
            }
        });

        mGamePageAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                synchronized (mListeners) {
                    for (Listener listener : mListeners) {
                        listener.onActionButtonClicked();
                    }
                }
            }

        });

        // Tapping the game image counts as pressing the action button, so listeners cannot tell
        // the two apart.
        mGamePageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                synchronized (mListeners) {
                    for (Listener listener : mListeners) {
                        listener.onActionButtonClicked();
                    }
                }
            }
        });
    }

    @Override
    public void setGameBitmap(Bitmap bmp) {
        mGamePageImage.setImageBitmap(bmp);
    }

    @Override
    public void setActionButtonState(ActionButtonState state) {
        // Only Install picks the install selector; Play, and also null, fall through to the play
        // selector.
        if (state == ActionButtonState.Install) {
            mGamePageAction.setBackgroundResource(R.drawable.game_page_install_button_selector);
        } else {
            mGamePageAction.setBackgroundResource(R.drawable.game_page_play_button_selector);
        }
    }

    @Override
    public void setGameName(String name) {
        mGameTitle.setText(name);
    }

    @Override
    public void setGameDescription(String description) {
        // The description view may be absent from the layout, so this setter is skipped in that
        // case; the other setters assume their view exists.
        if (mGameDescription != null) {
            mGameDescription.setText(description);
        }
    }

    @Override
    public synchronized void addListener(Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public synchronized void removeListener(Listener listener) {
        // Removes only the first matching entry; removing a listener that was never added leaves
        // the list unchanged.
        mListeners.remove(listener);
    }
}
