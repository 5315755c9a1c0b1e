/*
 * Plays game sounds by name through one SoundPool, choosing between files from the downloaded
 * sound pack and sounds bundled as raw resources. loadSoundTable fills two name tables, raw
 * resource IDs and pack file paths, and registers SoundLoadListener. It must run before playSound,
 * which otherwise finds nothing to load. playSound loads a sample on a name's first request,
 * caches the returned sample ID, and relies on the listener to play it once loading ends. Later
 * requests play the cached ID directly. release unloads every cached sample, frees the pool and
 * drops the singleton.
 */
package com.lanveria.entity.sound;

import android.media.AudioManager;
import android.media.SoundPool;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.simpletexascn.tv.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SoundPoolManager {
	/**
	 * The instance is created lazily and set back to null by release.
	 */
	private static SoundPoolManager instance;
	private SoundPool soundPool;
	/**
	 * At most 10 streams can play simultaneously in the pool.
	 */
	private static final int MAX_STREAMS = 10;
	/**
	 * Maps a sound name to its raw resource ID. These are used when the pack is unavailable or the
	 * name has no pack path.
	 */
	private Map resourceIds;
	/**
	 * Maps a sound name to an .ogg file under SOUND_DIR. Several names can share one file.
	 */
	private Map soundPaths;
	/**
	 * Maps a sound name to the sample ID returned by SoundPool.load. The ID is reused for play and
	 * for unload in release.
	 */
	private Map loadedStreamIds;
	/**
	 * The existence of this directory is one of two conditions for using pack files.
	 */
	private static final String SOUND_DIR = SoundConfig.contentDir + "game_soundpool/";
	
	private SoundPoolManager() {
		super();
		// The source-quality argument is 0.
		soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
		resourceIds = new HashMap();
		soundPaths = new HashMap();
		loadedStreamIds = new HashMap();
	}

	public static SoundPoolManager getInstance() {
		if (instance == null) {
			instance = new SoundPoolManager();
		}
		
		return instance;
	}
	
	public void playSound(String soundName) {
		int soundId;
		
		if (soundPool != null) {
			// The pack branch needs the directory and isPlayerAble. That call also re-reads prefs
			// and the info file on every play.
			if (ContentInstaller.exists(SOUND_DIR, true) && SoundDownloadManager.getInstance().isPlayerAble()) {
				// Names ending in _other2 are muted when setheguanyuyin is false, and all other
				// names are muted when setyinxiao is false. Both default to true.
				if (!PrefCache.getBooleanObject("setheguanyuyin", true) && soundName.endsWith("_other2")
						|| !PrefCache.getBooleanObject("setyinxiao", true) && !soundName.endsWith("_other2")) {
					return;
				} else {
					Integer load_id = (Integer)loadedStreamIds.get(soundName);
					if (load_id != null) {
						// SoundPool.play returns 0 on failure. In that case the file is loaded
						// again, and the new ID replaces the cached one and is played by the
						// listener.
						soundId = soundPool.play(load_id.intValue(), 1.0f, 1.0f, 0, 0, 1.0f);
						
						if (soundId == 0) {
							if (soundPaths.get(soundName) != null) {
								soundId = soundPool.load((String)soundPaths.get(soundName), 1);
								
								// Only positive IDs are cached, so a failed load is retried on the
								// next request.
								if (soundId > 0) {
									loadedStreamIds.put(soundName, soundId);
								}
							}
						}
					} else {
						// For an uncached name, the pack file is preferred, with the raw resource
						// as the fallback. For example, "huakuai" has only a resource, so it loads
						// from raw.
						if (soundPaths.get(soundName) != null) {
							soundId = soundPool.load((String)soundPaths.get(soundName), 1);
							
							if (soundId > 0) {
								loadedStreamIds.put(soundName, soundId);
							}
						} else if (resourceIds.get(soundName) != null) {
							soundId = soundPool.load(LanveriaApp.getInstance(), ((Integer)resourceIds.get(soundName)).intValue(), 0);
							
							if (soundId > 0) {
								loadedStreamIds.put(soundName, soundId);
							}
						}
					}
				}
			} else if (PrefCache.getBooleanObject("setyinxiao", true)) {
				Integer load_id = (Integer)loadedStreamIds.get(soundName);
				
				if (load_id != null) {
					// On a failed play, the sample is reloaded from the raw resource, which
					// overwrites the cached ID.
					if (soundPool.play(load_id.intValue(), 1.0f, 1.0f, 0, 0, 1.0f) == 0) {
						if (resourceIds.get(soundName) != null) {
							soundId = soundPool.load(LanveriaApp.getInstance(), ((Integer)resourceIds.get(soundName)).intValue(), 0);
							
							if (soundId > 0) {
								loadedStreamIds.put(soundName, soundId);
							}
						}
					}
				} else {
					if (resourceIds.get(soundName) != null) {
						soundId = soundPool.load(LanveriaApp.getInstance(), ((Integer)resourceIds.get(soundName)).intValue(), 0);
						
						if (soundId > 0) {
							loadedStreamIds.put(soundName, soundId);
						}
					}
				}
			}
		}
	}

	public boolean hasSound(String sound) {
		// Returns false once release has nulled the tables.
		return (resourceIds != null && soundPaths != null && (resourceIds.containsKey(sound) || soundPaths.containsKey(sound)));
	}

	/**
	 * Tables are cleared first. Each cached sample is then unloaded before the pool itself is
	 * released, and the nulled instance makes the next getInstance build a fresh pool.
	 */
	public void release() {
		if (resourceIds != null) {
			resourceIds.clear();
			resourceIds = null;
		}
		
		if (soundPaths != null) {
			soundPaths.clear();
			soundPaths = null;
		}
		
		if (soundPool != null) {
			if (loadedStreamIds != null) {
				Iterator it = loadedStreamIds.keySet().iterator();
				
				while (it.hasNext()) {
					String key = (String)it.next();
					Integer streamId = (Integer)loadedStreamIds.get(key);
					
					if (streamId != null) {
						soundPool.unload(streamId.intValue());
					}
				}
			}
			
			soundPool.release();
			soundPool = null;
		}
		
		if (loadedStreamIds != null) {
			loadedStreamIds.clear();
			loadedStreamIds = null;
		}
		
		instance = null;
	}
	
	/**
	 * 加载应用内的声音资源
	 */
	public void loadSoundTable() {
		// Raw resources are keyed by the same names playSound receives.
		resourceIds.put("fp", R.raw.fp);
		resourceIds.put("cmts", R.raw.cmts);
		resourceIds.put("gz", R.raw.gz);
		resourceIds.put("jz", R.raw.jz);
		resourceIds.put("kdwj", R.raw.kdwj);
		resourceIds.put("kp", R.raw.kp);
		resourceIds.put("qp", R.raw.qp);
		resourceIds.put("qx", R.raw.qx);
		resourceIds.put("ydcm", R.raw.ydcm);
		resourceIds.put("huakuai", R.raw.huakuai);
		resourceIds.put("allin", R.raw.allin);
		resourceIds.put("time_countdown", R.raw.time_countdown);
		
		// Pack files are named differently from their keys. For example, both "jz" and "gz" play
		// Wager.ogg.
		soundPaths.put("ydcm", SOUND_DIR + "ydcm" + ".ogg");
		soundPaths.put("cmts", SOUND_DIR + "Sound_chips" + ".ogg");
		soundPaths.put("fp", SOUND_DIR + "Licensing" + ".ogg");
		soundPaths.put("qp", SOUND_DIR + "giveup" + ".ogg");
		soundPaths.put("kp", SOUND_DIR + "Over_PASS" + ".ogg");
		soundPaths.put("qx", SOUND_DIR + "Fill_full" + ".ogg");
		soundPaths.put("victory", SOUND_DIR + "Victory" + ".ogg");
		soundPaths.put("fail_man", SOUND_DIR + "Failure_m" + ".ogg");
		soundPaths.put("fail_woman", SOUND_DIR + "Failed_female" + ".ogg");
		soundPaths.put("time_countdown", SOUND_DIR + "Time_countdown" + ".ogg");
		soundPaths.put("crroom", SOUND_DIR + "Players_out_of_the_room" + ".ogg");
		soundPaths.put("jz", SOUND_DIR + "Wager" + ".ogg");
		soundPaths.put("gz", SOUND_DIR + "Wager" + ".ogg");
		soundPaths.put("gold_other", SOUND_DIR + "Collar_Gold" + ".ogg");
		soundPaths.put("reqf_other", SOUND_DIR + "Friend_Request" + ".ogg");
		soundPaths.put("reqfok_other", SOUND_DIR + "Friend_Request_add" + ".ogg");
		
		// 道具音效
		soundPaths.put("tomato_other", SOUND_DIR + "Tomato" + ".ogg");
		soundPaths.put("cheers_other", SOUND_DIR + "Cheers_2" + ".ogg");
		soundPaths.put("egg_other", SOUND_DIR + "Eggs" + ".ogg");
		soundPaths.put("beer_other", SOUND_DIR + "Beer" + ".ogg");
		soundPaths.put("kiss_flower_other", SOUND_DIR + "Kiss_flowers" + ".ogg");
		soundPaths.put("grenades_other", SOUND_DIR + "Grenades" + ".ogg");
		soundPaths.put("friendly_other", SOUND_DIR + "Friendly" + ".ogg");
		
		// Keys N_other2 for N from 0 to 49 map to the two-digit file N+1. For example, "0_other2"
		// maps to 01.ogg and "49_other2" maps to 50.ogg.
		soundPaths.put("0_other2", SOUND_DIR + "01" + ".ogg");
		soundPaths.put("1_other2", SOUND_DIR + "02" + ".ogg");
		soundPaths.put("2_other2", SOUND_DIR + "03" + ".ogg");
		soundPaths.put("3_other2", SOUND_DIR + "04" + ".ogg");
		soundPaths.put("4_other2", SOUND_DIR + "05" + ".ogg");
		soundPaths.put("5_other2", SOUND_DIR + "06" + ".ogg");
		soundPaths.put("6_other2", SOUND_DIR + "07" + ".ogg");
		soundPaths.put("7_other2", SOUND_DIR + "08" + ".ogg");
		soundPaths.put("8_other2", SOUND_DIR + "09" + ".ogg");
		soundPaths.put("9_other2", SOUND_DIR + "10" + ".ogg");
		soundPaths.put("10_other2", SOUND_DIR + "11" + ".ogg");
		soundPaths.put("11_other2", SOUND_DIR + "12" + ".ogg");
		soundPaths.put("12_other2", SOUND_DIR + "13" + ".ogg");
		soundPaths.put("13_other2", SOUND_DIR + "14" + ".ogg");
		soundPaths.put("14_other2", SOUND_DIR + "15" + ".ogg");
		soundPaths.put("15_other2", SOUND_DIR + "16" + ".ogg");
		soundPaths.put("16_other2", SOUND_DIR + "17" + ".ogg");
		soundPaths.put("17_other2", SOUND_DIR + "18" + ".ogg");
		soundPaths.put("18_other2", SOUND_DIR + "19" + ".ogg");
		soundPaths.put("19_other2", SOUND_DIR + "20" + ".ogg");
		soundPaths.put("20_other2", SOUND_DIR + "21" + ".ogg");
		soundPaths.put("21_other2", SOUND_DIR + "22" + ".ogg");
		soundPaths.put("22_other2", SOUND_DIR + "23" + ".ogg");
		soundPaths.put("23_other2", SOUND_DIR + "24" + ".ogg");
		soundPaths.put("24_other2", SOUND_DIR + "25" + ".ogg");
		soundPaths.put("25_other2", SOUND_DIR + "26" + ".ogg");
		soundPaths.put("26_other2", SOUND_DIR + "27" + ".ogg");
		soundPaths.put("27_other2", SOUND_DIR + "28" + ".ogg");
		soundPaths.put("28_other2", SOUND_DIR + "29" + ".ogg");
		soundPaths.put("29_other2", SOUND_DIR + "30" + ".ogg");
		soundPaths.put("30_other2", SOUND_DIR + "31" + ".ogg");
		soundPaths.put("31_other2", SOUND_DIR + "32" + ".ogg");
		soundPaths.put("32_other2", SOUND_DIR + "33" + ".ogg");
		soundPaths.put("33_other2", SOUND_DIR + "34" + ".ogg");
		soundPaths.put("34_other2", SOUND_DIR + "35" + ".ogg");
		soundPaths.put("35_other2", SOUND_DIR + "36" + ".ogg");
		soundPaths.put("36_other2", SOUND_DIR + "37" + ".ogg");
		soundPaths.put("37_other2", SOUND_DIR + "38" + ".ogg");
		soundPaths.put("38_other2", SOUND_DIR + "39" + ".ogg");
		soundPaths.put("39_other2", SOUND_DIR + "40" + ".ogg");
		soundPaths.put("40_other2", SOUND_DIR + "41" + ".ogg");
		soundPaths.put("41_other2", SOUND_DIR + "42" + ".ogg");
		soundPaths.put("42_other2", SOUND_DIR + "43" + ".ogg");
		soundPaths.put("43_other2", SOUND_DIR + "44" + ".ogg");
		soundPaths.put("44_other2", SOUND_DIR + "45" + ".ogg");
		soundPaths.put("45_other2", SOUND_DIR + "46" + ".ogg");
		soundPaths.put("46_other2", SOUND_DIR + "47" + ".ogg");
		soundPaths.put("47_other2", SOUND_DIR + "48" + ".ogg");
		soundPaths.put("48_other2", SOUND_DIR + "49" + ".ogg");
		soundPaths.put("49_other2", SOUND_DIR + "50" + ".ogg");
		
		// Without this listener, loads started by playSound would complete silently.
		if (soundPool != null) {
			soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
		}
	}
}
