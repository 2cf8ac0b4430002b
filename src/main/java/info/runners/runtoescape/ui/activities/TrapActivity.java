/*
 * Shows one trap description at a time, building a new TrapFragment for the current trap_id on
 * each prev or next tap. Ids run from 0 to TrapFragment.MAX_TRAP and wrap in both directions.
 * Starting with TrapFragment.TUTO turns on tutorial mode: the prev button is hidden, the next
 * label changes on the last trap, and stepping past the last trap starts MenuActivity. Because the
 * class extends FragmentActivity, it creates its own Controller and sets its colors once, in
 * onCreate.
 */
package info.runners.runtoescape.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import info.runners.runtoescape.R;
import info.runners.runtoescape.database.Controller;
import info.runners.runtoescape.ui.fragments.TrapFragment;

/**
 * Shows the trap descriptions one by one, starting from the "TRAP_ID" extra.
 * A "TRAP_ID" of -1 starts the tutorial, which ends in {@link MenuActivity}.
 * It allows the player to know what role traps can play in the game.
 */
public class TrapActivity extends FragmentActivity {

    private Controller controller;
    private Fragment fragment;
    private FragmentManager fragmentManager;

    /**
     * Stays 0 when the intent has no extras, and Bundle.getInt also returns 0 when the extras lack
     * a "TRAP_ID" key.
     */
    private int trap_id = 0;
    private Button prev_button, next_button;
    private LinearLayout top_layout;
    private FrameLayout next_layout;
    private FrameLayout prev_layout;
    /**
     * Set once in onCreate, from the starting id.
     */
    private boolean tuto;

    /**
     * These values only choose which pair of slide animations changeFragment uses.
     */
    private final static int NEXT = 0;
    private final static int BACK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trap_layout);
        fragmentManager = getSupportFragmentManager();

        Bundle extras = getIntent().getExtras();
        if(extras != null){
            trap_id = extras.getInt("TRAP_ID");
        }

        controller = new Controller(this);

        prev_button = findViewById(R.id.prev_button);
        next_button = findViewById(R.id.next_button);
        top_layout = findViewById(R.id.top_view);
        prev_layout = findViewById(R.id.prev_button_frame);
        next_layout = findViewById(R.id.next_button_frame);

        //TUTO BOOLEAN
        tuto = false;

        //TUTO TRAP
        if(trap_id == TrapFragment.TUTO){
            // With prev hidden, the tutorial can only move forward.
            prev_layout.setVisibility(View.GONE);
            prev_button.setVisibility(View.GONE);
            tuto = true;
        }

        //PREVIOUS trap
        prev_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trap_id --;
                // Stepping back from the first trap wraps around: 0 becomes -1, which is replaced
                // with MAX_TRAP.
                if(trap_id < 0){
                    trap_id = TrapFragment.MAX_TRAP;
                }
                changeFragment(BACK);
            }
        });

        //NEXT trap
        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trap_id ++;
                //TUTORIAL + 1
                if(tuto && trap_id + 1 > TrapFragment.MAX_TRAP){
                    next_button.setText(getResources().getString(R.string.end_tutorial));
                }
                //END trap
                if(trap_id > TrapFragment.MAX_TRAP){
                    //END tutorial
                    if(tuto){
                        // Stepping past the last trap in tutorial mode starts the menu; this
                        // activity still resets to 0 and replaces its fragment below.
                        Intent intent = new Intent(TrapActivity.this, MenuActivity.class);
                        startActivity(intent);
                    }
                    trap_id = 0;
                }
                changeFragment(NEXT);
            }
        });

        // The first fragment uses the starting id, which may be TUTO, and the forward animation.
        changeFragment(NEXT);
        changeColor();
    }

    /**
     * Change the fragment.
     * @param transaction_type The type of transaction between two fragments (with animation).
     */
    private void changeFragment(int transaction_type){
        // Add Fragment-onCreate arguments here
        Bundle bundle = new Bundle();

        bundle.putInt("TRAP_ID", trap_id);

        // A new fragment with the id in its arguments replaces the one in the container. Nothing
        // is added to the back stack, so Back leaves the activity rather than stepping through
        // traps.
        fragment = new TrapFragment();
        fragment.setArguments(bundle);

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if(transaction_type == NEXT){
            transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
        }else{
            transaction.setCustomAnimations(R.anim.slide_back_out, R.anim.slide_back_in);
        }

        transaction.replace(R.id.trap_fragment_layout,fragment).commit();


    }

    /**
     * Change the color depending on the theme chosen.
     */
    private void changeColor(){
        // Only the theme background color is applied here; no text colors are set.
        int theme = controller.getTheme();

        top_layout.setBackgroundColor(theme);
        prev_layout.setBackgroundColor(theme);
        next_layout.setBackgroundColor(theme);
    }


}
