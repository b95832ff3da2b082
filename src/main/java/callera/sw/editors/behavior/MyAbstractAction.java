package callera.sw.editors.behavior;

import javax.swing.Icon;

/*
 * A simple interface for giving all types the same
 * abilities, to choose, refresh, get labels.
 */
public interface MyAbstractAction
{
	/**
	 * Takes the chosen value as Object; each implementation casts it to its own type.
	 */
	void refresh(Object model);
	Object choose();
	Icon getImageIcon();
}
