package unnamed;

import com.rennolix.efw.manager.EMidlet;

/**
 * One level of the game XML (level 0 is the level-select screen, 1..30 the
 * levels): the images and sounds it loads, and its best score,
 * which is kept in the settings as "scorelevel" + its number (the level's
 * index in GameProgress).
 */
public final class Level
{
	private final String[] images;
	private final String[] sounds;
	
	// index in GameProgress, set by GameProgress.addLevel
	int number;
	
	// the score given by setScore (-1: none)
	private int score;
	
	public Level(String name, String[] images, String[] sounds)
	{
		this.images = images;
		this.sounds = sounds;
		this.score = -1;
	}
	
	// the best score: the stored one, or the one given by setScore if higher
	public final int getBestScore()
	{
		int best = 0;
		try
		{
			best = Integer.parseInt(EMidlet.getInstance().getSettings().get(this.getScoreKey()));
		}
		catch (Exception e)
		{
		}
		
		if (this.score > best)
		{
			best = this.score;
		}
		
		return best;
	}
	
	public final void setScore(int score)
	{
		this.score = score;
	}
	
	// stores the best score in the settings
	public final void save()
	{
		String best = Integer.toString(this.getBestScore());
		if (!best.equals(EMidlet.getInstance().getSettings().get(this.getScoreKey())))
		{
			EMidlet.getInstance().getSettings().put(new SettingEntry(this.getScoreKey(), best));
		}
	}
	
	// forgets the score given by setScore (GameProgress.resetAllLevels clears the stored one)
	final void reset()
	{
		this.score = -1;
	}
	
	final String getScoreKey()
	{
		return "scorelevel" + this.number;
	}
	
	final String[] getImages()
	{
		return this.images;
	}
	
	final String[] getSounds()
	{
		return this.sounds;
	}
}
