/*
 * Shows a list attribute's items as a table of kind and value, and writes every change straight
 * into the list it was given. Typed kinds use the table's text editor. Picked kinds skip editing
 * and open a chooser through pick. The table model, the add and remove buttons and pick all end in
 * changed, which refreshes the table and marks the document dirty. getModel commits any edit in
 * progress before returning the list.
 */
package callera.sw.editors.behavior;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;

import callera.core.engine.actor.IGroup;
import callera.core.engine.input.IControl;
import callera.core.lib.AbstractResource;
import callera.core.lib.G;
import callera.core.lib.io.read.ActorTypeReader.ListElement;
import callera.sw.app.doc.CalleraDoc;
import callera.sw.loc.LanguagePack;
import callera.sw.util.UI;

/**
 * Edits the list of a list attribute: each item has a kind and a value. A changed row gets a
 * new item, since the items may be the behavior's default list's too. A number, text or boolean
 * is typed in; an actor type, group, control, font, sound or scene is picked with its chooser
 * and kept as its ID (a control as its name).
 */
@SuppressWarnings("serial")
public class ListEditor extends JPanel
{
	private static LanguagePack lang = LanguagePack.get();

	/**
	 * Order matters: PICKED copies everything from index 3 on, so the three typed kinds must stay
	 * first.
	 */
	private static final String[] TYPES = {"number", "text", "boolean", "actortype", "actorgroup", "control", "font", "sound", "scene"};
	/**
	 * The six picked kinds, actortype through scene.
	 */
	private static final String[] PICKED = Arrays.copyOfRange(TYPES, 3, TYPES.length);

	/**
	 * The caller's own list, not a copy, so every edit lands in it.
	 */
	private final ArrayList<ListElement> model;
	private final CalleraDoc doc;
	private final AbstractTableModel rows;
	private final JTable table;

	public ListEditor(ArrayList<ListElement> value, CalleraDoc doc)
	{
		super(new BorderLayout());
		setOpaque(false);
		this.model = value;
		this.doc = doc;

		rows = new AbstractTableModel()
		{
			public int getRowCount()
			{
				return model.size();
			}

			public int getColumnCount()
			{
				return 2;
			}

			@Override
			public String getColumnName(int column)
			{
				return lang.get(column == 0 ? "list.type" : "list.value");
			}

			public Object getValueAt(int row, int column)
			{
				ListElement e = model.get(row);
				Object picked = picked(e);

				// Column 1 shows the game item that picked resolves, which the table renders as
				// text. When nothing resolves, it shows the raw value instead, such as an ID that
				// no longer names an item.
				return column == 0 ? e.type : picked != null ? picked : e.value;
			}

			@Override
			public boolean isCellEditable(int row, int column)
			{
				// Both columns accept edits here; editCellAt below intercepts the value column of
				// picked kinds.
				return true;
			}

			@Override
			public void setValueAt(Object value, int row, int column)
			{
				ListElement e = model.get(row);

				// Choosing a different kind resets the value to "", since the old value may not
				// fit the new kind. Choosing the same kind keeps the row, though changed still
				// runs.
				if(column == 0 && !e.type.equals(value))
				{
					model.set(row, new ListElement((String) value, ""));
				}

				else if(column == 1)
				{
					// With the default editor, the value stored is the typed text as a String.
					model.set(row, new ListElement(e.type, value));
				}

				changed();
			}
		};

		table = new JTable(rows)
		{
			@Override
			public boolean editCellAt(int row, int column, EventObject e)
			{
				// A picked kind's value cell never enters editing: the chooser runs, and false
				// tells JTable that no editor is open.
				if(column == 1 && Arrays.asList(PICKED).contains(model.get(row).type))
				{
					pick(row);
					return false;
				}

				return super.editCellAt(row, column, e);
			}
		};

		// Kinds chosen in the table are therefore always one of the TYPES strings.
		table.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(new JComboBox<String>(TYPES)));

