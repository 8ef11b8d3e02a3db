// Stand-in for Glide (applies several transformations in order).
package com.bumptech.glide.load;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class MultiTransformation<T> implements Transformation<T> {
    private final List<Transformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(Transformation<T>... transformations) {
        this(Arrays.asList(transformations));
    }

    public MultiTransformation(Collection<? extends Transformation<T>> transformations) {
        if (transformations.isEmpty()) {
            throw new IllegalArgumentException("MultiTransformation needs at least one transformation");
        }
        this.transformations = new ArrayList<>(transformations);
    }

    @Override
    public T transform(Context context, T resource, int outWidth, int outHeight) {
        T current = resource;
        for (Transformation<T> transformation : transformations) {
            current = transformation.transform(context, current, outWidth, outHeight);
        }
        return current;
    }

    @Override
    public String toString() {
        return "MultiTransformation" + transformations;
    }
}
