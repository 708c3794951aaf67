// Stands in for the assist library, as a sign-in stand-in with one user.
package com.nd.hy.android.hermes.assist;

import lombok.Getter;

@Getter
public enum AssistModule {
    INSTANCE;

    private final UserState userState = new UserState();

    @Getter
    public static class UserState {
        private final long userId = 10001;
        private final int courseId = 1;
    }
}
