package callera.sw.loc;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import callera.sw.util.debug.Debug;

/**
 * The editor's text, read once from the language file res/lang/en.properties on the class path.
 * A key the file lacks comes back as the key itself.
 */
public final class LanguagePack
{
	private static LanguagePack instance;

	private final Properties text = new Properties();

	private LanguagePack()
	{
		try(InputStream in = LanguagePack.class.getClassLoader().getResourceAsStream("res/lang/en.properties"))
		{
			text.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}

		catch(Exception e)
		{
			Debug.error("Could not load the language file");
			Debug.error(e);
		}
	}

	public static synchronized LanguagePack get()
	{
		if(instance == null)
		{
			instance = new LanguagePack();
		}

		return instance;
	}

	public String get(String key)
	{
		return text.getProperty(key, key);
	}

	/**
	 * Text with the arguments put in place of {0}, {1}, ...
	 */
	public String get(String key, String[] args)
	{
		String s = get(key);

		for(int i = 0; i < args.length; i++)
		{
			s = s.replace("{" + i + "}", String.valueOf(args[i]));
		}

		return s;
	}
}
