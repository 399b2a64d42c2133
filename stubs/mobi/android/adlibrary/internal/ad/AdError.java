package mobi.android.adlibrary.internal.ad;

/**
 * Stand-in for the outside ad SDK: why a load failed.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
