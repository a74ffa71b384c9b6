/*
 * Keeps the placement of one asset on the editor canvas both as pixel values (center, size, corner
 * points) and as canvas-relative ratios, converting lazily between them. Ratios set through
 * setPositionRatio or setSizeRatio, or loaded from a TrackGroup draft, stay pending until
 * getPosition or getSize turns them into pixels against the canvas size or baseSize. After that,
 * getPositionRatio and getSizeRatio derive the ratios back from the pixels. resizeByRatio
 * recomputes center and size when the canvas aspect or dimensions change, initRect turns center,
 * size and rotation into four rotated, canvas-offset corners, and toDraft writes the state back
 * into a TrackGroup.
 */
package app.ralvarix;

import app.render3.RenderManager;
import app.render4.FrameSource;
import app.util6.LogUtils;
import app.util6.MathUtils;
import app.util6.MediaUtils;
import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;
import geometry.AspectRatio;
import geometry.KeyframeBezier;
import geometry.KeyframeCurve;
import math.Vec2;
import time.EditorUtils;
import timeline.model.TrackGroup;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Also a FrameSource over TrackGroup, the same draft type that loadFromDraft reads and toDraft
 * writes.
 */
public final class AssetLayout implements FrameSource<TrackGroup> {
   /**
    * Center as a fraction of canvas width and height; resizeByRatio places the center from it, and
    * it is stored in the draft's endSegment.
    */
   public KeyframeCurve basePositionRatio;
   /**
    * Size as a fraction of the canvas; its larger component scales calculateSize, and
    * resizeByRatio replaces it after computing a new size.
    */
   public KeyframeCurve baseRatio;
   /**
    * Pending position ratio; getPosition converts it into pixels and then clears it.
    */
   public KeyframeCurve positionRatio;
   /**
    * Current pixel size; getSize may replace it from sizeRatio and baseSize.
    */
   public KeyframeBezier size;
   /**
    * Pending size ratio relative to baseSize, consumed by getSize.
    */
   public KeyframeCurve sizeRatio;
   public KeyframeBezier baseSize;
   public KeyframeCurve extraRatio;
   /**
    * Center in canvas pixels; rotatePoint turns points around it, so corners cannot be built while
    * it is null.
    */
   public Vec2 position;
   /**
    * Corners built by initRect: rotated around position, then shifted by the render manager's
    * canvas origin.
    */
   public Vec2 topLeft;
   public Vec2 bottomLeft;
   public Vec2 bottomRight;
   public Vec2 topRight;
   /**
    * Aspect ratio last applied by resizeByRatio; toDraft recomputes the stored base ratio only
    * when this is set.
    */
   public AspectRatio ratio;
   /**
    * Rotation in degrees; rotatePoint converts it to radians, and resizeByRatio exchanges canvas
    * width and height for 90 or 270.
    */
   public float rotation;
   /**
    * Zero means no canvas is known yet; getPosition returns null while both dimensions are zero.
    */
   public int canvasWidth = 0;
   public int canvasHeight = 0;
   public boolean flipped = false;
   /**
    * Held weakly; every use looks the render manager up again and handles a null result.
    */
   public final WeakReference<HuaweiVideoEditor> editor;

   /**
    * Corners come from the center plus or minus half the size, so center (500, 300) with size
    * 200×100 gives x 400..600 and y 250..350 before rotation. The size field is read directly, so
    * a size still held only as sizeRatio needs getSize first, while getPosition resolves a pending
    * position ratio itself. Without a render manager the corners stay rotated but unshifted.
    */
   public final void initRect() {
      Vec2 center = this.getPosition();
      if (center != null && this.size != null) {
         float halfWidth = this.size.width / 2.0F;
         float left = center.x - halfWidth;
         float halfHeight = this.size.height / 2.0F;
         float bottom = center.y - halfHeight;
         float right = halfWidth + center.x;
         float top = halfHeight + center.y;
         Vec2 tl = new Vec2(left, top);
         Vec2 bl = new Vec2(left, bottom);
         Vec2 br = new Vec2(right, bottom);
         Vec2 tr = new Vec2(right, top);
         // Each corner turns around position by rotation degrees.
         this.topLeft = this.rotatePoint(this.rotation, tl);
         this.bottomLeft = this.rotatePoint(this.rotation, bl);
         this.bottomRight = this.rotatePoint(this.rotation, br);
         this.topRight = this.rotatePoint(this.rotation, tr);
         RenderManager rm = MediaUtils.getEditorService(this.editor);
         if (rm == null) {
            LogUtils.logError("initRect failed, renderManager is null");
         } else {
            // Moves the corners from canvas-local coordinates by the canvas origin held in the
            // render manager.
            int ox = rm.canvasX;
            int oy = rm.canvasY;
            this.topLeft = new Vec2(this.topLeft.x + (float)ox, this.topLeft.y + (float)oy);
            this.bottomLeft = new Vec2(this.bottomLeft.x + (float)ox, this.bottomLeft.y + (float)oy);
            this.bottomRight = new Vec2(this.bottomRight.x + (float)ox, this.bottomRight.y + (float)oy);
            this.topRight = new Vec2(this.topRight.x + (float)ox, this.topRight.y + (float)oy);
         }
      } else {
         LogUtils.logError("initRect mPosition2D or mSize is null");
      }
   }

