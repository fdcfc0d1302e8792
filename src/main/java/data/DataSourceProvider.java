/*
 * Supplies header and footer data sources and a drawable-providing adapter.
 */
package data;

import app.drawable2.DrawableProvider;

import source.DataSource;

public interface DataSourceProvider {
    DataSource getFooter();

    DataSource getHeader();

    DrawableProvider getAdapter();
}
