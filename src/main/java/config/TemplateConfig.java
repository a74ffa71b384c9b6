/*
 * Plain holder; dataList starts as an empty ArrayList and keeps clips in the order they are added.
 */
package config;

import java.util.ArrayList;
import java.util.List;

/**
 * A template's template.json: the name of its project file (relative to the template's folder) and
 * the clips the user fills, in order.
 */
public final class TemplateConfig {
    public String name;
    public List<TemplateClipInfo> dataList = new ArrayList<>();
}
