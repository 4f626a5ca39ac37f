package cn.garmevio.PageCity;

/**
 * One piece of a converted text: a run of Latin letters, one Chinese character with its pinyin,
 * or another character.
 */
public class Token
{
	public static final int LATIN = 1;
	public static final int PINYIN = 2;
	public static final int UNKNOWN = 3;

	public int type;
	/** the text as given */
	public String source;
	/** the pinyin of a PINYIN token, else the source */
	public String target;

	public Token(int type, String source, String target)
	{
		this.type = type;
		this.source = source;
		this.target = target;
	}
}
