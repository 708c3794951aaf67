// Stands in for the frame library's query criteria: column equalities joined by AND.
package com.nd.hy.android.hermes.frame.data.query;

import java.util.*;

public class QueryCriteria {
    private final StringBuilder where = new StringBuilder();
    private final List<Object> whereArgs = new ArrayList<>();

    public QueryCriteria(String column, Object value) {
        addEq(column, value);
    }

    public QueryCriteria addEq(String column, Object value) {
        where.append(whereArgs.isEmpty() ? "" : " AND ").append(column).append(" = ?");
        whereArgs.add(value);
        return this;
    }

    public String getWhere() {
        return where.toString();
    }

    public Object[] getWhereArgs() {
        return whereArgs.toArray();
    }
}
