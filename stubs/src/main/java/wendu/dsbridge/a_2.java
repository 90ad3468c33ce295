package wendu.dsbridge;

/**
 * Stand-in for DSBridge's completion handler (wendu.dsbridge, JitPack only; the obfuscated name
 * a_2 kept as the callers write it): a() completes a JavaScript call without a value, a(value)
 * completes it with one.
 */
public interface a_2<T> {
    /**
     * There is no counterpart to DSBridge's setProgressData, which sends a partial result and
     * keeps the call open.
     */
    void a();

    void a(T value);
}
