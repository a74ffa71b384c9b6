package app.editor.style;

/**
 * An item of a comment list, bound to its adapter.
 */
public interface CommentItem<T> {
}
