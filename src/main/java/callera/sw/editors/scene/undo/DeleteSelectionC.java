package callera.sw.editors.scene.undo;

import javax.swing.undo.CompoundEdit;

/**
 * Deletes a selection and the joints of its actors as one step.
 */
@SuppressWarnings("serial")
public class DeleteSelectionC extends CompoundEdit
{
}
