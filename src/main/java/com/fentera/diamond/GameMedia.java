/*
 * Static wrapper over the baoshi audio library: short sounds are loaded once into a map keyed by
 * caller ids, and one music track is tracked by its file name. loadSounds must run before
 * playSound, which reads the map it builds. GameConfig switches and the mute flags gate playback.
 */
package com.fentera.diamond;

import baoshi.audio.Audio;
import baoshi.audio.Music;
import baoshi.audio.SoundFile;

import java.util.HashMap;

public class GameMedia {
	private static Audio audio = new Audio();
	private static HashMap<Integer, SoundFile> soundMap;
	public static boolean isMusicMute = false;
	public static float musicVolume = 1.0f;
	/**
	 * Last requested track; playMusic compares against it, and muteMusic(false) restarts it when
	 * no player exists.
	 */
	private static String musicFile = null;

	public static void dealloc() {
		try {
			audio.destroy();
			Music.stop();
			Music.getMediaPlayer().release();
			soundMap.clear();
			audio = null;
			soundMap = null;
			musicFile = null;
		} catch (NullPointerException npe) {
		}
	}

	public static boolean getmute() { // 返回音效是否被静音
		return Audio.mute;
	}

	/**
	 * keys[i] pairs with paths[i]; each call replaces the whole map, and a repeated key keeps its
	 * last path.
	 */
	public static void loadSounds(int[] keys, String[] paths) {
		int len = keys.length;
		soundMap = new HashMap<Integer, SoundFile>(len);
		for (int i = 0; i < len; i++) {
			soundMap.put(keys[i], audio.createSoundFile(paths[i]));
		}
	}

	public static void muteMusic(boolean b) {
		if (b) {
			if (Music.getMediaPlayer() != null) {
				if (Music.getMediaPlayer().isPlaying()) {
					Music.pause();
				}
			}
		} else {
			// With no player yet, the remembered track starts looped at the stored volume.
			if (Music.getMediaPlayer() == null) {
				Music.play(musicFile, true);
				Music.getMediaPlayer().setVolume(musicVolume, musicVolume);
			} else {
				System.out.println("playmusic");
				Music.play();
			}
		}
	}

	public static void muteSound(boolean b) {
		Audio.mute = b;
	}

	public static void pauseMusic() {
		Music.pause();
	}

	public static void playMusic(String musicFile, boolean looped,
			boolean playFromBeginningIfPlaying) {
		if (GameConfig.music_onoff != 0) {
			// 只有切换到不同的音乐时才重新播放
			if (musicFile == null ? GameMedia.musicFile != null
					: !musicFile.equals(GameMedia.musicFile)) {
				GameMedia.musicFile = musicFile;
				// 如果设置静音,就不执行播放音乐代码
				if (!isMusicMute) {
					Music.stop();
					Music.play(musicFile, looped, playFromBeginningIfPlaying);
					Music.getMediaPlayer().setVolume(musicVolume, musicVolume);
				}
			}
		}
	}

	public static void playSound(int id, boolean continuous) {
		if (GameConfig.Sound_onoff != 0) {
			System.out.println("Audio.mute=" + Audio.mute);
			if (!Audio.mute) {
				SoundFile soundFile = soundMap.get(id);
				// Only the one-shot branch catches exceptions.
				if (continuous) {
					soundFile.playContinuous();
				} else {
					try {
						soundFile.play();
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("id=" + id + " is not found");
					}
				}
			}
		}
	}

	public static void resumeMusic() {
		if (!isMusicMute) {
			Music.play();
		}
	}

	public static void setMusicVolume(float vol) {
		if (Music.getMediaPlayer() == null)
			return;
		// musicVolume is not updated, so the next track starts at the stored volume.
		Music.getMediaPlayer().setVolume(vol, vol);
	}

	public static void setSoundVolume(final float vol) {
		audio.setMasterVolume(vol);
	}
}
