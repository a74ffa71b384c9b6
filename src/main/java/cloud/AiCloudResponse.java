/*
 * Public mutable fields for a parser to fill. retCode is text, so success is tested by comparing
 * it with "0", and data may be null.
 */
package cloud;

/**
 * The cloud AI server's answer to a task's start and result requests: a return code ("0" for
 * success) and the task, with its status and, once done, the address of its result.
 */
public final class AiCloudResponse {
    public String retCode;
    public String retMsg;
    public Data data;

    public static final class Data {
        public String taskId;
        /** "running" until the result is ready, then "done"; "failed" when processing failed. */
        public String status;
        /**
         * Read this only once status is done; before that the address may be missing.
         */
        public String downloadUrl;
    }
}
