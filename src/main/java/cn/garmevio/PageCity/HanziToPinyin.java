package cn.garmevio.PageCity;

import java.util.ArrayList;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 汉字转拼音: splits a text into tokens. Each Chinese character becomes a PINYIN token whose target
 * is its first reading in upper case without tone ("北" gives "BEI"); a run of ASCII letters and
 * digits becomes one LATIN token; whitespace ends a token and is dropped; any other character is
 * an UNKNOWN token of its own.
 */
public class HanziToPinyin
{
	private static HanziToPinyin sInstance;

	private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

	protected HanziToPinyin()
	{
		mFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		mFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized HanziToPinyin getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new HanziToPinyin();
		}
		return sInstance;
	}

	public ArrayList<Token> get(String input)
	{
		ArrayList<Token> tokens = new ArrayList<Token>();
		if(input == null)
		{
			return tokens;
		}
		StringBuilder latin = new StringBuilder();
		for(int i = 0; i < input.length(); i++)
		{
			char c = input.charAt(i);
			if(c < 128 && Character.isLetterOrDigit(c))
			{
				latin.append(c);
				continue;
			}
			addLatin(tokens, latin);
			if(Character.isWhitespace(c))
			{
				continue;
			}
			String[] readings = null;
			try
			{
				readings = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
			}
			catch(Exception e)
			{
			}
			String s = String.valueOf(c);
			if(readings != null && readings.length > 0)
			{
				tokens.add(new Token(Token.PINYIN, s, readings[0]));
			}
			else
			{
				tokens.add(new Token(Token.UNKNOWN, s, s));
			}
		}
		addLatin(tokens, latin);
		return tokens;
	}

	private static void addLatin(ArrayList<Token> tokens, StringBuilder latin)
	{
		if(latin.length() > 0)
		{
			tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
			latin.setLength(0);
		}
	}
}
