/*
 * A LinearLayout that, on its first hardware-accelerated draw, copies the canvas's maximum bitmap
 * width and height into TextureSize's static fields and then stops drawing.
 */
package com.mellazo.book.ar.adabalzfaffyalsunah;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

    public MaxTextureSizeLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // LinearLayout normally skips onDraw; this turns it on so the limits can be read.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                TextureSize.maxWidth = canvas.getMaximumBitmapWidth();
                TextureSize.maxHeight = canvas.getMaximumBitmapHeight();
                // Software canvases leave drawing on, so a later accelerated draw can still record
                // the limits.
                setWillNotDraw(true);
            }
        }
    }
}
