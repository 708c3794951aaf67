// Stands in for the ActiveAndroid library.
package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.List;

public class Select {
    private Class<? extends Model> type;
    private String where;
    private Object[] args;

    /**
     * ActiveAndroid's from returns a separate From builder; this stub keeps chaining on Select
     * itself.
     */
    public Select from(Class<? extends Model> type) {
        this.type = type;
        return this;
    }

    public Select where(String where, Object... args) {
        this.where = where;
        this.args = args;
        return this;
    }

    public <T extends Model> List<T> execute() {
        return (List<T>) Model.query(type, where, args);
    }
}
