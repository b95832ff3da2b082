/*
 * Keeps a scene's tile layers by layer ID in insertion order; adding a layer whose ID is already
 * there replaces the old one but keeps its place.
 */
package callera.core.lib.scene;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The tile layers of a scene, by layer ID.
 */
public class Terrain
{
	private Map<Integer, TerrainLayer> layers = new LinkedHashMap<Integer, TerrainLayer>();

	public void addLayer(TerrainLayer l)
	{
		layers.put(l.getLayerID(), l);
	}

	public TerrainLayer getLayer(int layerID)
	{
		return layers.get(layerID);
	}

	public Collection<TerrainLayer> getAllLayers()
	{
		// A live view, so later adds and clear show through it.
		return layers.values();
	}

	public void clear()
	{
		layers.clear();
	}
}
