package app.template;

/**
 * Where a template download reports to: the detail screen's loader.
 */
public interface DetailModelCallback {
}
