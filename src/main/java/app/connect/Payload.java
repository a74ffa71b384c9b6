package app.connect;

/**
 * What a timed value carries.
 */
public class Payload {
}
