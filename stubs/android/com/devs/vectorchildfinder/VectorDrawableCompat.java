// Small replacement for the vectorchildfinder library's VectorDrawableCompat: a Drawable read from
// a <vector> resource (width/height, viewport, each <path>'s name, pathData and fill colour) that
// draws its paths scaled to its bounds; VFullPath.setFillColor recolours one path.
package com.devs.vectorchildfinder;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.PathParser;
import android.util.AttributeSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads a vector XML resource into a list of filled paths. It then draws each path in document
 * order with its own fill colour, scaled from viewport units to the drawable's bounds and offset
 * to their top-left corner. Calling setFillColor on a path changes that colour and invalidates the
 * owning drawable, so the next draw shows the new colour.
 */
public class VectorDrawableCompat extends Drawable {

    /** One <path> of the vector: its shape in viewport units and its fill colour. */
    public static class VFullPath {
        private final VectorDrawableCompat owner;
        private final String name;
        private final Path path;
        private int fillColor;

        VFullPath(VectorDrawableCompat owner, String name, Path path) {
            this.owner = owner;
            this.name = name;
            this.path = path;
        }

        public void setFillColor(int color) {
            fillColor = color;
            owner.invalidateSelf();
        }

        public int getFillColor() {
            return fillColor;
        }
    }

    // The attributes read, sorted by id as TypedArray lookups need.
    private static final int[] ATTRS = {android.R.attr.name, android.R.attr.width, android.R.attr.height,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight, android.R.attr.pathData,
            android.R.attr.fillColor};

    static {
        Arrays.sort(ATTRS);
    }

    private final List<VFullPath> paths = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path scratch = new Path();
    private final Matrix matrix = new Matrix();
    private int width, height;
    private float viewportWidth, viewportHeight;

    /** Reads the <vector> resource vectorRes. */
    public static VectorDrawableCompat inflate(Context context, int vectorRes) {
        VectorDrawableCompat drawable = new VectorDrawableCompat();
        XmlResourceParser parser = context.getResources().getXml(vectorRes);
        AttributeSet attrs = Xml.asAttributeSet(parser);
        try {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
                // Only <vector> and <path> tags are read in this stub. A <group> tag's rotation,
                // scale and translation are skipped, so the paths inside it draw untransformed,
                // unlike Android's vector format, which applies them.
                if (parser.getName().equals("vector")) {
                    drawable.width = (int) Math.ceil(a.getDimension(idx(android.R.attr.width), 0));
                    drawable.height = (int) Math.ceil(a.getDimension(idx(android.R.attr.height), 0));
                    drawable.viewportWidth = a.getFloat(idx(android.R.attr.viewportWidth), drawable.width);
                    drawable.viewportHeight = a.getFloat(idx(android.R.attr.viewportHeight), drawable.height);
                } else if (parser.getName().equals("path")) {
                    VFullPath p = new VFullPath(drawable, a.getString(idx(android.R.attr.name)),
                            PathParser.createPathFromPathData(a.getString(idx(android.R.attr.pathData))));
                    p.fillColor = a.getColor(idx(android.R.attr.fillColor), 0);
                    drawable.paths.add(p);
                }
                a.recycle();
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("cannot read vector resource " + vectorRes, e);
        } finally {
            parser.close();
        }
        return drawable;
    }

    /** The path with this android:name, or null. */
    public VFullPath findPath(String name) {
        for (VFullPath p : paths) {
            if (name.equals(p.name)) {
                return p;
            }
        }
        return null;
    }

    @Override
    public void draw(Canvas canvas) {
        matrix.setScale(getBounds().width() / viewportWidth, getBounds().height() / viewportHeight);
        matrix.postTranslate(getBounds().left, getBounds().top);
        for (VFullPath p : paths) {
            p.path.transform(matrix, scratch);
            paint.setColor(p.fillColor);
            canvas.drawPath(scratch, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private static int idx(int attr) {
        return Arrays.binarySearch(ATTRS, attr);
    }
}
