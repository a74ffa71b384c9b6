package analyzer;

/**
 * Base of the AI engines' analyzers; T is the type of one result of a frame.
 */
public abstract class BaseAnalyzer<T> {
}
