package cn.kuaipan.android.openapi;

import android.content.Context;

import cn.kuaipan.android.http.IKscTransferListener;
import cn.kuaipan.android.openapi.session.AccessTokenPair;
import cn.kuaipan.android.sdk.exception.KscException;
import cn.kuaipan.android.sdk.exception.KscRuntimeException;
import cn.kuaipan.android.sdk.model.KuaipanFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Properties;
import java.util.UUID;

/**
 * STAND-IN for the Kuaipan cloud-storage SDK (the service is gone): the calls the app makes on
 * its app folder, done on real files of this machine. Each bound account (access token key) has
 * its own app folder under the store folder, -Dkuaipan.store, else java.io.tmpdir/kuaipan-store;
 * so two devices bound to one account see the same files. Paths are absolute within the app
 * folder ("/", "/babyinfos.json", "/3/a.jpg"). A missing path gives KscException 404.
 * Authorization binds a user name: the store keeps one token pair and user id for each name
 * (in its .accounts folder), made on the name's first bind.
 */
public class KuaipanAPI
{
	private final File mRoot;

	public KuaipanAPI(Context context, AuthSession session)
	{
		String key = session.accessToken != null ? session.accessToken.key : null;
		if(key != null && key.trim().length() > 0)
		{
			mRoot = new File(store(), key.replaceAll("[^A-Za-z0-9_.-]", "_"));
			mRoot.mkdirs();
		}
		else
		{
			mRoot = null;
		}
	}

	private static File store()
	{
		return new File(System.getProperty("kuaipan.store", System.getProperty("java.io.tmpdir") + "/kuaipan-store"));
	}

	/** The token pair, with the user id, that the store keeps for the user name; the settings screen binds it. */
	public static AccessTokenPair authorize(String userName) throws KscException
	{
		Properties account = new Properties();
		try
		{
			File file = new File(store(), ".accounts/" + URLEncoder.encode(userName, "UTF-8") + ".account");
			if(file.exists())
			{
				InputStream in = new FileInputStream(file);
				account.load(in);
				in.close();
			}
			else
			{
				account.setProperty("key", UUID.randomUUID().toString().replace("-", ""));
				account.setProperty("secret", UUID.randomUUID().toString().replace("-", ""));
				account.setProperty("uid", String.valueOf(new SecureRandom().nextInt(Integer.MAX_VALUE)));
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				account.store(out, userName);
				out.close();
			}
		}
		catch(IOException e)
		{
			throw new KscException(500, e.getMessage());
		}
		AccessTokenPair token = new AccessTokenPair(account.getProperty("key"), account.getProperty("secret"));
		token.uid = account.getProperty("uid");
		return token;
	}

	public boolean isAuthorized()
	{
		return mRoot != null;
	}

	public void mkdirs(String remotePath) throws KscException, InterruptedException
	{
		File dir = resolve(remotePath);
		if(!dir.isDirectory() && !dir.mkdirs())
		{
			throw new KscException(500, "cannot make " + remotePath);
		}
	}

	/** Stores the local file at remotePath, replacing what is there; makes missing folders. */
	public void upload(File localFile, String remotePath, IKscTransferListener listener) throws KscException, InterruptedException
	{
		// The listener is never called here, so no send progress is reported, unlike the Kuaipan
		// SDK, which reports an upload's progress through it.
		File target = resolve(remotePath);
		File parent = target.getParentFile();
		if(!parent.isDirectory() && !parent.mkdirs())
		{
			throw new KscException(500, "cannot make the folder of " + remotePath);
		}
		File temp = new File(parent, "." + target.getName() + ".part");
		try
		{
			copy(localFile, temp);
		}
		catch(IOException e)
		{
			temp.delete();
			throw new KscException(500, e.getMessage());
		}
		if(target.isDirectory() || (target.exists() && !target.delete()) || !temp.renameTo(target))
		{
			temp.delete();
			throw new KscException(500, "cannot store " + remotePath);
		}
	}

	/** Writes the file at remotePath to localPath, after telling the listener its size. */
	public void download(String remotePath, String localPath, String rev, boolean thumbnail, IKscTransferListener listener) throws KscException, InterruptedException
	{
		File source = existing(remotePath);
		if(source.isDirectory())
		{
			throw new KscException(404, remotePath + " is a folder");
		}
		// Only the total is reported; setReceivePos and received are never called, unlike the
		// Kuaipan SDK, which reports progress as the bytes arrive.
		if(listener != null)
		{
			listener.setReceiveTotal(source.length());
		}
		try
		{
			copy(source, new File(localPath));
		}
		catch(IOException e)
		{
			throw new KscException(500, e.getMessage());
		}
	}

	public void delete(String remotePath, boolean toRecycle) throws KscException, InterruptedException
	{
		if(!deleteAll(existing(remotePath)))
		{
			throw new KscException(500, "cannot delete " + remotePath);
		}
	}

	/** A folder comes with its direct children; a file comes as itself. */
	public KuaipanFile metadata(String remotePath) throws KscException, InterruptedException
	{
		try
		{
			return new KuaipanFile(existing(remotePath), true);
		}
		catch(IOException e)
		{
			throw new KscException(404, e.getMessage());
		}
	}

	private File resolve(String remotePath) throws KscException
	{
		if(mRoot == null)
		{
			throw new KscException(403, "not authorized");
		}
		File file = new File(mRoot, remotePath);
		try
		{
			String root = mRoot.getCanonicalPath();
			String path = file.getCanonicalPath();
			if(!remotePath.startsWith("/") || !(path.equals(root) || path.startsWith(root + File.separator)))
			{
				throw new KscRuntimeException(400, "not a path of the app folder: " + remotePath);
			}
			return new File(path);
		}
		catch(IOException e)
		{
			throw new KscException(500, e.getMessage());
		}
	}

	private File existing(String remotePath) throws KscException
	{
		File file = resolve(remotePath);
		if(!file.exists())
		{
			throw new KscException(404, "no such path: " + remotePath);
		}
		return file;
	}

	private static void copy(File from, File to) throws IOException, InterruptedException
	{
		InputStream in = new FileInputStream(from);
		try
		{
			OutputStream out = new FileOutputStream(to);
			try
			{
				byte[] buf = new byte[8192];
				int n;
				while((n = in.read(buf)) != -1)
				{
					if(Thread.interrupted())
					{
						throw new InterruptedException("transfer interrupted");
					}
					out.write(buf, 0, n);
				}
			}
			finally
			{
				out.close();
			}
		}
		finally
		{
			in.close();
		}
	}

	private static boolean deleteAll(File file)
	{
		File[] children = file.listFiles();
		if(children != null)
		{
			for(File child : children)
			{
				deleteAll(child);
			}
		}
		return file.delete();
	}
}
