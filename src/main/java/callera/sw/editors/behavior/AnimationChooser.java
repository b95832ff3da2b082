/*
 * Fits ItemChooser to a sprite's animations, using each animation's first frame as its picture,
 * and passes the current animation on to the chooser.
 */
package callera.sw.editors.behavior;

import java.awt.Image;
import java.util.function.Function;

import javax.swing.JFrame;

import callera.core.lib.sprite.Animation;
import callera.sw.data.EditableSprite;
import callera.sw.editors.snippet.vars.ItemChooser;

/**
 * Picks one of a sprite's animations, shown with their first frames.
 */
@SuppressWarnings("serial")
class AnimationChooser extends ItemChooser<Animation>
{
	public AnimationChooser(JFrame owner, EditableSprite sprite, Animation current)
	{
		// lang is neither declared nor imported here, so it is the language pack this class
		// inherits from ItemChooser.
		super(lang.get("actor.anim.choose"), sprite.getAnimations(), current, new Function<Animation, Image>()
		{
			public Image apply(Animation a)
			{
				return a.getImage(0);
			}
		});
	}

	public Animation getResult()
	{
		return getChosen();
	}
}