   public AssetLayout(WeakReference<HuaweiVideoEditor> editor) {
      this.editor = editor;
   }

   /**
    * Takes the draft's curve objects by reference rather than copying them. setPositionRatio and
    * setSizeRatio mutate an existing curve, so they write through into the draft until getPosition
    * or getSize clears the pending ratio. A null draft is logged and changes nothing.
    */
   public final void loadFromDraft(TrackGroup draft) {
      if (draft == null) {
         LogUtils.logError("loadFromDraft data is null");
      } else {
         this.basePositionRatio = draft.endSegment;
         this.baseRatio = draft.startSegment;
         this.sizeRatio = draft.keySegment;
         this.positionRatio = draft.tailSegment;
         this.baseSize = draft.cover;
         this.rotation = draft.speed;
         this.flipped = draft.reversed;
      }
   }

   /**
    * Builds a new layout on the same editor by replaying values through the setters. The center
    * travels as a ratio from getPositionRatio, so the copy resolves it against its own canvas size
    * later. Size is rounded to whole pixels, so 199.6 becomes 200. The copy keeps flipped false
    * and leaves ratio and extraRatio unset.
    */
   public final AssetLayout copy() {
      AssetLayout copy = new AssetLayout(this.editor);
      if (this.baseRatio != null) {
         copy.setBaseRatio(this.baseRatio.x, this.baseRatio.y);
      }

      if (this.basePositionRatio != null) {
         copy.setBasePositionRatio(this.basePositionRatio.x, this.basePositionRatio.y);
      }

      if (this.getSizeRatio() != null) {
         copy.setSizeRatio(this.getSizeRatio().x, this.getSizeRatio().y);
      }

      if (this.getPositionRatio() != null) {
         copy.setPositionRatio(this.getPositionRatio().x, this.getPositionRatio().y);
      }

      // getSize may first resolve and clear this layout's own pending sizeRatio, so copying
      // changes the source.
      if (this.getSize() != null) {
         copy.setSize(Math.round(this.getSize().width), Math.round(this.getSize().height));
      }

      if (this.baseSize != null) {
         copy.setBaseSize(this.baseSize.width, this.baseSize.height);
      }

      copy.setCanvasSize(this.canvasWidth, this.canvasHeight);
      LogUtils.logWarning("copy: " + this.canvasWidth + "/" + this.canvasHeight + " this: " + copy);
      copy.rotation = this.rotation;
      return copy;
   }

   /**
    * Same transfer as copy but into this instance, and it also carries extraRatio. Values the
    * source lacks keep their current values here. src must be non-null.
    */
   public final void copyFrom(AssetLayout src) {
      if (src.baseRatio != null) {
         this.setBaseRatio(src.baseRatio.x, src.baseRatio.y);
      }

      if (src.basePositionRatio != null) {
         this.setBasePositionRatio(src.basePositionRatio.x, src.basePositionRatio.y);
      }

      if (src.getSizeRatio() != null) {
         this.setSizeRatio(src.getSizeRatio().x, src.getSizeRatio().y);
      }

      if (src.getPositionRatio() != null) {
         this.setPositionRatio(src.getPositionRatio().x, src.getPositionRatio().y);
      }

      if (src.getSize() != null) {
         this.setSize(Math.round(src.getSize().width), Math.round(src.getSize().height));
      }

      if (src.baseSize != null) {
         this.setBaseSize(src.baseSize.width, src.baseSize.height);
      }

      if (src.extraRatio != null) {
         this.extraRatio = new KeyframeCurve(src.extraRatio.x, src.extraRatio.y);
      }

      this.setCanvasSize(src.canvasWidth, src.canvasHeight);
      this.rotation = src.rotation;
   }

