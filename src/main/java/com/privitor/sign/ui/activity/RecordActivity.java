/*
 * Lists the goods the user has viewed in a two-column grid, or shows an empty placeholder. The
 * list is read from a JSON string in preferences. initData parses that list with Gson and hands it
 * to RecordAdapter. The adapter's convert method fills each card and opens GoodsDetailActivity for
 * that item on tap.
 */
package com.privitor.sign.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privitor.sign.R;
import com.privitor.sign.app.BaseActivity;
import com.privitor.sign.bean.SignRecordModel;
import com.privitor.sign.config.PreferenceConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class RecordActivity extends BaseActivity {

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.ll_view_top)
    LinearLayout llViewTop;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    private RecordAdapter mRecordAdapter;

    RoundedCorners roundedCorners = new RoundedCorners(20);
    RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);

    @Override
    protected void initData() {
        setStatusBar(this, viewTop, true, true);
        tvTitle.setText("浏览记录");
        mRecordAdapter = new RecordAdapter();

        rvRecord.setLayoutManager(new GridLayoutManager(this, 2));
        rvRecord.setAdapter(mRecordAdapter);

        // The TypeToken subclass keeps the generic List<SignRecordModel> type, so Gson builds
        // model objects rather than maps.
        Type signRecordType = new TypeToken<List<SignRecordModel>>() {
        }.getType();
        String json = PreferenceConfig.getKeyValue("record_of_goods", String.class);
        Gson gson = new Gson();
        // Gson returns null for a null or empty string, and that case falls into the empty-state
        // branch below.
        List<SignRecordModel> list = gson.fromJson(json, signRecordType);
        // After this check, exactly one of the grid and the placeholder is visible.
        if (list != null && list.size() > 0) {
            rvRecord.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            mRecordAdapter.setNewData(list);
        } else {
            rvRecord.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected int initView() {
        return R.layout.activity_record;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Binds one SignRecordModel to each item_sign_record card.
     */
    public class RecordAdapter extends BaseQuickAdapter<SignRecordModel, BaseViewHolder> {

        public RecordAdapter() {
            super(R.layout.item_sign_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, SignRecordModel item) {
            // The price is passed as the format argument of the num_of_money string resource.
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_goods_price, getString(R.string.num_of_money, item.getShow_price()))
                    .setText(R.id.tv_sales_volume, "已售:" + item.getBuy_amount());
            // Images are loaded at a fixed size of 300 by 300.
            Glide.with(RecordActivity.this).load(item.getImg()).apply(new RequestOptions().override(300, 300)).into((ImageView) helper.getView(R.id.iv_goods_pic));

            // The listener is set again on every bind, so a reused card opens the item it now
            // shows. Its sign_type, font_id and series_id fields go to GoodsDetailActivity as
            // extras under the same keys.
            helper.getView(R.id.ll_item_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RecordActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("sign_type", item.sign_type);
                    intent.putExtra("font_id", item.font_id);
                    intent.putExtra("series_id", item.series_id);
                    startActivity(intent);
                }
            });
        }
    }
}
