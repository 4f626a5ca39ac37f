/*
 * Checks SmileyParser on one string that mixes two known codes with an unknown bracketed word.
 * Known codes become ImageSpans and the unknown word stays as text. Converting to iOS emoji and
 * back restores the original string.
 */
package cn.garmevio.PagePhotos;

import static org.junit.Assert.*;

import android.text.Spanned;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** emoticon codes become icons, and iOS emoji for the backup and back */
@RunWith(RobolectricTestRunner.class)
public class SmileyParserTest
{
	@Test
	public void codesBecomeIconsAndIosEmojiBothWays()
	{
		SmileyParser parser = new SmileyParser(RuntimeEnvironment.getApplication());
		String text = "宝宝[哈哈]今天[不是表情][心]";
		Spanned shown = (Spanned)parser.replace(text);
		ImageSpan[] spans = shown.getSpans(0, shown.length(), ImageSpan.class);
		assertEquals(2, spans.length);
		// Span starts count characters: "宝宝" is two, so [哈哈] starts at 2, and [心] is the last
		// three characters.
		assertEquals(2, shown.getSpanStart(spans[0]));
		assertEquals(text.length() - 3, shown.getSpanStart(spans[1]));
		assertTrue(parser.hasSmileInContext(text));
		assertFalse(parser.hasSmileInContext("[不是表情]"));

		String ios = parser.replaceToIOS(text).toString();
		assertEquals("宝宝\uD83D\uDE04今天[不是表情]\u2764", ios);
		assertEquals(text, parser.replaceIOSToSina(ios).toString());
		ExpressionInfo[] picker = parser.readExpression();
		// The last entry in the picker must also be recognised as a code.
		assertTrue(parser.hasSmileInContext(picker[picker.length - 1].resName));
	}
}
