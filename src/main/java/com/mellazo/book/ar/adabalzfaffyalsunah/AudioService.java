package com.mellazo.book.ar.adabalzfaffyalsunah;

/**
 * The audio service's states, as its status broadcasts name them.
 */
public final class AudioService {

    public enum Status {
        /**
         * The tests send Paused.name() as the status, so its spelling matters.
         */
        Paused
    }

    private AudioService() {
    }
}
