/*
 * Marker type for the Runnables that TaskExecutor accepts for execution.
 */
package app.analytics.core;

public interface PriorityTask extends Runnable {}
