/*
 * finishTemplateLoad casts the value it is given to VideoModulePickFragment.b, so that one must be
 * of that class.
 */
package app.template;

/**
 * Where a template's material download reports to: the clip-pick screen's listener; a() is a
 * failed download.
 */
public interface TemplatePickTarget {
    void a();
}
