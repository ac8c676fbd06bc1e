// Stub: small working replacement for the feichongtech permissions manager (not served by any registry): real permission state, asking when missing.
package cn.feichongtech.permissions.manager;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PermissionsManager {

    public static final PermissionsManager INSTANCE = new PermissionsManager();

    private String mReason;
    private final List<String> mPermissions = new ArrayList<>();

    private PermissionsManager() {
    }

    /** Starts a new request setup. */
    public PermissionsManager init() {
        mReason = null;
        mPermissions.clear();
        return this;
    }

    /** reason: shown when the permissions are asked for; permissions: the ones to ask for. */
    public PermissionsManager setPermissionsData(String reason, List<String> permissions) {
        mReason = reason;
        if (permissions != null) {
            mPermissions.addAll(permissions);
        }
        return this;
    }

    /**
     * true adds the storage permissions, which Android only grants below API 29; from API 29 on an
     * app writes its own directories without them, so none is added there.
     */
    public PermissionsManager setPermissionsSdList(boolean sd) {
        if (sd && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            mPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            mPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return this;
    }

    /** Calls back with true when every permission is granted, asking for the missing ones first. */
    public void request(Activity activity, Function1<Boolean, Unit> callback) {
        String[] permissions = mPermissions.toArray(new String[0]);
        if (RxPermissions.isGranted(activity, permissions)) {
            callback.invoke(true);
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            callback.invoke(false);
            return;
        }
        if (mReason != null) {
            Toast.makeText(activity, mReason, Toast.LENGTH_SHORT).show();
        }
        new RxPermissions((FragmentActivity) activity).request(permissions).subscribe(callback::invoke);
    }
}
