/*
 * Shows a bottom-sheet dialog that lets the user set up a signature order from a SignDetailModel
 * passed in its arguments. The user picks one package, fonts up to that package's amount, one
 * required option and any number of extra options, then types content, a phone number and a note.
 * Each tag click writes the choice back into the shared model and calls
 * CommonUtils.calcTotalPrice, and the price labels refresh when that returns true. The confirm
 * button checks the model and inputs and, if they pass, opens OrderConfirmActivity with the model
 * and the typed text. The share and ll_kefu rows go through the same click listener but are
 * handled before any check.
 */
package com.privitor.sign.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.zhy.view.flowlayout.FlowLayout;
import cn.zhy.view.flowlayout.TagAdapter;
import cn.zhy.view.flowlayout.TagFlowLayout;

import com.bumptech.glide.Glide;
import com.privitor.sign.R;
import com.privitor.sign.bean.ShareModel;
import com.privitor.sign.bean.sign.Font;
import com.privitor.sign.bean.sign.Option;
import com.privitor.sign.bean.sign.Series;
import com.privitor.sign.bean.sign.SignDetailModel;
import com.privitor.sign.servertool.ServerH5Activity;
import com.privitor.sign.ui.activity.OrderConfirmActivity;
import com.privitor.sign.util.CommonUtils;
import com.privitor.sign.util.DeviceUtil;
import com.privitor.sign.util.MatcherUtil;
import com.privitor.sign.util.ShareSdkUtil;
import com.privitor.sign.util.ToastUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.thl.thl_advertlibrary.config.AdvertConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoodsDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    public static final String TAG = "GoodsDialogFragment";
    ImageView ivGoodsPic;
    TextView tvGoodsName;
    TextView tvGoodsPrice;
    TextView tvGoodsOriginPrice;
    TagFlowLayout flowOthers;
    TagFlowLayout flowPackages;
    TagFlowLayout flowTypefaces;
    TagFlowLayout flowNeedOther;
    EditText edInputContent;
    EditText edInputPhone;
    EditText edInputNote;
    /**
     * Name of the first font, used only to choose the content hint.
     */
    String hint;
    /**
     * Positions in font_list of the picked fonts, kept in pick order so index 0 is the oldest
     * pick; the font handler drops from the front when the quota is full.
     */
    List<Integer> selectFont = new ArrayList<>();
    /**
     * Set from the arguments in onViewCreated and changed by every tag handler; onClick and
     * showPic read it, so both need the view to have been created first.
     */
    SignDetailModel model;

    /**
     * Loads the given image when there is one. With null or empty it falls back to the last chosen
     * font, then to the first offered font, and loads nothing if both lists are null or empty.
     */
    private void showPic(String pic) {
        if (TextUtils.isEmpty(pic)) {
            if (model.getFont() != null && model.getFont().size() > 0) {
                Glide.with(getContext()).load(model.getFont().get(model.getFont().size() - 1).img).into(ivGoodsPic);
            } else if (model.getFont_list() != null && model.getFont_list().size() > 0) {
                Glide.with(getContext()).load(model.getFont_list().get(0).img).into(ivGoodsPic);
            }
        } else {
            Glide.with(getContext()).load(pic).into(ivGoodsPic);
        }
    }

    /**
     * Stores the model under the "SignDetailModel" key that onViewCreated reads back, then shows
     * the dialog under TAG on the activity's support fragment manager and returns it.
     */
    public static GoodsDialogFragment show(AppCompatActivity fragmentActivity, SignDetailModel model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("SignDetailModel", model);
        GoodsDialogFragment dialog = new GoodsDialogFragment();
        dialog.setArguments(bundle);
        dialog.show(fragmentActivity.getSupportFragmentManager(), TAG);
        return dialog;
    }

    /**
     * Built in onViewCreated; its URL and switch decide whether the share row stays visible.
     */
    ShareModel shareModel;

    @Override
    public void onClick(View v) {
        // The share and ll_kefu rows return early, so they work before any package or font is
        // chosen; only the confirm button reaches the checks below.
        if (v.getId() == R.id.ll_share) {
            ShareSdkUtil.shareFromCenter(getActivity(), shareModel);
            return;
        }
        if (v.getId() == R.id.ll_kefu) {
            // With no free-time model in the advert config the device helper is used; otherwise
            // the in-app H5 page opens.
            if (AdvertConfig.freeTimeModel == null) {
                DeviceUtil.goToQQ();
            } else {
                startActivity(new Intent(getActivity(), ServerH5Activity.class));
            }
            return;
        }
        // Checks run in this order: package, font count, content, phone. The first one that fails
        // shows a toast and stops.
        if (model.getSeries() == null) {
            ToastUtil.showToastLong("请选择一项套餐！");
            return;
        }
        // The count must match exactly. With amount 3 and two fonts picked, the else branch tells
        // the user three are needed; a null font list also falls to that branch.
        if (model.getFont() != null && model.getFont().size() == model.getSeries().amount) {
            if (TextUtils.isEmpty(edInputContent.getText().toString())) {
                ToastUtil.showToastLong("请输入签名内容！");
                return;
            }
            if (!MatcherUtil.matcherPhone(edInputPhone.getText().toString())) {
                ToastUtil.showToastLong("请输入正确的手机号！");
                return;
            }
            // The model carries its current package, font and option choices, sent alongside the
            // three typed strings.
            Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
            intent.putExtra("isNeedShowFinishActivity", true);
            intent.putExtra("SignDetailModel", model);
            intent.putExtra("content", edInputContent.getText().toString());
            intent.putExtra("order_note", edInputNote.getText().toString());
            intent.putExtra("phone", edInputPhone.getText().toString());
            getActivity().startActivity(intent);
        } else {
            // The message embeds the package's amount, so it always states the current quota.
            ToastUtil.showToastLong("必须选择" + model.getSeries().amount + "个字体！");
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_goods, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.ivGoodsPic = view.findViewById(R.id.iv_goods_pic);
        this.tvGoodsName = view.findViewById(R.id.tv_goods_name);
        this.tvGoodsPrice = view.findViewById(R.id.tv_goods_price);
        this.tvGoodsOriginPrice = view.findViewById(R.id.tv_goods_origin_price);
        this.flowOthers = view.findViewById(R.id.tfl_others);
        this.flowPackages = view.findViewById(R.id.tfl_packages);
        this.flowTypefaces = view.findViewById(R.id.tfl_typefaces);
        this.edInputContent = view.findViewById(R.id.ed_input_content);
        this.edInputPhone = view.findViewById(R.id.ed_input_phone);
        this.edInputNote = view.findViewById(R.id.ed_input_note);
        this.flowNeedOther = view.findViewById(R.id.tfl_need_other);
        this.shareModel = new ShareModel();
        // getObject is called before the URL and switch are read. The share row is hidden unless
        // the URL is non-empty and the switch equals 1.
        shareModel.getObject();
        if (TextUtils.isEmpty(shareModel.getUrl()) || shareModel.getIs_switch() != 1) {
            view.findViewById(R.id.ll_share).setVisibility(View.GONE);
        }
        view.findViewById(R.id.bt_confirm).setOnClickListener(this);
        view.findViewById(R.id.ll_share).setOnClickListener(this);
        view.findViewById(R.id.ll_kefu).setOnClickListener(this);
        // The arguments must hold the model under this key, as show sets it.
        model = (SignDetailModel) getArguments().getSerializable("SignDetailModel");
        // The hint follows the first chosen font, else the first offered font. Names other than
        // the three below leave the layout's default hint.
        if (model.getFont() != null && model.getFont().size() > 0) {
            hint = model.getFont().get(0).name;
        } else if (model.getFont_list() != null && model.getFont_list().size() > 0) {
            hint = model.getFont_list().get(0).name;
        }
        if (TextUtils.equals(hint, "cp")) {
            edInputContent.setHint("单个姓名可输入4个字以内汉字姓名，用逗号分开");
        } else if (TextUtils.equals(hint, "long")) {
            edInputContent.setHint("可输入4-7个以内汉字");
        } else if (TextUtils.equals(hint, "ch-en")) {
            edInputContent.setHint("可输入4个以内的汉字，15个以内的英文字母");
        }
        // Passing null makes showPic pick the fallback image from the chosen or offered fonts.
        showPic(null);
        tvGoodsName.setText(model.getTitle());
        // The starting price is the model's show price, shown before any recalculation.
        tvGoodsPrice.setText(getString(R.string.num_of_money, model.getShow_price()));
        // This label first shows the sales count. The option, required-option, font and package
        // handlers replace it with the original price once the total is recalculated.
        tvGoodsOriginPrice.setText("累计售出:" + model.getBuy_amount());
        // Required options act as a single choice. The first is checked at start, and a click
        // clears every other checkStatus so exactly one stays set.
        if (model.getRequire_options() != null && model.getRequire_options().size() != 0) {
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < model.getRequire_options().size(); i++) {
                strings.add(model.getRequire_options().get(i).getName());
            }
            TextTagAdapter adapter = new TextTagAdapter(strings);
            flowNeedOther.setAdapter(adapter);
            flowNeedOther.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    adapter.setSelectedList(position);
                    for (int i = 0; i < model.getRequire_options().size(); i++) {
                        if (position == i) {
                            model.getRequire_options().get(i).checkStatus = true;
                        } else {
                            model.getRequire_options().get(i).checkStatus = false;
                        }
                    }
                    // Labels change only when calcTotalPrice returns true; otherwise the earlier
                    // text stays, which may still be the sales count.
                    if (CommonUtils.calcTotalPrice(model)) {
                        tvGoodsPrice.setText(getString(R.string.num_of_money, model.getShow_price()));
                        tvGoodsOriginPrice.setText(getString(R.string.num_of_money, model.getShow_origin_price()));
                    }
                    return false;
                }
            });
            // The first pick is marked on both the model and the adapter without a price
            // recalculation, so totals refresh only on the first click in any tag group.
            model.getRequire_options().get(0).checkStatus = true;
            adapter.setSelectedList(0);
        } else {
            view.findViewById(R.id.ll_need_other).setVisibility(View.GONE);
        }
        // Extra options are toggles. The handler restyles the clicked view itself, then rebuilds
        // the model's option list from every checked entry in list order.
        if (model.getOptions() != null && model.getOptions().size() != 0) {
            List<String> strings = new ArrayList<>();
            for (Option bean : model.getOptions()) {
                strings.add(bean.getName());
            }
            flowOthers.setAdapter(new TextTagAdapter(strings));
            flowOthers.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {

                    model.getOptions().get(position).checkStatus = !model.getOptions().get(position).checkStatus;
                    // The cast relies on TextTagAdapter inflating a TextView for each tag.
                    TextView tvTag = (TextView) view;
                    if (model.getOptions().get(position).checkStatus) {
                        tvTag.setTextColor(getResources().getColor(R.color.smssdk_white));
                        tvTag.setBackground(getResources().getDrawable(R.drawable.shape_flow_select_gradient_10));
                    } else {
                        tvTag.setTextColor(getResources().getColor(R.color.flow_text_normal));
                        tvTag.setBackground(getResources().getDrawable(R.drawable.shape_flow_unselect_gray_10));
                    }
                    List<Option> opts = new ArrayList<>();
                    for (Option bean : model.getOptions()) {
                        if (bean.checkStatus) {
                            opts.add(bean);
                        }
                    }
                    model.setOption(opts);
                    if (CommonUtils.calcTotalPrice(model)) {
                        tvGoodsPrice.setText(getString(R.string.num_of_money, model.getShow_price()));
                        tvGoodsOriginPrice.setText(getString(R.string.num_of_money, model.getShow_origin_price()));
                    }

                    return false;
                }
            });
        } else {
            view.findViewById(R.id.ll_others).setVisibility(View.GONE);
        }
        if (model.getFont_list() != null && model.getFont_list().size() != 0) {
            List<String> strings = new ArrayList<>();
            for (Font bean : model.getFont_list()) {
                strings.add(bean.getName());
            }
            TextTagAdapter adapter = new TextTagAdapter(strings);
            flowTypefaces.setAdapter(adapter);
            // A model that comes back with fonts already checked starts the pick list with them.
            for (int i = 0; i < model.getFont_list().size(); i++) {
                if (model.getFont_list().get(i).checkStatus) {
                    selectFont.add(i);
                }
            }
            // Clicking a checked font unchecks it, and clicking an unchecked one checks it. When
            // the chosen count already meets the package amount, the oldest pick is unchecked
            // first. For example, with amount 2 and picks [3, 5], clicking 7 unchecks 3, leaving
            // [5, 7].
            flowTypefaces.setOnTagClickListener((tagView, position, parent) -> {
                boolean isSelect;
                // The preview switches to the clicked font even when the click is then refused for
                // lack of a package.
                showPic(model.getFont_list().get(position).img);
                if (model.getSeries() == null) {
                    ToastUtil.showToastLong("请先选择套餐！");
                    return false;
                }
                // When the package's font quota is full, picking a new font drops the earliest picked one
                if (model.getFont() != null && model.getFont().size() >= model.getSeries().amount) {
                    // When the quota is full, clicking a font that is already checked just
                    // unchecks it, freeing a slot with no replacement.
                    if (model.getFont_list().get(position).checkStatus) {
                        model.getFont_list().get(position).checkStatus = false;
                        isSelect = false;
                    } else {
                        Integer oldest = selectFont.get(0);
                        model.getFont_list().get(oldest).checkStatus = false;
                        selectFont.remove(0);
                        model.getFont_list().get(position).checkStatus = true;
                        isSelect = true;
                    }

                } else {
                    model.getFont_list().get(position).checkStatus = !model.getFont_list().get(position).checkStatus;
                    isSelect = model.getFont_list().get(position).checkStatus;
                }
                if (isSelect) {
                    selectFont.add(position);
                } else {
                    // The Integer cast makes remove drop by value, not by index. With picks [1, 4]
                    // and position 1, the value 1 is removed, leaving [4]; removing by index would
                    // have dropped 4.
                    selectFont.remove((Integer) position);
                }
                // The adapter takes a Set, so the ordered picks are copied into one; the order
                // lives only in selectFont.
                Set<Integer> selected = new HashSet<>();
                for (int i : selectFont) {
                    selected.add(i);
                }
                adapter.setSelectedList(selected);
                // The model's font list is rebuilt from checkStatus in font_list order, not pick
                // order. Its size is what the quota check above and onClick compare against the
                // package amount.
                List<Font> useFont = new ArrayList<>();
                for (Font bean : model.getFont_list()) {
                    if (bean.checkStatus) {
                        useFont.add(bean);
                    }
                }
                model.setFont(useFont);
                if (CommonUtils.calcTotalPrice(model)) {
                    tvGoodsPrice.setText(getString(R.string.num_of_money, model.getShow_price()));
                    tvGoodsOriginPrice.setText(getString(R.string.num_of_money, model.getShow_origin_price()));
                }
                return false;
            });
        } else {
            view.findViewById(R.id.ll_typefaces).setVisibility(View.GONE);
        }
        // Packages are a single choice. Choosing one replaces the model's series, and with it the
        // font quota used above and in onClick. Fonts picked under a larger package stay checked
        // after switching to a smaller one.
        if (model.getSeries_list() != null && model.getSeries_list().size() != 0) {
            List<String> strings = new ArrayList<>();
            for (Series bean : model.getSeries_list()) {
                strings.add(bean.getName());
            }
            TextTagAdapter adapter = new TextTagAdapter(strings);
            flowPackages.setAdapter(adapter);
            flowPackages.setOnTagClickListener((tagView, position, parent) -> {
                Set<Integer> selected = new HashSet<>();
                selected.add(position);
                adapter.setSelectedList(selected);
                model.setSeries(model.getSeries_list().get(position));
                if (CommonUtils.calcTotalPrice(model)) {
                    tvGoodsPrice.setText(getString(R.string.num_of_money, model.getShow_price()));
                    tvGoodsOriginPrice.setText(getString(R.string.num_of_money, model.getShow_origin_price()));
                }
                return false;
            });
        } else {
            view.findViewById(R.id.ll_packages).setVisibility(View.GONE);
        }
        // This caps the field's visible height at seven lines; it does not limit the number of
        // characters.
        edInputContent.setMaxLines(7);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, so the sheet setup runs
        // only in dialog mode.
        if (this.getDialog() != null) {
            // The fragment view's parent is the bottom sheet container, whose CoordinatorLayout
            // params carry the BottomSheetBehavior. It is fully expanded and made transparent so
            // only the layout's own background shows.
            View view = (View) this.getView().getParent();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
            BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
            view.setBackgroundColor(Color.TRANSPARENT);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Renders each name as a TextView tag. Tags in the adapter's pre-checked list get the selected
     * gradient, and the rest get the gray unselected style. It is an inner class so it can use the
     * fragment's getResources.
     */
    class TextTagAdapter extends TagAdapter {

        public TextTagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, Object o) {
            TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_string_flow, parent, false);
            // These defaults are always overwritten by one of the two branches below.
            tv.setTextColor(getResources().getColor(R.color.smssdk_black));
            tv.setBackground(getResources().getDrawable(R.drawable.shape_flow_unselect_gray_10));
            tv.setText((String) getItem(position));
            if (getPreCheckedList().contains(position)) {
                tv.setTextColor(getResources().getColor(R.color.smssdk_white));
                tv.setBackground(getResources().getDrawable(R.drawable.shape_flow_select_gradient_10));
            } else {
                tv.setTextColor(getResources().getColor(R.color.flow_text_normal));
                tv.setBackground(getResources().getDrawable(R.drawable.shape_flow_unselect_gray_10));
            }
            return tv;
        }
    }
}
