package com.dallania.sdkbridge.privacy;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.dallania.sdkbridge.R;

/**
 * The privacy dialog: a title, the scrolling text and two buttons. Its views exist as soon as it
 * is built, before show().
 */
public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.privacy_dialog);
        setCancelable(false);
    }
}
