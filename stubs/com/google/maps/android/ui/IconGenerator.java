// Stand-in for android-maps-utils' IconGenerator: draws a content view, its text set, over a background into a bitmap.
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Draws the content view, measured at its natural size of at least one pixel each way, over the
 * background into a new bitmap; with no background set, nothing is drawn behind it, unlike the
 * library's default speech bubble.
 */
public class IconGenerator {
    private Drawable background;
    private View contentView;

    public IconGenerator(Context context) {
        contentView = new TextView(context);
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /** The view is laid out as if in the icon's frame: wrapping its content. */
    public void setContentView(View contentView) {
        this.contentView = contentView;
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The text goes into the content view's first TextView. */
    public Bitmap makeIcon(String text) {
        TextView label = firstText(contentView);
        if (label != null) {
            label.setText(text);
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(unspecified, unspecified);
        int width = Math.max(1, contentView.getMeasuredWidth());
        int height = Math.max(1, contentView.getMeasuredHeight());
        contentView.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (background != null) {
            background.setBounds(0, 0, width, height);
            background.draw(canvas);
        }
        contentView.draw(canvas);
        return bitmap;
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = firstText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