		// A value being typed marks the document changed, so closing the tab asks for it.
		((JTextField) ((DefaultCellEditor) table.getDefaultEditor(Object.class)).getComponent()).getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e)
			{
				typed();
			}

			public void removeUpdate(DocumentEvent e)
			{
				typed();
			}

			public void changedUpdate(DocumentEvent e)
			{
			}
		});

		JButton add = new JButton(lang.get("list.add"));
		add.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// New rows start as the number 0.
				model.add(new ListElement("number", "0"));
				changed();
			}
		});

		JButton remove = new JButton(lang.get("list.remove"));
		remove.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(table.isEditing())
				{
					// The open editor is cancelled first. Stopping it later could write its value
					// into a row that has moved after the removal.
					table.getCellEditor().cancelCellEditing();
				}

				// With no row selected, getSelectedRow is -1 and nothing is removed.
				if(table.getSelectedRow() >= 0)
				{
					model.remove(table.getSelectedRow());
					changed();
				}
			}
		});

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 4));
		buttons.setOpaque(false);
		buttons.add(add);
		buttons.add(remove);

		add(UI.createScrollPane(table), BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		setPreferredSize(new Dimension(400, 150));
		// The minimum size equals the preferred 400 by 150, so the layout cannot squeeze the table
		// below that.
		setMinimumSize(getPreferredSize());
	}

	public ArrayList<ListElement> getModel()
	{
		if(table.isEditing())
		{
			// Commits a half-typed value into the list, so the caller gets it too.
			table.getCellEditor().stopCellEditing();
		}

		return model;
	}

	/**
	 * The editor's text is set before the table is editing, so only typing counts.
	 */
	private void typed()
	{
		if(table.isEditing())
		{
			doc.markAsDirty();
		}
	}

	private void changed()
	{
		// Every row is refreshed, since the list may have grown, shrunk or had rows replaced.
		rows.fireTableDataChanged();
		doc.markAsDirty();
	}

	/**
	 * The game's item that a picked item's value names, or null.
	 */
	private static Object picked(ListElement e)
	{
		// Concatenating with "" turns a null value into "null". That fails to parse below, so the
		// result is null instead of an exception.
		String v = "" + e.value;

		try
		{
			switch(e.type)
			{
				case "actortype":
				case "font":
				case "sound":
					// Actor types, fonts and sounds share one lookup by resource ID; for example,
					// the value "12" looks up resource 12.
					return G.getGame().getResource(Integer.parseInt(v));
				case "actorgroup":
					return G.getGame().getActorGroups().get(Integer.parseInt(v));
				case "scene":
					return G.getGame().getScene(Integer.parseInt(v));
				case "control":
					// Controls are keyed by name, so this case parses nothing.
					return G.getGame().getControls().get(v);
				default:
					return null;
			}
		}

		catch(NumberFormatException ex)
		{
			// A value that is not a number resolves to nothing. One example is the "" a row gets
			// after its kind is switched.
			return null;
		}
	}

	/**
	 * Opens the chooser of the row's kind on its current value and puts the choice in the row.
	 */
	private void pick(int row)
	{
		ListElement e = model.get(row);
		JLabel label = new JLabel();
		MyAbstractAction action;

		switch(e.type)
		{
			case "actortype":
				// The label is throwaway: it is never added to this panel.
				action = new ActorTypeAction("", label, 90, 60, 0);
				break;
			case "actorgroup":
				action = new ActorGroupAction("", label, 90, 60, 0);
				break;
			case "control":
				action = new ControlAction("", label, 90, 60, 0);
				break;
			case "font":
				action = new FontAction("", label, 90, 60, 0);
				break;
			case "sound":
				action = new SoundAction("", label, 90, 60, 0);
				break;
			default:
				// Only scene reaches this default, since editCellAt calls pick for PICKED kinds
				// alone.
				action = new SceneAction("", label, 90, 60, 0);
		}

		// Loads the chooser with the row's current item, or with null when the value resolves to
		// nothing.
		action.refresh(picked(e));
		Object chosen = action.choose();

		// Each choice is stored in the form picked reads back: a control by its name, a group by
		// its ID, and anything else by its resource ID, all as strings.
		if(chosen instanceof IControl)
		{
			model.set(row, new ListElement(e.type, ((IControl) chosen).getName()));
		}

		else if(chosen instanceof IGroup)
		{
			model.set(row, new ListElement(e.type, "" + ((IGroup) chosen).getID()));
		}

		else if(chosen != null)
		{
			model.set(row, new ListElement(e.type, "" + ((AbstractResource) chosen).getID()));
		}

		// A cancelled chooser returns null, which leaves both the row and the document's dirty
		// flag untouched.
		if(chosen != null)
		{
			changed();
		}
	}
}
