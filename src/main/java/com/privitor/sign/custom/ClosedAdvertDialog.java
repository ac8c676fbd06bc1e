package com.privitor.sign.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.privitor.sign.R;

/**
 * The exit dialog of the back key: confirming finishes the activity, cancelling only closes the
 * dialog.
 */
public class ClosedAdvertDialog extends AlertDialog {

    public ClosedAdvertDialog(final Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.dlg_exit_message));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.dlg_exit_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        // A button with no listener just dismisses the dialog.
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.dlg_cancel), (DialogInterface.OnClickListener) null);
    }
}
