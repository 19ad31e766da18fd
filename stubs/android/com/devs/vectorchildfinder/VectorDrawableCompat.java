// Small replacement for the vectorchildfinder library's VectorDrawableCompat: a Drawable read from
// a <vector> resource (width/height, viewport, <group> transforms, <path> name, pathData, fill and
// stroke) that draws its paths scaled to its bounds; VFullPath.setFillColor recolours one path.
package com.devs.vectorchildfinder;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.PathParser;
import android.util.AttributeSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

public class VectorDrawableCompat extends Drawable {

    /** One <path> of the vector: its shape in viewport units and its paint. */
    public static class VFullPath {
        private final VectorDrawableCompat owner;
        private final String name;
        private final Path path;
        private int fillColor;
        private int strokeColor;
        private float strokeWidth;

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
    private static final int[] ATTRS = sorted(android.R.attr.name, android.R.attr.width,
            android.R.attr.height, android.R.attr.viewportWidth, android.R.attr.viewportHeight,
            android.R.attr.pathData, android.R.attr.fillColor, android.R.attr.strokeColor,
            android.R.attr.strokeWidth, android.R.attr.rotation, android.R.attr.pivotX,
            android.R.attr.pivotY, android.R.attr.scaleX, android.R.attr.scaleY,
            android.R.attr.translateX, android.R.attr.translateY);

    private final List<VFullPath> paths = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path scratch = new Path();
    private final Matrix matrix = new Matrix();
    private int intrinsicWidth;
    private int intrinsicHeight;
    private float viewportWidth;
    private float viewportHeight;
    private int alpha = 255;

    private VectorDrawableCompat() {
    }

    /** Reads the <vector> resource vectorRes; throws IllegalArgumentException if it is not one. */
    public static VectorDrawableCompat inflate(Context context, int vectorRes) {
        VectorDrawableCompat drawable = new VectorDrawableCompat();
        XmlResourceParser parser = context.getResources().getXml(vectorRes);
        try {
            drawable.read(context, parser);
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

    private void read(Context context, XmlResourceParser parser)
            throws XmlPullParserException, IOException {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        Deque<Matrix> groups = new ArrayDeque<>();
        groups.push(new Matrix());
        boolean sawVector = false;
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.END_TAG && "group".equals(parser.getName())) {
                groups.pop();
            }
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            try {
                switch (parser.getName()) {
                    case "vector":
                        sawVector = true;
                        intrinsicWidth = (int) Math.ceil(a.getDimension(idx(android.R.attr.width), 0));
                        intrinsicHeight = (int) Math.ceil(a.getDimension(idx(android.R.attr.height), 0));
                        viewportWidth = a.getFloat(idx(android.R.attr.viewportWidth), intrinsicWidth);
                        viewportHeight = a.getFloat(idx(android.R.attr.viewportHeight), intrinsicHeight);
                        break;
                    case "group":
                        groups.push(groupMatrix(a, groups.peek()));
                        break;
                    case "path":
                        readPath(a, groups.peek());
                        break;
                    default:
                        break;
                }
            } finally {
                a.recycle();
            }
        }
        if (!sawVector || viewportWidth <= 0 || viewportHeight <= 0) {
            throw new XmlPullParserException("not a <vector> with a viewport");
        }
    }

    private static Matrix groupMatrix(TypedArray a, Matrix parent) {
        float pivotX = a.getFloat(idx(android.R.attr.pivotX), 0);
        float pivotY = a.getFloat(idx(android.R.attr.pivotY), 0);
        Matrix m = new Matrix();
        m.postTranslate(-pivotX, -pivotY);
        m.postScale(a.getFloat(idx(android.R.attr.scaleX), 1), a.getFloat(idx(android.R.attr.scaleY), 1));
        m.postRotate(a.getFloat(idx(android.R.attr.rotation), 0));
        m.postTranslate(a.getFloat(idx(android.R.attr.translateX), 0) + pivotX,
                a.getFloat(idx(android.R.attr.translateY), 0) + pivotY);
        m.postConcat(parent);
        return m;
    }

    private void readPath(TypedArray a, Matrix group) {
        String data = a.getString(idx(android.R.attr.pathData));
        if (data == null) {
            return;
        }
        Path path = PathParser.createPathFromPathData(data);
        path.transform(group);
        VFullPath p = new VFullPath(this, a.getString(idx(android.R.attr.name)), path);
        p.fillColor = a.getColor(idx(android.R.attr.fillColor), 0);
        p.strokeColor = a.getColor(idx(android.R.attr.strokeColor), 0);
        p.strokeWidth = a.getFloat(idx(android.R.attr.strokeWidth), 0);
        paths.add(p);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        float sx = bounds.width() / viewportWidth;
        float sy = bounds.height() / viewportHeight;
        matrix.setScale(sx, sy);
        matrix.postTranslate(bounds.left, bounds.top);
        for (VFullPath p : paths) {
            p.path.transform(matrix, scratch);
            if (p.fillColor != 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(p.fillColor);
                paint.setAlpha(Color.alpha(p.fillColor) * alpha / 255);
                canvas.drawPath(scratch, paint);
            }
            if (p.strokeColor != 0 && p.strokeWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(p.strokeWidth * Math.min(sx, sy));
                paint.setColor(p.strokeColor);
                paint.setAlpha(Color.alpha(p.strokeColor) * alpha / 255);
                canvas.drawPath(scratch, paint);
            }
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private static int idx(int attr) {
        return Arrays.binarySearch(ATTRS, attr);
    }

    private static int[] sorted(int... attrs) {
        int[] copy = attrs.clone();
        Arrays.sort(copy);
        return copy;
    }
}
