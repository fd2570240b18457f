package unnamed;

/** Stand-in: ZXing's reader exception (no code found, checksum or format error), as the code catches it. */
public final class DecodeFailure extends Exception {
    public DecodeFailure(Throwable cause) {
        super(cause);
    }
}
