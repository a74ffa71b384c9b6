/*
 * Binding that pairs a name with a ConfigData handler, both fixed at construction.
 */
package app.render;

public final class ScriptBinding implements Binding {
  public final String name;
  public final ConfigData handler;

  public ScriptBinding(String name, ConfigData handler) {
    this.name = name;
    this.handler = handler;
  }
}
