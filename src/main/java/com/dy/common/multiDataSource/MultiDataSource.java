/*
 * Routing data source whose lookup key is whatever DataSourceContext.get() returns when a
 * connection is requested.
 */
package com.dy.common.multiDataSource;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class MultiDataSource extends AbstractRoutingDataSource {
    @Override
    protected Object determineCurrentLookupKey() {
        return DataSourceContext.get();
    }
}
