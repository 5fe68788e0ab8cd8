/*
 * Handles a button click in one of the activity's dialogs, and mode chooses the action: 0
 * recreates the activity and any other value finishes it.
 */
package app.web;

import android.content.DialogInterface;

import com.taltario.jopi.MainActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final int mode;

    public DialogClickListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // "Try Again": start the screen over, so the connection check runs again
                activity.recreate();
                break;
            case 1:
            // Every mode other than 0 lands here, so an unknown mode closes the screen rather than
            // doing nothing.
            default:
                // "Yes" in the EXIT dialog
                activity.finish();
        }
    }
}
