/*
 * Side panel that switches between a tile palette and an actor palette using two toggle buttons in
 * one ButtonGroup, so only one of them is selected at a time. The selected button decides which
 * sub-palette fills the viewport and which one gets events from forwardEvent. The sub-palettes
 * report brush changes through setBrush, which stores the brush and pushes it to each registered
 * BrushListener. Calls to swapToPencil reach the owning page's canvas when it has one.
 */
package callera.sw.editors.scene.palette;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import callera.core.engine.actor.IActorType;
import callera.core.lib.scene.SceneModel;
import callera.sw.editors.scene.SceneMainPage;
import callera.sw.lnf.Theme;
import callera.sw.loc.LanguagePack;
import callera.sw.util.comp.GroupToggleButton;

/**
 * Shared by all instances; labels are looked up once when the class loads.
 */
@SuppressWarnings("serial")
public class Palette extends JPanel implements ActionListener {
	private static LanguagePack lang = LanguagePack.get();

	private JPanel viewport;
	private SceneMainPage tab;
	private ArrayList<BrushListener> listeners;
	private Brush brush;

	private TilesetPalette tile;
	private ActorPalette actor;

	private ButtonGroup group;
	private GroupToggleButton tilesButton;
	private GroupToggleButton actorsButton;
	
	public Palette(SceneMainPage tab, SceneModel scene) {
		listeners = new ArrayList<BrushListener>();
		setLayout(new BorderLayout());

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(1, 2));
		buttonPanel.setBackground(Color.BLACK);
		buttonPanel.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, Theme.BORDER_COLOR));
		// Width 1 is only a placeholder: BorderLayout.NORTH stretches the bar across the panel and
		// keeps the 20-pixel height.
		buttonPanel.setPreferredSize(new Dimension(1, 20));

		setBorder(BorderFactory.createEmptyBorder());

		viewport = new JPanel();
		viewport.setLayout(new BorderLayout());
		viewport.setBackground(Theme.BG_COLOR);

		add(buttonPanel, BorderLayout.NORTH);
		add(viewport, BorderLayout.CENTER);

		group = new ButtonGroup();

		this.tab = tab;
		// Both sub-palettes are built before any button is selected or showTiles runs, since
		// forwardEvent and the action handler use them straight away.
		tile = new TilesetPalette(this, scene);
		actor = new ActorPalette(this);

		tilesButton = new GroupToggleButton(2);
		tilesButton.makeDarker();
		tilesButton.setText(lang.get("palette.tile"));
		actorsButton = new GroupToggleButton(2);
		actorsButton.makeDarker();
		actorsButton.removeRightBorder();

		actorsButton.setText(lang.get("palette.actor"));

		group.add(tilesButton);
		group.add(actorsButton);

		// A one-pixel strip in the border colour on the actor button's west side draws the divider
		// between the two buttons.
		JPanel p = new JPanel();
		p.setBackground(Theme.BORDER_COLOR);
		p.setPreferredSize(new Dimension(1, 1));
		p.setMaximumSize(new Dimension(1, 1));

		JPanel wrapper = new JPanel(new BorderLayout());
		wrapper.add(p, BorderLayout.WEST);
		wrapper.add(actorsButton, BorderLayout.CENTER);

		buttonPanel.add(tilesButton);
		buttonPanel.add(wrapper);

		tilesButton.addActionListener(this);
		actorsButton.addActionListener(this);

		// The tiles button starts selected so forwardEvent routes to the tile palette, matching
		// the view that showTiles puts in place.
		tilesButton.setSelected(true);

		showTiles();
	}

	/**
	 * With neither button selected, the event is dropped.
	 */
	public void forwardEvent(AWTEvent e) {
		if(tilesButton.isSelected()) {
			tile.forwardEvent(e);
		} else if(actorsButton.isSelected()) {
			actor.forwardEvent(e);
		}
	}

	public void reload() {
		tile.reload();
		actor.reload();
	}

	public void refreshTiles() {
		tile.reload();
	}

	public void refreshActors() {
		actor.reload();
		actor.refreshSelection();
	}

	/**
	 * Shows the actor view directly. Unlike actionPerformed, it does not call refreshSelection.
	 */
	public void switchToActorPalette() {
		actorsButton.setSelected(true);
		showActors();
	}

	public void selectActor(IActorType type) {
		actor.selectActor(type);
	}

	public void swapToPencil() {
		// Both checks are needed: a palette built with a null tab, or a page with no canvas yet,
		// skips the tool change without error.
		if(tab != null && tab.getCanvas() != null) {
			tab.getCanvas().usePencil();
		}
	}

	protected void setBrush(Brush brush) {
		this.brush = brush;
		notifyListeners();
	}

	public Brush getBrush() {
		return brush;
	}

	/**
	 * Called for both buttons. The refresh runs before the swap, so the sub-palette brings its
	 * selection up to date before it appears.
	 */
	public void actionPerformed(ActionEvent e) {
		if(tilesButton.isSelected()) {
			tile.refreshSelection();
			showTiles();
		} else if(actorsButton.isSelected()) {
			actor.refreshSelection();
			showActors();
		}
	}

	public void showTiles() {
		// The viewport holds one sub-palette at a time. After the swap, revalidate lays it out
		// again and repaint clears what the old one drew.
		viewport.removeAll();
		viewport.add(tile, BorderLayout.CENTER);
		viewport.revalidate();
		viewport.repaint();
	}

	public void showActors() {
		viewport.removeAll();
		viewport.add(actor, BorderLayout.CENTER);
		viewport.revalidate();
		viewport.repaint();
	}

	private void notifyListeners() {
		for(BrushListener b : listeners) {
			// Null entries are skipped here because register accepts a null listener.
			if(b != null) {
				b.brushChanged(brush);
			}
		}
	}

	public void register(BrushListener b) {
		// A listener registered twice is stored once, so it is notified once per brush change.
		if(!listeners.contains(b)) {
			listeners.add(b);
		}
	}
	
	public void unregister(BrushListener b) {
		listeners.remove(b);
	}
}
