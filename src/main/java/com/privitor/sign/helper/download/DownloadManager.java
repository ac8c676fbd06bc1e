/*
 * Configured through chained setters and then started: start either shows the update dialog, whose
 * download button calls download, or calls download directly. download picks the target file and
 * runs fetch on a new thread; fetch streams the body into a side file, renames it to the target
 * and checks the MD5. finish posts the outcome to the main thread, where the dialog, if any, is
 * updated before the listener is called. The cancel button and the worker share the volatile call
 * and cancelled fields, which lets a cancel abort the request and drop its result.
 */
package com.privitor.sign.helper.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.privitor.sign.R;
import com.privitor.sign.config.AppFileConfig;
import com.privitor.sign.util.DeviceUtil;
import com.privitor.sign.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file with OkHttp on a background thread into a folder (the app's download folder
 * unless given), named after the URL's last path segment, and checks it against the expected MD5
 * (a mismatch deletes the file and counts as an error). A file already there with the right MD5
 * is not fetched again. Results reach the listener on the main thread.
 * <p>
 * With the view shown it is the app update: a dialog with the version, the release notes and a
 * progress bar; a forced update has no cancel button and cannot be dismissed; an installed market
 * from the market packages is offered; a finished apk is handed to the installer.
 */
public class DownloadManager {

    public interface DownloadResultListener {
        void onSuccess(String path);

        void onError();
    }

    /**
     * One client shared by every instance, so its connection pool and threads are reused across
     * downloads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * fetch runs on its own thread, while views and the listener must be touched on the main
     * thread, so both go through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadResultListener listener;
    private Activity activity;
    private boolean isNeedShowView;
    private String fileMd5;
    private boolean toast;
    private String url;
    private File dir;
    private boolean isUpdate;
    private List<String> marketPackages;
    private String titleStr;
    private String label;

    private Dialog dialog;
    private ProgressBar progressBar;
    private Button downloadButton;
    /**
     * Written by the worker thread and read by the cancel button on the main thread, hence
     * volatile.
     */
    private volatile Call call;
    /**
     * Set by the cancel button and never reset, so once cancelled this instance reports nothing
     * more.
     */
    private volatile boolean cancelled;

    public DownloadManager setDownloadResultListener(DownloadResultListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public DownloadManager setIsNeedShowView(boolean isNeedShowView) {
        this.isNeedShowView = isNeedShowView;
        return this;
    }

    /**
     * Null or empty turns off both the reuse of an existing file and the check after download.
     */
    public DownloadManager setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
        return this;
    }

    /** true: a toast tells the user that the download has started. */
    public DownloadManager setToast(boolean toast) {
        this.toast = toast;
        return this;
    }

    public DownloadManager setUrl(String url) {
        return setUrl(url, null);
    }

    /**
     * A null dir means the app's download folder, looked up when the download starts.
     */
    public DownloadManager setUrl(String url, File dir) {
        this.url = url;
        this.dir = dir;
        return this;
    }

