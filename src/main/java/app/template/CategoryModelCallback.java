package app.template;

/**
 * Where a template Category load reports to: the view model's load listener.
 */
public interface CategoryModelCallback {
}
