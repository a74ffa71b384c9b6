/*
 * Process-wide statics shared by the transfer code. TransferTask resubmits failed page queries
 * through queue, so queue must be assigned before any query fails. ranking and queue start null.
 */
package transfer;

import java.util.ArrayList;
import java.util.List;

import a8.Ranking;
import app.util6.PrefsStore;
import z7.TransferQueue;

/**
 * The materials queries in flight: the column search sender, the page sender, the download
 * registries, and the store of each query's last send time.
 */
public final class TransferManager {
    public static Ranking ranking;
    public static TransferQueue queue;
    public static final List<Object> downloadManagers = new ArrayList<>();
    public static final PrefsStore prefs = PrefsStore.getInstance("MaterialsUpdateTime");
}
