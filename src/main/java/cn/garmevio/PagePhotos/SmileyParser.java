/*
 * Maps emoticon codes to icons and to emoji strings through one table whose rows hold a drawable
 * id, the bracketed code and the emoji. Two regular expressions are built once from the code
 * column and the emoji column. replace() marks each matched code with an ImageSpan. The swap path
 * rewrites matches in either direction by looking up the row of the matched text. An instance
 * needs a Context only for the ImageSpan drawables; everything else is static.
 */
package cn.garmevio.PagePhotos;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import cn.garmevio.BabyCamera.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The diary's emoticons: a code such as "[微笑]" in a description shows as its icon. For the
 * backup JSON the codes are turned into the matching iOS emoji and back.
 */
public class SmileyParser
{
	/**
	 * Column 0 is the drawable id, column 1 the code and column 2 the emoji. pattern(), find() and
	 * readExpression() all index these columns, so every row must keep this order. Each code and
	 * each emoji must also be unique, because find() returns the first equal row.
	 */
	private static final Object[][] SMILEYS = {
		{R.drawable.smiley_weixiao, "[微笑]", "\uD83D\uDE0A"},
		{R.drawable.smiley_xixi, "[嘻嘻]", "\uD83D\uDE01"},
		{R.drawable.smiley_haha, "[哈哈]", "\uD83D\uDE04"},
		{R.drawable.smiley_aini, "[爱你]", "\uD83D\uDE0D"},
		{R.drawable.smiley_qinqin, "[亲亲]", "\uD83D\uDE18"},
		{R.drawable.smiley_haixiu, "[害羞]", "\uD83D\uDE33"},
		{R.drawable.smiley_keai, "[可爱]", "\uD83D\uDE0B"},
		{R.drawable.smiley_tiaopi, "[调皮]", "\uD83D\uDE1C"},
		{R.drawable.smiley_lei, "[泪]", "\uD83D\uDE22"},
		{R.drawable.smiley_daku, "[大哭]", "\uD83D\uDE2D"},
		{R.drawable.smiley_chijing, "[吃惊]", "\uD83D\uDE32"},
		{R.drawable.smiley_nu, "[怒]", "\uD83D\uDE20"},
		{R.drawable.smiley_shengbing, "[生病]", "\uD83D\uDE37"},
		{R.drawable.smiley_shuijiao, "[睡觉]", "\uD83D\uDE2A"},
		{R.drawable.smiley_han, "[汗]", "\uD83D\uDE13"},
		{R.drawable.smiley_shuai, "[衰]", "\uD83D\uDE1E"},
		{R.drawable.smiley_guzhang, "[鼓掌]", "\uD83D\uDC4F"},
		{R.drawable.smiley_good, "[good]", "\uD83D\uDC4D"},
		{R.drawable.smiley_ye, "[耶]", "\u270C"},
		{R.drawable.smiley_xin, "[心]", "\u2764"},
		{R.drawable.smiley_shangxin, "[伤心]", "\uD83D\uDC94"},
		{R.drawable.smiley_dangao, "[蛋糕]", "\uD83C\uDF82"},
		{R.drawable.smiley_liwu, "[礼物]", "\uD83C\uDF81"},
		{R.drawable.smiley_taiyang, "[太阳]", "\u2600"},
	};
	private static final Pattern CODES = pattern(1);
	private static final Pattern EMOJIS = pattern(2);

	private final Context mContext;

	public SmileyParser(Context context)
	{
		mContext = context;
	}

	/**
	 * Joins the column's strings into one alternation, each quoted so that brackets are taken
	 * literally. A match is therefore always one of that column's own strings.
	 */
	private static Pattern pattern(int column)
	{
		StringBuilder sb = new StringBuilder();
		for(Object[] smiley : SMILEYS)
		{
			sb.append(sb.length() == 0 ? "" : "|").append(Pattern.quote((String)smiley[column]));
		}
		return Pattern.compile(sb.toString());
	}

	/**
	 * Linear search that returns null when nothing matches. The callers only pass text matched by
	 * the same column's pattern, so they always get a row.
	 */
	private static Object[] find(int column, String text)
	{
		for(Object[] smiley : SMILEYS)
		{
			if(smiley[column].equals(text))
			{
				return smiley;
			}
		}
		return null;
	}

	/** the text with every emoticon code shown as its icon */
	public CharSequence replace(String text)
	{
		if(text == null)
		{
			return "";
		}
		// The span builder keeps the text unchanged, so the matcher's offsets on the plain string
		// are the same positions in it. Each code keeps its characters and is only drawn as the
		// icon.
		SpannableStringBuilder sb = new SpannableStringBuilder(text);
		Matcher m = CODES.matcher(text);
		while(m.find())
		{
			int resId = (Integer)find(1, m.group())[0];
			sb.setSpan(new ImageSpan(mContext, resId), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return sb;
	}

	public boolean hasSmileInContext(String text)
	{
		return text != null && CODES.matcher(text).find();
	}

	/** the picker's emoticons; resName is the code inserted */
	public ExpressionInfo[] readExpression()
	{
		ExpressionInfo[] infos = new ExpressionInfo[SMILEYS.length];
		for(int i = 0; i < SMILEYS.length; i++)
		{
			infos[i] = new ExpressionInfo();
			infos[i].resId = (Integer)SMILEYS[i][0];
			infos[i].resName = (String)SMILEYS[i][1];
		}
		return infos;
	}

	/** codes to iOS emoji */
	public CharSequence replaceToIOS(String text)
	{
		return swap(text, CODES, 1, 2);
	}

	/** iOS emoji to codes */
	public CharSequence replaceIOSToSina(String text)
	{
		return swap(text, EMOJIS, 2, 1);
	}

	/**
	 * Rewrites each match of pattern with the same row's value in column to. For example "[哈哈]"
	 * with from 1 and to 2 becomes that row's emoji. Text without matches comes back unchanged,
	 * and null gives an empty string.
	 */
	private static CharSequence swap(String text, Pattern pattern, int from, int to)
	{
		if(text == null)
		{
			return "";
		}
		Matcher m = pattern.matcher(text);
		StringBuffer sb = new StringBuffer();
		while(m.find())
		{
			// quoteReplacement makes a $ or backslash in the replacement literal instead of being
			// read as a group reference.
			m.appendReplacement(sb, Matcher.quoteReplacement((String)find(from, m.group())[to]));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
