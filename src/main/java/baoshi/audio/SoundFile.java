/*
 * Plays one sound that Audio loaded into its shared pool, at the master volume read at each call.
 */
package baoshi.audio;

/**
 * One loaded sound effect.
 */
public class SoundFile {
	final Audio audio;
	final int id;

	SoundFile(Audio audio, int id) {
		this.audio = audio;
		this.id = id;
	}

	public void play() {
		audio.pool.play(id, audio.volume, audio.volume, 1, 0, 1f);
	}

	public void playContinuous() {
		// A loop count of -1 repeats the sound without end.
		audio.pool.play(id, audio.volume, audio.volume, 1, -1, 1f);
	}
}
