/*
 * Shows the main menu, where each button opens the game, settings, scores or skins screen. On the
 * first launch it also opens the tutorial trap screen. A panel either offers coins for watching an
 * interstitial ad or counts down until one is available, and the controller decides which on every
 * resume. If advertising is available, an ad is requested and its load switches the panel to the
 * coins offer. Otherwise a background CounterRunnable ticks once a second, posts h : m : s text to
 * the UI thread and requests a new ad when it reaches zero. Closing a shown ad records the date
 * and restarts the countdown.
 */
package info.runners.runtoescape.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import info.runners.runtoescape.R;
import info.runners.runtoescape.database.Controller;
import info.runners.runtoescape.ui.fragments.TrapFragment;

import java.util.concurrent.TimeUnit;

public class MenuActivity extends SuperActivity {

    private Button play_button;
    private Button score_button;
    private Button skins_button;
    private Button settings_button;
    private FrameLayout play_layout;
    private FrameLayout score_layout;
    private FrameLayout skin_layout;
    private FrameLayout option_layout;
    private RelativeLayout advertising_layout;
    private TextView title_view;
    private TextView advertising_title;
    private TextView counter_advertising_view;
    private InterstitialAd interstitialAd;
    private ImageView advertising_image;
    private ImageView hourglass_image;
    private RelativeLayout advertising_margin_layout;

