package info.runners.runtoescape.sound;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import info.runners.runtoescape.engines.physic.Engine;

/**
 * Plays game sounds. The score sound reuses one prepared player on one thread, both kept until the
 * next game starts. Every other sound gets its own thread and player.
 */
public class SoundManager {

	private static final Object score_lock = new Object();

	private static Engine engine;
	private static SoundManager soundManager;
	private static Context context;
	private static MediaPlayer score_media_player;
	private static volatile boolean play_sound_score = false;
	private static Thread score_thread;
	private static boolean sound_set;

	public static void instantiate(Activity activity, Engine m_engine, int sound_value){
		context = activity;
		// Only a value of exactly 1 turns sound on. Any other value mutes both playSound and
		// playSoundScore.
		sound_set = sound_value == 1;
		engine = m_engine;
		// A new game ends the previous game's score thread and frees its player.
		if(score_thread != null){
			score_thread.interrupt();
			score_media_player.release();
		}
		try {
			score_media_player = new MediaPlayer();
			Uri uri = Uri.parse("android.resource://info.runners.runtoescape/2131034112");
			score_media_player.setDataSource(context, uri);
			score_media_player.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
		score_thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The engine state is tested only between plays, after each wake-up, so the loop
				// ends only once a later wake-up finds ENDED.
				while(engine.getCurrentState() != Engine.ENDED){
					while(!play_sound_score){
						try {
							synchronized (score_lock) {
								// Checked under the lock, so a request made before the wait is not missed.
								if(!play_sound_score)
									score_lock.wait();
							}
						}
						catch (InterruptedException e){
							// The next game's instantiate interrupts this thread to end it.
							return;
						}
					}
					try {
						// A sound still playing is stopped and prepared again, so a new request
						// restarts it from the beginning instead of being dropped.
						if(score_media_player.isPlaying()) {
							score_media_player.stop();
							score_media_player.prepare();
						}
						score_media_player.start();
						play_sound_score = false;
					}
                    catch (Exception e){
                        e.printStackTrace();
                    }
				}
			}
		});
		score_thread.start();
	}

	public static SoundManager getInstance(){
		if(soundManager == null){
			soundManager = new SoundManager();
		}
		return soundManager;
	}

	public void playSound(int resource) {
		if(sound_set) {
			new Thread(new SoundRunnable(resource)).start();
		}
	}

	public void playSoundScore() {
		if(sound_set) {
			// The flag is set before notify so the woken worker sees it and leaves its wait loop.
			play_sound_score = true;
			synchronized (score_lock) {
				score_lock.notify();
			}
		}
	}

	public class SoundRunnable implements Runnable{

		private int resource;
		volatile boolean sound_ended = false;

		public SoundRunnable(int resource) {
			this.resource = resource;
		}


		@Override
		public void run() {
			// Each call builds its own player from the resource id. The thread ends only once the
			// completion listener sets sound_ended.
			Uri uri = Uri.parse("android.resource://info.runners.runtoescape/" + resource);
			MediaPlayer mediaPlayer = new MediaPlayer();
			try {
				mediaPlayer.setDataSource(context, uri);
				mediaPlayer.prepare();
			} catch (Exception e) {
				// A player that cannot be prepared cannot start: it is freed and the thread ends.
				e.printStackTrace();
				mediaPlayer.release();
				return;
			}

			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					sound_ended = true;
				}
			});
			while(!sound_ended){}
			mediaPlayer.release();
		}
	}
}
