/*
 * Checks that MaxTextureSizeLinearLayout ignores a software canvas, then on its first
 * hardware-accelerated draw copies that canvas's largest bitmap size into TextureSize and stops
 * drawing.
 */
package com.mellazo.book.ar.adabalzfaffyalsunah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaxTextureSizeLinearLayoutTest {

    /**
     * Reports hardware acceleration with fixed, unequal limits, so the test can tell width from
     * height.
     */
    static class AcceleratedCanvas extends Canvas {
        @Override
        public boolean isHardwareAccelerated() {
            return true;
        }

        @Override
        public int getMaximumBitmapWidth() {
            return 4096;
        }

        @Override
        public int getMaximumBitmapHeight() {
            return 2048;
        }
    }

    @Test
    public void firstAcceleratedDrawRecordsTextureSizeThenDrawingStops() {
        // TextureSize is static and shared, so width is reset first to make the zero check after
        // the software draw meaningful.
        TextureSize.maxWidth = 0;
        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(RuntimeEnvironment.getApplication(), null);
        layout.draw(new Canvas());
        assertEquals(0, TextureSize.maxWidth);
        assertFalse(layout.willNotDraw());

        layout.draw(new AcceleratedCanvas());
        assertEquals(4096, TextureSize.maxWidth);
        assertEquals(2048, TextureSize.maxHeight);
        assertTrue(layout.willNotDraw());
    }
}
