package com.privitor.sign.util;

import com.privitor.sign.R;
import com.privitor.sign.app.MyApplication;

/**
 * The web pages on the configured host (the base_url string). Read first when the application
 * is already running.
 */
public class URLConfig {

    public static final String userManifestUrl = page("h5/user_manifest.html");
    public static final String userManifestShareUrl = page("h5/user_manifest_share.html");
    public static final String userAgreementUrl = page("h5/user_agreement.html");
    public static final String privacyUrl = page("h5/privacy.html");

    private static String page(String path) {
        return MyApplication.getContext().getString(R.string.base_url) + path;
    }
}
