/*
 * Lets the user type a name, shows it in the result text view in a randomly chosen font, saves
 * that text view as a JPEG in the media folder and shares a ShareModel to QQ, WeChat or Moments.
 * initData registers with EventBus, builds the share model, fills the font list and shows a
 * default text; showName reads that font list, so loadTypefaces has to run before it. Every click
 * arrives through onViewClicked, and onDestroy undoes the EventBus registration made in initData.
 */
package com.privitor.sign.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.feichongtech.permissions.manager.PermissionsManager;

import com.privitor.sign.R;
import com.privitor.sign.app.BaseActivity;
import com.privitor.sign.app.MyApplication;
import com.privitor.sign.bean.EventBusMessage;
import com.privitor.sign.bean.ShareModel;
import com.privitor.sign.bean.TypeFaceModel;
import com.privitor.sign.config.AppFileConfig;
import com.privitor.sign.util.BitmapUtil;
import com.privitor.sign.util.CommonUtils;
import com.privitor.sign.util.ShareSdkUtil;
import com.privitor.sign.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * 免费模式
 */
public class SignFreeActivity extends BaseActivity {

    @BindView(R.id.bt_free)
    Button btFree;
    @BindView(R.id.tv_sign_result)
    TextView tvSignResult;
    @BindView(R.id.bt_save)
    Button btSave;
    @BindView(R.id.ll_share_qq)
    LinearLayout llShareQq;
    @BindView(R.id.ll_share_wx)
    LinearLayout llShareWx;
    @BindView(R.id.ll_share_fri)
    LinearLayout llShareFri;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_input_content)
    EditText etInputContent;

    /**
     * Filled once by loadTypefaces: the two bundled asset fonts come first, then each downloaded
     * font that opened. Because the bundled two are always added, showName never indexes an empty
     * list.
     */
    private List<Typeface> typefaces = new ArrayList<>();

    ShareModel model;
    String url = "http://download.example/download.php";

    @Override
    protected int initView() {
        return R.layout.activity_sign_free;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        setStatusBar(this, viewTop, true, true);
        tvTitle.setText("免费签名");

        // The same model is handed to ShareSdkUtil.toShare by all three share buttons; only the
        // share type differs.
        model = new ShareModel();
        model.getObject();
        // Must precede showName, which picks an index from typefaces.
        loadTypefaces();

        showName("签名设计");
    }

    /**
     * 加载内置字体和已下载的字体，无法加载的字体记录会被删除
     */
    private void loadTypefaces() {
        typefaces.add(Typeface.createFromAsset(getAssets(), "杨任东竹石体.ttf"));
        typefaces.add(Typeface.createFromAsset(getAssets(), "贤二体.ttf"));
        // Each stored record carries a file path. Typeface.createFromFile throws when that file is
        // missing or unreadable, and the catch below then drops the record so it is not tried
        // again.
        List<TypeFaceModel> list = LitePal.findAll(TypeFaceModel.class);
        if (list != null) {
            for (TypeFaceModel model : list) {
                try {
                    Typeface typeface = Typeface.createFromFile(model.getPath());
                    typefaces.add(typeface);
                } catch (Exception e) {
                    model.delete();
                }
            }
        }
    }

    /**
     * 显示名字，随机使用一种字体
     */
    private void showName(String s) {
        // Closes the soft keyboard so the result is not hidden behind it after the user taps the
        // generate button.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInputContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // Math.random() lies in [0, 1), so the index runs from 0 to size minus 1; with 3 fonts,
        // 0.7 × 3 = 2.1 truncates to index 2.
        int index = (int) (Math.random() * typefaces.size());
        tvSignResult.setText(s);
        tvSignResult.setTypeface(typefaces.get(index));

    }


    /**
     * Draws the given view into its drawing cache, writes that bitmap as a JPEG in the media
     * folder, then asks the media scanner to index the file so it appears in the gallery. Any
     * exception along the way shows a failure toast instead.
     */
    public void saveBitmap(View viewContainer) {
        if (viewContainer == null) return;
        try {
            viewContainer.setDrawingCacheEnabled(true);
            Bitmap bitmap = viewContainer.getDrawingCache();
            // A random UUID name means each save creates a new file and never overwrites an
            // earlier one.
            File f = BitmapUtil.saveBitmapAsFile(bitmap, AppFileConfig.getMediaFile().getAbsolutePath() + "/" + UUID.randomUUID().toString() + ".jpg");
            if (f.exists()) {
                MyApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + f.getAbsolutePath())));
                ToastUtil.showToastLong("保存成功，文件已保存至您的相册。");
            }
            viewContainer.destroyDrawingCache();

        } catch (Exception e) {
            ToastUtil.showToastLong("保存失败");
            e.printStackTrace();
        }


    }
    /**
     * One handler serves all six clickable views and chooses the action by view id.
     */
    @OnClick({R.id.iv_back, R.id.bt_free, R.id.bt_save, R.id.ll_share_qq, R.id.ll_share_wx, R.id.ll_share_fri})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_free:
                // Empty input leaves the shown text unchanged. Non-empty text must also pass
                // CommonUtils.checkEdit with "master", or the method returns without showing it.
                if (!TextUtils.isEmpty(etInputContent.getText().toString())) {
                    String s = etInputContent.getText().toString();
                    if (!CommonUtils.checkEdit(s, "master")) {
                        return;
                    }
                    showName(s);
                }

                break;
            case R.id.bt_save:
                // Storage permission is asked for first. saveBitmap runs only inside the callback,
                // and only when the permission is granted.
                PermissionsManager.INSTANCE.init().setPermissionsData("下载签名到本地，我们需要您的存储权限。", new ArrayList<String>()).setPermissionsSdList(true)
                        .request(this, new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean granted) {
                                if (granted) {
                                    saveBitmap(tvSignResult);
                                } else {
                                    ToastUtil.showToastLong("您拒绝我们的权限。我们无法为您服务哦！");
                                }
                                // The Kotlin Function1 callback is declared to return Unit, and
                                // this implementation returns null.
                                return null;
                            }
                        });
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_share_qq:
                ShareSdkUtil.toShare(SignFreeActivity.this,model,ShareSdkUtil.TYPE_QQ);
                break;
            case R.id.ll_share_wx:
                ShareSdkUtil.toShare(SignFreeActivity.this,model,ShareSdkUtil.TYPE_WECHAT);
                break;
            case R.id.ll_share_fri:
                ShareSdkUtil.toShare(SignFreeActivity.this,model,ShareSdkUtil.TYPE_MOMENTS);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initData. Unregistering before super.onDestroy stops
        // events from reaching a finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread for each posted EventBusMessage and only reads its message id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(EventBusMessage message) {
        message.getMessageId();
    }
}
