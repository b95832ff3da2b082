package callera.sw.app;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.WeakHashMap;

import callera.core.engine.base.BaseSnippet;
import callera.core.engine.base.BaseVariable;
import callera.core.engine.snippet.BehaviorEvent;
import callera.core.engine.snippet.ISnippet;
import callera.core.lib.G;
import callera.core.lib.Game;
import callera.sw.io.write.resource.SnippetsWriter;

/**
 * Knows which behaviors of the open game changed since they were last turned into code, so a
 * test save converts only those.
 */
public class SnippetManager
{
	/**
	 * What each behavior was (its source, attributes and events) when it was last converted.
	 */
	private final Map<BaseSnippet, String> converted = new WeakHashMap<BaseSnippet, String>();

	private Game importsCompiledFor;

	/**
	 * Whether the behavior that isCompiled checked last was found changed.
	 */
	private boolean lastChanged;

	/**
	 * True when the behavior is as it was at its last conversion and its code is still there. A
	 * behavior found changed is taken as converted from now on, since the writer converts it next.
	 */
	public boolean isCompiled(BaseSnippet s)
	{
		String state = stateOf(s);

		lastChanged = !state.equals(converted.put(s, state));

		return !lastChanged && new File(SnippetsWriter.getFTempSourceLocation(G.getGame(), s, true)).exists();
	}

	/**
	 * True until every behavior of the open game has been converted once, which is the case
	 * after opening a game: the scripts folder may hold another game's code. Also true while the
	 * behavior that isCompiled checked last was found changed, so the writer converts it.
	 */
	public boolean needsToCompileImports()
	{
		return importsCompiledFor != G.getGame() || lastChanged;
	}

	public void markImportsCompiled()
	{
		importsCompiledFor = G.getGame();
	}

	/**
	 * The source the writer converts (the design copied to the build, or the code in the test
	 * copy of the game), with the attributes and the enabled events.
	 */
	private static String stateOf(BaseSnippet s)
	{
		String path = s.isDesignMode() ? SnippetsWriter.getFTempSourceLocation(G.getGame(), s) : SnippetsWriter.getTempGameSourceLocation(G.getGame(), s);
		String state;

		try
		{
			state = Files.readString(Path.of(path));
		}

		catch(Exception e)
		{
			state = "";
		}

		for(BaseVariable v : s.getVariables().values())
		{
			state += "\n" + v.getType() + " " + v.getName() + " " + v.getDisplayName();
		}

		for(BehaviorEvent e : ((ISnippet) s).getEvents().values())
		{
			state += "\n" + e.getID() + " " + e.isEnabled();
		}

		return state;
	}
}
