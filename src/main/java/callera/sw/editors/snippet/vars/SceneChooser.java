/*
 * Opens the chooser on the game's scenes, each drawn with its thumbnail, which ItemChooser shrinks
 * when it is larger than its icon size.
 */
package callera.sw.editors.snippet.vars;

import java.awt.Image;
import java.util.function.Function;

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
		super(lang.get("actor.scene.choose"), G.getGame().getScenes(), current, new Function<SceneModel, Image>()
		{
			public Image apply(SceneModel scene)
			{
				return scene.getThumbnail();
			}
		});
	}

	public SceneModel getChosenScene()
	{
		// Null when the dialog was cancelled, or when OK was pressed with nothing selected.
		return getChosen();
	}
}
