/*
 * Stores a save's arguments when it is built, so that TaskManager.run can call execute later on a
 * background worker thread, one task at a time under the manager's lock.
 */
package callera.sw.app.tasks;

import java.util.Set;

import callera.core.lib.Game;
import callera.sw.app.doc.CalleraDoc;
import callera.sw.app.doc.Workspace;
import callera.sw.io.write.MasterWriter;

/**
 * Saves the game through MasterWriter.saveGame; its callback is told whether it worked.
 */
public class SaveGameTask extends Task
{
	private final Set<CalleraDoc> toSave;
	private final boolean writeSnippets;
	private final boolean saveAsTemp;
	private final Game game;
	private final Workspace workspace;

	public SaveGameTask(Set<CalleraDoc> toSave, boolean writeSnippets, boolean saveAsTemp, Game game, Workspace workspace)
	{
		this.toSave = toSave;
		this.writeSnippets = writeSnippets;
		this.saveAsTemp = saveAsTemp;
		this.game = game;
		this.workspace = workspace;
	}

	@Override
	public boolean execute()
	{
		// The returned flag reaches the callback through TaskManager's done step; if this throws,
		// the exception is logged there and the callback gets false.
		return MasterWriter.saveGame(toSave, writeSnippets, saveAsTemp, game, workspace);
	}
}
