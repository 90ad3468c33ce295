package continuation;

/**
 * Stand-in for the Bolts Task type of the renamed Bolts package (continuation.*, not served under
 * this name). Continuation names it as a type only.
 */
public class Task<TResult> {
}
