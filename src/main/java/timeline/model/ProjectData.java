/*
 * Export fills this mutable holder: the id is fixed at construction, while settings and lane data
 * stay null until set.
 */
package timeline.model;

import java.util.List;

/**
 * A snapshot of a project for export: its id, its settings and its timeline's lane drafts.
 */
public final class ProjectData {
    public final String projectId;
    public ProjectSettings settings;
    public List<Object> timeLineData;

    public ProjectData(String projectId) {
        this.projectId = projectId;
    }
}
