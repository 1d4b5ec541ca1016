package id.zelory.compressor;

public final class R {
    private R() {
    }
}
