// Stands in for the frame library's base fragment: actions, messages, the event bus and @Restore fields.
package com.nd.hy.android.hermes.frame.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

import java.io.Serializable;
import java.lang.reflect.Field;

public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            restoreFields(savedInstanceState, false);
        }
        EventBus.register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        restoreFields(outState, true);
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }

    /** Runs the action off the main thread and answers the callback on it while the fragment is added. */
    protected <T> void postAction(final Action<T> action, final RequestCallback<T> callback) {
        new Thread(() -> {
            Object result;
            try {
                result = action.execute();
            } catch (Exception e) {
                result = new RequestCallback.RequestError(e.getMessage());
            }
            final Object answer = result;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!isAdded()) {
                    return;
                }
                if (answer instanceof RequestCallback.RequestError) {
                    callback.onFail((RequestCallback.RequestError) answer);
                } else {
                    callback.onSuccess((T) answer);
                }
            });
        }).start();
    }

    protected void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /** Saves the @Restore fields into the bundle, or sets them back from it. */
    private void restoreFields(Bundle bundle, boolean save) {
        for (Class<?> type = getClass(); type != BaseFragment.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Restore.class) && (save || bundle.containsKey(field.getName()))) {
                    field.setAccessible(true);
                    try {
                        if (save) {
                            bundle.putSerializable(field.getName(), (Serializable) field.get(this));
                        } else {
                            field.set(this, bundle.getSerializable(field.getName()));
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
