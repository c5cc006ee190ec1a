/*
 * Runs on the looper it is given, which ClusterWorker sets to the main looper. A MESSAGE_CLUSTER
 * message triggers the owner's cluster manager to re-cluster there, as map objects must be changed
 * on the UI thread. Other messages are ignored.
 */
package com.rennofen.map;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ClusterUiHandler extends Handler {
    static final int MESSAGE_CLUSTER = 0;

    private ClusterWorker owner;

    ClusterUiHandler(ClusterWorker owner, Looper looper) {
        super(looper);

        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case ClusterUiHandler.MESSAGE_CLUSTER:
                // Cluster on the ui thread.
                owner.clusterManager.cluster();
                break;
            default:
                break;
        }
    }
}
