/*
 * Shows the best score, the coin total and the number of games, all read from the controller. Each
 * value is handed to its own ProgressionRunnable on a separate thread whenever the screen resumes.
 * The background and every text are coloured from the current theme.
 */
package info.runners.runtoescape.ui.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.runners.runtoescape.R;
import info.runners.runtoescape.ui.utils.ProgressionRunnable;

public class ScoresActivity extends SuperActivity {

    private LinearLayout background;
    private TextView title_view;
    private TextView score_view;
    private TextView coins_view;
    private TextView nb_games_view;
    private TextView score_title_view;
    private TextView coins_title_view;
    private TextView nb_games_title_view;
    private int best_score, coins, nb_games;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scores_layout);

        background = findViewById(R.id.score_background);
        title_view = findViewById(R.id.score_title_text_view);
        score_view = findViewById(R.id.best_score_value_text_view);
        coins_view = findViewById(R.id.coins_value_text_view);
        nb_games_view = findViewById(R.id.games_value_text_view);
        score_title_view = findViewById(R.id.best_score_title_text_view);
        coins_title_view = findViewById(R.id.coins_title_text_view);
        nb_games_title_view = findViewById(R.id.games_title_text_view);

        // The values are read once at creation, so changes made while this screen exists are not
        // shown until it is recreated.
        best_score = controller.getScore();
        coins = controller.getCoins();
        nb_games = controller.getGames();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The three runnables are started again on every resume, so the value views are driven
        // anew each time the screen returns to the front.
        new Thread(new ProgressionRunnable(this, score_view, best_score)).start();
        new Thread(new ProgressionRunnable(this, coins_view, coins)).start();
        new Thread(new ProgressionRunnable(this, nb_games_view, nb_games)).start();
    }


    /**
     * The background takes the theme colour, while the titles and values use the separate theme
     * text colour.
     */
    @Override
    protected void changeColor() {
        int theme = controller.getTheme();
        int theme_text = controller.getThemeText();
        background.setBackgroundColor(theme);
        title_view.setTextColor(theme_text);
        score_view.setTextColor(theme_text);
        coins_view.setTextColor(theme_text);
        nb_games_view.setTextColor(theme_text);
        score_title_view.setTextColor(theme_text);
        coins_title_view.setTextColor(theme_text);
        nb_games_title_view.setTextColor(theme_text);
    }
}