    /**
     * Holds the latest counter: displayCounter stops the previous one before starting another, and
     * onPause stops it.
     */
    private CounterRunnable counterRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The controller is told of the use before the tutorial starts, and NO_HISTORY keeps the
        // tutorial screen off the back stack once it is left; the menu below is still built.
        if(controller.firstUseDatabase()){
            controller.appUsed();
            Intent i = new Intent(this, TrapActivity.class);
            i.setFlags(i.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
            i.putExtra("TRAP_ID", TrapFragment.TUTO);
            startActivity(i);
        }

        setContentView(R.layout.menu_layout);

		play_button = findViewById(R.id.play_button);
        settings_button = findViewById(R.id.option_button);
        score_button = findViewById(R.id.score_button);
        skins_button = findViewById(R.id.skins_button);
        title_view = findViewById(R.id.app_name_text_view);
        play_layout = findViewById(R.id.play_button_frame);
        option_layout = findViewById(R.id.option_button_frame);
        score_layout = findViewById(R.id.score_button_frame);
        skin_layout = findViewById(R.id.skin_button_frame);
        advertising_layout = findViewById(R.id.advertising_layout);
        counter_advertising_view = findViewById(R.id.counter);
        advertising_title = findViewById(R.id.advertising_view_title);
        advertising_image = findViewById(R.id.advertising_view_image);
        advertising_margin_layout = findViewById(R.id.advertising_margin_layout);
        hourglass_image = findViewById(R.id.hourglass_image);

        // The ad image, title and counter start hidden until onResume picks the coins mode or the
        // counter mode.
        advertising_image.setVisibility(View.GONE);
        advertising_title.setVisibility(View.GONE);
        counter_advertising_view.setVisibility(View.GONE);

        play_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MenuActivity.this, GameActivity.class);
                startActivity(i);
            }
        });

        settings_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MenuActivity.this, SettingsActivity.class);
                startActivity(i);
            }
        });

        score_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MenuActivity.this, ScoresActivity.class);
                startActivity(i);
            }
        });

        skins_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MenuActivity.this, SkinsActivity.class);
                startActivity(i);
            }
        });
	}

    /**
     * The title and the button frames take the theme colour directly, but the ad panel needs one
     * drawable per theme, so a theme other than these four leaves its background unchanged.
     */
    @Override
    protected void changeColor() {
        int theme = controller.getTheme();
        title_view.setTextColor(theme);
        play_layout.setBackgroundColor(theme);
        option_layout.setBackgroundColor(theme);
        score_layout.setBackgroundColor(theme);
        skin_layout.setBackgroundColor(theme);

        if(theme == Controller.BLUE) {
            advertising_layout.setBackgroundResource(R.drawable.layout_selector_advertising_blue);
        } else if(theme == Controller.PINK) {
            advertising_layout.setBackgroundResource(R.drawable.layout_selector_advertising_rose);
        } else if(theme == Controller.GREEN) {
            advertising_layout.setBackgroundResource(R.drawable.layout_selector_advertising_green);
        } else if(theme == Controller.ORANGE) {
            advertising_layout.setBackgroundResource(R.drawable.layout_selector_advertising_orange);
        }
    }

    /**
     * Switches the panel to countdown mode: no margin, only the counter visible, and clicks
     * removed so no ad can be opened while waiting.
     */
    private void displayCounter() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        params.setMargins(0, 0, 0, 0);
        advertising_margin_layout.setLayoutParams(params);

        hourglass_image.setVisibility(View.GONE);
        advertising_image.setVisibility(View.GONE);
        advertising_title.setVisibility(View.GONE);
        counter_advertising_view.setVisibility(View.VISIBLE);
        advertising_layout.setOnClickListener(null);
        advertising_layout.setClickable(false);
        // The old counter is stopped first, so only the new one goes on updating the view and
        // reaches the initAd step at zero.
        if(counterRunnable != null){
            counterRunnable.stop();
        }
        // The countdown starts from the controller's remaining time, which CounterRunnable treats
        // as seconds.
        counterRunnable = new CounterRunnable(controller.getTimeRemaining());
        new Thread(counterRunnable).start();
    }

    /**
     * Switches the panel to coins mode: a 10-pixel left margin, the coins image and title shown,
     * and a click on the panel shows the ad.
     */
    private void displayCoins() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        params.setMargins(10, 0, 0, 0);

        advertising_margin_layout.setLayoutParams(params);

        advertising_image.setBackgroundResource(R.drawable.coins);
        hourglass_image.setVisibility(View.GONE);
        advertising_image.setVisibility(View.VISIBLE);
        advertising_title.setVisibility(View.VISIBLE);
        counter_advertising_view.setVisibility(View.GONE);
        advertising_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayAd();
            }
        });
    }

    @Override
    public void onPause(){
        super.onPause();
        if(counterRunnable != null) {
            counterRunnable.stop();
        }
    }

    /**
     * The mode is chosen again on every resume, so coming back from another screen refreshes the
     * panel and replaces a counter stopped in onPause.
     */
    @Override
    public void onResume(){
        super.onResume();
        if(controller.isAdvertisingAvailable()) {
            initAd();
        } else {
            displayCounter();
        }
    }

    /**
     * Each call builds a fresh interstitial whose listener drives the panel: a load shows the
     * coins offer, and a close saves the ad date and returns to the countdown.
     */
    private void initAd(){
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayCoins();
            }
            @Override
            public void onAdClosed() {
                controller.updateAdvertisingDate();
                displayCounter();
            }
        });
        requestNewInterstitial();
    }

    /**
     * Builds the ad if none exists yet. While it is not loaded, a short toast is shown instead of
     * waiting for it.
     */
    public void displayAd(){
        if(interstitialAd == null){
            initAd();
        }
        if(interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        else {
            Toast.makeText(this, "Not ready", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The listed devices receive test ads instead of live ones.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("TEST_DEVICE_ID_1")
                .addTestDevice("TEST_DEVICE_ID_2")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    private class CounterRunnable implements Runnable{
        /**
         * Seconds left, read and written only by the counter thread.
         */
        int timeRemaining;
        volatile boolean stopped;

        public CounterRunnable(int timeRemaining){
            this.timeRemaining = timeRemaining;
            stopped = false;
        }

        @Override
        public void run() {
            // The counter decrements before each display, so a start of 3661 first shows 1 : 1 : 0
            // and then counts down to 0 : 0 : 0.
            while(!stopped && timeRemaining > 0){
                timeRemaining--;
                // Hours wrap at 24, so a time of a day or more shows only the part past whole
                // days.
                runOnUiThread(new UIThreadRunnable((int) (TimeUnit.SECONDS.toHours(timeRemaining) % 24),
                        (int) (TimeUnit.SECONDS.toMinutes(timeRemaining) % 60),
                        (int) TimeUnit.SECONDS.toSeconds(timeRemaining) % 60));
                // wait(1000) on this object paces the ticks at about one second. Nothing notifies
                // it, so a stop takes effect only after the current wait ends.
                synchronized(this){
                    try {
                        wait(1000);
                    } catch (InterruptedException e){
                        e.printStackTrace();
                    }
                }
            }
            // Reaching zero loads a new ad on the UI thread, and its load switches to the coins
            // offer. A stopped counter leaves the panel as it is.
            if(!stopped) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initAd();
                    }
                });
            }
        }

        public void stop(){
            this.stopped = true;
        }
    }

    /**
     * Carries one snapshot of the split time, so the UI thread sets the unpadded text, such as 0 :
     * 5 : 9, without reading the counter's field.
     */
    private class UIThreadRunnable implements Runnable{

        int hour, min, sec;

        public UIThreadRunnable(int hour, int min, int sec){
            this.hour = hour;
            this.min = min;
            this.sec = sec;
        }

        @Override
        public void run() {
            counter_advertising_view.setText(hour + " : " + min + " : " + sec);
        }
    }
}
