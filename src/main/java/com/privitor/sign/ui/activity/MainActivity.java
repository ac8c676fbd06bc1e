/*
 * Hosts a four-tab bottom bar that swaps fragments inside one container, and at start fires a
 * batch of network requests. These requests configure the web tab, cache share and ad settings,
 * download fonts, store a contact value and check for an app update. initData counts the launch,
 * shows the home tab, then calls getData. The requests run on the io scheduler and deliver their
 * results on the main thread. The web tab takes its label, icons and page from mConfigModel, which
 * setTabView fills from the config response. Back presses open an exit dialog, and an EventBus
 * message with id 5 logs the user out.
 */
package com.privitor.sign.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.privitor.sign.R;
import com.privitor.sign.app.BaseActivity;
import com.privitor.sign.app.MyApplication;
import com.privitor.sign.bean.AdvertControlModel;
import com.privitor.sign.bean.ConfigModel;
import com.privitor.sign.bean.EventBusMessage;
import com.privitor.sign.bean.MobileInfo1;
import com.privitor.sign.bean.ShareModel;
import com.privitor.sign.bean.TypeFaceModel;
import com.privitor.sign.bean.VersionModel;
import com.privitor.sign.bean.base.BaseModel;
import com.privitor.sign.bean.request.AdRequestModel;
import com.privitor.sign.config.AppFileConfig;
import com.privitor.sign.config.PreferenceConfig;
import com.privitor.sign.custom.ClosedAdvertDialog;
import com.privitor.sign.helper.download.DownloadManager;
import com.privitor.sign.http.BaseObserver;
import com.privitor.sign.http.RetrofitHelper;
import com.privitor.sign.http.RetrofitHelper_Buss;
import com.privitor.sign.ui.fragment.Custom2SignFragment;
import com.privitor.sign.ui.fragment.HomeFragment;
import com.privitor.sign.ui.fragment.HtmlFragment;
import com.privitor.sign.ui.fragment.MyFragment;
import com.privitor.sign.util.AESEncrypUtil;
import com.privitor.sign.util.DeviceUtils;
import com.privitor.sign.util.Gather;
import com.privitor.sign.util.PackageUtil;
import com.privitor.sign.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.thl.thl_advertlibrary.dialog.AppActiveAdvertDialog;
import com.thl.thl_advertlibrary.helper.TTExpressAdvHelper;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class MainActivity extends BaseActivity {


    /**
     * These tags serve as FragmentManager tags and as switch cases in replaceFragment and
     * tabSelected. Being final with literal values makes them constants, which is what lets them
     * act as case labels.
     */
    public final String GO_HOME = "go_Home";
    /**
     * The fragment now shown in fl_fragment; replaceFragment hides it before showing the next one,
     * and it stays null until the first replaceFragment call.
     */
    private Fragment currentFragment;
    public final String GO_CUSTOM = "go_custom";
    public final String GO_WEB = "go_web";
    public final String GO_MY = "go_my";
    /**
     * The bound views below are assigned by MainActivity_ViewBinding from the layout and set back
     * to null by its unbind.
     */
    @BindView(R.id.fl_fragment)
    FrameLayout flFragment;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.iv_tab_home)
    ImageView ivTabHome;
    @BindView(R.id.tv_tab_home)
    TextView tvTabHome;
    @BindView(R.id.ll_tab_home)
    LinearLayout llTabHome;
    @BindView(R.id.iv_tab_custom)
    ImageView ivTabCustom;
    @BindView(R.id.tv_tab_custom)
    TextView tvTabCustom;
    @BindView(R.id.ll_tab_custom)
    LinearLayout llTabCustom;
    @BindView(R.id.iv_tab_web)
    ImageView ivTabWeb;
    @BindView(R.id.tv_tab_web)
    TextView tvTabWeb;
    @BindView(R.id.ll_tab_web)
    LinearLayout llTabWeb;
    @BindView(R.id.iv_tab_my)
    ImageView ivTabMy;
    @BindView(R.id.tv_tab_my)
    TextView tvTabMy;
    @BindView(R.id.ll_tab_my)
    LinearLayout llTabMy;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    /**
     * Set by setTabView to the last config entry whose is_switch is 1. It stays null until
     * requestConfig succeeds with such an entry, and it drives the web tab's label, icon and
     * fragment.
     */
    private ConfigModel mConfigModel;
    /**
     * Built on the first showAdvertAppDialog call that finds an advert, then reused on later
     * calls.
     */
    AppActiveAdvertDialog advertAppDialog;

    private String qqServe = "10000001";
    /**
     * Exit dialog that onBackPressed shows in place of closing the activity.
     */
    ClosedAdvertDialog closedAdvertDialog;

    @Override
    protected int initView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // onBackPressed reads this dialog, so it is created first.
        closedAdvertDialog = new ClosedAdvertDialog(this);
        // Pairs with the unregister in onDestroy; onEventMessage receives events only while
        // registered.
        EventBus.getDefault().register(this);
        // Launch counter: the stored count is read and written back plus one, so 3 becomes 4.
        // submitMobileInfo later sends this value as F_Times.
        int numberOfUse = PreferenceConfig.getKeyValue("number_of_use", Integer.class);
        PreferenceConfig.setKeyValue("number_of_use", numberOfUse + 1);
        setStatusBar(this, null, true, true);
        // Shows the home tab at once; the responses to the requests in getData arrive later on the
        // main thread.
        replaceFragment(GO_HOME);
        getData();
        // Shows an express advert for the "quit" location; the listener only logs the skip and
        // network-error callbacks.
        new TTExpressAdvHelper(MainActivity.this, "quit").showAdvert(new TTExpressAdvHelper.TTExpressAdvListener() {
            @Override
            public void onSkip() {
                Log.d("TTTT", "onSkip~~~");
            }

            @Override
            public void onNetworkError() {
                Log.d("TTTT", "onNetworkError~~~");
            }
        });

        showAdvertAppDialog();
    }

    /**
     * The config requests in getTabConfig always run, but device info is submitted only when the
     * user_agreement preference is true.
     */
    private void getData() {
        getTabConfig();
        boolean isAgree = PreferenceConfig.getKeyValue("user_agreement", boolean.class);
        if (isAgree) {
            submitMobileInfo();
        }
    }

    /**
     * Later calls show the cached dialog again without a new lookup. The first call builds the
     * dialog only if an advert exists for location mainadmulti; if there is none, nothing is shown
     * and the next call looks again.
     */
    private void showAdvertAppDialog() {
        if (advertAppDialog != null) {
            advertAppDialog.show();
            return;
        }
        AdvertModel model = AdvertUtils.searchFirstAdvertByLocation("mainadmulti");
        if (model != null) {
            advertAppDialog = new AppActiveAdvertDialog(this, model);
            advertAppDialog.show();
        }

    }

    /**
     * Switches tabs by hiding the current fragment, then showing the fragment already added under
     * tag or creating and adding a new one. This keeps each tab's fragment alive across switches.
     * For example, home→my→home adds HomeFragment, hides it and adds MyFragment, then hides
     * MyFragment, finds HomeFragment by its tag and shows it.
     */
    private void replaceFragment(String tag) {
        tabSelected(tag);
        // The web tab icon has no local images and is loaded from the config: select_icon when the
        // web tab is chosen, icon otherwise. This step is skipped until a config has arrived.
        if (mConfigModel != null) {
            String iconUrl;
            if (tag.equals(GO_WEB)) {
                iconUrl = mConfigModel.getSelect_icon();
            } else {
                iconUrl = mConfigModel.getIcon();
            }
            Glide.with(this).load(iconUrl).into(ivTabWeb);
        }

        if (currentFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // commitAllowingStateLoss lets the switch go through even after the activity state has
            // been saved, at the cost of losing this change if that state is restored.
            transaction.hide(currentFragment).commitAllowingStateLoss();
        }
        // Looks up a fragment added earlier under this tag; null means this tab has not been
        // opened yet.
        currentFragment = getSupportFragmentManager().findFragmentByTag(tag);

        if (currentFragment == null) {
            switch (tag) {
                case GO_HOME:
                    currentFragment = new HomeFragment();
                    break;
                case GO_CUSTOM:
                    currentFragment = new Custom2SignFragment();
                    break;
                case GO_WEB:
                    // The web fragment is built from the config's show_name and url.
                    currentFragment = HtmlFragment.getInstance(mConfigModel.getShow_name(), mConfigModel.getUrl());
                    break;
                case GO_MY:
                    currentFragment = new MyFragment();
                    break;
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The tag given here is what findFragmentByTag matches on the next visit to this tab.
            transaction.add(R.id.fl_fragment, currentFragment, tag).commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(currentFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Resets all four labels to the unselected color and the home, custom and my icons to their
     * unselected images, then highlights only the chosen tab. The web icon is set by
     * replaceFragment from the config, not here.
     */
    private void tabSelected(String tag) {
        int normalColor = getResources().getColor(R.color.tab_text_color_unselect);
        int selectColor = getResources().getColor(R.color.app_theme_color);
        tvTabHome.setTextColor(normalColor);
        tvTabCustom.setTextColor(normalColor);
        tvTabWeb.setTextColor(normalColor);
        tvTabMy.setTextColor(normalColor);
        ivTabHome.setImageResource(R.mipmap.tab_home_unselect);
        ivTabCustom.setImageResource(R.mipmap.tab_custom_unselect);
        ivTabMy.setImageResource(R.mipmap.tab_user_unselect);
        switch (tag) {
            case GO_HOME:
                tvTabHome.setTextColor(selectColor);
                ivTabHome.setImageResource(R.mipmap.tab_home_select);
                break;
            case GO_CUSTOM:
                tvTabCustom.setTextColor(selectColor);
                ivTabCustom.setImageResource(R.mipmap.tab_custom_select);
                break;
            case GO_WEB:
                tvTabWeb.setTextColor(selectColor);
                break;
            case GO_MY:
                tvTabMy.setTextColor(selectColor);
                ivTabMy.setImageResource(R.mipmap.tab_user_select);
                break;
        }
    }

    /**
     * One handler for all four tab containers, wired by MainActivity_ViewBinding; each id maps to
     * the tag of its tab.
     */
    @OnClick({R.id.ll_tab_home, R.id.ll_tab_custom, R.id.ll_tab_web, R.id.ll_tab_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_tab_custom:
                replaceFragment(GO_CUSTOM);
                break;
            case R.id.ll_tab_home:
                replaceFragment(GO_HOME);
                break;
            case R.id.ll_tab_my:
                replaceFragment(GO_MY);
                break;
            case R.id.ll_tab_web:
                replaceFragment(GO_WEB);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the activity directly. It opens the exit
        // dialog, and a press while the dialog is already showing does nothing.
        if (!closedAdvertDialog.isShowing()) {
            closedAdvertDialog.show();
        }
    }

    /**
     * 接口
     */
    private void getTabConfig() {
        // Starts six independent requests; none waits for another, so their responses can arrive
        // in any order. getNewVersion(false) keeps the update check silent unless an update is
        // found.
        requestConfig();
        requestFontConfig();
        requestShareConfig();
        getIndexAdvert();
        getNewVersion(false);
        requestQQServe();
    }

    private void requestShareConfig() {
        // A response with data is stored via saveObject. An empty response or a failure calls
        // clearObject on a fresh ShareModel instead.
        RetrofitHelper.getInstance().shareConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseModel<ShareModel>>() {
                    @Override
                    public void success(BaseModel<ShareModel> data) {
                        if (data.getData() != null) {
                            data.getData().saveObject();
                        } else {
                            new ShareModel().clearObject();
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        new ShareModel().clearObject();
                    }
                });

    }

    /**
     * Fills a MobileInfo1 with the package, version code, channel, device ID, launch count and,
     * for a logged-in user, the user id. The object is serialized with Gson, the JSON is encrypted
     * with AESEncrypUtil, and the result is posted through PhoneInfoCode1 with the first argument
     * "1". The response is ignored.
     */
    public void submitMobileInfo() {
        MobileInfo1 mobileInfo = new MobileInfo1();
        mobileInfo.setF_Package(PackageUtil.getInstance().getPackageName());
        mobileInfo.setF_VersionCode(PackageUtil.getInstance().getVersionCode());
        mobileInfo.setF_Channel(PackageUtil.getInstance().getChannel());

        mobileInfo.setF_Mac(DeviceUtils.getInstance(this).getDeviceID());
        int numberOfUse = PreferenceConfig.getKeyValue("number_of_use", Integer.class);
        mobileInfo.setF_Times(numberOfUse);
        // The user id is set only when logged in; otherwise that field is left unset.
        if (MyApplication.getContext().isLogin()) {
            mobileInfo.setF_UserId(MyApplication.getContext().mUser.getUser_id());
        }
        String body = new Gson().toJson(mobileInfo);
        String content = AESEncrypUtil.Encrypt(body, "YOUR_AES_KEY_16B");
        RetrofitHelper_Buss.getInstance()
                .PhoneInfoCode1("1", content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseModel<Object>>() {
                    @Override
                    public void success(BaseModel<Object> data) {
                    }
                });
    }

    private void requestFontConfig() {
        RetrofitHelper.getInstance().getFontConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseModel<List<ConfigModel>>>() {
                    @Override
                    public void success(BaseModel<List<ConfigModel>> data) {
                        // Downloads start only for a non-null, non-empty font list.
                        if (data.getData() != null && data.getData().size() > 0) {
                            downLoadTypeFace(data.getData());
                        }
                    }
                });
    }

    /**
     * Starts one silent download per font entry into AppFileConfig.getDownloadFile(), passing the
     * entry's MD5 to DownloadManager. When an entry's option is "delete", the finished file is
     * removed. Any other entry is saved as a TypeFaceModel unless a row with the same path and
     * name already exists, so repeated launches add no duplicates. Download errors are ignored.
     */
    private void downLoadTypeFace(List<ConfigModel> fontConfigs) {
        for (ConfigModel model : fontConfigs) {
            DownloadManager downloadManager = new DownloadManager();
            downloadManager.setDownloadResultListener(new DownloadManager.DownloadResultListener() {
                @Override
                public void onSuccess(String path) {
                    if (TextUtils.equals(model.getOption(), "delete")) {
                        new File(path).delete();
                    } else {
                        TypeFaceModel data = new TypeFaceModel();
                        data.setPath(path);
                        data.setName(model.getShow_name());
                        // The + "" turns a null path or name into the text "null", so no query
                        // argument is null.
                        TypeFaceModel stored = LitePal.where("path = ? and name = ?", data.getPath() + "", data.getName() + "").findFirst(TypeFaceModel.class);
                        if (stored == null) {
                            data.save();
                        }
                    }
                }

                @Override
                public void onError() {

                }
            })
                    .setActivity(this)
                    .setIsNeedShowView(false)
                    .setFileMd5(model.getFile_md5())
                    .setToast(false)
                    .setUrl(model.getUrl(), AppFileConfig.getDownloadFile())
                    .start();

        }
    }

    private void requestConfig() {
        RetrofitHelper.getInstance().getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseModel<List<ConfigModel>>>() {
                    @Override
                    public void success(BaseModel<List<ConfigModel>> data) {
                        // A null list leaves the tabs as they are.
                        if (data.getData() != null) {
                            setTabView(data.getData());
                        }

                    }
                });
    }

    /**
     * Each entry with is_switch equal to 1 makes the web tab visible and sets its icon and label.
     * When several entries match, the last one ends up in mConfigModel. Other entries are skipped,
     * so with no match the web tab is left untouched.
     */
    private void setTabView(List<ConfigModel> data) {
        for (ConfigModel model : data
        ) {
            if (model.getIs_switch() == 1) {
                mConfigModel = model;
                llTabWeb.setVisibility(View.VISIBLE);
                Glide.with(this).load(mConfigModel.getIcon()).into(ivTabWeb);
                tvTabWeb.setText(model.getShow_name());
            }
        }
    }

    /**
     * Requests ad control settings for ad place 0, sending the stored login id, package, version
     * code and machine code as JSON. A returned model is stored via saveObject, and a failure
     * calls clearObject. A response without data changes nothing.
     */
    private void getIndexAdvert() {
        AdRequestModel model = new AdRequestModel();
        model.setAdPlace(0);
        String userId = PreferenceConfig.getKeyValue("use_of_login", String.class);
        model.setUserID(userId);
        model.setAppPackage(PackageUtil.getInstance().getPackageName());
        model.setVersionCode(PackageUtil.getInstance().getVersionCode());
        model.setmCode(Gather.getMCode(this));
        String body = new Gson().toJson(model);
        RetrofitHelper_Buss.getInstance().GetAppAD(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseModel<AdvertControlModel>>() {
                    @Override
                    public void success(BaseModel<AdvertControlModel> data) {
                        if (data.getData() != null) {
                            data.getData().saveObject();
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        new AdvertControlModel().clearObject();
                    }
                });
    }

    /**
     * isDialogShow marks a manual check; only then are the up-to-date and error toasts shown and
     * the progress indicator hidden on completion.
     */
    public void getNewVersion(boolean isDialogShow) {

        RetrofitHelper_Buss.getInstance().GetAppUpdate(PackageUtil.getInstance().getPackageName(), PackageUtil.getInstance().getChannel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseModel<VersionModel>>() {
                    @Override
                    public void success(BaseModel<VersionModel> data) {
                        if (data.getData() != null) {
                            VersionModel version = data.getData();
                            // An update is offered only when the server's versionCode is strictly
                            // greater than the installed one: 12 against 11 calls needUpdate, 11
                            // against 11 does not.
                            if (version.getVersionCode() > PackageUtil.getInstance().getVersionCode()) {
                                needUpdate(version);
                                return;
                            }
                        }
                        // Reached when the response has no data or no newer version.
                        if (isDialogShow) {
                            ToastUtil.showToastShort("当前已是最新版本！");
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        if (isDialogShow) {
                            ToastUtil.showToastShort(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Only the manual check hides the progress; the silent startup check never
                        // touches it.
                        if (isDialogShow)
                            MyApplication.getContext().hideProgress();
                    }
                });
    }


    /**
     * Hands the server's version data to DownloadManager with its view shown: the forced-update
     * flag, market packages, title, description, MD5 and APK url.
     */
    public void needUpdate(VersionModel version) {
        new DownloadManager()
                .setActivity(this)
                .setIsUpdate(version.getIsUpdate())
                .setMarketPackages(version.getMarketPackages())
                .setIsNeedShowView(true)
                .setTitleStr(version.getVersion())
                .setLabel(version.getDescription())
                .setFileMd5(version.getMd5())
                .setUrl(version.getAppUrl())
                .start();
    }

    private void requestQQServe() {
        RetrofitHelper.getInstance().getContact()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseModel<Object>>() {
                    @Override
                    public void success(BaseModel<Object> data) {
                        if (data.getData() != null) {
                            // The data is untyped, so Gson gives a LinkedTreeMap. The casts
                            // require the data to be a JSON object and its contact value to be a
                            // string, which is stored as the qq_serve preference.
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) data.getData();
                            PreferenceConfig.setKeyValue("qq_serve", (String) linkedTreeMap.get("contact"));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so no further events reach this activity once it is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; any message id other than 5 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage eventMessage) {
        // message id 5: log the user out
        if (5 == eventMessage.getMessageId()) {
            MyApplication.getContext().setUserLogout(this, false);
        }
    }

}
