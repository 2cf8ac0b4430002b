package info.runners.runtoescape.ui.utils;

import android.app.Activity;
import android.widget.TextView;

import java.util.concurrent.Semaphore;

/**
 * Tache executée sur un {@link Thread Thread} pour animer un compteur jusqu'à une valeur
 */
public class ProgressionRunnable implements Runnable {

    private Activity activity ;
    private TextView textView ;
    private float max ;
    private float progression ;
    private float level ;
    /**
     * Starts with no permits. The UI thread releases one permit per displayed value.
     */
    private Semaphore sem = new Semaphore(0);
    private int step = 100 ;

    /**
     * Constructeur
     * @param activity {@link Activity} appelante
     * @param textView {@link TextView} à modifier pour afficher l'évolution
     * @param max Valeur finale à afficher
     */
    public ProgressionRunnable(Activity activity, TextView textView, int max)
    {
        this.activity = activity ;
        this.textView = textView ;
        this.max = max ;
        progression = 0 ;
        level = 0;
    }

    @Override
    public void run() {
        if (max <= 10)
            step = 50 ;
        // Increment per tick: max 250 gives 2.5, so about 100 updates. Max 8 uses step 50, giving
        // 0.16.
        level = max / step ;
        // The first value shown is 0. A max below 0 shows nothing.
        while (progression <= max) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textView.setText(Integer.toString((int) progression));
                    sem.release();
                }
            });
            synchronized (this) {
                try {
                    // Leaves about 10 ms between updates.
                    wait(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Blocks until the UI thread has shown the value, so progression never changes
                // while it is being displayed.
                sem.acquire();
                // Float steps can overshoot max, so the step that would pass it lands on max.
                progression = (progression < max && progression + level > max) ? max : progression + level;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Sans pas d'avancement, la valeur finale est deja affichee
            if (level <= 0)
                break;
        }
    }
}
