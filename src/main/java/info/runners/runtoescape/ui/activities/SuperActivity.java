/*
 * Base for the themed screens: it creates the Controller in onCreate, before each subclass's own
 * setup, and calls the subclass's changeColor on every onResume, so every view that changeColor
 * uses must exist by the end of onCreate.
 */
package info.runners.runtoescape.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import info.runners.runtoescape.database.Controller;

public abstract class SuperActivity extends Activity {

    protected Controller controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new Controller(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        changeColor();
    }

    protected abstract void changeColor();

    public Controller getController() {
        return controller;
    }
}
