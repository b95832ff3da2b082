package callera.core.engine.snippet;

import java.util.LinkedHashMap;
import java.util.Map;

import callera.core.engine.base.BaseSnippet;
import callera.core.lib.Folder;

/**
 * A behavior of the game as the editor keeps it: its events, its source and where it is
 * listed.
 */
public class ISnippet extends BaseSnippet
{
	private boolean shared;
	private int onlineID = -1;
	private boolean attachedEvent;
	private Map<Integer, BehaviorEvent> events = new LinkedHashMap<Integer, BehaviorEvent>();
	private String userData;
	private Folder parentFolder;

	public ISnippet(int ID, String name, String type)
	{
		super(ID, name, type);
	}

	public boolean isShared()
	{
		return shared;
	}

	public void setShared(boolean shared)
	{
		this.shared = shared;
	}

	public int getOnlineID()
	{
		return onlineID;
	}

	public void setOnlineID(int onlineID)
	{
		this.onlineID = onlineID;
	}

	/**
	 * True for the event behavior that holds a scene's or an actor type's own events.
	 */
	public boolean isAttachedEvent()
	{
		return attachedEvent;
	}

	public void setAttachedEvent(boolean attachedEvent)
	{
		this.attachedEvent = attachedEvent;
	}

	public Map<Integer, BehaviorEvent> getEvents()
	{
		return events;
	}

	/**
	 * The source in memory: the design XML or the code text.
	 */
	public String getUserData()
	{
		return userData;
	}

	public void setUserData(String userData)
	{
		this.userData = userData;
	}

	/**
	 * Null for a behavior in no folder.
	 */
	public Folder getParentFolder()
	{
		return parentFolder;
	}

	public void setParentFolder(Folder parentFolder)
	{
		this.parentFolder = parentFolder;
	}
}
