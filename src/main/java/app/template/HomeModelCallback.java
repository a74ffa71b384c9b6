package app.template;

/**
 * Where a template Home load reports to: the view model's load listener.
 */
public interface HomeModelCallback {
}
