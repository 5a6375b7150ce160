package com.alvivel.photo.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvivel.photo.core.model.Project;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The project store: each project is kept as JSON under its data key. The context is only used
 * when a project is saved or loaded, so it may be an activity still being constructed.
 */
public class AdsHelper {

    public static AdsHelper instance;
    public Context context;

    public AdsHelper(Context context) {
        this.context = context;
    }

    public SharedPreferences preferences() {
        return context.getApplicationContext().getSharedPreferences("projects", Context.MODE_PRIVATE);
    }

    public void saveProject(Project project) {
        preferences().edit().putString(project.data, project.toJson().toString()).apply();
    }

    public Project loadProject(String data) {
        try {
            return new Project(new JSONObject(preferences().getString(data, "{}")));
        } catch (JSONException e) {
            return null;
        }
    }
}
