package app.connect;

/**
 * A payload that came with a response.
 */
public class ResponsePayload extends Payload {
}
