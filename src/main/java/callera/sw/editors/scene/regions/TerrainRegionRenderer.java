package callera.sw.editors.scene.regions;

import java.awt.Graphics;
import java.awt.Graphics2D;

import callera.core.lib.scene.TerrainRegion;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;

/**
 * Draws terrain regions and the terrain region tools' rubber band, as RegionRenderer does for
 * regions.
 */
public final class TerrainRegionRenderer
{
	private Designer view;
	private EditorSceneModel model;
	private TerrainRegionController controller;
	
	public TerrainRegionRenderer(Designer view, EditorSceneModel model, TerrainRegionController controller)
	{
		this.view = view;
		this.model = model;
		this.controller = controller;
	}
	
	public void paintTerrainRegion(Graphics g, TerrainRegion r)
	{
		RegionRenderer.paintShape((Graphics2D) g, r, view.getZoomScale());
	}
	
	/**
	 * The controller still holds the last poly's points after it closes, so they are drawn only
	 * while a poly is open.
	 */
	public void paintRubberband(Graphics g)
	{
		RegionRenderer.paintBand((Graphics2D) g, view.getZoomScale(), controller.isRubberbandActive(), controller.getRubberBand(), view.usingAddCircleTerrainRegion(), controller.isAddingPoly(), controller.getActivePoly(), controller.getMousePoint());
	}
}
