package callera.sw.editors.scene.regions;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import callera.core.engine.actor.IGroup;
import callera.core.lib.G;
import callera.core.lib.scene.TerrainRegion;

/**
 * Dialog that edits a terrain region's name, colour and collision group. Values are read back
 * through the getters after a save (getResult() OK_OPTION).
 */
@SuppressWarnings("serial")
public final class TerrainRegionEditor extends RegionEditor
{
	private JComboBox<IGroup> groupField;
	private int groupID;
	
	public TerrainRegionEditor(JFrame owner, TerrainRegion region)
	{
		super(owner, region, lang.get("terrain.region.edit.title"), HEIGHT + 40);
		groupID = region.getGroupID();
		groupField = new JComboBox<IGroup>(G.getGame().getActorGroups().values().toArray(new IGroup[0]));
		groupField.setSelectedItem(G.getGame().getActorGroups().get(groupID));
		content.addGenericRow(lang.get("terrain.region.edit.group"), groupField);
		setVisible(true);
	}
	
	public String getTerrainRegionName()
	{
		return getRegionName();
	}
	
	/**
	 * The chosen group's ID, or the region's own when its group is not among the game's.
	 */
	public int getGroup()
	{
		IGroup g = (IGroup) groupField.getSelectedItem();
		return g != null ? g.getID() : groupID;
	}
}
