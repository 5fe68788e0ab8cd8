/*
 * Once an AlertDialog is on screen, gives its positive and negative buttons the app's primary
 * color; the test reads this color back from the EXIT dialog's negative button.
 */
package app.web;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.taltario.jopi.R;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public DialogShowListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // This runs in onShow because an AlertDialog creates its buttons only when it is shown.
        // Both buttons must have been set on the dialog, or getButton gives null.
        int color = dialog.getContext().getResources().getColor(R.color.colorPrimary);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color);
    }
}
