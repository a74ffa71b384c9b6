package he;

/**
 * One laid-out line of a text box, as the text bindings hand lines to a script.
 */
public final class LineBox {
}
