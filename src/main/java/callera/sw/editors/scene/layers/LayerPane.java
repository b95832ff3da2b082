package callera.sw.editors.scene.layers;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.Layer;
import callera.sw.lnf.Theme;
import callera.sw.loc.LanguagePack;
import callera.sw.util.UI;

/**
 * The layer list of a scene, the top layer first. A click on a row makes its layer the working
 * layer; the buttons add a layer, delete the working layer and move it up or down.
 */
@SuppressWarnings("serial")
public class LayerPane extends JPanel implements ActionListener
{
	private Designer canvas;
	private EditorSceneModel model;
	private ArrayList<LayerRow> rows = new ArrayList<LayerRow>();
	private LayerRow selected;
	private JPanel list;
	private JButton add, delete, up, down;
	
	public LayerPane(Designer canvas)
	{
		this.canvas = canvas;
		this.model = canvas.getModel();
		model.setTable(this);
		
		setLayout(new BorderLayout());
		setBackground(Theme.BG_COLOR);
		
		list = new JPanel();
		list.setLayout(new BoxLayout(list, BoxLayout.Y_AXIS));
		list.setBackground(Theme.BG_COLOR);
		
		JPanel wrapper = new JPanel(new BorderLayout());
		wrapper.setBackground(Theme.BG_COLOR);
		wrapper.add(list, BorderLayout.NORTH);
		add(UI.createScrollPane(wrapper), BorderLayout.CENTER);
		
		JPanel buttons = new JPanel(new GridLayout(1, 4));
		buttons.add(add = createButton("+", "layers.add"));
		buttons.add(delete = createButton("-", "layers.delete"));
		buttons.add(up = createButton("\u25B2", "layers.up"));
		buttons.add(down = createButton("\u25BC", "layers.down"));
		add(buttons, BorderLayout.SOUTH);
		
		for(Layer l : model.getSortedLayers())
		{
			addLayer(new LayerRow(l), rows.size());
		}
		
		selectLayer(rows.get(0).getLayer().getID());
	}
	
	private JButton createButton(String text, String tip)
	{
		JButton b = new JButton(text);
		b.setToolTipText(LanguagePack.get().get(tip));
		b.setFocusable(false);
		b.addActionListener(this);
		return b;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		int id = selected.getLayer().getID();
		
		if(e.getSource() == add)
		{
			model.addLayer();
		}
		
		else if(e.getSource() == delete)
		{
			model.deleteLayer(rows.indexOf(selected), id);
		}
		
		// The model reads the neighbour from the list, so it moves before the row does.
		else if(e.getSource() == up)
		{
			model.moveLayerUp(id);
			moveRow(selected, -1);
			canvas.markAsDirty();
		}
		
		else if(e.getSource() == down)
		{
			model.moveLayerDown(id);
			moveRow(selected, 1);
			canvas.markAsDirty();
		}
	}
	
	private void moveRow(LayerRow row, int by)
	{
		int pos = rows.indexOf(row);
		rows.remove(pos);
		rows.add(pos + by, row);
		list.remove(row);
		list.add(row, pos + by);
		list.revalidate();
		list.repaint();
		refreshLayerActions();
	}
	
	/**
	 * No delete for the last layer, no up for the top one and no down for the bottom one.
	 */
	public void refreshLayerActions()
	{
		int pos = rows.indexOf(selected);
		delete.setEnabled(rows.size() > 1);
		up.setEnabled(pos > 0);
		down.setEnabled(pos >= 0 && pos < rows.size() - 1);
	}
	
	private LayerRow getRow(int layerID)
	{
		for(LayerRow r : rows)
		{
			if(r.getLayer().getID() == layerID)
			{
				return r;
			}
		}
		
		return null;
	}
	
	/**
	 * The place of the layer in the list, the top being 0, or -1.
	 */
	public int getPosition(int layerID)
	{
		return rows.indexOf(getRow(layerID));
	}
	
	private Layer layerAt(int pos)
	{
		return pos >= 0 && pos < rows.size() ? rows.get(pos).getLayer() : null;
	}
	
	/**
	 * The layer over the given one, or null for the top layer.
	 */
	public Layer getLayerAbove(int layerID)
	{
		int pos = getPosition(layerID);
		return pos < 0 ? null : layerAt(pos - 1);
	}
	
	/**
	 * The layer under the given one, or null for the bottom layer.
	 */
	public Layer getLayerBelow(int layerID)
	{
		int pos = getPosition(layerID);
		return pos < 0 ? null : layerAt(pos + 1);
	}
	
	public Layer getTopLayer()
	{
		return layerAt(0);
	}
	
	public Layer getBottomLayer()
	{
		return layerAt(rows.size() - 1);
	}
	
	/**
	 * Puts a row in the list at a place and makes its layer the working layer.
	 */
	public void addLayer(final LayerRow row, int pos)
	{
		MouseAdapter click = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				selectLayer(row.getLayer().getID());
				
				if(e.getClickCount() == 2)
				{
					row.editName();
				}
			}
		};
		
		row.addMouseListener(click);
		row.getNameField().addMouseListener(click);
		row.addPropertyChangeListener("layerName", new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				canvas.markAsDirty();
			}
		});
		
		rows.add(pos, row);
		list.add(row, pos);
		list.revalidate();
		list.repaint();
		selectLayer(row.getLayer().getID());
	}
	
	/**
	 * Takes a layer's row out. If it was the working layer, the layer now in its place (or the
	 * one above it at the bottom) becomes the working layer.
	 */
	public void removeLayer(int layerID)
	{
		LayerRow row = getRow(layerID);
		int pos = rows.indexOf(row);
		rows.remove(row);
		list.remove(row);
		list.revalidate();
		list.repaint();
		
		if(row == selected)
		{
			selected = null;
			selectLayer(layerAt(Math.min(pos, rows.size() - 1)).getID());
		}
	}
	
	/**
	 * Highlights a layer, makes it the working layer and repaints the scene to show it. Unknown
	 * IDs are ignored.
	 */
	public void selectLayer(int layerID)
	{
		LayerRow row = getRow(layerID);
		
		if(row == null)
		{
			return;
		}
		
		if(selected != null)
		{
			selected.setSelected(false);
		}
		
		selected = row;
		row.setSelected(true);
		canvas.setWorkingLayer(layerID);
		canvas.repaint();
		refreshLayerActions();
	}
	
	/**
	 * Shows a hidden layer.
	 */
	public void makeLayerVisible(int layerID)
	{
		LayerRow row = getRow(layerID);
		
		if(row != null && !row.getLayer().isVisible())
		{
			row.getLayer().setVisible(true);
			row.refresh();
			canvas.repaint();
		}
	}
}
