package callera.sw.util;

import java.awt.Desktop;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;

import callera.sw.util.debug.Debug;

/**
 * Copies, writes and deletes files. A file written or copied gets its folders made first.
 */
public final class FileUtil
{
	private FileUtil()
	{
	}

	public static void copy(String from, String to) throws IOException
	{
		copy(new File(from), new File(to));
	}

	/**
	 * Copies the file in place of what the target held.
	 */
	public static void copy(File from, File to) throws IOException
	{
		to.getAbsoluteFile().getParentFile().mkdirs();
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Copies the folder and all it holds into the target folder, made if missing.
	 */
	public static void copyDirectory(File from, File to) throws IOException
	{
		to.mkdirs();

		for(File f : from.listFiles())
		{
			if(f.isDirectory())
			{
				copyDirectory(f, new File(to, f.getName()));
			}

			else
			{
				copy(f, new File(to, f.getName()));
			}
		}
	}

	/**
	 * Deletes the file, or the folder with all it holds.
	 */
	public static void delete(File f)
	{
		File[] children = f.listFiles();

		if(children != null)
		{
			for(File c : children)
			{
				delete(c);
			}
		}

		f.delete();
	}

	/**
	 * Writes the text as UTF-8; a failure is thrown on, so the save that writes it fails.
	 */
	public static void writeStringToFile(String path, String text)
	{
		try
		{
			File f = new File(path);
			f.getAbsoluteFile().getParentFile().mkdirs();
			Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		}

		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Writes the image as a PNG; a failure is logged.
	 */
	public static void writeToPNG(String path, BufferedImage img)
	{
		try
		{
			File f = new File(path);
			f.getAbsoluteFile().getParentFile().mkdirs();
			ImageIO.write(img, "png", f);
		}

		catch(Exception e)
		{
			Debug.error(e);
		}
	}

	public static byte[] readFully(InputStream in) throws IOException
	{
		try(InputStream is = in)
		{
			return is.readAllBytes();
		}
	}

	/**
	 * Shows the file's folder in the system's file browser, where there is one.
	 */
	public static void revealInExplorer(File f)
	{
		try
		{
			if(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
			{
				Desktop.getDesktop().open(f.getAbsoluteFile().getParentFile());
				return;
			}
		}

		catch(Exception e)
		{
			Debug.error(e);
		}

		Debug.log("No file browser to show " + f);
	}
}
