// Stub: small working replacement for RxPermissions (not served by any registry): real permission state, asking when missing.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class RxPermissions {

    private static final String TAG = "RxPermissionsStub";

    private final FragmentActivity mActivity;
    private final Fragment mFragment;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
        mFragment = null;
    }

    public RxPermissions(Fragment fragment) {
        mActivity = null;
        mFragment = fragment;
    }

    /** Emits once: true when every permission is granted (asking for the missing ones first). */
    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            Context context = mActivity != null ? mActivity : mFragment.requireContext();
            if (isGranted(context, permissions)) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            FragmentManager fm = mActivity != null ? mActivity.getSupportFragmentManager()
                    : mFragment.getChildFragmentManager();
            AskFragment ask = (AskFragment) fm.findFragmentByTag(TAG);
            if (ask == null) {
                ask = new AskFragment();
                fm.beginTransaction().add(ask, TAG).commitNow();
            }
            ask.ask(permissions, granted -> {
                emitter.onNext(granted);
                emitter.onComplete();
            });
        });
    }

    /**
     * Static here, taking a Context and several permissions. The library's isGranted is an
     * instance method for one permission.
     */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Headless fragment that asks the system and hands back the answer. */
    public static class AskFragment extends Fragment {

        private final Map<Integer, Consumer<Boolean>> mPending = new HashMap<>();
        private int mNextCode = 1;

        void ask(String[] permissions, Consumer<Boolean> callback) {
            int code = mNextCode;
            // Codes run from 1 to 255 and then wrap, as 255 % 255 + 1 = 1, so each pending ask
            // keys its own callback. The library's fragment instead keeps one code and tracks
            // subjects by permission name.
            mNextCode = mNextCode % 0xff + 1;
            mPending.put(code, callback);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            Consumer<Boolean> callback = mPending.remove(requestCode);
            if (callback == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            try {
                callback.accept(granted);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
