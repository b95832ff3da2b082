package callera.sw.editors.scene;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import callera.core.lib.G;
import callera.core.lib.actor.BaseActorInstance;
import callera.core.lib.background.GradientBackground;
import callera.core.lib.scene.SceneModel;
import callera.sw.data.EditableAnimation;
import callera.sw.data.EditableBackground;
import callera.sw.data.EditableTile;
import callera.sw.data.EditableTileset;
import callera.sw.SW;
import callera.sw.app.doc.CalleraDoc;
import callera.sw.editors.scene.select.ActorInstanceBehaviorDialog;
import callera.sw.editors.scene.select.Selection;

/**
 * Each job of the scene designer on the sample scene, through the Designer as the scene's tab
 * builds it, driven by the mouse and key events a user makes.
 */
public class SceneDesignerTest
{
	@TempDir
	Path dir;

	private SceneTab tab;
	private Designer canvas;
	private EditorSceneModel model;

	@BeforeEach
	public void openSampleScene() throws Exception
	{
		if(SW.get() == null)
		{
			SW.main(new String[0]);
		}

		onEdt(() -> SW.get().getApp().openGame("Sample Game"));
		SceneModel scene = G.getGame().getScene(1);
		onEdt(() -> SW.get().getWorkspace().openResource(scene, false));
		flush();

		tab = (SceneTab) SW.get().getWorkspace().getDocumentForResource(scene).getResourceEditor().getEditorComponent();
		canvas = tab.getCanvas();
		model = canvas.getModel();
	}

	@Test
	public void viewZoomsWithToolAndWheelAndCapturesThePng() throws Exception
	{
		onEdt(() ->
		{
			assertTrue(editMenu().isShowing());
			button("Zoom In").doClick();
			mouse(MouseEvent.MOUSE_PRESSED, 100, 100, 0, 1);
			assertEquals(2f, canvas.getZoomScale());
			assertNotNull(label("200%"));

			// Dragged well inside the scene at 200%, the crate's ghost is not shown refused in red.
			button("Select").doClick();
			click(104, 200, 0);
			press(104, 200, 0);
			drag(150, 150, 0);
			BufferedImage ghost = paintView(canvas.getViewport());
			release(150, 150, 0);
			undo();
			int red = 0;
			for(int gx = 0; gx < ghost.getWidth(); gx++)
			{
				for(int gy = 0; gy < ghost.getHeight(); gy++)
				{
					red += ghost.getRGB(gx, gy) == Color.RED.getRGB() ? 1 : 0;
				}
			}
			assertEquals(0, red);
			button("Zoom In").doClick();

			canvas.dispatchEvent(new MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
			assertEquals(1f, canvas.getZoomScale());

			mouse(MouseEvent.MOUSE_MOVED, 40, 30, 0, 0);
			assertNotNull(label("x:   40"));

			// The label shows the zoom the renderer keeps, at most 800%.
			canvas.setZoomScale(16f);
			assertNotNull(label("800%"));
			canvas.setZoomScale(1f);

			button("Grid").doClick();
			assertTrue(canvas.getTopBar().showGrid());

			model.insertRow(15, 100, null);
			canvas.setZoomScale(0.5f);
			tab.validate();

			// Zoomed out and scrolled to the bottom, the grid reaches the scene's last row.
			JViewport port = canvas.getViewport();
			port.setViewPosition(new Point(0, port.getViewSize().height - port.getExtentSize().height));
			BufferedImage grid = paintView(port);
			button("Grid").doClick();
			BufferedImage plain = paintView(port);
			button("Grid").doClick();
			int x = port.getViewSize().width / 2 + 3;
			int line = (model.getHeight() - model.getTileHeight()) / 2;
			assertTrue(grid.getRGB(x, line) != plain.getRGB(x, line));

			// A gradient sky's grid paints on a scene taller than the zoomed-out view, scrolled down.
			model.getModel().setColorBackground(new GradientBackground(Color.BLACK, Color.WHITE));
			canvas.getViewport().setViewPosition(new java.awt.Point(0, 300));
			canvas.paint(new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB).createGraphics());
			undo();
			// The capture holds the whole scene at its own size, whatever the zoom, every layer
			// undimmed.
			canvas.setZoomScale(0.5f);
			topButton("Current Layer").doClick();
		});

		File png = dir.resolve("level.png").toFile();
		SwingUtilities.invokeLater(() -> button("Capture PNG").doClick());
		JFileChooser chooser = waitFor(JFileChooser.class);
		onEdt(() ->
		{
			chooser.setSelectedFile(png);
			chooser.approveSelection();
		});
		Window done = waitForWindow(w -> w.isShowing() && !all(w, JLabel.class).isEmpty() && w != SW.get());
		onEdt(() -> done.dispose());

		BufferedImage img = ImageIO.read(png);
		assertEquals(320, img.getWidth());
		assertEquals(240, img.getHeight());
		assertEquals(((BufferedImage) model.getTileAt(1, 0, 14).getTile().getAnimation().getImage(0)).getRGB(8, 8), img.getRGB(8, 232));
		// A backdrop half as wide as the scene meets the scene's far edge at 200%, scrolled there.
		onEdt(() ->
		{
			model.insertColumn(20, 105, null);
			BufferedImage wide = new BufferedImage(1000, 240, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics wg = wide.getGraphics();
			wg.setColor(Color.RED);
			wg.fillRect(0, 0, 1000, 240);
			EditableAnimation anim = new EditableAnimation(0, "Wide");
			anim.addFrame(new EditableAnimation.Frame(wide, 100));
			model.getModel().getBackgrounds().clear();
			model.getModel().getBackgrounds().add(new EditableBackground(77, "Wide", false, anim));
			canvas.setZoomScale(2f);
			tab.validate();
			JViewport port = canvas.getViewport();
			port.setViewPosition(new Point(port.getViewSize().width - port.getExtentSize().width, 0));
			BufferedImage shown = paintView(port);
			int first = -1;
			int last = -1;
			for(int x = 0; x < shown.getWidth(); x++)
			{
				if(shown.getRGB(x, 20) == Color.RED.getRGB())
				{
					first = first < 0 ? x : first;
					last = x;
				}
			}
			assertTrue(first <= port.getViewPosition().x && last == shown.getWidth() - 1, first + ".." + last);
			canvas.setZoomScale(1f);
		});

		onEdt(() -> SW.get().getWorkspace().setSelectedIndex(0));
		assertFalse(editMenu() != null && editMenu().isShowing());
	}

	@Test
	public void pencilPlacesTilesAndActorsAndFillFloodsUndoably() throws Exception
	{
		onEdt(() ->
		{
			// Tile 1 of the tileset: picking it takes the pencil.
			pickTile();
			assertTrue(canvas.usingPencil());

			press(40, 40, 0);
			drag(90, 40, 0);
			release(90, 40, 0);
			int layer = canvas.getWorkingLayer();

			for(int x = 2; x <= 5; x++)
			{
				assertEquals(1, model.getTileAt(layer, x, 2).getTile().getID());
			}

			undo();
			assertNull(model.getTileAt(layer, 3, 2));

			// A middle-button drag, as to pan, paints nothing.
			mouse(MouseEvent.MOUSE_DRAGGED, 40, 60, InputEvent.BUTTON2_DOWN_MASK, 0);
			mouse(MouseEvent.MOUSE_DRAGGED, 90, 60, InputEvent.BUTTON2_DOWN_MASK, 0);
			assertNull(model.getTileAt(layer, 3, 3));

			button("Fill").doClick();
			press(8, 8, 0);
			release(8, 8, 0);
			// Every empty cell of the working layer that touches the first one.
			assertEquals(1, model.getTileAt(layer, 19, 0).getTile().getID());
			assertEquals(1, model.getTileAt(layer, 0, 14).getTile().getID());
			undo();
			assertNull(model.getTileAt(layer, 19, 0));

			// A tile of another tileset under the same ID is no part of the fill.
			EditableTileset other = new EditableTileset(99, "Other", 16, 16, 4);
			for(int i = 0; i < 4; i++)
			{
				other.addTile(new EditableTile(other, i, null));
			}
			model.setTileAt(layer, 10, 5, ((EditableTileset) G.getGame().getResource(5)).getTile(3));
			model.setTileAt(layer, 11, 5, other.getTile(3));
			press(168, 88, 0);
			release(168, 88, 0);
			assertEquals(1, model.getTileAt(layer, 10, 5).getTile().getID());
			assertEquals(other.getTile(3), model.getTileAt(layer, 11, 5).getTile());

			find(tab, AbstractButton.class, b -> "Actors".equals(b.getText()) && !(b.getParent() instanceof TopSceneBar)).doClick();
			javax.swing.JList<?> types = find(tab, javax.swing.JList.class, c -> true);
			types.setSelectedIndex(0);
			types.dispatchEvent(new MouseEvent(types, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			assertTrue(canvas.usingPencil());
			// The list's own keys move the pick, and the brush with it.
			types.setSelectedIndex(1);

			int actors = model.getActors().size();
			press(160, 60, 0);
			release(160, 60, 0);
			assertEquals(actors + 1, model.getActors().size());
			BaseActorInstance placed = model.getActor(model.getNextActorID() - 1).getActor();
			assertEquals("Crate", ((callera.core.lib.actor.ActorInstance) placed).getActorType().getName());
			undo();
			assertEquals(actors, model.getActors().size());

			// Shift held with the pointer at rest snaps the brush to the cell a click fills.
			mouse(MouseEvent.MOUSE_MOVED, 150, 60, 0, 0);
			canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED));
			assertEquals(144, canvas.getCursorBounds().x);
			canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED));
			canvas.dispatchEvent(new MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL, 0, InputEvent.CTRL_MASK | InputEvent.CTRL_DOWN_MASK, 200, 120, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
		});
		flush();

		// Zoomed by the wheel, the actor brush still shows where it places.
		onEdt(() ->
		{
			assertTrue(canvas.getCursorBounds().width > 0);
			canvas.setZoomScale(1f);
		});
	}

