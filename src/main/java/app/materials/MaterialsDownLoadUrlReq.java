/*
 * A mutable request body with one id field, null until set.
 */
package app.materials;

/**
 * Names the material whose download address is asked for.
 */
public final class MaterialsDownLoadUrlReq {
    public String materialId;
}
