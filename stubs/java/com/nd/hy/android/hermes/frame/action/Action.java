// Stands in for the frame library's action: work that a fragment posts off the main thread.
package com.nd.hy.android.hermes.frame.action;

public interface Action<T> {
    T execute() throws Exception;
}
