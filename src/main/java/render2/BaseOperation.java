/*
 * Base for effects that extend FrameSize and apply themselves through onApply(BoxReader).
 */
package render2;

/**
 * 基础效果类
 */
public abstract class BaseOperation extends FrameSize {
    public abstract void onApply(BoxReader effect);
}
