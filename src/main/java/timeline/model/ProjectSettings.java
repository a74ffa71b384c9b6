/*
 * Plain fields that stay null until set; editorConfig is untyped, so readers cast it.
 */
package timeline.model;

import geometry.AspectRatio;

/**
 * A project's canvas aspect ratio and the editor's configuration.
 */
public final class ProjectSettings {
    public AspectRatio aspectRatio;
    public Object editorConfig;
}