   /**
    * Inverts loadFromDraft's field mapping and copies every curve into a new object, so the draft
    * shares no object with the layout.
    */
   public final TrackGroup toDraft() {
      TrackGroup d = new TrackGroup();
      KeyframeCurve curve = null;
      if (this.basePositionRatio != null) {
         d.endSegment = new KeyframeCurve(this.basePositionRatio.x, this.basePositionRatio.y);
      } else {
         d.endSegment = null;
      }

      // startSegment normally carries baseRatio, but when both size and ratio are known it is
      // recomputed as size over canvas: 540×960 on 1080×1920 gives (0.5, 0.5).
      KeyframeCurve r = this.baseRatio;
      if (this.size != null && this.ratio != null) {
         LogUtils.logWarning("convertToDraft mSize: " + this.size + " canvas: " + this.canvasWidth + "/" + this.canvasHeight + " this: " + this);
         if (this.canvasWidth > 0 && this.canvasHeight > 0) {
            r = new KeyframeCurve(this.size.width / (float)this.canvasWidth, this.size.height / (float)this.canvasHeight);
         } else {
            LogUtils.logError("convertToDraft mCanvasWidth is 0, try to get RenderManager");
            // Falls back to the render manager's dimensions and keeps them in canvasWidth and
            // canvasHeight; without a render manager the ratio becomes (1, 1).
            RenderManager renderManager = MediaUtils.getEditorService(this.editor);
            if (renderManager == null) {
               r = new KeyframeCurve(1.0F, 1.0F);
               LogUtils.logError("convertToDraft renderManager is null, set default value");
            } else {
               this.canvasWidth = renderManager.width;
               this.canvasHeight = renderManager.height;
               LogUtils.logError(EditorUtils.createBuilder("RenderManager size: ").append(this.canvasWidth).append("/").append(this.canvasHeight).toString());
               r = new KeyframeCurve(this.size.width / (float)this.canvasWidth, this.size.height / (float)this.canvasHeight);
            }
         }
      }

      if (r != null) {
         d.startSegment = new KeyframeCurve(r.x, r.y);
      } else {
         d.startSegment = null;
      }

      if (this.baseSize != null) {
         d.cover = new KeyframeBezier(this.baseSize.width, this.baseSize.height);
      } else {
         d.cover = null;
      }

      d.speed = this.rotation;
      // getSizeRatio derives the ratio from size and baseSize when both exist, and otherwise
      // returns the pending sizeRatio.
      if (this.getSizeRatio() != null) {
         d.keySegment = new KeyframeCurve(this.getSizeRatio().x, this.getSizeRatio().y);
      } else {
         d.keySegment = null;
      }

      if (this.getPositionRatio() != null) {
         curve = new KeyframeCurve(this.getPositionRatio().x, this.getPositionRatio().y);
      }

      d.tailSegment = curve;
      d.reversed = this.flipped;
      return d;
   }

   /**
    * With baseSize 1000×500 and sizeRatio (0.5, 0.5), size becomes 500×250. Once the ratio is
    * cleared, later baseSize changes no longer rescale size.
    */
   public final KeyframeBezier getSize() {
      // a pending size ratio is resolved against the base size once
      if (this.sizeRatio != null && this.baseSize != null) {
         this.size = new KeyframeBezier(this.baseSize.width * this.sizeRatio.x, this.baseSize.height * this.sizeRatio.y);
         this.sizeRatio = null;
      }

      return this.size;
   }

   /**
    * A zero in either dimension is refused and logged, and the old size stays. Otherwise the
    * existing object is updated in place, so every holder of it sees the change.
    */
   public final void setSize(float width, float height) {
      if (width != 0.0F && height != 0.0F) {
         if (this.size == null) {
            this.size = new KeyframeBezier(width, height);
         } else {
            this.size.width = width;
            this.size.height = height;
         }
      } else {
         LogUtils.logError("setSize: The width and height value cannot be 0");
      }
   }

