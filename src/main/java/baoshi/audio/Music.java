package baoshi.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.fentera.diamond.GameFrame;

/**
 * Background music: one MediaPlayer playing a file from assets/. When the file cannot be opened
 * the player stays silent and the game goes on.
 */
public class Music {
	static MediaPlayer player;
	static boolean prepared;

	public static MediaPlayer getMediaPlayer() {
		return player;
	}

	public static void play(String file, boolean looped) {
		play(file, looped, true);
	}

	/** Starts file; a file already playing restarts only when playFromBeginningIfPlaying is set. */
	public static void play(String file, boolean looped, boolean playFromBeginningIfPlaying) {
		if (player != null) {
			if (prepared && player.isPlaying() && !playFromBeginningIfPlaying)
				return;
			player.release();
		}
		player = new MediaPlayer();
		prepared = false;
		try {
			try (AssetFileDescriptor afd = GameFrame.instance.getAssets().openFd(file)) {
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			}
			player.setLooping(looped);
			player.prepare();
			prepared = true;
			player.start();
		} catch (Exception e) {
			System.out.println("no music " + file + ": " + e);
		}
	}

	/** Resumes the paused music. */
	public static void play() {
		if (prepared && !player.isPlaying())
			player.start();
	}

	public static void pause() {
		if (prepared && player.isPlaying())
			player.pause();
	}

	public static void stop() {
		if (prepared)
			player.stop();
		prepared = false;
	}
}
