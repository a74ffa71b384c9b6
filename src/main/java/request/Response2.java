package request;

/**
 * What the answer to a request is parsed into.
 */
public class Response2 {
}
