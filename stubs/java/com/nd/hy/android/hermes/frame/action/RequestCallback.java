// Stands in for the frame library.
package com.nd.hy.android.hermes.frame.action;

import lombok.Value;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFail(RequestError error);

    @Value
    class RequestError {
        String message;
    }
}
