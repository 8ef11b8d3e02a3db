// Stand-in for takephoto (the outcome of a pick or capture: its images, none on failure).
package com.devio.takephoto.model;

import java.util.ArrayList;

public class TResult {
    private final ArrayList<TImage> images = new ArrayList<>();

    private TResult() {
    }

    public static TResult of(TImage image) {
        TResult result = new TResult();
        if (image != null) {
            result.images.add(image);
        }
        return result;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }

    /** The first image, or null when the result has none. */
    public TImage getImage() {
        return images.isEmpty() ? null : images.get(0);
    }
}
