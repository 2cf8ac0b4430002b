package info.runners.runtoescape;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.runners.runtoescape.ui.activities.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start under Robolectric (README): launches MenuActivity and prints what its
 * screen shows. Not a test: surefire runs it only when named with -Dtest=MenuScreen.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreen {

    @Test
    public void show() {
        // The app's DAOs leave cursors open; keep Android's leak reports out of the screen print.
        dalvik.system.CloseGuard.setEnabled(false);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        System.out.println("== " + menu.getTitle() + " ==");
        print(menu.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