   /**
    * Sets the center in pixels; a pending positionRatio still overrides it on the next
    * getPosition.
    */
   public final void setPosition(float x, float y) {
      if (this.position == null) {
         this.position = new Vec2(x, y);
      } else {
         this.position.x = x;
         this.position.y = y;
      }
   }

   /**
    * Returns null only when both canvas dimensions are zero; with one zero, a pending ratio
    * resolves to a zero coordinate on that axis. Ratio (0.5, 0.5) on 1080×1920 gives (540, 960).
    */
   public final Vec2 getPosition() {
      if (this.canvasWidth == 0 && this.canvasHeight == 0) {
         return null;
      } else {
         // a pending position ratio is resolved against the canvas once
         if (this.positionRatio != null) {
            this.position = new Vec2((float)this.canvasWidth * this.positionRatio.x, (float)this.canvasHeight * this.positionRatio.y);
            this.positionRatio = null;
         }

         return this.position;
      }
   }

   /**
    * Only records the dimensions. An existing pixel center is not rescaled; the new size affects
    * later ratio resolution and getPositionRatio.
    */
   public final void setCanvasSize(int width, int height) {
      this.canvasWidth = width;
      this.canvasHeight = height;
      LogUtils.logWarning("setCanvasProperty width: " + width + " height: " + height + " path: " + this);
   }

   public final void setBaseRatio(float x, float y) {
      this.baseRatio = new KeyframeCurve(x, y);
   }

   public final void setBaseSize(float width, float height) {
      this.baseSize = new KeyframeBezier(width, height);
   }

   /**
    * Stays pending until getPosition and updates an existing curve in place.
    */
   public final void setPositionRatio(float x, float y) {
      if (this.positionRatio == null) {
         this.positionRatio = new KeyframeCurve(x, y);
      } else {
         this.positionRatio.x = x;
         this.positionRatio.y = y;
      }
   }

   /**
    * Once a pixel center exists it wins and a fresh ratio is derived from it, so (540, 960) on
    * 1080×1920 gives (0.5, 0.5). Mutating the returned curve does not move the layout.
    */
   public final KeyframeCurve getPositionRatio() {
      return this.position == null ? this.positionRatio : new KeyframeCurve(this.position.x / (float)this.canvasWidth, this.position.y / (float)this.canvasHeight);
   }

   /**
    * Pending until getSize multiplies it by baseSize.
    */
   public final void setSizeRatio(float x, float y) {
      if (this.sizeRatio == null) {
         this.sizeRatio = new KeyframeCurve(x, y);
      } else {
         this.sizeRatio.x = x;
         this.sizeRatio.y = y;
      }
   }

   /**
    * Derived as size over baseSize when both exist, so 500×250 over 1000×500 gives (0.5, 0.5);
    * otherwise the pending ratio itself is returned.
    */
   public final KeyframeCurve getSizeRatio() {
      return this.size != null && this.baseSize != null ? new KeyframeCurve(this.size.width / this.baseSize.width, this.size.height / this.baseSize.height) : this.sizeRatio;
   }

   public final void setBasePositionRatio(float x, float y) {
      this.basePositionRatio = new KeyframeCurve(x, y);
   }

   /**
    * Rotates tempLeft around position by aroundAngle degrees. At 90 degrees an offset of (1, 0)
    * from position becomes (0, -1). Returns null while position is unset.
    */
   public final Vec2 rotatePoint(float aroundAngle, Vec2 tempLeft) {
      if (this.position == null) {
         return null;
      } else {
         double angle = 3.141592653589793 * (double)aroundAngle / 180.0;
         double x0 = (double)(tempLeft.x - this.position.x) * Math.cos(angle) + (double)(tempLeft.y - this.position.y) * Math.sin(angle) + (double)this.position.x;
         double y0 = (double)(tempLeft.y - this.position.y) * Math.cos(angle) - (double)(tempLeft.x - this.position.x) * Math.sin(angle) + (double)this.position.y;
         return new Vec2((float)x0, (float)y0);
      }
   }

