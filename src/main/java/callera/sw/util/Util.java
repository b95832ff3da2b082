/*
 * Answers which operating system the editor runs on and returns sorted copies of behavior
 * variables and resources. The os.name property is lower-cased once, when the class loads, and the
 * three checks test its prefix. Each sort copies its input, so the caller's collection is never
 * reordered.
 */
package callera.sw.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import callera.core.engine.base.BaseVariable;
import callera.core.lib.AbstractResource;

/**
 * Small helpers shared across the editor.
 */
public final class Util
{
	/**
	 * When the property is absent, the default keeps all three checks false instead of throwing.
	 */
	private static final String OS = System.getProperty("os.name", "").toLowerCase();

	private Util()
	{
	}

	public static boolean isMacOSX()
	{
		return OS.startsWith("mac");
	}

	public static boolean isWindows()
	{
		return OS.startsWith("windows");
	}

	public static boolean isLinux()
	{
		return OS.startsWith("linux");
	}

	/**
	 * The variables in the order the behavior gives them.
	 */
	public static List<BaseVariable> sortVarList(Collection<BaseVariable> vars)
	{
		// List.sort is stable, so variables with the same order keep the collection's iteration
		// order.
		List<BaseVariable> list = new ArrayList<BaseVariable>(vars);
		list.sort(new Comparator<BaseVariable>()
		{
			public int compare(BaseVariable a, BaseVariable b)
			{
				// Orders 5, 2 and 9 come back as 2, 5, 9.
				return Integer.compare(a.getOrder(), b.getOrder());
			}
		});

		return list;
	}

	/**
	 * The resources in ID order.
	 */
	public static List<AbstractResource> sortList(Collection<AbstractResource> resources)
	{
		List<AbstractResource> list = new ArrayList<AbstractResource>(resources);
		list.sort(new Comparator<AbstractResource>()
		{
			public int compare(AbstractResource a, AbstractResource b)
			{
				// IDs 8, 3 and 5 come back as 3, 5, 8.
				return Integer.compare(a.getID(), b.getID());
			}
		});

		return list;
	}
}
