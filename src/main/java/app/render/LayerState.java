/*
 * Per-layer drawing state that LayerRenderer turns into one quad: pixel size and offset, rotation,
 * opacity and atlas key.
 */
package app.render;

import math.ColorValue;

public class LayerState {
  public float width;
  public float height;
  public float offsetX;
  public float offsetY;
  public float rotation;
  public final ColorValue eulerAngles = new ColorValue(0.0f, 0.0f, 0.0f);
  /**
   * The Z-axis default spins the layer in the view plane; an all-zero axis makes LayerRenderer use
   * eulerAngles instead.
   */
  public final ColorValue rotationAxis = new ColorValue(0.0f, 0.0f, 1.0f);
  public String atlasKey;
  public float opacity = 1.0f;

  /**
   * Vector components are copied into the new instance's own final vectors, so the two instances
   * never share them.
   */
  public LayerState copy() {
    LayerState copy = new LayerState();
    copy.width = this.width;
    copy.height = this.height;
    copy.offsetX = this.offsetX;
    copy.offsetY = this.offsetY;
    copy.rotation = this.rotation;
    copy.rotationAxis.x = this.rotationAxis.x;
    copy.rotationAxis.y = this.rotationAxis.y;
    copy.rotationAxis.z = this.rotationAxis.z;
    copy.eulerAngles.x = this.eulerAngles.x;
    copy.eulerAngles.y = this.eulerAngles.y;
    copy.eulerAngles.z = this.eulerAngles.z;
    copy.opacity = this.opacity;
    copy.atlasKey = this.atlasKey;
    return copy;
  }
}
