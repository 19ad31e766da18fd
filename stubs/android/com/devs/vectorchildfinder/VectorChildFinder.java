// Small replacement for the vectorchildfinder library (not served here): loads a <vector> drawable
// resource into an ImageView as a VectorDrawableCompat whose named paths can be recoloured there.
package com.devs.vectorchildfinder;

import android.content.Context;
import android.widget.ImageView;

public class VectorChildFinder {
    private final VectorDrawableCompat drawable;

    public VectorChildFinder(Context context, int vectorRes, ImageView imageView) {
        drawable = VectorDrawableCompat.inflate(context, vectorRes);
        imageView.setImageDrawable(drawable);
    }

    /** The path with this android:name, or null; its setFillColor redraws the ImageView. */
    public VectorDrawableCompat.VFullPath findPathByName(String name) {
        return drawable.findPath(name);
    }
}
