/*
 * A BaseModel bound to the given ModelHost, with no behaviour of its own.
 */
package app.chart.model;

import app.host.ModelHost;

import app.model.BaseModel;

/**
 * Chart data model.
 */
public final class ChartModel extends BaseModel {

    public ChartModel(ModelHost host) {
        super(host);
    }

}
