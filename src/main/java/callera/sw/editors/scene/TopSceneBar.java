/*
 * Lays out two rows of controls over the scene in a grid bag. The first row picks the working mode
 * and the layer scope, each group a ButtonGroup whose clicks call the matching work method on the
 * Designer. The second row holds the display toggles, the animation toggle and the capture button;
 * the Designer reads the display toggles back through the show getters. setCanvas must come before
 * any click, because every action here goes through the canvas field, and dispose clears that
 * field again. The enable and disable methods gate which modes can be picked, and the switchTo
 * methods pick a mode from code.
 */
package callera.sw.editors.scene;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import callera.sw.lnf.Theme;
import callera.sw.loc.LanguagePack;
import callera.sw.util.comp.GroupButton;
import callera.sw.util.comp.GroupToggleButton;

/**
 * The bar over the scene: the working mode (what can be picked and selected), the layer scope, and
 * what is shown (grid, screen bounds, background, foreground, animation). Every toggle is a direct
 * child of the bar, so the Designer takes its clicks as "repaint only".
 */
@SuppressWarnings("serial")
public final class TopSceneBar extends JPanel
{
	private static LanguagePack lang = LanguagePack.get();

	/**
	 * Null until setCanvas and again after dispose. The constructor's own setSelected calls fire
	 * no action, so they run while this is still null.
	 */
	private Designer canvas;

	private JToggleButton actorsAndTiles;
	private JToggleButton actors;
	private JToggleButton tiles;
	private JToggleButton joints;
	private JToggleButton regions;
	private JToggleButton terrainRegions;

	private JToggleButton currentLayer;
	private JToggleButton allLayers;

	private JToggleButton grid;
	private JToggleButton screenBounds;
	private JToggleButton background;
	private JToggleButton foreground;
	private JToggleButton animation;

	/**
	 * Writes the whole scene to a PNG the user names.
	 */
	private JButton capture;

	/**
	 * One constraints object serves every add. GridBagLayout keeps its own copy per component, so
	 * changing gridy, insets or weightx later affects only what is added afterwards. gridx stays
	 * relative, so each add goes into the next column of the current row.
	 */
	private GridBagConstraints c = new GridBagConstraints();

