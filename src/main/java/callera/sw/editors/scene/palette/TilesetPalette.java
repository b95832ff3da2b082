/*
 * Shows one tileset at a time as a grid of tiles and turns a picked block of tiles into a brush. A
 * mouse press or drag inside TileGrid writes the shared pick rectangle, in tile columns and rows.
 * A mouse release, or an arrow key through forwardEvent, calls refreshSelection. That method reads
 * the block's tiles out of the shown tileset and passes them to the palette as a TileBrush.
 * Choosing another tileset in the combo clears the pick.
 */
package callera.sw.editors.scene.palette;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import callera.core.lib.G;
import callera.core.lib.Resource;
import callera.core.lib.scene.SceneModel;
import callera.sw.data.EditableTile;
import callera.sw.data.EditableTileset;
import callera.sw.lnf.Theme;
import callera.sw.util.UI;

/**
 * The tiles of the game's tilesets, one tileset at a time. A click picks a tile and a drag a
 * block of tiles as the brush; the arrow keys move the pick by one tile.
 */
@SuppressWarnings("serial")
public class TilesetPalette extends JPanel implements ActionListener
{
	/**
	 * Receives the built brush through setBrush; a mouse release also calls swapToPencil on it.
	 */
	private Palette palette;
	private JComboBox<EditableTileset> tilesets;
	private TileGrid grid;
	
	/** The picked block, in columns and rows of the tileset; empty when nothing is picked */
	private Rectangle pick = new Rectangle();
	
	public TilesetPalette(Palette palette, SceneModel scene)
	{
		this.palette = palette;
		setLayout(new BorderLayout());
		setBackground(Theme.BG_COLOR);
		
		tilesets = new JComboBox<EditableTileset>();
		// reload below removes this listener while it rebuilds the list, then adds it back.
		tilesets.addActionListener(this);
		grid = new TileGrid();
		
		add(tilesets, BorderLayout.NORTH);
		add(UI.createScrollPane(grid), BorderLayout.CENTER);
		// Must run after grid is built, because reload revalidates and repaints it.
		reload();
	}
	
	private EditableTileset getTileset()
	{
		return (EditableTileset) tilesets.getSelectedItem();
	}
	
	/**
	 * Lists the game's tilesets again, keeping the one shown if it is still there.
	 */
	public void reload()
	{
		EditableTileset shown = getTileset();
		// Refilling the combo changes its selection, which would fire actionPerformed and clear
		// the pick; the listener is left off until the list is rebuilt.
		tilesets.removeActionListener(this);
		tilesets.removeAllItems();
		
		for(Resource r : G.getGame().getResourcesOfType(EditableTileset.class))
		{
			tilesets.addItem((EditableTileset) r);
			
			// The tileset with the ID shown before is selected again. If none matches, the combo
			// keeps what addItem selected in the empty model, the first tileset.
			if(shown != null && r.getID() == shown.getID())
			{
				tilesets.setSelectedItem(r);
			}
		}
		
		tilesets.addActionListener(this);
		grid.revalidate();
		grid.repaint();
	}
	
	/**
	 * Another tileset was chosen: nothing of it is picked yet.
	 */
	public void actionPerformed(ActionEvent e)
	{
		// A zero-size pick is empty, so refreshSelection, forwardEvent and a mouse release do
		// nothing until a new press.
		pick.setBounds(0, 0, 0, 0);
		grid.revalidate();
		grid.repaint();
	}
	
	/**
	 * Sets the picked block as the brush again, if there is one.
	 */
	public void refreshSelection()
	{
		EditableTileset t = getTileset();
		
		// With no tileset or no pick, no brush is built and the palette keeps its current brush.
		if(t == null || pick.isEmpty())
		{
			return;
		}
		
		ArrayList<EditableTile> tiles = new ArrayList<EditableTile>();
		
		for(int row = pick.y; row < pick.y + pick.height; row++)
		{
			for(int col = pick.x; col < pick.x + pick.width; col++)
			{
				// Tiles are indexed row by row across the tileset. With 8 across and pick
				// (2,1,2,2), this reads indices 10, 11, 18 and 19, in the order TileBrush.getTile
				// expects.
				tiles.add(t.getTile(row * t.getAcross() + col));
			}
		}
		
		palette.setBrush(new TileBrush(pick.width, pick.height, tiles));
		grid.repaint();
	}
	
