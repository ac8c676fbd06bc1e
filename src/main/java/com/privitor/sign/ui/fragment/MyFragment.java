/*
 * Builds the account screen: it shows the logged-in user's avatar and nickname or a login prompt,
 * and sends taps on its rows to other screens, login, an update check, cache clearing, account
 * cancellation or a full wipe of the app's data. initView supplies the layout, and initData wires
 * the agreement and list rows by hand. onResume refreshes the login-dependent views and the
 * measured cache size each time the fragment comes back. onViewClicked handles every other row by
 * view id. destroyUser and getNewVersion run their requests on the io scheduler and handle the
 * results on the main thread. The size field, measured in onResume and after clearing, decides
 * whether a clear-cache tap asks for confirmation or only reports that nothing needs clearing.
 */
package com.privitor.sign.ui.fragment;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privitor.sign.R;
import com.privitor.sign.app.MyApplication;
import com.privitor.sign.bean.ShareModel;
import com.privitor.sign.bean.VersionModel;
import com.privitor.sign.bean.base.BaseModel;
import com.privitor.sign.config.AppFileConfig;
import com.privitor.sign.dialog.WithdraDialog;
import com.privitor.sign.helper.DialogMaker;
import com.privitor.sign.helper.download.DownloadManager;
import com.privitor.sign.http.BaseObserver;
import com.privitor.sign.http.RetrofitHelper;
import com.privitor.sign.http.RetrofitHelper_Buss;
import com.privitor.sign.ui.activity.AboutUsActitivy;
import com.privitor.sign.ui.activity.AdviceActivity;
import com.privitor.sign.ui.activity.OrderActivity;
import com.privitor.sign.ui.activity.RecordActivity;
import com.privitor.sign.ui.activity.ServiceActivity;
import com.privitor.sign.ui.activity.UserAgreementActivity;
import com.privitor.sign.util.FileUtil;
import com.privitor.sign.util.PackageUtil;
import com.privitor.sign.util.ToastUtil;
import com.privitor.sign.util.URLConfig;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

