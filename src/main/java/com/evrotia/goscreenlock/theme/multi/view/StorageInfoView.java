/*
 * Inflates the data_container layout, styles its icon, title and value views, and fills the value
 * once with the free space on external storage in gigabytes; the text is not updated after
 * construction.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.StatFs;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.multi.R;

import java.io.File;
import java.text.DecimalFormat;

public final class StorageInfoView extends FrameLayout {
	RelativeLayout container;
	TextView titleView;
	TextView valueView;
	ImageView iconView;
	Bitmap storageIcon;
	
    public StorageInfoView(Context context) {
        super(context);
        
        storageIcon = BitmapLoader.loadBitmap(context, R.drawable.storage);
        
        RelativeLayout.LayoutParams params;
        
        // Inflated without a parent, so the root's layout params from the file are dropped and
        // addView supplies default ones.
        container = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.data_container, null);
        
        // These params replace the ones the icon got from the inflated layout, including any rules
        // they held.
        params = new RelativeLayout.LayoutParams(36 * DisplayUtils.screenWidth / 720, 36 * DisplayUtils.screenWidth / 720);
        iconView = (ImageView) container.findViewById(R.id.data_img);
        iconView.setBackgroundDrawable(new BitmapDrawable(storageIcon));
        iconView.setLayoutParams(params);

        titleView = (TextView) container.findViewById(R.id.data_txt);
        titleView.setTextColor(Color.parseColor("#05324f"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22 * DisplayUtils.screenWidth / 720);
        titleView.setText(" Storage");

        valueView = (TextView) container.findViewById(R.id.data_data);
        valueView.setTextColor(Color.parseColor("#55fcf6"));
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22 * DisplayUtils.screenWidth / 720);
        File storageDir = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(storageDir.getPath());
        // The block size and count are widened to long before they are multiplied, so large
        // volumes do not overflow int.
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        // The byte count is divided by 1024 three times and shown with two decimals: 5,368,709,120
        // bytes shows as " - 5.00GB".
        String freeSpace = " - " + new DecimalFormat("#0.00").format(blockSize * availableBlocks / 1024.0 / 1024.0 / 1024.0) + "GB";
        valueView.setText(freeSpace);
        
        addView(container);
    }

}