   /**
    * Fits the asset's aspect into the canvas, scaled by the larger baseRatio component, so
    * baseRatio must be set. For example, take canvas 1080×1920 (aspect 0.5625) and asset 1920×1080
    * (about 1.778) with r = 1. The asset is wider, so width is 1080 and height is 1080 / 1.778 ≈
    * 607.5. Aspects within 0.001 of each other count as equal and take the canvas dimensions times
    * r.
    */
   public final KeyframeBezier calculateSize(int canvasWidth, int canvasHeight, float assetWidth, float assetHeight) {
      float canvasAspectRatio = (float)canvasWidth / (float)canvasHeight;
      float assetAspectRatio = assetWidth / assetHeight;
      LogUtils.logWarning("calculateSize canvasRation: " + canvasAspectRatio + " assetRation: " + assetAspectRatio);
      float finalWidth;
      float finalHeight;
      final float r = Math.max(baseRatio.x, baseRatio.y);
      if (Math.abs(assetAspectRatio - canvasAspectRatio) < 0.001F) {
         finalWidth = (float)canvasWidth * r;
         finalHeight = (float)canvasHeight * r;
      } else if (canvasAspectRatio < assetAspectRatio) {
         finalWidth = (float)canvasWidth * r;
         finalHeight = finalWidth / assetAspectRatio;
      } else {
         finalHeight = (float)canvasHeight * r;
         finalWidth = finalHeight * assetAspectRatio;
      }

      return new KeyframeBezier(finalWidth, finalHeight);
   }

