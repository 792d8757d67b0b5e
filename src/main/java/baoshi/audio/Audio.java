package baoshi.audio;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.fentera.diamond.GameFrame;

/**
 * Sound effects played through a SoundPool from files in assets/.
 */
public class Audio {
	public static boolean mute = false;
	SoundPool pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	float volume = 1f;

	/** Loads assets/path; a file that cannot be read gives a sound that plays nothing. */
	public SoundFile createSoundFile(String path) {
		int id = 0;
		try (AssetFileDescriptor afd = GameFrame.instance.getAssets().openFd(path)) {
			id = pool.load(afd, 1);
		} catch (Exception e) {
			System.out.println("no sound " + path);
		}
		return new SoundFile(this, id);
	}

	public void setMasterVolume(float volume) {
		this.volume = volume;
	}

	public void destroy() {
		pool.release();
	}
}
