package continuation;

/**
 * 传递结果给下一级Task的接口
 *
 */
public interface Continuation<TTaskResult, TContinuationResult> {
    /**
     * The method invoked when the task is completed.
     *
     * @param task the task that is completed.
     * @return the continuation result, if any.
     * @throws Exception if the {@code then} method throws an exception.
     */
    TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
