package com.app.image.compressor;

public final class R {
    private R() {
    }
}
