/*
 * Moves the work of filtering and adding cluster items off the main thread. Each instance starts
 * its own HandlerThread. enqueueItems posts message 2 with a MapItemFilter. On the worker thread,
 * the items are filtered against visibleBounds and added to the cluster manager. ClusterUiHandler
 * is then told to re-cluster on the main thread. Message 1, which clears all items, can only
 * arrive through the public workerHandler. quit stops the thread.
 */
package com.rennofen.map;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.ClusterManager;
import com.rennofen.model.v2.pojo.MapItem;

import java.util.List;

public class ClusterWorker implements Handler.Callback {

    static final String TAG = ClusterWorker.class.getSimpleName();

    /**
     * Read on the worker thread when a filter message is handled; null means no bounds, so every
     * item is added.
     */
    public LatLngBounds visibleBounds;

    final ClusterManager clusterManager;

    public Handler workerHandler;
    private Handler uiHandler;


    public ClusterWorker(ClusterManager clusterManager) {
        // Each instance starts a new thread, which keeps running until quit is called.
        this(clusterManager, startWorkerLooper());
    }

    private ClusterWorker(ClusterManager clusterManager, Looper looper) {
        this.clusterManager = clusterManager;
        workerHandler = new Handler(looper, this);
        uiHandler = new ClusterUiHandler(this, Looper.getMainLooper());
    }

    /**
     * Each ClusterWorker starts its own HandlerThread, and its looper backs workerHandler. The
     * thread runs until quit.
     */
    private static Looper startWorkerLooper() {
        HandlerThread thread = new HandlerThread("WorkerLooper");
        thread.start();
        // HandlerThread.getLooper waits until the new thread has prepared its looper, so the
        // handler is never built on a null looper.
        return thread.getLooper();
    }

    @Override
    public boolean handleMessage(final Message message) {
        switch (message.what) {
            // Clearing also triggers a re-cluster, so the removed markers leave the map.
            case 1:
                // Clear ITEMS
                clusterManager.clearItems();
                notifyClusterDone();
                break;
            case 2:
                MapItemFilter mapItemFilter = (MapItemFilter) message.obj;
                List<MapItem> filteredItems = mapItemFilter.filterItems(visibleBounds);

                // An empty result skips both the add and the re-cluster, so the map keeps its
                // previous markers.
                if (!filteredItems.isEmpty()) {
                    // Add ITEMS
                    clusterManager.addItems(filteredItems);
                    notifyClusterDone();
                }
                break;
            default:
                break;
        }

        // Returning true marks every message as handled by this callback.
        return true;
    }

    private void notifyClusterDone() {
        Message message = Message.obtain();
        message.what = ClusterUiHandler.MESSAGE_CLUSTER;
        uiHandler.sendMessage(message);
    }

    /**
     * Ends the worker's thread; messages still queued are dropped.
     */
    public final void quit() {
        // After this, messages sent by enqueueItems are no longer processed.
        workerHandler.getLooper().quit();
    }

    /**
     * Add Items to the Cluster
     */
    public final void enqueueItems(final MapItemFilter mapItemFilter) {
        // Message.obtain takes a message from the shared pool instead of allocating one.
        Message message = Message.obtain();
        message.what = 2;
        message.obj = mapItemFilter;
        workerHandler.sendMessage(message);
    }
}
