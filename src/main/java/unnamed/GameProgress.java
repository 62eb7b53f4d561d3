package unnamed;

import java.util.Vector;

import com.rennolix.efw.manager.EMidlet;
import com.rennolix.efw.manager.SettingManager;

/**
 * The levels of the game (singleton): GameConfigLoader.loadLevels adds them in
 * the order of the game XML (level 0 = the level-select screen, 1..30 the
 * levels). loadLevel makes a level the selected and current one, loads its
 * sounds and images and then runs GameResumeCallback, which shows the level
 * on the user canvas. The best score is the sum of the levels' best scores
 * (the player's score that SUBMITSCORE sends); the current score is the best
 * score of the current level.
 */
public final class GameProgress
{
	private static GameProgress instance;
	
	private final Vector levels;
	private int selectedLevel;
	private int currentLevel;
	
	private GameProgress()
	{
		this.levels = new Vector();
	}
	
	public static synchronized GameProgress getInstance()
	{
		if (instance == null)
		{
			instance = new GameProgress();
		}
		
		return instance;
	}
	
	public final void addLevel(Level level)
	{
		level.number = this.levels.size();
		this.levels.addElement(level);
	}
	
	public final Level getLevelRecord(int level)
	{
		return (Level)this.levels.elementAt(level);
	}
	
	public final void loadLevel(int level, boolean restart)
	{
		Level record = this.getLevelRecord(level);
		
		this.selectedLevel = level;
		this.currentLevel = level;
		
		// the level's sounds replace the menu's (as OPENMENU does the other way)
		SoundManager.getInstance().releaseAll();
		if (record.getSounds().length > 0)
		{
			SoundManager.getInstance().loadSounds(record.getSounds());
		}
		
		ImageCache cache = ImageCache.getInstance();
		cache.setListener(new GameResumeCallback(this, restart, level, ImageCache.getLoadListener(cache)));
		cache.load(record.getImages());
	}
	
	// loads the level after the current one (the last level again when there is none)
	public final void loadNextLevel()
	{
		int next = this.currentLevel + 1;
		if (next >= this.levels.size())
		{
			next = this.levels.size() - 1;
		}
		
		this.loadLevel(next, false);
	}
	
	public final int getSelectedLevel()
	{
		return this.selectedLevel;
	}
	
	public final int getCurrentLevel()
	{
		return this.currentLevel;
	}
	
	public final int getBestScore()
	{
		int total = 0;
		for (int i = 1; i < this.levels.size(); i++)
		{
			total += this.getLevelRecord(i).getBestScore();
		}
		
		return total;
	}
	
	public final int getCurrentScore()
	{
		if (this.currentLevel >= this.levels.size())
		{
			return 0;
		}
		
		return this.getLevelRecord(this.currentLevel).getBestScore();
	}
	
	// clears every level's score and the unlocked levels ("lastlevel" back to 1, which Midlet.start() reads at the next START)
	public final void resetAllLevels()
	{
		SettingManager settings = EMidlet.getInstance().getSettings();
		SettingsStore store = SettingsStore.getInstance();
		
		// one store session for all the removals
		store.open(EMidlet.getInstance().getGameRecName());
		for (int i = 0; i < this.levels.size(); i++)
		{
			Level level = this.getLevelRecord(i);
			level.reset();
			settings.settings.remove(level.getScoreKey());
		}
		store.close();
		
		settings.put(new SettingEntry("lastlevel", "1"));
	}
}
