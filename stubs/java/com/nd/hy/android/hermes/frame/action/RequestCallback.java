// Stands in for the frame library's action callback, answered on the main thread.
package com.nd.hy.android.hermes.frame.action;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFail(RequestError error);

    class RequestError {
        private final String message;

        public RequestError(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
