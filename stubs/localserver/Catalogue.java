package localserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * STAND-IN helper of the local server, not the app's code: a list of entries, one per line of
 * fields split by '|', read from a stored file ('#' starts a comment) plus those added while the
 * server runs.
 */
public class Catalogue
{
	private final ArrayList<String[]> mRows = new ArrayList<String[]>();

	public Catalogue(File file)
	{
		try
		{
			for(String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
			{
				if(line.trim().length() > 0 && !line.startsWith("#"))
				{
					mRows.add(line.split("\\|", -1));
				}
			}
		}
		catch(IOException e)
		{
			// no stored entries
		}
	}

	public synchronized void add(String... fields)
	{
		for(int i = 0; i < fields.length; i++)
		{
			fields[i] = fields[i] == null ? "" : fields[i];
		}
		mRows.add(fields);
	}

	public synchronized ArrayList<String[]> rows()
	{
		return new ArrayList<String[]>(mRows);
	}

	static String esc(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
