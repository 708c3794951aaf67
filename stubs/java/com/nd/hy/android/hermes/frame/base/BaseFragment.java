// Stands in for the frame library.
package com.nd.hy.android.hermes.frame.base;

import android.os.*;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.action.*;

import java.io.Serializable;
import java.lang.reflect.Field;

import lombok.SneakyThrows;

public class BaseFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreFields(savedInstanceState, false);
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

    protected <T> void postAction(Action<T> action, RequestCallback<T> callback) {
        new Thread(() -> {
            Runnable answer;
            try {
                T result = action.execute();
                answer = () -> callback.onSuccess(result);
            } catch (Exception e) {
                answer = () -> callback.onFail(new RequestCallback.RequestError(e.getMessage()));
            }
            Runnable reply = answer;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (isAdded()) {
                    reply.run();
                }
            });
        }).start();
    }

    protected void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @SneakyThrows
    private void restoreFields(Bundle bundle, boolean save) {
        for (Field field : getClass().getDeclaredFields()) {
            if (bundle != null && field.isAnnotationPresent(Restore.class)) {
                field.setAccessible(true);
                if (save) {
                    bundle.putSerializable(field.getName(), (Serializable) field.get(this));
                } else {
                    field.set(this, bundle.getSerializable(field.getName()));
                }
            }
        }
    }
}
