package device;

import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for the phone's audio decoder, which Robolectric's MediaPlayer lacks, registered where
 * the start prepares the host as ShadowMediaPlayer's media info provider: it tells the player a
 * sound's length, read from the sound as a decoder does. The player's source is an address:
 * MediaPlayer.create(context, id) gives android.resource://PACKAGE/ID, which the content resolver
 * opens as the raw resource, and a file gives its path or file:// address. A WAV's length is its
 * data chunk's size over its fmt chunk's byte rate; what is no WAV it cannot decode, and the
 * player refuses it, as a phone's does.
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
			DataInputStream wav = new DataInputStream(in);
			byte[] head = new byte[12];
			wav.readFully(head);
			if(!new String(head, StandardCharsets.US_ASCII).matches("(?s)RIFF....WAVE"))
			{
				return null;
			}
			int byteRate = 0;
			while(true)
			{
				wav.readFully(head, 0, 4);
				String chunk = new String(head, 0, 4, StandardCharsets.US_ASCII);
				int size = Integer.reverseBytes(wav.readInt());
				if(chunk.equals("data"))
				{
					return byteRate > 0 ? new ShadowMediaPlayer.MediaInfo((int)(size * 1000L / byteRate), 0) : null;
				}
				byte[] body = new byte[size + (size & 1)];
				wav.readFully(body);
				if(chunk.equals("fmt "))
				{
					byteRate = (body[8] & 0xff) | (body[9] & 0xff) << 8 | (body[10] & 0xff) << 16 | (body[11] & 0xff) << 24;
				}
			}
		}
		catch(Exception e)
		{
			// a source that it cannot open or read (an unregistered address, a cut file) it cannot decode
			return null;
		}
	}
}
