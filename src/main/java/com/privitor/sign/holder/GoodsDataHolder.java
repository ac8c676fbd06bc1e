package com.privitor.sign.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privitor.sign.R;
import com.privitor.sign.bean.OrderResultModel;
import com.privitor.sign.custom.recyclerview.Base.RecycleViewCallBack;
import com.privitor.sign.custom.recyclerview.RecyclerDataHolder;
import com.privitor.sign.util.BitmapUtil;

/**
 * One media file of an order in the download grid. Type 0 is an image, 2 a png, 1 a video, which
 * shows its first frame with the play button over it. A click on iv_img or iv_play reports the
 * clicked view's id to the callback.
 */
public class GoodsDataHolder extends RecyclerDataHolder<OrderResultModel.MediaModel> {

    private static final int TYPE_VIDEO = 1;

    private final int type;
    private RecycleViewCallBack<OrderResultModel.MediaModel> callBack;

    public GoodsDataHolder(OrderResultModel.MediaModel data, int type) {
        super(data);
        this.type = type;
    }

    public void setCallBack(RecycleViewCallBack<OrderResultModel.MediaModel> callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_goods_media;
    }

    @Override
    public void onBindViewHolder(Context context, int position, final RecyclerView.ViewHolder holder,
                                 final OrderResultModel.MediaModel data) {
        ImageView ivImg = holder.itemView.findViewById(R.id.iv_img);
        ImageView ivPlay = holder.itemView.findViewById(R.id.iv_play);
        if (type == TYPE_VIDEO) {
            ivPlay.setVisibility(View.VISIBLE);
            BitmapUtil.loadVideoScreenshot(context, data.url, ivImg, 0L);
        } else {
            ivPlay.setVisibility(View.GONE);
            Glide.with(context).load(data.url).into(ivImg);
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onItemClick(holder.getAdapterPosition(), data, v.getId());
                }
            }
        };
        ivImg.setOnClickListener(listener);
        ivPlay.setOnClickListener(listener);
    }
}
