package com.mellazo.book.ar.adabalzfaffyalsunah.ads;

/**
 * Where on a screen an ad is placed.
 */
public enum AdLocation {
    CONTENT
}
