/*
 * Makes MyBatis sessions use MultiDataSourceTransaction in place of the Spring-managed
 * transaction; the requested isolation level is not passed on.
 */
package com.dy.common.multiDataSource;

import org.apache.ibatis.session.TransactionIsolationLevel;
import org.apache.ibatis.transaction.Transaction;
import org.mybatis.spring.transaction.SpringManagedTransactionFactory;

public class MultiDataSourceTransactionFactory extends SpringManagedTransactionFactory {

    @Override
    public Transaction newTransaction(javax.sql.DataSource multiDataSource, TransactionIsolationLevel level, boolean autoCommit) {
        Transaction transaction = new MultiDataSourceTransaction(multiDataSource, autoCommit);
        return transaction;
    }
}
