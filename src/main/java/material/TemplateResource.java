/*
 * Pairs a timeline track item with a template configuration. toString prints both, and either may
 * be null.
 */
package material;

import java.util.HashMap;

import config.TemplateConfig;

import time.EditorUtils;

import timeline.model.TrackItem;

public final class TemplateResource {
    static {
        new HashMap<>();
    }

    public TrackItem project;
    public TemplateConfig templateProperty;

    /**
     * The UUID generated here is not kept.
     */
    public TemplateResource() {
        EditorUtils.randomUuid();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = EditorUtils.createBuilder(
            "TemplateResource{project=");
        sb.append(project);
        sb.append(", templateProperty=")
            .append(
                templateProperty);
        sb.append('}');
        return sb.toString();
    }
}
