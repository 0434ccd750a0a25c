/*
 * Supplies a custom toolbar action view for the cloud transfer entry, with an upload icon and a
 * numbered red dot. onCreateActionView inflates the view, tints the icon white or black depending
 * on g.a(mContext), shows the current transfer count from CloudTransferManager and registers
 * itself as the click listener. A click records a statistic and then opens the cloud transfer
 * page.
 */
package com.coloros.phonemanager.clear.cloudtransfer.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ActionProvider;

import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.clear.cloudtransfer.CloudTransferManager;
import com.coloros.phonemanager.clear.cloudtransfer.CloudTransferNavigator;
import com.coloros.phonemanager.clear.statistics.CloudTransferStats;
import com.coloros.phonemanager.common.log.AppLogger;
import com.coui.appcompat.a.g;
import com.coui.appcompat.reddot.COUIHintRedDot;

/**
 * 云端传输 actionProvider
 */
public class TransferActionProvider extends ActionProvider implements View.OnClickListener {

    /**
     * Null until onCreateActionView runs; before that updateRedDot only logs.
     */
    private COUIHintRedDot mRedDot;
    private Context mContext;

    public TransferActionProvider(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateActionView() {
        View layout =
                LayoutInflater.from(getContext())
                        .inflate(R.layout.cloud_transfer_custom_menu, null, false);
        final ImageView newImgView = layout.findViewById(R.id.menu_upload);
        mRedDot = layout.findViewById(R.id.menu_red_dot);

        if (g.a(mContext)) {
            newImgView.setColorFilter(mContext.getColor(R.color.oppo_white_color));
        } else {
            newImgView.setColorFilter(mContext.getColor(R.color.clear_black_color));
        }
        CloudTransferManager cloudTransferManager = CloudTransferManager.getInstance();
        int num = cloudTransferManager.getTransferCount();
        updateRedDot(num);
        layout.setOnClickListener(this);
        return layout;
    }

    /**
     * 更新云端传输入口红点
     */
    public void updateRedDot(int num) {
        AppLogger.i("TransferActionProvider", "setPointNumber: num " + num);
        if (mRedDot != null) {
            // The point mode is set on every update, before the number.
            mRedDot.setPointMode(2);
            mRedDot.setPointNumber(num);
        }
    }

    @Override
    public void onClick(View v) {
        CloudTransferStats.CloudTransferStatistics.reportUploadClick(mContext);
        // The statistic is reported before the launch, so it is counted even if the page fails to
        // open; any exception from the launch is logged, not rethrown.
        try {
            //启动跳转至云空间
            CloudTransferNavigator.startCloudDiskTransferPage(mContext);
        } catch (Exception e) {
            AppLogger.e("TransferActionProvider", "startCloudDiskTransferPage error");
        }
    }
}
