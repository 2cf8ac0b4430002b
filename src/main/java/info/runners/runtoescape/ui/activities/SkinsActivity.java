/*
 * Lists the skins in a RecyclerView and counts up the coin total in the header on a separate
 * thread. Tapping a skin that isSell reports false tries to buy it through the controller, and
 * tapping one that reports true applies it with updateSkin. A successful buy or apply closes the
 * screen, while a failed buy shows a toast and restores the row's background after 100 ms.
 */
package info.runners.runtoescape.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import info.runners.runtoescape.R;
import info.runners.runtoescape.engines.graphic.utils.Skin;
import info.runners.runtoescape.ui.adapters.SkinsAdapter;
import info.runners.runtoescape.ui.utils.ProgressionRunnable;
import info.runners.runtoescape.ui.utils.RecyclerItemClickListener;

import java.util.List;

public class SkinsActivity extends SuperActivity {

    private LinearLayout background_layout_top;
    private TextView title_text_view;
    private TextView coins_text_view;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private List<Skin> skins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.skins_layout);
        background_layout_top = findViewById(R.id.skins_background_top);
        title_text_view = findViewById(R.id.title_text_view);
        coins_text_view = findViewById(R.id.coins_text_view);

        // The coin total is read once, when the screen is created, and handed to the runnable,
        // which updates coins_text_view from its own thread.
        new Thread(
                new ProgressionRunnable(
                        this,
                        coins_text_view,
                        controller.getCoins())).start();

        // The same list is given to the adapter and indexed by the click position, so a row's
        // position always matches the skin it shows.
        skins = controller.getSkins();

        recyclerView = findViewById(R.id.skins_list_recycler_view);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The pressed look is applied at once; only the failed-buy path restores it,
                // because the other paths close the screen.
                view.setBackgroundResource(R.drawable.view_background_pressed);

                if( !skins.get(position).isSell()){
                    // When buySkin returns false, the toast is shown and the row's background is
                    // reset 100 ms later by a Handler created on this thread.
                    if(!controller.buySkin(skins.get(position))){

                        Toast.makeText(getBaseContext(), getString(R.string.no_money), Toast.LENGTH_SHORT).show();
                        Handler handler = new Handler();
                        handler.postDelayed(new BackgroundColorRunnable(view), 100);


                    }else{
                        finish();
                    }
                }else{
                    controller.updateSkin(skins.get(position));
                    finish();
                }
            }
        }));
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Besides the list, the adapter receives the ids of the two skins that the controller
        // returns from getEgyptianSkin and getFireballSkin.
        adapter = new SkinsAdapter(this, skins, controller.getEgyptianSkin().getId(), controller.getFireballSkin().getId());
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void changeColor() {
        int theme = controller.getTheme();
        int theme_text = controller.getThemeText();

        background_layout_top.setBackgroundColor(theme);
        title_text_view.setTextColor(theme_text);
        coins_text_view.setTextColor(theme_text);

    }

    /**
     * Resets a clicked row to the sand background; it runs on the thread whose Handler posted it.
     */
    private class BackgroundColorRunnable implements Runnable {

        private View view;

        public BackgroundColorRunnable(View view) {
            this.view = view;

        }

        @Override
        public void run() {
            view.setBackgroundResource(R.drawable.view_background_sand);

        }
    }

}
