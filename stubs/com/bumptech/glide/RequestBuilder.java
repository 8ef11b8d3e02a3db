// Stand-in for Glide (one load: its model, options and the view it goes into).
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
    private final Context context;
    private final Object model;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    /**
     * Local files, resources and content URIs are decoded at once on the calling thread; http(s)
     * models are fetched on a background thread and set on the main thread.
     */
    public ViewTarget<ImageView, TranscodeType> into(ImageView view) {
        if (view == null) {
            throw new IllegalArgumentException("into() needs a view");
        }
        LoadJob previous = Glide.ACTIVE.remove(view);
        if (previous != null) {
            previous.cancel();
        }
        LoadJob job = new LoadJob(context, model, this, view);
        Glide.ACTIVE.put(view, job);
        job.start();
        return new ViewTarget<>(view);
    }
}
