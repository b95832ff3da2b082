package callera.sw.editors.snippet.vars;

import callera.core.lib.G;
import callera.core.lib.scene.SceneModel;

/**
 * Picks one of the game's scenes, shown with their thumbnails.
 */
@SuppressWarnings("serial")
public class SceneChooser extends ItemChooser<SceneModel>
{
	public SceneChooser(SceneModel current)
	{
		super(lang.get("actor.scene.choose"), G.getGame().getScenes(), current, SceneModel::getThumbnail);
	}

	public SceneModel getChosenScene()
	{
		return getChosen();
	}
}
