/*
 * A plain holder that pairs a beauty analyzer factory with an int status and has no behaviour of
 * its own.
 */
package ai.effects2;

import app.beauty.BeautyAnalyzerFactory;

public final class DownloadTask {
    public BeautyAnalyzerFactory analyzer;

    public int status;
}