    /** true: a forced update, whose dialog cannot be cancelled. */
    public DownloadManager setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
        return this;
    }

    public DownloadManager setMarketPackages(List<String> marketPackages) {
        this.marketPackages = marketPackages;
        return this;
    }

    public DownloadManager setTitleStr(String titleStr) {
        this.titleStr = titleStr;
        return this;
    }

    public DownloadManager setLabel(String label) {
        this.label = label;
        return this;
    }

    /** Shows the update dialog when the view is wanted (and an activity is set), else downloads at once. */
    public void start() {
        // Without a live activity no dialog can be built, so the download then runs with no view
        // even if one was asked for.
        if (isNeedShowView && activity != null && !activity.isFinishing()) {
            showDialog();
        } else {
            download();
        }
    }

    private void showDialog() {
        dialog = new Dialog(activity, R.style.dialog_from_center_bg_transparent);
        dialog.setContentView(R.layout.dialog_update);
        // Besides hiding the cancel button, a forced update cannot be closed with the back key.
        dialog.setCancelable(!isUpdate);
        dialog.setCanceledOnTouchOutside(false);
        TextView title = dialog.findViewById(R.id.tv_update_title);
        // titleStr fills the format argument of the title string; null becomes an empty string.
        title.setText(activity.getString(R.string.dlg_update_title, titleStr == null ? "" : titleStr));
        TextView labelView = dialog.findViewById(R.id.tv_update_label);
        labelView.setText(label);
        progressBar = dialog.findViewById(R.id.pb_update);
        downloadButton = dialog.findViewById(R.id.bt_update_download);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button keeps a second tap from starting a second download thread.
                downloadButton.setEnabled(false);
                downloadButton.setText(R.string.dlg_update_downloading);
                progressBar.setVisibility(View.VISIBLE);
                download();
            }
        });
        View cancel = dialog.findViewById(R.id.bt_update_cancel);
        cancel.setVisibility(isUpdate ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the call is cancelled, and finish checks it too, so no
                // result reaches the dialog or listener after a cancel.
                cancelled = true;
                Call running = call;
                if (running != null) {
                    running.cancel();
                }
                dialog.dismiss();
            }
        });
        // Looked up once when the dialog is built; the market button is hidden when none of the
        // packages is installed.
        final String market = findInstalledMarket();
        View marketButton = dialog.findViewById(R.id.bt_update_market);
        marketButton.setVisibility(market == null ? View.GONE : View.VISIBLE);
        marketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMarket(market);
            }
        });
        dialog.show();
    }

    /** The first of the market packages that is installed, or null. */
    private String findInstalledMarket() {
        if (marketPackages == null) {
            return null;
        }
        for (String pkg : marketPackages) {
            // Blank entries are skipped and names are trimmed, so entries padded with spaces still
            // match an installed package.
            if (!TextUtils.isEmpty(pkg) && DeviceUtil.isInstalled(activity, pkg.trim())) {
                return pkg.trim();
            }
        }
        return null;
    }

    private void openMarket(String market) {
        // Asks the chosen store for this app's own page; setPackage keeps any other app from
        // taking the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.setPackage(market);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            ToastUtil.showToastShort("无法打开应用市场");
        }
    }

    private void download() {
        // With no URL an error is reported at once, without starting a thread.
        if (TextUtils.isEmpty(url)) {
            finish(null);
            return;
        }
        final File folder = dir != null ? dir : AppFileConfig.getDownloadFile();
        // A URL ending in /files/app.apk?x=1 saves as app.apk, since the query is not part of the
        // path; a URL with no path segment saves as download.
        String name = Uri.parse(url).getLastPathSegment();
        final File target = new File(folder, TextUtils.isEmpty(name) ? "download" : name);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker's result, the target file or null, always goes out through finish.
                finish(fetch(folder, target) ? target : null);
            }
        }).start();
    }

    /** Runs on the background thread; true when target holds the file with the expected MD5. */
    private boolean fetch(File folder, File target) {
        // A file is reused only when an MD5 is known and matches; without one the file is fetched
        // again.
        if (target.isFile() && !TextUtils.isEmpty(fileMd5) && md5Matches(target)) {
            return true;
        }
        if (toast) {
            ToastUtil.showToastShort("开始下载");
        }
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Bytes go to a side file named target plus .tmp, so the target name only ever holds a
        // complete download.
        File temp = new File(folder, target.getName() + ".tmp");
        Response response = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            // Stored before execute so the cancel button can abort it; the flag check right after
            // covers a cancel made before the call existed.
            call = CLIENT.newCall(new Request.Builder().url(url).build());
            if (cancelled) {
                return false;
            }
            response = call.execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            // contentLength is -1 when the server sends no length; progress is then skipped rather
            // than guessed.
            long total = body.contentLength();
            in = body.byteStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            long done = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // With 4,096,000 of 8,192,000 bytes read this posts 409,600,000 / 8,192,000 =
                    // 50; done is a long, so the product does not overflow for large files.
                    postProgress((int) (done * 100 / total));
                }
            }
            // Closed before the rename so every byte is written to the file; nulling it keeps
            // finally from closing it twice.
            out.close();
            out = null;
            // An old target is removed first because renameTo is not promised to replace an
            // existing file; a cancel or any failed step here counts as an error.
            if (cancelled || (target.exists() && !target.delete()) || !temp.renameTo(target)) {
                return false;
            }
            // A file failing the check is deleted, so it is neither reused nor installed later.
            if (!TextUtils.isEmpty(fileMd5) && !md5Matches(target)) {
                target.delete();
                return false;
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
            if (response != null) {
                response.close();
            }
            // Runs on every path, clearing the side file after errors and cancels; after a
            // successful rename it no longer exists and nothing happens.
            temp.delete();
        }
    }

    private boolean md5Matches(File file) {
        // Trimmed and compared without case, so an uppercase or padded expected value still
        // matches the lowercase hex from md5Of.
        return fileMd5.trim().equalsIgnoreCase(md5Of(file));
    }

    private static String md5Of(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            // BigInteger drops leading zeros, so %032x pads them back; a digest starting with a
            // zero byte would otherwise give fewer than 32 digits.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            // Any read or digest failure gives an empty string, which fails the comparison against
            // any real MD5.
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void postProgress(final int percent) {
        // Without the dialog there is no progress bar and nothing is posted.
        if (progressBar == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(percent);
            }
        });
    }

    /** Reports on the main thread: file is the downloaded file, or null for an error. */
    private void finish(final File file) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Once cancelled, the result is dropped and neither the dialog nor the listener is
                // touched.
                if (cancelled) {
                    return;
                }
                // The dialog is updated before the listener runs, so the listener sees it already
                // in its final state.
                if (dialog != null) {
                    onDialogResult(file);
                }
                if (listener != null) {
                    if (file != null) {
                        listener.onSuccess(file.getAbsolutePath());
                    } else {
                        listener.onError();
                    }
                }
            }
        });
    }

    private void onDialogResult(File file) {
        if (file == null) {
            // A failure re-enables the button as a retry, whose tap runs download again with the
            // same settings.
            downloadButton.setEnabled(true);
            downloadButton.setText(R.string.dlg_update_retry);
            ToastUtil.showToastShort("下载失败，请重试");
            return;
        }
        progressBar.setProgress(100);
        // A forced update keeps its dialog, so the installer can be opened again from it.
        if (isUpdate) {
            // Its listener still calls download; with an MD5 set, the file is found already in
            // place and installed again without a new fetch.
            downloadButton.setEnabled(true);
            downloadButton.setText(R.string.dlg_update_install);
        } else {
            dialog.dismiss();
        }
        install(file);
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The apk is shared as a content URI under the authority package name plus .fileprovider,
        // which must match the app's declared provider; the read grant lets the installer open it.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
        intent.setDataAndType(uri, APK_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            ToastUtil.showToastShort("无法打开安装程序");
        }
    }
}
