// Stands in for the frame library.
package com.nd.hy.android.hermes.frame.action;

import lombok.AllArgsConstructor;
import lombok.Getter;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFail(RequestError error);

    @Getter
    @AllArgsConstructor
    class RequestError {
        private final String message;
    }
}
