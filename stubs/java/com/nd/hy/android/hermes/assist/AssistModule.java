// Stands in for the assist library, as a sign-in stand-in with one user.
package com.nd.hy.android.hermes.assist;

import lombok.*;

@Getter
public enum AssistModule {
    INSTANCE;

    private final UserState userState = new UserState();

    @Value
    public static class UserState {
        long userId = 10001;
        int courseId = 1;
    }
}
