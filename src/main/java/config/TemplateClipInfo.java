/*
 * A single-field holder, one instance for each clip in TemplateConfig.dataList.
 */
package config;

/**
 * One clip of a template that the user fills: assetId names the project asset (its templateId)
 * that the clip replaces.
 */
public final class TemplateClipInfo {
    public String assetId;
}
