/*
 * Builds the settings screen, which reads and writes the sound flag and the theme through the
 * inherited controller, opens an external web page and opens the trap list. Each of the three link
 * rows greys its own card and whitens the other two, but only while has_left is false, so after a
 * web row is tapped the card shading stops changing. The theme spinner ignores its first selection
 * callback through first_selected, then stores each later pick and calls onResume so that
 * changeColor repaints the screen in the new theme.
 */
package info.runners.runtoescape.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import info.runners.runtoescape.R;
import info.runners.runtoescape.database.Controller;

import java.util.ArrayList;

/**
 * Settings screen.
 * It allows the user to change his theme from a list of themes (blue, pink, green, orange)
 * and to activate or desactivate sounds.
 * The user can also open the facebook page and the list of trap descriptions.
 */
public class SettingsActivity extends SuperActivity{

    /**
     * These views are looked up in onCreate and are read by changeColor, which
     * SuperActivity.onResume calls after onCreate has run.
     */
    private LinearLayout background;
    private TextView title_view, sound_view, theme_view, facebook_view, google_play_view;
    private TextView trap_view;
    private CheckBox sound_checkBox;
    private Spinner theme_spinner;
    private RelativeLayout facebook_layout, google_play_layout, trap_layout;
    private CardView trap_card, google_play_card, facebook_card;
    /**
     * Stays false until the spinner's first onItemSelected call, which the listener treats as the
     * initial selection rather than a user choice; it is never reset afterwards.
     */
    private boolean first_selected = false;
    /**
     * Becomes true once either web row is tapped; from then on none of the three row handlers
     * recolor the cards, so the last grey card stays grey.
     */
    private boolean has_left = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);

        //GET control items
        background = findViewById(R.id.settings_background_layout);
        title_view = findViewById(R.id.settings_title_text_view);
        sound_view = findViewById(R.id.sound_text_view);
        theme_view = findViewById(R.id.theme_text_view);
        facebook_view = findViewById(R.id.facebook_text_view);
        google_play_view = findViewById(R.id.google_play_text_view);
        sound_checkBox = findViewById(R.id.sound_checkBox);
        theme_spinner = findViewById(R.id.language_spinner);
        facebook_layout = findViewById(R.id.facebook_layout);
        google_play_layout = findViewById(R.id.google_play_layout);
        trap_view = findViewById(R.id.trap_text_view);
        trap_layout = findViewById(R.id.trap_layout);
        trap_card = findViewById(R.id.trap_card);
        google_play_card = findViewById(R.id.google_play_card);
        facebook_card = findViewById(R.id.facebook_card);

        //CHECK sound
        if(controller.getSound() == 1){
            sound_checkBox.setChecked(true);
        }

        //TOGGLE sound
        sound_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every change of the box, by the user or in code, is stored straight away through
                // the controller.
                controller.setSound(isChecked);
            }
        });

        //LEAVING to facebook
        facebook_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped row's card turns grey and the other two turn white, so only one card
                // looks selected.
                if(!has_left){
                    trap_card.setCardBackgroundColor(getResources().getColor(R.color.white));
                    facebook_card.setCardBackgroundColor(getResources().getColor(R.color.grey));
                    google_play_card.setCardBackgroundColor(getResources().getColor(R.color.white));
                }
                has_left = true;

                Uri uri = Uri.parse("https://www.facebook.com");
                final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // FLAG_ACTIVITY_NO_HISTORY keeps the opened viewer out of the history once the
                // user navigates away from it.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try{
                    startActivity(goToMarket);
                }catch (ActivityNotFoundException e){
                    // If no installed app can handle the view intent, the exception is printed and
                    // the settings screen stays open instead of crashing.
                    e.printStackTrace();
                }
            }
        });

        //LEAVING to google play
        google_play_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This row only changes the card shading and sets has_left; it launches nothing.
                if(!has_left){
                    trap_card.setCardBackgroundColor(getResources().getColor(R.color.white));
                    facebook_card.setCardBackgroundColor(getResources().getColor(R.color.white));
                    google_play_card.setCardBackgroundColor(getResources().getColor(R.color.grey));
                }
                has_left = true;

            }
        });

        //TRAP activity
        trap_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!has_left){
                    trap_card.setCardBackgroundColor(getResources().getColor(R.color.grey));
                    facebook_card.setCardBackgroundColor(getResources().getColor(R.color.white));
                    google_play_card.setCardBackgroundColor(getResources().getColor(R.color.white));
                }
                // Unlike the web rows, opening the trap list leaves has_left unchanged, so the
                // cards can still be reshaded afterwards.
                Intent i = new Intent(SettingsActivity.this, TrapsActivity.class);
                startActivity(i);
            }
        });

        // The spinner is filled, given its selection and only then given its listener.
        setThemesSpinner();
    }

    /**
     * Set the themes spinner: fill with all available themes from blue, pink, green to orange.
     * The user can chose his favorite color between these 4 shades.
     */
    private void setThemesSpinner(){
        // The order of the adds sets the index of each theme (blue 0, pink 1, green 2, orange 3),
        // and both the switch below and setThemeSelection depend on that order.
        ArrayList<String> themes = new ArrayList<>();

        themes.add(getResources().getString(R.string.blue));
        themes.add(getResources().getString(R.string.pink));
        themes.add(getResources().getString(R.string.green));
        themes.add(getResources().getString(R.string.orange));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, themes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        theme_spinner.setAdapter(adapter);

        // Selecting before the listener is attached does not stop the spinner from reporting that
        // selection once the listener is in place, and first_selected absorbs that first report.
        setThemeSelection();

        theme_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
                // The first call comes from the initial selection, not from the user
                if(first_selected){
                    // The index is the picked position; for example, picking green (index 2)
                    // stores Controller.GREEN, and any other index stores nothing.
                    switch (index){
                        case 0:
                            controller.updateTheme(Controller.BLUE);
                            break;

                        case 1:
                            controller.updateTheme(Controller.PINK);
                            break;

                        case 2:
                            controller.updateTheme(Controller.GREEN);
                            break;

                        case 3:
                            controller.updateTheme(Controller.ORANGE);
                            break;

                        default:
                            break;
                    }
                    // Calling onResume runs SuperActivity.onResume, which calls changeColor, so
                    // the screen repaints at once with the theme that was just stored.
                    onResume();
                }else{
                    first_selected = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Select the spinner position matching the current theme.
     */
    private void setThemeSelection(){
        // If the stored theme equals none of the four constants, no setSelection call is made and
        // the spinner keeps the position the adapter gave it.
        int theme = controller.getTheme();

        if(theme == Controller.BLUE){
            theme_spinner.setSelection(0);

        }else if(theme == Controller.PINK){
            theme_spinner.setSelection(1);

        }else if(theme == Controller.GREEN){
            theme_spinner.setSelection(2);

        }else if(theme == Controller.ORANGE){
            theme_spinner.setSelection(3);
        }
    }

    /**
     * Change colors depending on the theme chosen.
     */
    @Override
    protected void changeColor(){
        // The same theme value that setThemeSelection compares with the Controller constants is
        // used here directly as a background color, while getThemeText supplies the matching text
        // color.
        int theme = controller.getTheme();
        int theme_text = controller.getThemeText();

        background.setBackgroundColor(theme);
        title_view.setTextColor(theme_text);
        sound_view.setTextColor(theme_text);
        theme_view.setTextColor(theme_text);
        facebook_view.setTextColor(theme_text);
        google_play_view.setTextColor(theme_text);
        trap_view.setTextColor(theme_text);
    }
}
