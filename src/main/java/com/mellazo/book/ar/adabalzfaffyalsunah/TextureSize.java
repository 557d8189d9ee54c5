package com.mellazo.book.ar.adabalzfaffyalsunah;

/**
 * The largest bitmap a hardware-accelerated canvas takes, as MaxTextureSizeLinearLayout records it.
 */
public final class TextureSize {

    /**
     * Static, and zero until the first accelerated draw records a value.
     */
    public static int maxWidth;

    public static int maxHeight;

    private TextureSize() {
    }
}
