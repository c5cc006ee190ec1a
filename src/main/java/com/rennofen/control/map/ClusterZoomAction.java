/*
 * An action whose execute has its OnlyMapView zoom to a cluster, passing the action's inherited
 * context.
 */
package com.rennofen.control.map;

import fsm.engine.core.Action;


final class ClusterZoomAction extends Action {

    private OnlyMapView state;

    ClusterZoomAction(OnlyMapView state) {
        this.state = state;
    }

    @Override
    public final void execute() {
        state.zoomToCluster(context);
    }

}
