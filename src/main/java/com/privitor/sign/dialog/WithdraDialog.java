/*
 * Its layout and button listeners are set up in onCreate, so they exist only once the dialog is
 * first shown. setOkCall may be called before or after show, because the OK listener reads okCall
 * at click time.
 */
package com.privitor.sign.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.privitor.sign.R;

/**
 * Confirms erasing the app's data: OK closes the dialog and runs the OkCall, cancel only closes it.
 */
public class WithdraDialog extends Dialog {

    public interface OkCall {
        void onOk();
    }

    private OkCall okCall;

    public WithdraDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setOkCall(OkCall okCall) {
        this.okCall = okCall;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_withdra);
        findViewById(R.id.bt_withdra_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.bt_withdra_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, so anything onOk opens is not hidden
                // behind it.
                dismiss();
                // Without a callback OK acts just like cancel.
                if (okCall != null) {
                    okCall.onOk();
                }
            }
        });
    }
}
