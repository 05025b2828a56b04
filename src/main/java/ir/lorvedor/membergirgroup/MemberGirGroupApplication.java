/*
 * Keeps a static handle to the running application so that code without a Context can reach it and
 * share one lazily created Volley queue.
 */
package ir.lorvedor.membergirgroup;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Named in the manifest: holds the application context and one request queue for the clients that
 * are created without a Context (RobofollowConnectionManager, RubikaHelper).
 */
public class MemberGirGroupApplication extends Application {
    private static MemberGirGroupApplication instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both static getters read this instance, so calling either one before onCreate throws a
        // NullPointerException.
        instance = this;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static synchronized RequestQueue getRequestQueue() {
        // Synchronized so two first callers cannot each create a queue. The queue is built from
        // the application rather than an activity, so it outlives any one screen.
        if (instance.requestQueue == null) {
            instance.requestQueue = Volley.newRequestQueue(instance);
        }
        return instance.requestQueue;
    }
}
