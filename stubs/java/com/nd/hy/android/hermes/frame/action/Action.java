// Stands in for the frame library.
package com.nd.hy.android.hermes.frame.action;

public interface Action<T> {
    T execute() throws Exception;
}
