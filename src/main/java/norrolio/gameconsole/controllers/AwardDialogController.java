/*
 * Contract for an award dialog's controller, which both drives its view and listens to it, with
 * nested callbacks for the next button and for closing.
 */
package norrolio.gameconsole.controllers;

import norrolio.gameconsole.views.AwardDialogView;

public interface AwardDialogController<TView extends AwardDialogView> extends IController<TView>, AwardDialogView.Listener {
    public interface NextButtonClickListener {
        void onClick();
    }

    interface OnCloseListenener{
        /**
         * The flag tells the listener whether more award dialogs follow this one.
         */
        void onClose(boolean hasSubsequentDialogs);
    }

    void notifyNoMoreMessages();
}
