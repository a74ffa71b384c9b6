/*
 * Only the static slot is here; volatile lets a lazily set instance be seen across threads.
 */
package dynamic;

/**
 * The process's dynamic-module loader, made once by the first module lookup.
 */
public final class ModuleLoader {
    public static volatile ModuleLoader instance;
}