   /**
    * Does nothing unless the aspect ratio or the render manager's canvas dimensions differ from
    * those last applied. It also needs basePositionRatio, baseRatio and baseSize. It places the
    * center from basePositionRatio, picks a size, and then records that size as the new baseSize
    * and baseRatio unless width and height are swapped.
    */
   public final void resizeByRatio(AspectRatio aspectRatio, boolean adjustOrientation) {
      if (aspectRatio == null) {
         LogUtils.logInfo("resizeByRation rational is null");
      } else {
         WeakReference<HuaweiVideoEditor> weakEditor = this.editor;
         RenderManager renderManager = MediaUtils.getEditorService(weakEditor);
         if (renderManager == null) {
            LogUtils.logError("resizeByRation failed , renderManager is null");
         } else {
            int newCanvasWidth = renderManager.width;
            int newCanvasHeight = renderManager.height;
            if (this.ratio == null || !this.ratio.equals(aspectRatio) || newCanvasWidth != this.canvasWidth || newCanvasHeight != this.canvasHeight) {
               // Stored before the checks below, so after an early return a call with the same
               // ratio proceeds only if the canvas dimensions differ.
               this.ratio = aspectRatio;
               if (this.basePositionRatio != null && this.baseRatio != null && this.baseSize != null) {
                  HuaweiVideoEditor videoEditor = null;
                  String errStr;
                  if (weakEditor == null) {
                     errStr = "resizeByRationImpl failed , weak editor is null";
                     LogUtils.logError(errStr);
                  } else {
                     videoEditor = weakEditor.get();
                     if (videoEditor == null) {
                        errStr = "resizeByRationImpl failed , editor is null";
                        LogUtils.logError(errStr);
                     } else {
                        RenderManager renderManager1 = videoEditor.H;
                        if (renderManager1 == null) {
                           errStr = "resizeByRationImpl failed , editor is null";
                           LogUtils.logError(errStr);
                        } else {
                           int canvasWidth = renderManager1.width;
                           int canvasHeight = renderManager1.height;
                           // A zero canvas dimension stops here, before the center or size change.
                           if (canvasWidth == 0 || canvasHeight == 0) {
                              EditorUtils.logIntPair(canvasWidth, canvasHeight, "Wrong value. canvasWidth:", " canvasHeight:");
                              return;
                           }
                           LogUtils.logWarning("resizeByRationImpl canvas : " + canvasWidth + "/" + canvasHeight);
                           LogUtils.logWarning("resizeByRationImpl baseRation: " + this.baseRatio.x + "/" + this.baseRatio.y);
                           LogUtils.logWarning("resizeByRationImpl basePosRation: " + this.basePositionRatio.x + "/" + this.basePositionRatio.y);
                           LogUtils.logWarning("resizeByRationImpl baseSize: " + this.baseSize.width + "/" + this.baseSize.height);
                           // Ratio (0.5, 0.5) on a 1080×1920 canvas places the center at (540,
                           // 960).
                           this.setPosition(this.basePositionRatio.x * (float)canvasWidth, this.basePositionRatio.y * (float)canvasHeight);
                           boolean swapWidthHeight = videoEditor.w && !videoEditor.x;
                           boolean keepRatio = false;
                           KeyframeBezier size = null;
                           if (videoEditor.a) {
                              if (videoEditor.b) {
                                 // only a single asset on the first lane keeps the canvas size
                                 boolean flag = false;
                                 HVETimeLine timeline = videoEditor.r();
                                 if (timeline != null && !EditorUtils.isNullOrEmpty((List) timeline.A())) {
                                    HVELane lane = timeline.u(0);
                                    if (lane != null) {
                                       CopyOnWriteArrayList resource = lane.assets;
                                       if (!EditorUtils.isNullOrEmpty(resource) && resource.size() <= 1) {
                                          flag = true;
                                       }
                                    }
                                 }

                                 // Clearing the flag makes later calls skip this lane check and
                                 // fall through to calculateSize.
                                 if (!flag) {
                                    videoEditor.b = false;
                                 }

                                 keepRatio = flag;
                              }

                              if (keepRatio && adjustOrientation) {
                                 // A quarter-turn rotation or swapped dimensions fill the canvas
                                 // with width and height exchanged.
                                 if (this.rotation != 90.0F && this.rotation != 270.0F && !swapWidthHeight) {
                                    size = new KeyframeBezier((float)canvasWidth, (float)canvasHeight);
                                 } else {
                                    size = new KeyframeBezier((float)canvasHeight, (float)canvasWidth);
                                 }
                              }
                           }

                           if (size == null) {
                              float baseWidth;
                              float baseHeight;
                              // The exchanged base dimensions go into calculateSize, so the fitted
                              // aspect matches the turned asset.
                              if (swapWidthHeight) {
                                 baseWidth = this.baseSize.height;
                                 baseHeight = this.baseSize.width;
                              } else {
                                 baseWidth = this.baseSize.width;
                                 baseHeight = this.baseSize.height;
                              }

                              size = this.calculateSize(canvasWidth, canvasHeight, baseWidth, baseHeight);
                           }

                           LogUtils.logWarning("resizeByRationImpl setSize: " + size.width + "/" + size.height);
                           this.setSize(size.width, size.height);
                           // setSize refuses zero dimensions, so size can still be null here.
                           if (this.size == null) {
                              LogUtils.logInfo("resizeByRationImpl mSize is null");
                              return;
                           }

                           // With swapped dimensions, baseSize and baseRatio keep their previous
                           // values for the next resize.
                           if (!swapWidthHeight) {
                              KeyframeCurve bsr = new KeyframeCurve(size.width / (float)canvasWidth, size.height / (float)canvasHeight);
                              this.setBaseSize(size.width, size.height);
                              this.setBaseRatio(bsr.x, bsr.y);
                              LogUtils.logWarning("resizeByRationImpl setBaseRation: " + bsr.x + "/" + bsr.y);
                           }

                           // Dropped so that getSize does not overwrite the new size from an old
                           // ratio. The canvas size is recorded last so that the entry check
                           // compares against it next time.
                           this.sizeRatio = null;
                           this.setCanvasSize(canvasWidth, canvasHeight);
                        }
                     }
                  }
               } else {
                  LogUtils.logInfo(EditorUtils.createBuilder("resizeByRationImpl mBasePosRation:").append(this.basePositionRatio).append(",mBaseRation:").append(this.baseRatio).append(",mBaseSize:").append(this.baseSize).toString());
               }
            }
         }
      }
   }

   /**
    * Returns half the absolute cross product of (a − coord) and (b − coord), which is the area of
    * the triangle coord, a, b. With coord (0, 0), a (2, 0) and b (0, 3), the result is |2·3 − 0·0|
    * / 2 = 3. The two products pass through decimal strings into BigDecimal for the subtraction.
    */
   public static double angleBetween(Vec2 coord, Vec2 a, Vec2 b) {
      BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(MathUtils.multiplyFloat(MathUtils.subtractFloat(a.x, coord.x), MathUtils.subtractFloat(b.y, coord.y))));
      BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(MathUtils.multiplyFloat(MathUtils.subtractFloat(b.x, coord.x), MathUtils.subtractFloat(a.y, coord.y))));
      double length = MathUtils.multiplyFloat(0.5F, bigDecimal1.subtract(bigDecimal2).abs().floatValue());
      return length;
   }
}
