package com.privitor.sign.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.privitor.sign.R;

/**
 * Small factory for the app's plain confirmation dialogs.
 */
public class DialogMaker {

    /**
     * Shows the message with OK and cancel; only OK runs onOk, cancel just closes the dialog.
     */
    public static AlertDialog showAlterDialog(Context context, String message, DialogInterface.OnClickListener onOk) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.dlg_ok, onOk)
                .setNegativeButton(R.string.dlg_cancel, null)
                .show();
    }
}
