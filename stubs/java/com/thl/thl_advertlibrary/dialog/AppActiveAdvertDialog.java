// Stand-in: plain stand-in for the advert library's advert dialog (adverts are not rebuilt): shows nothing.
package com.thl.thl_advertlibrary.dialog;

import android.app.Activity;

import com.thl.thl_advertlibrary.network.bean.AdvertModel;

public class AppActiveAdvertDialog {
    public AppActiveAdvertDialog(Activity activity, AdvertModel model) {
    }

    public void show() {
    }
}