	public TopSceneBar()
	{
		setLayout(new GridBagLayout());
		setBackground(Theme.LIGHT_BG_COLOR);
		setBorder(BorderFactory.createEmptyBorder(0, 0, 8, 0));

		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 0, 2, 2);
		ButtonGroup modes = new ButtonGroup();
		actorsAndTiles = addToggle("scene.mode.all", modes, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				canvas.workWithActorsAndTiles();
			}
		});
		actors = addToggle("scene.mode.actors", modes, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				canvas.workWithActors();
			}
		});
		tiles = addToggle("scene.mode.tiles", modes, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				canvas.workWithTiles();
			}
		});
		joints = addToggle("scene.mode.joints", modes, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				canvas.workWithJoints();
			}
		});
		regions = addToggle("scene.mode.regions", modes, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				canvas.workWithRegions();
			}
		});
		terrainRegions = addToggle("scene.mode.terrainregions", modes, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				canvas.workWithTerrainRegions();
			}
		});

		// A 12 pixel left inset sets the layer scope apart from the modes. It goes back to 0 for
		// allLayers, so only the first control of each group is spaced.
		c.insets = new Insets(0, 12, 2, 2);
		ButtonGroup scope = new ButtonGroup();
		currentLayer = addToggle("scene.layers.current", scope, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				canvas.workOnCurrentLayer();
			}
		});
		c.insets = new Insets(0, 0, 2, 2);
		allLayers = addToggle("scene.layers.all", scope, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				canvas.workOnAllLayers();
			}
		});

		c.gridy = 1;
		// These four have no action of their own; their state is read through showGrid,
		// showScreenBounds, showBackground and showForeground.
		grid = addToggle("scene.show.grid", null, null);
		screenBounds = addToggle("scene.show.screen", null, null);
		background = addToggle("scene.show.background", null, null);
		foreground = addToggle("scene.show.foreground", null, null);
		animation = addToggle("scene.show.animation", null, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Reads the toggle's new state, which Swing has already flipped by the time the
				// action fires.
				canvas.setAnimationState(animation.isSelected());
			}
		});

		// Spaces the capture button 12 pixels from the display toggles. It is a plain button and
		// belongs to no group.
		c.insets = new Insets(0, 12, 2, 2);
		capture = new GroupButton(6);
		capture.setText(lang.get("scene.capture"));
		capture.setFont(capture.getFont().deriveFont(Font.PLAIN, 11f));
		capture.setBorder(BorderFactory.createEmptyBorder(3, 6, 3, 6));
		capture.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				canvas.captureFullScene();
			}
		});
		add(capture, c);

		// Fills the rest of each row, so the toggles sit on the left.
		c.weightx = 1;
		add(new JPanel()
		{
			{
				setOpaque(false);
			}
		}, c);

		// The Designer starts on actors and tiles, on all layers.
		actorsAndTiles.setSelected(true);
		allLayers.setSelected(true);
		background.setSelected(true);
		foreground.setSelected(true);
	}

	private JToggleButton addToggle(String key, ButtonGroup group, ActionListener action)
	{
		GroupToggleButton b = new GroupToggleButton(6);
		b.makeDarker();
		b.setText(lang.get(key));
		b.setFont(b.getFont().deriveFont(Font.PLAIN, 11f));
		b.setBorder(BorderFactory.createEmptyBorder(3, 6, 3, 6));

		if(group != null)
		{
			group.add(b);
		}

		if(action != null)
		{
			b.addActionListener(action);
		}

		add(b, c);

		return b;
	}

	/**
	 * Lists the toggles for addListener, removeListener and dispose, which handle capture on its
	 * own because it is a JButton. A new toggle must be added here, or those methods will skip it.
	 */
	private JToggleButton[] getToggles()
	{
		return new JToggleButton[]
		{
			actorsAndTiles, actors, tiles, joints, regions, terrainRegions, currentLayer, allLayers,
			grid, screenBounds, background, foreground, animation
		};
	}

	public void setCanvas(Designer canvas)
	{
		this.canvas = canvas;
	}

	/**
	 * Attaches l next to the listeners added in the constructor, so a mode click runs both the
	 * mode's own action and l.
	 */
	public void addListener(ActionListener l)
	{
		for(JToggleButton b : getToggles())
		{
			b.addActionListener(l);
		}

		capture.addActionListener(l);
	}

	public void removeListener(ActionListener l)
	{
		for(JToggleButton b : getToggles())
		{
			b.removeActionListener(l);
		}

		capture.removeActionListener(l);
	}

	/**
	 * Actors and tiles, actors, tiles.
	 */
	public void enableNormal()
	{
		setNormalEnabled(true);
	}

	public void disableNormal()
	{
		setNormalEnabled(false);
	}

	/**
	 * Only enables or disables the three normal modes. Disabling does not change the selection, so
	 * a caller that wants another mode uses a switchTo method.
	 */
	private void setNormalEnabled(boolean enabled)
	{
		actorsAndTiles.setEnabled(enabled);
		actors.setEnabled(enabled);
		tiles.setEnabled(enabled);
	}

	public void enableJoints()
	{
		joints.setEnabled(true);
	}

	public void disableJoints()
	{
		joints.setEnabled(false);
	}

	public void enableRegions()
	{
		regions.setEnabled(true);
	}

	public void disableRegions()
	{
		regions.setEnabled(false);
	}

	public void enableTerrainRegions()
	{
		terrainRegions.setEnabled(true);
	}

	public void disableTerrainRegions()
	{
		terrainRegions.setEnabled(false);
	}

	/**
	 * setSelected does not fire the toggle's action, so the matching work method is called here
	 * directly. Without it, the bar and the Designer would disagree on the mode.
	 */
	public void switchToActorsAndTiles()
	{
		actorsAndTiles.setSelected(true);
		canvas.workWithActorsAndTiles();
	}

	public void switchToJoints()
	{
		joints.setSelected(true);
		canvas.workWithJoints();
	}

	public void switchToRegions()
	{
		regions.setSelected(true);
		canvas.workWithRegions();
	}

	public void switchToTerrainRegions()
	{
		terrainRegions.setSelected(true);
		canvas.workWithTerrainRegions();
	}

	public boolean showGrid()
	{
		return grid.isSelected();
	}

	public boolean showScreenBounds()
	{
		return screenBounds.isSelected();
	}

	public boolean showBackground()
	{
		return background.isSelected();
	}

	public boolean showForeground()
	{
		return foreground.isSelected();
	}

	public void dispose()
	{
		for(JToggleButton b : getToggles())
		{
			for(ActionListener l : b.getActionListeners())
			{
				b.removeActionListener(l);
			}
		}

		// capture is not in getToggles, so its listeners are removed here.
		for(ActionListener l : capture.getActionListeners())
		{
			capture.removeActionListener(l);
		}

		removeAll();
		// After this, the bar should get no clicks or switchTo calls, since each of those goes
		// through the canvas.
		canvas = null;
	}
}
