package task;

/**
 * The base of the AI effects' frame tasks; SegmentationTask uses no member of it.
 */
public abstract class BaseTask {
}
