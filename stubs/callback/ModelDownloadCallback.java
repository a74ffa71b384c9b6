// Stands in for the audio-editor SDK's model download callback callback.ModelDownloadCallback (not in
// the tree, not served): the type the space-render panel's callback is kept under; its callers cast it
// back, so it declares nothing.
package callback;

public interface ModelDownloadCallback {
}
