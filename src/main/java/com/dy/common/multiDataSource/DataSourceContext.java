/*
 * Per-thread holder of a data-source name, which stays on the thread until remove is called.
 */
package com.dy.common.multiDataSource;

/**
 * 当前线程所用数据源的名称
 */
public class DataSourceContext {

    private static final ThreadLocal<String> CONTEXT = new ThreadLocal<>();

    public static void set(String dataSourceName) {
        CONTEXT.set(dataSourceName);
    }

    public static String get() {
        return CONTEXT.get();
    }

    public static void remove() {
        CONTEXT.remove();
    }
}
