/*
 * Gives Robolectric's MediaPlayer a sound's length in milliseconds, read from the header of the
 * file or resource that its source address names, or null when that fails.
 */
package device;

import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

/**
 * STAND-IN for the phone's audio decoder, which Robolectric's MediaPlayer lacks, registered where
 * the start prepares the host as ShadowMediaPlayer's media info provider: it tells the player a
 * sound's length, read from the sound as a decoder does. The player's source is an address:
 * MediaPlayer.create(context, id) gives android.resource://PACKAGE/ID, which the content resolver
 * opens as the raw resource, and a file gives its path or file:// address. A sound's length is
 * its frame count over its frame rate, from its header; what it cannot decode the player refuses,
 * as a phone's does.
 */
public class AudioDecoder implements ShadowMediaPlayer.MediaInfoProvider
{
	@Override
	public ShadowMediaPlayer.MediaInfo get(DataSource source)
	{
		// DataSource keeps the address that it was made from in a private field
		Uri uri = Uri.parse((String)ReflectionHelpers.getField(source, "dataSource"));
		try(InputStream in = uri.getScheme() == null ? new FileInputStream(uri.getPath()) : RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri))
		{
			// the JDK's own reader of the sound's header
			AudioFileFormat sound = AudioSystem.getAudioFileFormat(new BufferedInputStream(in));
			return new ShadowMediaPlayer.MediaInfo((int)(sound.getFrameLength() * 1000L / sound.getFormat().getFrameRate()), 0);
		}
		catch(Exception e)
		{
			// a source that it cannot open or read (an unregistered address, a cut file) or decode is unknown
			return null;
		}
	}
}
