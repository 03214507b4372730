/*
 * MyBatis transaction that holds one JDBC connection per data source name used during a session,
 * so one session can reach several routed pools. getConnection opens and caches a connection for
 * the current DataSourceContext key with auto-commit off; commit, rollback and close then act on
 * every cached connection.
 */
package com.dy.common.multiDataSource;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.ibatis.transaction.Transaction;
import org.springframework.jdbc.CannotGetJdbcConnectionException;
import org.springframework.jdbc.datasource.DataSourceUtils;

public class MultiDataSourceTransaction implements Transaction{

    private final javax.sql.DataSource multidataSource;
    private final ConcurrentMap<String,Connection> curConMap;
    private boolean autoCommit;

    public MultiDataSourceTransaction(javax.sql.DataSource dataSource, boolean autoCommit) {
        this.multidataSource = dataSource;
        this.autoCommit = autoCommit;
        this.curConMap = new ConcurrentHashMap<>();
    }

    @Override
    public Connection getConnection() throws SQLException {
        String nowDsName = DataSourceContext.get();
        if (nowDsName == null || "".equals(nowDsName)) {
            throw new CannotGetJdbcConnectionException("未得到数据源名称");
        }
        // The connection is fetched through the routing data source while the key is set, so it
        // comes from the pool named nowDsName; later calls with the same key reuse it.
        if(!this.curConMap.containsKey(nowDsName)){
            try {
                Connection conn = this.multidataSource.getConnection();
                // Clearing the flag makes commit() commit every cached connection, whatever
                // autoCommit the factory passed in.
                this.autoCommit = false;
                conn.setAutoCommit(false);
                this.curConMap.put(nowDsName,conn);
            } catch (SQLException ex) {
                throw new CannotGetJdbcConnectionException("未得到数据源JDBC连接", ex);
            }
        }

        return this.curConMap.get(nowDsName);
    }

    @Override
    public void commit() throws SQLException {
        for (Connection connection : this.curConMap.values()) {
            if (!autoCommit){
                connection.commit();
            }
        }
    }

    @Override
    public void rollback() throws SQLException {
        for (Connection connection : this.curConMap.values()) {
            connection.rollback();
        }
    }

    @Override
    public void close() throws SQLException {
        for (Connection connection : this.curConMap.values()) {
            DataSourceUtils.releaseConnection(connection, this.multidataSource);
        }
    }

    @Override
    public Integer getTimeout() throws SQLException {
        // Null means MyBatis applies no transaction-level statement timeout.
        return null;
    }
}
