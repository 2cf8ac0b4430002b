/*
 * Builds a fixed list of four trap descriptions, each holding a name, an image, a difficulty label
 * and a description text, and shows them in a RecyclerView. Tapping a row opens TrapActivity with
 * the row's position as the "TRAP_ID" extra, so the order of the list decides which trap each row
 * opens. changeColor paints the top bar in the theme color whenever the screen resumes.
 */
package info.runners.runtoescape.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import info.runners.runtoescape.R;
import info.runners.runtoescape.engines.graphic.utils.TrapDescription;
import info.runners.runtoescape.ui.adapters.TrapsAdapter;
import info.runners.runtoescape.ui.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity is called when the TRAPS button is clicked in {@link SettingsActivity}.
 * It offers a menu to chose a trap description.
 */
public class TrapsActivity extends SuperActivity {
    /**
     * Looked up in onCreate and read by changeColor, which SuperActivity.onResume calls after
     * onCreate.
     */
    private LinearLayout background_layout_top;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private List<TrapDescription> traps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.traps_layout);

        // The order of the adds is the position sent as TRAP_ID: mummy 0, ditch 1, pillar 2, dark
        // mummy 3.
        traps = new ArrayList<>();

        traps.add(
                new TrapDescription(
                        getResources().getString(R.string.mummy),
                        R.drawable.mummy3,
                        getResources().getString(R.string.medium),
                        getResources().getString(R.string.mummy_trap_description)));

        traps.add(
                new TrapDescription(
                        getResources().getString(R.string.ditch),
                        R.drawable.hole,
                        getResources().getString(R.string.medium),
                        getResources().getString(R.string.ditch_description)));

        traps.add(
                new TrapDescription(
                        getResources().getString(R.string.pillar),
                        R.drawable.walltrap,
                        getResources().getString(R.string.easy),
                        getResources().getString(R.string.pillar_description)));

        traps.add(
                new TrapDescription(
                        getResources().getString(R.string.dark_mummy),
                        R.drawable.hardmummy3,
                        getResources().getString(R.string.hard),
                        getResources().getString(R.string.dark_mummy_description)));

        background_layout_top = findViewById(R.id.traps_background_top);

        recyclerView = findViewById(R.id.traps_list_recycler_view);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row is shown as pressed before TrapActivity is started.
                view.setBackgroundResource(R.drawable.view_background_pressed);

                Intent intent = new Intent(TrapsActivity.this, TrapActivity.class);
                // The position is 0-based, so tapping the third row sends TRAP_ID 2, which
                // TrapActivity uses as its starting trap.
                intent.putExtra("TRAP_ID",position);
                startActivity(intent);

            }
        }));
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TrapsAdapter(this, traps, -1);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void changeColor() {
        int theme = controller.getTheme();
        background_layout_top.setBackgroundColor(theme);
    }
}