	/**
	 * Arrow keys move a one-tile pick.
	 */
	public void forwardEvent(AWTEvent e)
	{
		if(e.getID() != KeyEvent.KEY_PRESSED || pick.isEmpty())
		{
			return;
		}
		
		int code = ((KeyEvent) e).getKeyCode();
		int dx = code == KeyEvent.VK_LEFT ? -1 : code == KeyEvent.VK_RIGHT ? 1 : 0;
		int dy = code == KeyEvent.VK_UP ? -1 : code == KeyEvent.VK_DOWN ? 1 : 0;
		
		// Only the moved top-left cell is checked, and any larger block collapses to one tile.
		// Pick (3,2,2,2) with Right becomes (4,2,1,1).
		if((dx != 0 || dy != 0) && grid.inGrid(pick.x + dx, pick.y + dy))
		{
			pick.setBounds(pick.x + dx, pick.y + dy, 1, 1);
			refreshSelection();
		}
	}
	
	/**
	 * The tiles of the shown tileset, laid out as in its image.
	 */
	private class TileGrid extends JComponent
	{
		/**
		 * The tile cell where the press began; a drag keeps this corner fixed.
		 */
		private int startX, startY;
		
		TileGrid()
		{
			MouseAdapter mouse = new MouseAdapter()
			{
				public void mousePressed(MouseEvent e)
				{
					EditableTileset t = getTileset();
					
					// A press outside the tile cells leaves the pick as it was.
					if(t != null && inGrid(e.getX() / t.getTileWidth(), e.getY() / t.getTileHeight()))
					{
						startX = e.getX() / t.getTileWidth();
						startY = e.getY() / t.getTileHeight();
						pick.setBounds(startX, startY, 1, 1);
						repaint();
					}
				}
				
				public void mouseDragged(MouseEvent e)
				{
					EditableTileset t = getTileset();
					
					if(t != null && !pick.isEmpty())
					{
						// Clamping lets a drag past the edge stretch the block to the last column
						// or row. Start (1,1) with the pointer at cell (0,3) gives bounds
						// (0,1,2,3).
						int x = Math.max(0, Math.min(columns() - 1, e.getX() / t.getTileWidth()));
						int y = Math.max(0, Math.min(rows() - 1, e.getY() / t.getTileHeight()));
						pick.setBounds(Math.min(startX, x), Math.min(startY, y), Math.abs(x - startX) + 1, Math.abs(y - startY) + 1);
						repaint();
					}
				}
				
				public void mouseReleased(MouseEvent e)
				{
					// Releases commit the block as the brush and switch to the pencil; a press
					// outside the grid with no earlier pick commits nothing.
					if(!pick.isEmpty())
					{
						refreshSelection();
						palette.swapToPencil();
					}
				}
			};
			
			addMouseListener(mouse);
			addMouseMotionListener(mouse);
		}
		
		private int columns()
		{
			EditableTileset t = getTileset();
			// At least one column, so the divisions in rows and paintComponent never divide by
			// zero.
			return t == null ? 0 : Math.max(1, t.getAcross());
		}
		
		private int rows()
		{
			EditableTileset t = getTileset();
			// Rounds up: 10 tiles at 4 across gives (10+3)/4 = 3 rows, the last one partly filled.
			return t == null ? 0 : (t.getTiles().size() + columns() - 1) / columns();
		}
		
		boolean inGrid(int col, int row)
		{
			return col >= 0 && row >= 0 && col < columns() && row < rows();
		}
		
		public Dimension getPreferredSize()
		{
			EditableTileset t = getTileset();
			// Sets the scrolled size to the whole tile grid in pixels.
			return t == null ? new Dimension(0, 0) : new Dimension(columns() * t.getTileWidth(), rows() * t.getTileHeight());
		}
		
		protected void paintComponent(Graphics g)
		{
			EditableTileset t = getTileset();
			
			if(t == null)
			{
				return;
			}
			
			int tw = t.getTileWidth();
			int th = t.getTileHeight();
			
			for(EditableTile tile : t.getTiles())
			{
				Image img = tile.getAnimation() == null ? null : tile.getAnimation().getImage(0);
				
				if(img != null)
				{
					// A tile's cell comes from its ID: ID 10 with 4 columns is drawn at column 2,
					// row 2. Tiles without an animation or first image are left blank.
					g.drawImage(img, (tile.getID() % columns()) * tw, (tile.getID() / columns()) * th, tw, th, null);
				}
			}
			
			if(!pick.isEmpty())
			{
				g.setColor(Color.WHITE);
				// One pixel is taken off the width and height so the outline stays inside the
				// block's last pixels.
				g.drawRect(pick.x * tw, pick.y * th, pick.width * tw - 1, pick.height * th - 1);
			}
		}
	}
}
