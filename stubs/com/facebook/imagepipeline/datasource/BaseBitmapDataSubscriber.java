// Stand-in for Fresco (a subscriber that receives the decoded Bitmap of a fetch).
package com.facebook.imagepipeline.datasource;

import android.graphics.Bitmap;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

public abstract class BaseBitmapDataSubscriber extends BaseDataSubscriber<Bitmap> {
    @Override
    public void onNewResultImpl(DataSource<Bitmap> dataSource) {
        if (!dataSource.isFinished()) {
            return;
        }
        onNewResultImpl(dataSource.getResult());
    }

    /** The bitmap belongs to the pipeline's caches; copy it to keep it past this call. */
    protected abstract void onNewResultImpl(Bitmap bitmap);
}