public class MyFragment extends BaseFragment {
    @BindView(R.id.bt_login_out)
    Button bt_login_out;
    @BindView(R.id.fp_as_withdraw)
    LinearLayout fp_as_withdraw;
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.ll_advice)
    LinearLayout llAdvice;
    @BindView(R.id.ll_check_version)
    LinearLayout llCheckVersion;
    @BindView(R.id.ll_my_order)
    LinearLayout llMyOrder;
    @BindView(R.id.ll_qq_service)
    LinearLayout llQqService;
    @BindView(R.id.ll_user_top)
    LinearLayout llUserTop;
    @BindView(R.id.ll_clear_login)
    LinearLayout ll_clear_login;
    @BindView(R.id.ll_privateUrl)
    LinearLayout ll_privateUrl;
    @BindView(R.id.ll_userUrl)
    LinearLayout ll_userUrl;
    @BindView(R.id.lluserManifestShareUrl)
    LinearLayout lluserManifestShareUrl;
    @BindView(R.id.lluserManifestUrl)
    LinearLayout lluserManifestUrl;
    /**
     * Progress dialog created by clearAppData and closed by its timer task just before the wipe.
     */
    private ProgressDialog loadingDialog;
    /**
     * Holds the no-update dialog so its OK button can dismiss it; each showNoUpdateDialog call
     * replaces it.
     */
    private Dialog mDialog;
    /**
     * Created in initData, where getObject is the only call made on it here.
     */
    ShareModel shareModel;
    /**
     * Byte size of the AppFileConfig base directory from the last setCacheSize call; zero makes a
     * clear-cache tap show a toast instead of a confirmation.
     */
    long size;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    private WithdraDialog withdraDialog;

    @Override
    protected int initView() {
        // Layout for this screen; every @BindView id above must exist in it, because the binding
        // looks each one up as required.
        return R.layout.fragment_my;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.shareModel = new ShareModel();
        this.shareModel.getObject();
        this.ll_userUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyFragment.this.requireContext(), UserAgreementActivity.class);
                // The two agreement rows build the same intent and differ only in this title
                // extra.
                intent.putExtra("title", "用户协议");
                MyFragment.this.startActivity(intent);
            }
        });
        this.ll_privateUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyFragment.this.requireContext(), UserAgreementActivity.class);
                intent.putExtra("title", "隐私协议");
                MyFragment.this.startActivity(intent);
            }
        });
        this.lluserManifestUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // requireActivity throws if the fragment is no longer attached when the click
                // arrives.
                Fhad_WebPageActivity.openActivity(MyFragment.this.requireActivity(), URLConfig.userManifestUrl, "个人信息清单");
            }
        });
        this.lluserManifestShareUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fhad_WebPageActivity.openActivity(MyFragment.this.requireActivity(), URLConfig.userManifestShareUrl, "第三方信息共享清单");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setCacheSize();
        if (MyApplication.getContext().isLogin()) {
            // circleCropTransform crops the avatar to a circle, and error(R.mipmap.logo) puts the
            // logo in its place if the avatar fails to load.
            Glide.with(getContext()).load(MyApplication.getContext().mUser.getAvatar()).apply(RequestOptions.circleCropTransform().error(R.mipmap.logo)).into(this.ivUserIcon);
            this.tvUserName.setText(MyApplication.getContext().mUser.getNickname());
            this.bt_login_out.setVisibility(View.VISIBLE);
            this.ll_clear_login.setVisibility(View.VISIBLE);
            return;
        }
        this.ivUserIcon.setImageResource(R.mipmap.logo);
        this.tvUserName.setText("点击登录");
        this.bt_login_out.setVisibility(View.GONE);
        this.ll_clear_login.setVisibility(View.GONE);
    }

    @OnClick({R.id.ll_user_top, R.id.ll_record, R.id.ll_my_order, R.id.ll_qq_service, R.id.ll_advice, R.id.ll_check_version, R.id.ll_about_us, R.id.ll_common_question, R.id.ll_clear_cache, R.id.ll_clear_login, R.id.fp_as_withdraw, R.id.bt_login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login_out:
                // Plain logout passes false; destroyUser passes true after a successful
                // cancellation. That flag is the only difference between the two calls.
                MyApplication.getContext().setUserLogout(getActivity(), false);
                return;
            case R.id.fp_as_withdraw:
                showWithdrawDialog();
                return;
            case R.id.ll_about_us:
                startActivity(new Intent(getContext(), AboutUsActitivy.class));
                return;
            case R.id.ll_advice:
                startActivity(new Intent(getContext(), AdviceActivity.class));
                return;
            case R.id.ll_check_version:
                getNewVersion(true);
                return;
            case R.id.ll_clear_cache:
                // Zero means the base directory held no bytes at the last measurement; only then
                // is the confirmation skipped.
                if (this.size != 0) {
                    DialogMaker.showAlterDialog(getContext(), "确定清除缓存？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Asks FileUtil to delete the base directory's files, then measures
                            // again so size reflects what is left and the next tap can report that
                            // nothing needs clearing.
                            FileUtil.deleteFolderFile(AppFileConfig.getBaseDir().getAbsolutePath(), true);
                            setCacheSize();
                        }
                    });
                    return;
                } else {
                    ToastUtil.showToastShort("应用很干净，不需要清理！");
                    return;
                }
            case R.id.ll_clear_login:
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // The dialog cannot be cancelled, so only a button closes it: yes runs
                // destroyUser, and no, with a null listener, just dismisses it.
                builder.setMessage("是否确认注销？（注销账户后所有数据都将删除）");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        MyFragment.this.destroyUser();
                    }
                });
                builder.setNegativeButton("否", null);
                builder.setCancelable(false);
                builder.show();
                return;
            case R.id.ll_my_order:
                if (!MyApplication.getContext().isLogin()) {
                    MyApplication.getContext().setUserLogout(getActivity(), false);
                    return;
                } else {
                    startActivity(new Intent(getContext(), OrderActivity.class));
                    return;
                }
            case R.id.ll_qq_service:
                startActivity(new Intent(getContext(), ServiceActivity.class));
                return;
            case R.id.ll_record:
                if (!MyApplication.getContext().isLogin()) {
                    MyApplication.getContext().setUserLogout(getActivity(), false);
                    return;
                } else {
                    startActivity(new Intent(getContext(), RecordActivity.class));
                    return;
                }
            case R.id.ll_user_top:
                if (MyApplication.getContext().isLogin()) {
                    return;
                }
                MyApplication.getContext().setUserLogout(getActivity(), false);
                return;
            default:
                return;
        }
    }

    /**
     * Pressing OK in this full-screen dialog runs clearAppData, which erases all of the app's data.
     */
    private void showWithdrawDialog() {
        // A new dialog is built on every tap and replaces any earlier reference in withdraDialog.
        this.withdraDialog = new WithdraDialog(getContext(), R.style.Dialog_Fullscreen);
        this.withdraDialog.setOkCall(new WithdraDialog.OkCall() {
            @Override
            public void onOk() {
                MyFragment.this.clearAppData();
            }
        });
        this.withdraDialog.show();
    }

    private void setCacheSize() {
        // Measures the same base directory that clear-cache deletes, so the size and the deletion
        // stay in step.
        size = FileUtil.getFolderSize(AppFileConfig.getBaseDir());
    }

    public void destroyUser() {
        // Asks the server to cancel the account, and logs out with true only when the request
        // succeeds. A failure goes to BaseObserver's own handling and never reaches setUserLogout,
        // so the user stays logged in.
        RetrofitHelper.getInstance().userCancel().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new BaseObserver<BaseModel<Object>>() {
            @Override
            public void success(BaseModel<Object> baseModel) {
                MyApplication.appContext.setUserLogout(MyFragment.this.getActivity(), true);
            }
        });
    }

    public void getNewVersion(final boolean showLoading) {
        // Queries the update service with this package name and channel. If the server's
        // versionCode is higher, for example 12 against an installed 11, it asks for storage
        // permission and starts DownloadManager with the server's update flag, market packages,
        // MD5 and URL. At 11 against 11, or with no data, the no-update dialog appears, but only
        // when showLoading is true. showLoading also controls the error toast and hiding the
        // progress.
        RetrofitHelper_Buss.getInstance().GetAppUpdate(PackageUtil.getInstance().getPackageName(), PackageUtil.getInstance().getChannel()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new BaseObserver<BaseModel<VersionModel>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                MyApplication.getContext().showProgress(MyFragment.this.getActivity(), "正在检查更新", true);
            }

            @Override
            public void success(BaseModel<VersionModel> baseModel) {
                if (baseModel.getData() != null) {
                    final VersionModel data = baseModel.getData();
                    if (data.getVersionCode() > PackageUtil.getInstance().getVersionCode()) {
                        // Storage permission is requested right before the download. If it is
                        // denied, the flow ends with no dialog.
                        MyFragment.this.getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                            if (granted) {
                                new DownloadManager().setActivity(MyFragment.this.getActivity()).setIsUpdate(data.getIsUpdate()).setMarketPackages(data.getMarketPackages()).setIsNeedShowView(true).setTitleStr(data.getVersion()).setLabel(data.getDescription()).setFileMd5(data.getMd5()).setUrl(data.getAppUrl()).start();
                            }
                        });
                        // Returning here skips the no-update dialog at once, because the
                        // permission answer arrives later and asynchronously.
                        return;
                    }
                }
                if (showLoading) {
                    MyFragment.this.showNoUpdateDialog();
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // super.onFailed keeps BaseObserver's own failure handling; the toast is added
                // only for checks the user started.
                super.onFailed(throwable);
                if (showLoading) {
                    ToastUtil.showToastShort(throwable.getMessage());
                }
            }

            @Override
            public void onComplete() {
                if (showLoading) {
                    MyApplication.getContext().hideProgress();
                }
            }
        });
    }

    private void showNoUpdateDialog() {
        // A centred dialog with a transparent background, whose bt_ok button only dismisses it.
        this.mDialog = new Dialog(getActivity(), R.style.dialog_from_center_bg_transparent);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_no_update, null);
        this.mDialog.setContentView(contentView);
        contentView.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyFragment.this.mDialog.dismiss();
            }
        });
        this.mDialog.show();
        // The window is resized after show() to the pixel sizes of the x560 and x616 dimension
        // resources.
        WindowManager.LayoutParams attributes = this.mDialog.getWindow().getAttributes();
        // In COMPLEX_UNIT_PX applyDimension returns its input unchanged, and getDimension already
        // gives pixels. A dimension of 560px stays 560px.
        attributes.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x560), getResources().getDisplayMetrics());
        attributes.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x616), getResources().getDisplayMetrics());
        this.mDialog.getWindow().setAttributes(attributes);
    }

    private void clearAppData() {
        // Runs after OK in the withdraw dialog. The progress message is shown first, and the
        // one-second schedule below lets it appear before the wipe.
        this.loadingDialog = new ProgressDialog(getContext());
        this.loadingDialog.setMessage("清除中，请稍后。。。");
        this.loadingDialog.show();
        // After a short delay, close the progress dialog and wipe all of the app's user data
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // The null and isShowing checks let the task continue to the wipe even if the
                // dialog was already closed.
                if (MyFragment.this.loadingDialog != null && MyFragment.this.loadingDialog.isShowing()) {
                    MyFragment.this.loadingDialog.dismiss();
                }
                ((ActivityManager) MyApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
            }
        }, 1000L);
    }
}
