package render2;

/**
 * Get the shared copy through InstanceHolder.instance. cacheUsed starts out false.
 */
public final class SharedFlag {
  public boolean cacheUsed;

  // Holds the shared instance, created when the holder is first accessed
  public static final class InstanceHolder {
    public static final SharedFlag instance = new SharedFlag();
  }
}
