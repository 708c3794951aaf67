// Stands in for the assist library's module, a sign-in stand-in: one signed-in user in one course.
package com.nd.hy.android.hermes.assist;

public enum AssistModule {
    INSTANCE;

    private final UserState userState = new UserState();

    public UserState getUserState() {
        return userState;
    }

    public static class UserState {
        public long getUserId() {
            return 10001;
        }

        public int getCourseId() {
            return 1;
        }
    }
}