	@Test
	public void selectPicksMovesNudgesAndDeletes() throws Exception
	{
		onEdt(() ->
		{
			BaseActorInstance hero = model.getActor(1).getActor();
			BaseActorInstance crate = model.getActor(2).getActor();

			click(40, 184, 0);
			assertTrue(selected().contains(model.getActor(1)));

			canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED));
			click(104, 200, InputEvent.CTRL_DOWN_MASK);
			canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED));
			assertEquals(2, selected().getNumObjects());

			// A drag from the hero moves both.
			mouse(MouseEvent.MOUSE_MOVED, 40, 184, 0, 0);
			press(40, 184, 0);
			drag(50, 184, InputEvent.BUTTON1_DOWN_MASK);
			drag(72, 184, InputEvent.BUTTON1_DOWN_MASK);
			release(72, 184, 0);
			assertEquals(64, hero.getX());
			assertEquals(128, crate.getX());

			key(KeyEvent.VK_DOWN, 0);
			assertEquals(177, hero.getY());

			// A drag repaints the ghost where it now is.
			javax.swing.RepaintManager paints = javax.swing.RepaintManager.currentManager(canvas);
			press(72, 185, 0);
			drag(73, 185, 0);
			paints.markCompletelyClean(canvas);
			drag(120, 150, 0);
			assertTrue(paints.getDirtyRegion(canvas).contains(selected().getGhost()), "" + paints.getDirtyRegion(canvas));
			release(120, 150, 0);
			undo();

			undo();
			undo();
			assertEquals(32, hero.getX());
			assertEquals(176, hero.getY());

			// The hero off the grid and the yellow tiles move together by whole tiles.
			click(40, 184, 0);
			key(KeyEvent.VK_RIGHT, 0);
			click(300, 20, 0);
			press(30, 170, 0);
			drag(130, 190, InputEvent.BUTTON1_DOWN_MASK);
			release(130, 190, 0);
			mouse(MouseEvent.MOUSE_MOVED, 40, 184, 0, 0);
			press(40, 184, 0);
			drag(50, 184, InputEvent.BUTTON1_DOWN_MASK);
			drag(60, 184, InputEvent.BUTTON1_DOWN_MASK);
			release(60, 184, 0);
			assertEquals(49, hero.getX());
			assertNotNull(model.getTileAt(0, 8, 11));
			undo();
			undo();

			// A rubber band in the margin left of the ground picks no tile.
			click(300, 20, 0);
			press(-20, 220, 0);
			drag(-5, 240, InputEvent.BUTTON1_DOWN_MASK);
			release(-5, 240, 0);
			assertTrue(selected() == null || selected().getNumObjects() == 0);

			// A rubber band over the two yellow tiles of the front layer.
			click(300, 20, 0);
			press(90, 170, 0);
			drag(130, 190, InputEvent.BUTTON1_DOWN_MASK);
			release(130, 190, 0);
			assertTrue(selected().containsTiles());

			key(KeyEvent.VK_DELETE, 0);
			assertNull(model.getTileAt(0, 6, 11));
			undo();
			assertNotNull(model.getTileAt(0, 6, 11));

			click(40, 184, 0);
			canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED));
		});

		// Ctrl held for the behavior shortcut is let go in its dialog; a press then drags.
		SwingUtilities.invokeLater(() -> menu("Edit Behavior"));
		Window dialog = waitForWindow(w -> w instanceof ActorInstanceBehaviorDialog && w.isShowing());
		onEdt(() -> ((ActorInstanceBehaviorDialog) dialog).cancel());
		onEdt(() ->
		{
			mouse(MouseEvent.MOUSE_MOVED, 40, 184, 0, 0);
			press(40, 184, 0);
			drag(60, 184, InputEvent.BUTTON1_DOWN_MASK);
			release(60, 184, 0);
			assertEquals(52, model.getActor(1).getActor().getX());

			// On the Behaviors page, Backspace and Ctrl+Z leave the hidden scene as it is.
			AbstractButton behaviors = button("Behaviors");
			behaviors.doClick();
			behaviors.dispatchEvent(new KeyEvent(behaviors, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED));
			behaviors.dispatchEvent(new KeyEvent(behaviors, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_Z, KeyEvent.CHAR_UNDEFINED));
			assertNotNull(model.getActor(1));
			assertEquals(52, model.getActor(1).getActor().getX());
			button("Scene").doClick();
		});
	}

	@Test
	public void handlesRotateAndOrderingMovesActorsBetweenLayers() throws Exception
	{
		onEdt(() ->
		{
			BaseActorInstance crate = model.getActor(2).getActor();
			click(104, 200, 0);

			// The rotate handle sits past the selection's top right corner.
			java.awt.Rectangle b = new java.awt.Rectangle(model.getActor(2).getBounds());
			mouse(MouseEvent.MOUSE_MOVED, b.x + b.width + 6, b.y - 6, 0, 0);
			press(b.x + b.width + 6, b.y - 6, 0);
			drag(b.x + b.width + 6, b.y + b.height / 2, 0);
			release(b.x + b.width + 6, b.y + b.height / 2, 0);
			assertTrue(crate.getAngle() != 0);
			undo();
			// Unrotated, in either of the editor's two spellings of it.
			assertEquals(0f, Math.abs(crate.getAngle() % 180));

			// A press on the sky, the view having moved under the pointer resting on the handle,
			// turns nothing.
			click(104, 200, 0);
			mouse(MouseEvent.MOUSE_MOVED, b.x + b.width + 6, b.y - 6, 0, 0);
			press(300, 20, 0);
			drag(310, 60, 0);
			release(310, 60, 0);
			assertEquals(0f, Math.abs(crate.getAngle() % 180));

			// A press and release on the hero's handle turns nothing, undone or redone.
			BaseActorInstance hero = model.getActor(1).getActor();
			click(40, 184, 0);
			java.awt.Rectangle h = new java.awt.Rectangle(model.getActor(1).getBounds());
			mouse(MouseEvent.MOUSE_MOVED, h.x + h.width + 6, h.y - 6, 0, 0);
			press(h.x + h.width + 6, h.y - 6, 0);
			release(h.x + h.width + 6, h.y - 6, 0);
			undo();
			menu("Redo");
			assertEquals(0f, Math.abs(hero.getAngle() % 180));

			// Shift let go under the fill tool leaves the next turn free of 45 degree steps.
			button("Fill").doClick();
			key(KeyEvent.VK_SHIFT, 0);
			button("Select").doClick();
			click(104, 200, 0);
			mouse(MouseEvent.MOUSE_MOVED, b.x + b.width + 6, b.y - 6, 0, 0);
			press(b.x + b.width + 6, b.y - 6, 0);
			drag(b.x + b.width + 6, b.y - 3, 0);
			release(b.x + b.width + 6, b.y - 3, 0);
			assertTrue(crate.getAngle() % 45 != 0, "" + crate.getAngle());
			undo();

			// A corner handle scales both ways about the centre: 12 past it over a half of 8.
			click(104, 200, 0);
			mouse(MouseEvent.MOUSE_MOVED, b.x + b.width, b.y + b.height, 0, 0);
			press(b.x + b.width, b.y + b.height, 0);
			drag(b.x + b.width / 2 + 12, b.y + b.height / 2 + 12, 0);
			release(b.x + b.width / 2 + 12, b.y + b.height / 2 + 12, 0);
			assertEquals(1.5f, crate.getScaleX());
			assertEquals(1.5f, crate.getScaleY());
			undo();
			assertEquals(1f, crate.getScaleX());

			// On the crate turned 45 degrees, its corner handle drawn a unit further keeps its shape.
			BaseActorInstance turned = model.getActor(3).getActor();
			click(208, 200, 0);
			java.awt.Rectangle tb = new java.awt.Rectangle(model.getActor(3).getBounds());
			java.awt.geom.Point2D corner = java.awt.geom.AffineTransform.getRotateInstance(Math.toRadians(turned.getAngle()), turned.getX() + turned.getWidth() / 2, turned.getY() + turned.getHeight() / 2).transform(new java.awt.geom.Point2D.Double(tb.x + tb.width, tb.y), null);
			int cx = (int) Math.round(corner.getX());
			int cy = (int) Math.round(corner.getY());
			mouse(MouseEvent.MOUSE_MOVED, cx, cy, 0, 0);
			press(cx, cy, 0);
			drag(cx + 1, cy, 0);
			release(cx + 1, cy, 0);
			assertEquals(2f, turned.getScaleX(), 0.25f);
			assertEquals(1.5f, turned.getScaleY(), 0.25f);
			undo();

			click(104, 200, 0);
			menu("Send Backward");
			assertEquals(1, crate.getLayer());
			undo();
			assertEquals(0, crate.getLayer());

			// Moved onto the crate, the hero is drawn under it, in the order a save keeps.
			click(300, 20, 0);
			model.getActor(1).setLocation(model, 96, 192);
			BufferedImage shown = paintView(canvas.getViewport());
			model.getActor(1).setLocation(model, 32, 176);
			for(int sx = 0; sx < shown.getWidth(); sx++)
			{
				for(int sy = 0; sy < shown.getHeight(); sy++)
				{
					Color c = new Color(shown.getRGB(sx, sy));
					assertFalse(c.getRed() < 100 && c.getGreen() < 120 && c.getBlue() > 150, sx + "," + sy);
				}
			}

			// Deleted while the pointer rests on its rotate handle, the crate leaves no handle to press.
			click(104, 200, 0);
			mouse(MouseEvent.MOUSE_MOVED, b.x + b.width + 6, b.y - 6, 0, 0);
			key(KeyEvent.VK_DELETE, 0);
			press(b.x + b.width + 6, b.y - 6, 0);
			release(b.x + b.width + 6, b.y - 6, 0);
			assertNull(model.getActor(2));
		});
	}

	@Test
	public void aClickThatSelectsAnActorOnItsHandleRecordsNoScale() throws Exception
	{
		BaseActorInstance hero = model.getActor(1).getActor();
		BaseActorInstance crate = model.getActor(2).getActor();

		onEdt(() ->
		{
			click(40, 184, 0);
			mouse(MouseEvent.MOUSE_MOVED, 48, 192, 0, 0);
			press(48, 192, 0);
			drag(52, 196, 0);
			release(52, 196, 0);
			assertEquals(1.5f, hero.getScaleX());
			click(300, 20, 0);
		});

		// The pointer rests on the crate's left edge, where its handle shows once it is selected.
		java.awt.Point at = canvas.getLocationOnScreen();
		java.awt.Robot robot = new java.awt.Robot();
		robot.mouseMove(at.x + (int) (97 * canvas.getZoomScale()), at.y + (int) (200 * canvas.getZoomScale()));
		robot.waitForIdle();

		onEdt(() ->
		{
			assertNotNull(canvas.getMousePosition());
			click(97, 200, 0);
			assertEquals(model.getActor(2), selected());
			undo();
			assertEquals(1f, hero.getScaleX());
			assertEquals(1f, crate.getScaleX());

			// A press on the selected crate's corner handle without a drag keeps its scale, redone too.
			click(104, 200, 0);
			mouse(MouseEvent.MOUSE_MOVED, 112, 208, 0, 0);
			press(112, 208, 0);
			release(112, 208, 0);
			undo();
			menu("Redo");
			assertEquals(1f, crate.getScaleX());
		});
	}

	@Test
	public void aToolChangedMidGestureLeavesNoStateBehind() throws Exception
	{
		onEdt(() ->
		{
			BaseActorInstance hero = model.getActor(1).getActor();
			CalleraDoc doc = SW.get().getWorkspace().getDocumentForResource(G.getGame().getScene(1));

			// A pencil stroke cut short by Escape is still a step to undo and a change to save.
			pickTile();
			int layer = canvas.getWorkingLayer();
			press(40, 40, 0);
			drag(90, 40, 0);
			key(KeyEvent.VK_ESCAPE, 0);
			release(90, 40, 0);
			assertTrue(doc.isDirty());
			undo();
			assertNull(model.getTileAt(layer, 3, 2));

			// Ctrl let go under another tool leaves a plain click a plain click.
			click(40, 184, 0);
			canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED));
			button("Pencil").doClick();
			canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED));
			button("Select").doClick();
			click(40, 184, 0);
			click(104, 200, 0);
			assertEquals(model.getActor(2), selected());

			// Shift let go under another tool ends snapping.
			canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED));
			button("Box Region").doClick();
			canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED));
			button("Select").doClick();
			assertFalse(canvas.snapToGrid());
			assertFalse(canvas.isShiftDown());

			// A turn cut short by Space is ended, so the next drag of the hero moves it.
			click(104, 200, 0);
			java.awt.Rectangle b = new java.awt.Rectangle(model.getActor(2).getBounds());
			mouse(MouseEvent.MOUSE_MOVED, b.x + b.width + 6, b.y - 6, 0, 0);
			press(b.x + b.width + 6, b.y - 6, 0);
			drag(b.x + b.width + 6, b.y + 2, 0);
			key(KeyEvent.VK_SPACE, 0);
			release(b.x + b.width + 6, b.y + 2, 0);
			key(KeyEvent.VK_SPACE, 0);
			float angle = hero.getAngle();
			mouse(MouseEvent.MOUSE_MOVED, 40, 184, 0, 0);
			press(40, 184, 0);
			drag(60, 200, 0);
			drag(80, 200, 0);
			release(80, 200, 0);
			assertEquals(angle, hero.getAngle());

			// A stick joint cut short by Escape is given up, and a drag from empty space makes none.
			int joints = model.getJoints().size();
			button("Stick Joint").doClick();
			mouse(MouseEvent.MOUSE_MOVED, 104, 200, 0, 0);
			press(104, 200, 0);
			drag(150, 200, 0);
			drag(208, 200, 0);
			key(KeyEvent.VK_ESCAPE, 0);
			release(160, 60, 0);
			button("Stick Joint").doClick();
			mouse(MouseEvent.MOUSE_MOVED, 160, 60, 0, 0);
			press(160, 60, 0);
			drag(180, 120, 0);
			drag(208, 200, 0);
			release(208, 200, 0);
			assertEquals(joints, model.getJoints().size());
		});
	}

	@Test
	public void layersAreAddedDeletedWithTheirObjectsHiddenAndPicked() throws Exception
	{
		onEdt(() ->
		{
			// Moving or renaming a layer is a change to save.
			CalleraDoc doc = SW.get().getWorkspace().getDocumentForResource(G.getGame().getScene(1));
			pressRow("Front");
			button("\u25BC").doClick();
			assertTrue(doc.isDirty());
			button("\u25B2").doClick();
			doc.markAsClean();
			JTextField name = find(tab, JTextField.class, f -> f.getText().equals("Back"));
			name.setEditable(true);
			name.setText("Far");
			name.postActionEvent();
			assertTrue(doc.isDirty());

			int layers = model.getNumLayers();
			button("+").doClick();
			assertEquals(layers + 1, model.getNumLayers());
			assertEquals(canvas.getWorkingLayer(), model.getSortedLayers().get(0).getID());
			undo();
			assertEquals(layers, model.getNumLayers());

			// Deleting the front layer takes its actors; undo brings both back.
			pressRow("Front");
			assertEquals(0, canvas.getWorkingLayer());
			javax.swing.RepaintManager.currentManager(canvas).markCompletelyClean(canvas);
			key(KeyEvent.VK_MINUS, 0);
			assertEquals(1, canvas.getWorkingLayer());
			assertFalse(javax.swing.RepaintManager.currentManager(canvas).getDirtyRegion(canvas).isEmpty());
			key(KeyEvent.VK_EQUALS, 0);
			assertEquals(0, canvas.getWorkingLayer());

			// A crate a group turn carried wholly off the scene goes with its layer too.
			model.getActor(2).setLocation(model, 96, 300);
			button("-").doClick();
			assertNull(model.getLayer(0));
			assertNull(model.getActor(1));
			assertNull(model.getActor(2));
			undo();
			assertNotNull(model.getLayer(0));
			assertNotNull(model.getActor(1));

			// A layer added after a delete and both undone leave each layer its own place.
			pressRow("Far");
			button("-").doClick();
			button("+").doClick();
			undo();
			undo();
			assertTrue(model.getLayer(0).getZOrder() < model.getLayer(1).getZOrder());

			// Deleted while the back layer is the working one, the front layer takes only its own.
			pressRow("Far");
			model.deleteLayer(0, 0);
			assertNull(model.getActor(1));
			assertNotNull(model.getTileAt(1, 0, 14));
			undo();

			find(tab, javax.swing.JCheckBox.class, c -> true).doClick();
			assertFalse(model.getLayer(0).isVisible());
		});
	}

	@Test
	public void workingModesDecideWhatAClickPicks() throws Exception
	{
		onEdt(() ->
		{
			topButton("Tiles").doClick();
			click(104, 184, 0);
			assertTrue(selected().containsTiles());

			topButton("Actors").doClick();
			click(104, 200, 0);
			assertEquals(model.getActor(2), selected());

			// Over tiles, a drag from where the crate's rotate handle was turns nothing.
			java.awt.Rectangle b = new java.awt.Rectangle(model.getActor(2).getBounds());
			mouse(MouseEvent.MOUSE_MOVED, b.x + b.width + 6, b.y - 6, 0, 0);
			topButton("Tiles").doClick();
			press(40, 232, 0);
			drag(60, 236, 0);
			release(60, 236, 0);
			assertEquals(0f, model.getActor(2).getActor().getAngle());
			topButton("Actors").doClick();

			topButton("Regions").doClick();
			click(290, 180, 0);
			assertTrue(selected() instanceof callera.sw.editors.scene.regions.RegionSelection);

			topButton("Terrain Regions").doClick();
			click(150, 230, 0);
			assertTrue(selected() instanceof callera.sw.editors.scene.regions.TerrainRegionSelection);
			// Nudged, its area is where the region now is.
			key(KeyEvent.VK_UP, 0);
			assertEquals(223, selected().getArea().getBounds().y);
			undo();
			// Back among actors, the unseen region is no longer selected.
			topButton("Actors").doClick();
			assertNull(selected());

			topButton("Joints").doClick();
			assertTrue(canvas.isWorkingWithJoints());

			topButton("Current Layer").doClick();
			assertTrue(canvas.isWorkingOnCurrentLayer());
		});
	}

	@Test
	public void resizeInsertsAndDeletesRowsAndColumns() throws Exception
	{
		onEdt(() ->
		{
			BaseActorInstance crate = model.getActor(2).getActor();

			button("Insert Column").doClick();
			mouse(MouseEvent.MOUSE_MOVED, 49, 100, 0, 0);
			click(49, 100, 0);
			assertEquals(336, model.getWidth());
			assertEquals(112, crate.getX());
			// Two columns of buckets now, each actor of the front layer filed only where it lies.
			assertEquals(2, model.getActorsInLayer(0).size());
			// The crate across the buckets' edge is listed once.
			int crateY = crate.getY();
			model.getActor(2).setLocation(model, 312, crateY);
			assertEquals(2, model.getActorsInLayer(0).size());
			model.getActor(2).setLocation(model, 112, crateY);
			assertNotNull(model.getTileAt(1, 5, 14));
			undo();
			assertEquals(320, model.getWidth());
			assertEquals(96, crate.getX());

			// A crate hanging past the right edge moves with the columns after a deleted one.
			model.getActor(2).setLocation(model, 310, 192);
			button("Delete Column").doClick();
			mouse(MouseEvent.MOUSE_MOVED, 49, 100, 0, 0);
			click(49, 100, 0);
			assertEquals(294, crate.getX());
			undo();
			model.getActor(2).setLocation(model, 96, 192);

			// A deleted column given back by undo is selected without the terrain region across it.
			button("Delete Column").doClick();
			mouse(MouseEvent.MOUSE_MOVED, 208, 100, 0, 0);
			click(208, 100, 0);
			undo();
			button("Select").doClick();
			key(KeyEvent.VK_DELETE, 0);
			assertEquals(2, model.getTerrainRegions().size());
			undo();

			// A tile given back by undo in Regions mode is not deleted by a nudge there.
			click(100, 180, 0);
			key(KeyEvent.VK_DELETE, 0);
			topButton("Regions").doClick();
			undo();
			key(KeyEvent.VK_RIGHT, 0);
			assertNotNull(model.getTileAt(0, 6, 11));
			topButton("Actors + Tiles").doClick();

			// With the terrain regions gone, a row inserted above the back layer's tiles alone
			// leaves the front layer the one worked on.
			topButton("Terrain Regions").doClick();
			click(150, 230, 0);
			key(KeyEvent.VK_DELETE, 0);
			click(130, 220, 0);
			key(KeyEvent.VK_DELETE, 0);
			assertEquals(0, model.getTerrainRegions().size());
			topButton("Actors + Tiles").doClick();
			pressRow("Front");
			button("Insert Row").doClick();
			mouse(MouseEvent.MOUSE_MOVED, 40, 216, 0, 0);
			click(40, 216, 0);
			assertEquals(256, model.getHeight());
			assertEquals(0, canvas.getWorkingLayer());
			undo();
			undo();
			undo();

			// A tile painted over once a column is inserted, both undone, stands in its own cell.
			pressRow("Front");
			button("Insert Column").doClick();
			mouse(MouseEvent.MOUSE_MOVED, 49, 100, 0, 0);
			click(49, 100, 0);
			pickTile();
			press(120, 180, 0);
			release(120, 180, 0);
			undo();
			undo();
			assertEquals(96, model.getTileAt(0, 6, 11).getX());

			// A tile painted, moved on by an inserted column and deleted stays deleted when the
			// three are undone and redone.
			press(120, 40, 0);
			release(120, 40, 0);
			button("Insert Column").doClick();
			mouse(MouseEvent.MOUSE_MOVED, 49, 100, 0, 0);
			click(49, 100, 0);
			button("Select").doClick();
			click(136, 40, 0);
			key(KeyEvent.VK_DELETE, 0);
			undo();
			undo();
			undo();
			menu("Redo");
			menu("Redo");
			menu("Redo");
			assertNull(model.getTileAt(0, 8, 2));
			assertNull(model.getTileAt(0, 7, 2));
			undo();
			undo();
			undo();

			// A hidden layer's row is deleted and given back by undo as well.
			all(tab, javax.swing.JCheckBox.class).get(1).doClick();
			assertFalse(model.getLayer(1).isVisible());
			// A right-click opens the edit menu and deletes no row.
			button("Delete Row").doClick();
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 40, 232, 1, true, MouseEvent.BUTTON3));
			javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
			assertEquals(240, model.getHeight());
			mouse(MouseEvent.MOUSE_MOVED, 40, 232, 0, 0);
			click(40, 232, 0);
			assertEquals(224, model.getHeight());
			assertNull(model.getTileAt(1, 0, 14));
			undo();
			assertEquals(240, model.getHeight());
			assertNotNull(model.getTileAt(1, 0, 14));
		});
	}

	@Test
	public void jointsAreAddedBetweenActorsAndDeleted() throws Exception
	{
		onEdt(() ->
		{
			button("Stick Joint").doClick();
			mouse(MouseEvent.MOUSE_MOVED, 104, 200, 0, 0);
			press(104, 200, 0);
			drag(150, 200, 0);
			drag(208, 200, 0);
			release(208, 200, 0);
			assertEquals(2, model.getJoints().size());
			// A press on the sky after the crate was hovered starts from no actor.
			mouse(MouseEvent.MOUSE_MOVED, 104, 200, 0, 0);
			press(300, 20, 0);
			drag(208, 200, 0);
			release(208, 200, 0);
			assertEquals(2, model.getJoints().size());

			// A double-click adds one hinge, and a right-click none.
			button("Hinge Joint").doClick();
			click(40, 184, 0);
			mouse(MouseEvent.MOUSE_PRESSED, 40, 184, 0, 2);
			mouse(MouseEvent.MOUSE_RELEASED, 40, 184, 0, 2);
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, 0, 40, 184, 1, true, MouseEvent.BUTTON3));
			button("Sliding Joint").doClick();
			click(104, 200, 0);
			assertEquals(4, model.getJoints().size());
			undo();
			undo();
			undo();
			assertEquals(1, model.getJoints().size());

			button("Select").doClick();
			topButton("Joints").doClick();
			click(40, 184, 0);
			// An arrow key moves no joint and leaves it in place.
			key(KeyEvent.VK_RIGHT, 0);
			assertEquals(1, model.getJoints().size());
			key(KeyEvent.VK_DELETE, 0);
			assertEquals(0, model.getJoints().size());
			undo();
			assertEquals(1, model.getJoints().size());

			// Given back in Actors + Tiles mode, the joint is let go, so a Ctrl-click group turns by
			// its handle.
			key(KeyEvent.VK_DELETE, 0);
			topButton("Actors + Tiles").doClick();
			undo();
			canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED));
			click(104, 200, InputEvent.CTRL_DOWN_MASK);
			canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED));
			java.awt.Rectangle b = selected().getBounds();
			mouse(MouseEvent.MOUSE_MOVED, b.x + b.width + 6, b.y - 6, 0, 0);
			press(b.x + b.width + 6, b.y - 6, 0);
			drag(b.x + b.width + 6, b.y + b.height / 2, 0);
			release(b.x + b.width + 6, b.y + b.height / 2, 0);
			assertTrue(model.getActor(2).getActor().getAngle() != 0);
			undo();
			topButton("Joints").doClick();

			// A hinge on the hero, under the rope's end, is the joint a click there picks.
			button("Hinge Joint").doClick();
			click(40, 184, 0);
			button("Select").doClick();
			topButton("Joints").doClick();
			click(40, 184, 0);
			key(KeyEvent.VK_DELETE, 0);
			assertTrue(model.getJoints().iterator().next() instanceof callera.core.physics.dynamics.joints.DistanceJointDef);
		});
	}

	@Test
	public void regionsAndTerrainRegionsAreDrawnAndDeleted() throws Exception
	{
		onEdt(() ->
		{
			button("Box Region").doClick();
			press(20, 20, 0);
			drag(50, 40, 0);
			drag(80, 60, 0);
			release(80, 60, 0);
			assertEquals(2, model.getRegions().size());
			undo();
			assertEquals(1, model.getRegions().size());

			// Shift let go after the tool has given way to Select leaves the next box as drawn.
			button("Box Region").doClick();
			canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED));
			press(20, 20, InputEvent.SHIFT_DOWN_MASK);
			drag(60, 40, InputEvent.SHIFT_DOWN_MASK);
			release(60, 40, InputEvent.SHIFT_DOWN_MASK);
			canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED));
			button("Box Region").doClick();
			press(20, 20, 0);
			drag(60, 40, 0);
			release(60, 40, 0);
			callera.core.lib.scene.Region newest = null;
			for(callera.core.lib.scene.Region r : model.getRegions())
			{
				newest = newest == null || r.getID() > newest.getID() ? r : newest;
			}
			assertTrue(newest.getWidth() > newest.getHeight());
			undo();
			undo();

			// A polygon left open is dropped when another shape is drawn.
			button("Poly Terrain").doClick();
			click(200, 100, 0);
			click(220, 100, 0);
			button("Circle Terrain").doClick();
			press(20, 20, 0);
			drag(60, 60, 0);
			release(60, 60, 0);
			drawTriangle("Poly Terrain");
			assertEquals(4, model.getTerrainRegions().size());

			// A polygon given up by Escape is no part of the next one drawn.
			button("Poly Region").doClick();
			click(200, 100, 0);
			click(220, 100, 0);
			key(KeyEvent.VK_ESCAPE, 0);
			drawTriangle("Poly Region");
			assertEquals(2, model.getRegions().size());
			undo();

			button("Select").doClick();
			topButton("Regions").doClick();
			click(290, 180, 0);
			callera.core.lib.scene.Region region = ((callera.sw.editors.scene.regions.RegionSelection) selected()).getRegion();
			String name = region.getName();
			int x = region.getX();
			press(290, 180, 0);
			drag(285, 175, 0);
			drag(280, 170, 0);
			release(280, 170, 0);
			assertEquals(x - 10, region.getX());
			undo();
			assertEquals(x, region.getX());

			// A double-click opens the region's dialog: Cancel keeps what was typed out, saving puts it in.
			answerDialog("Exit", "Cancel");
			mouse(MouseEvent.MOUSE_PRESSED, 290, 180, 0, 2);
			release(290, 180, 0);
			assertEquals(name, region.getName());
			answerDialog("Exit", "Save Changes");
			mouse(MouseEvent.MOUSE_PRESSED, 290, 180, 0, 2);
			release(290, 180, 0);
			assertEquals("Exit", region.getName());
			undo();
			assertEquals(name, region.getName());

			click(290, 180, 0);
			key(KeyEvent.VK_DELETE, 0);
			assertEquals(0, model.getRegions().size());
			undo();
			assertEquals(1, model.getRegions().size());

			// A region drawn inside the goal, over it, is the one a click there picks.
			assertEquals(285, regionPickedAfterDrawing(285, 170, 300, 190));
			// And so it is with a bigger one drawn around both since.
			assertEquals(285, regionPickedAfterDrawing(270, 150, 318, 235));
		});
	}

	// ------------------------------------------------------------------------------------------

	private Selection selected()
	{
		return canvas.getSelectionController().getCurrentSelection();
	}

	private static BufferedImage paintView(JViewport port)
	{
		BufferedImage img = new BufferedImage(port.getViewSize().width, port.getViewSize().height, BufferedImage.TYPE_INT_RGB);
		port.getView().paint(img.createGraphics());
		return img;
	}

	private void mouse(int id, int x, int y, int mods, int clicks)
	{
		float z = canvas.getZoomScale();
		canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(), mods, (int) (x * z), (int) (y * z), clicks, false, id == MouseEvent.MOUSE_MOVED || id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1));
	}

	private void press(int x, int y, int mods)
	{
		mouse(MouseEvent.MOUSE_PRESSED, x, y, mods, 1);
	}

	private void drag(int x, int y, int mods)
	{
		mouse(MouseEvent.MOUSE_DRAGGED, x, y, mods | InputEvent.BUTTON1_DOWN_MASK, 0);
	}

	private void release(int x, int y, int mods)
	{
		mouse(MouseEvent.MOUSE_RELEASED, x, y, mods, 1);
	}

	private void click(int x, int y, int mods)
	{
		mouse(MouseEvent.MOUSE_MOVED, x, y, mods, 0);
		press(x, y, mods);
		release(x, y, mods);
		mouse(MouseEvent.MOUSE_CLICKED, x, y, mods, 1);
	}

	private void key(int code, int mods)
	{
		canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), mods, code, KeyEvent.CHAR_UNDEFINED));
		canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), mods, code, KeyEvent.CHAR_UNDEFINED));
	}

	/**
	 * Picks tile 1 of the tileset in the palette, which takes the pencil.
	 */
	private void pickTile()
	{
		JComponent grid = find(tab, JComponent.class, c -> c.getClass().getSimpleName().equals("TileGrid"));
		grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, 0, 0, 24, 8, 1, false, MouseEvent.BUTTON1));
		grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_RELEASED, 0, 0, 24, 8, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * Draws a triangle from (100, 20) with a polygon tool, closed on its first point.
	 */
	private void drawTriangle(String tool)
	{
		button(tool).doClick();
		click(100, 20, 0);
		click(140, 20, 0);
		click(140, 60, 0);
		click(100, 20, 0);
	}

	/**
	 * Draws a box region from one corner to the other, then clicks at (292, 180) in Regions mode
	 * and gives the left edge of the region picked.
	 */
	private int regionPickedAfterDrawing(int x1, int y1, int x2, int y2)
	{
		button("Box Region").doClick();
		press(x1, y1, 0);
		drag((x1 + x2) / 2, (y1 + y2) / 2, 0);
		drag(x2, y2, 0);
		release(x2, y2, 0);
		button("Select").doClick();
		topButton("Regions").doClick();
		click(292, 180, 0);
		return ((callera.sw.editors.scene.regions.RegionSelection) selected()).getRegion().getX();
	}

	private void pressRow(String layer)
	{
		JComponent row = find(tab, JComponent.class, c -> c.getClass().getSimpleName().equals("LayerRow") && find(c, javax.swing.JTextField.class, f -> f.getText().equals(layer)) != null);
		row.dispatchEvent(new MouseEvent(row, MouseEvent.MOUSE_PRESSED, 0, 0, 40, 5, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * When the next modal dialog shows, types the name into its first text field and presses one
	 * of its buttons.
	 */
	private void answerDialog(String name, String button)
	{
		javax.swing.Timer timer = new javax.swing.Timer(50, null);
		timer.addActionListener(e ->
		{
			for(Window w : Window.getWindows())
			{
				AbstractButton b = w instanceof javax.swing.JDialog && w.isShowing() ? find(w, AbstractButton.class, x -> button.equals(x.getText())) : null;

				if(b != null)
				{
					timer.stop();
					find(w, javax.swing.JTextField.class, f -> true).setText(name);
					b.doClick();
					return;
				}
			}
		});
		timer.start();
	}

	private JMenu editMenu()
	{
		for(Component c : SW.get().getMainMenuBar().getComponents())
		{
			if(c instanceof JMenu && ((JMenu) c).getText().equals("Edit"))
			{
				return (JMenu) c;
			}
		}

		return null;
	}

	private void undo()
	{
		menu("Undo");
	}

	/**
	 * The item of the Edit menu, as a click on it runs it.
	 */
	private void menu(String item)
	{
		for(Component c : editMenu().getMenuComponents())
		{
			if(c instanceof JMenuItem && ((JMenuItem) c).getText().equals(item))
			{
				((JMenuItem) c).doClick();
				return;
			}
		}
	}

	private AbstractButton button(String text)
	{
		return find(tab, AbstractButton.class, b -> text.equals(b.getText()));
	}

	private AbstractButton topButton(String text)
	{
		return find(canvas.getTopBar(), AbstractButton.class, b -> text.equals(b.getText()));
	}

	private JLabel label(String text)
	{
		return find(tab, JLabel.class, l -> l.getText() != null && l.getText().trim().equals(text.trim()));
	}

	private static <T> T find(Container root, Class<T> type, Predicate<T> test)
	{
		for(T t : all(root, type))
		{
			if(test.test(t))
			{
				return t;
			}
		}

		return null;
	}

	private static <T> List<T> all(Container root, Class<T> type)
	{
		List<T> found = new ArrayList<T>();

		for(Component c : root.getComponents())
		{
			if(type.isInstance(c))
			{
				found.add(type.cast(c));
			}

			if(c instanceof Container)
			{
				found.addAll(all((Container) c, type));
			}
		}

		return found;
	}

	private static <T> T waitFor(Class<T> type) throws Exception
	{
		for(int i = 0; i < 100; i++)
		{
			for(Window w : Window.getWindows())
			{
				if(w.isShowing() && find(w, type, t -> true) != null)
				{
					return find(w, type, t -> true);
				}
			}

			Thread.sleep(50);
		}

		throw new AssertionError("No " + type.getSimpleName() + " shown");
	}

	private static Window waitForWindow(Predicate<Window> test) throws Exception
	{
		for(int i = 0; i < 100; i++)
		{
			for(Window w : Window.getWindows())
			{
				if(test.test(w))
				{
					return w;
				}
			}

			Thread.sleep(50);
		}

		throw new AssertionError("No window shown");
	}

	private interface Job
	{
		void run() throws Exception;
	}

	private static void onEdt(Job job) throws Exception
	{
		Exception[] failed = new Exception[1];
		Error[] error = new Error[1];

		SwingUtilities.invokeAndWait(() ->
		{
			try
			{
				job.run();
			}

			catch(Exception e)
			{
				failed[0] = e;
			}

			catch(Error e)
			{
				error[0] = e;
			}
		});

		if(error[0] != null)
		{
			throw error[0];
		}

		if(failed[0] != null)
		{
			throw failed[0];
		}
	}

	private static void flush() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {});
		SwingUtilities.invokeAndWait(() -> {});
	}
}
