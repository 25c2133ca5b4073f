/*
 * Set the target and the clear-task option, then call start; each start builds a new Intent from
 * the current settings.
 */
package common.ui.activity.navigation.launcher;

import android.content.Context;
import android.content.Intent;

/**
 * Starts one target activity, optionally clearing the task first.
 */
public class ActivityNavigator {
    private final Context context;
    private Class<?> target;
    private boolean clearTask = false;

    public ActivityNavigator(Context context) {
        this.context = context;
    }

    public void setClearTask(boolean clearTask) {
        this.clearTask = clearTask;
    }

    public void setTarget(Class<?> target) {
        this.target = target;
    }

    public void start() {
        Intent intent = new Intent(context, target);
        if (clearTask) {
            // CLEAR_TASK only takes effect together with NEW_TASK, so both are added: the target
            // becomes the root of a new task and earlier activities in it are finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }
}
