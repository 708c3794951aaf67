// Stands in for the frame library.
package com.nd.hy.android.hermes.frame.data.query;

import java.util.*;

import lombok.Getter;

public class QueryCriteria {
    @Getter
    private String where = "";
    private final List<Object> whereArgs = new ArrayList<>();

    public QueryCriteria(String column, Object value) {
        addEq(column, value);
    }

    public QueryCriteria addEq(String column, Object value) {
        where += (where.isEmpty() ? "" : " AND ") + column + " = ?";
        whereArgs.add(value);
        return this;
    }

    public Object[] getWhereArgs() {
        return whereArgs.toArray();
    }
}
