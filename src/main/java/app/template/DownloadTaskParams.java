package app.template;

/**
 * What a template's material poll task is given to finish with.
 */
public interface DownloadTaskParams {
}
