/*
 * Turns mouse and key events on the scene designer into tile and actor placements recorded as
 * undoable edits. Mouse coordinates are divided by the zoom scale to get scene pixels. A left
 * press flood fills, places one tile, draws a Shift line of tiles, or places an actor. A drag
 * continues the stroke, and release commits the open gesture to the parent's undo manager. The
 * gesture fields live from press to release, and previousLocation and lastTileLocation carry
 * positions between events. Holding Shift turns grid snapping on and releasing it turns snapping
 * off, and both re-apply the cursor position through setCursorPos.
 */
package callera.sw.editors.scene.pencil;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.SwingUtilities;

import callera.sw.data.EditableTile;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.palette.ActorBrush;
import callera.sw.editors.scene.palette.TileBrush;
import callera.sw.editors.scene.undo.DragPlaceActors;
import callera.sw.editors.scene.undo.DragPlaceTiles;
import callera.sw.editors.scene.undo.FloodFill;
import callera.sw.editors.scene.undo.PlaceActors;
import callera.sw.editors.scene.undo.PlaceTiles;
import callera.sw.editors.scene.undo.UndoFactory;

public final class PencilController implements KeyListener, MouseListener, MouseMotionListener
{
    private EditorSceneModel model;
    private Designer parent;
    /**
     * Moved in place by setCursorPos, so whoever passed this rectangle in sees each new position.
     */
    private Rectangle cursor;
    private UndoFactory undoFactory;

    /**
     * Non-null only between beginTileGesture and endTileGesture; placeTile dereferences it, so a
     * tile gesture must be begun before any tile is placed.
     */
    private DragPlaceTiles tileDragGesture;
    private DragPlaceActors actorDragGesture;

    /**
     * Scene-pixel position of the last press or drag event, used as the start of the next drag
     * line.
     */
    private Point previousLocation;
    /**
     * Null until the first tile press or drag; after that it is the point a Shift press draws its
     * line from.
     */
    private Point lastTileLocation;

    public PencilController(UndoFactory undoFactory,
        Designer parent,
        EditorSceneModel model,
        Rectangle cursor)
    {
        this.undoFactory = undoFactory;
        this.parent = parent;
        this.model = model;
        this.cursor = cursor;

        previousLocation = new Point();
    }

    private void beginTileGesture()
    {
        tileDragGesture = new DragPlaceTiles();
    }

    /**
     * Commits the gesture whatever its size, then clears the field so mouseDragged can tell that
     * no stroke is open.
     */
    private void endTileGesture()
    {
        if (tileDragGesture == null) { return; }

        tileDragGesture.end();
        parent.getUndoManager().commitEdit(tileDragGesture);
        tileDragGesture = null;
    }

    /**
     * Places the whole brush at scene pixel x, y on the working layer and records the edit in the
     * open tile gesture.
     */
    private void placeTile(int x, int y)
    {
        // Make the selected layer visible.
        model.makeLayerVisible(parent.getWorkingLayer());

        TileBrush b = (TileBrush) parent.getBrush();
        PlaceTiles edit = undoFactory.createPlaceTilesAction(parent.getWorkingLayer(), x, y, b, true);
        edit.placeTiles(b);

        // This checks the count before the new edit is added, so the second and later edits of a
        // drag are marked plural, as on the actor path.
        if (tileDragGesture.getSize() >= 1)
        {
            edit.makePlural();
        }

        tileDragGesture.addEdit(edit);
    }

    private void placeTileAt(int row, int column)
    {
        // Turns a cell back into a pixel one inside its top-left corner; with tile width 16,
        // column 3 gives x = 49.
        int x = column * model.getModel().getTileWidth()+1;
        int y = row * model.getModel().getTileHeight()+1;

        placeTile(x, y);
    }

    /**
     * Place tiles along the given line using Bresenham's line algorithm. The x0, y0 (source) and x1, y1 (destination)
     * coordinates are in actual image space (i.e. pixels) and should not be in tile space (row, col).
     */
    private void placeTilesInLine(int x0, int y0, int x1, int y1)
    {
        // Convert to row, column notation.
        int row0 = (int) Math.floor(y0 / model.getModel().getTileHeight());
        // Integer division already rounds down for non-negative pixels, so with tile height 16, y0
        // = 40 gives row 2.
        int column0 = (int) Math.floor(x0 / model.getModel().getTileWidth());
        int row1 = (int) Math.floor(y1 / model.getModel().getTileHeight());
        int column1 = (int) Math.floor(x1 / model.getModel().getTileWidth());

        placeTilesInLineAt(row0, column0, row1, column1);
    }

    /**
     * Bresenham walk that places one tile per cell along the longer axis. Tracing (0,0) to (1,3):
     * deltaError is 1/3, and the cells placed are (0,0), (0,1), then the row steps up once the
     * error reaches 0.67, giving (1,2) and (1,3).
     */
    private void placeTilesInLineAt(int row0, int column0, int row1, int column1)
    {
        // For steep lines the axes are swapped so the loop still steps along the longer axis and
        // leaves no gaps.
        boolean steep = Math.abs(row1 - row0) > Math.abs(column1 - column0);
        if (steep)
        {
            int store = column0;
            column0 = row0;
            row0 = store;

            store = column1;
            column1 = row1;
            row1 = store;
        }

        // Endpoints are swapped so the loop can always count columns upward.
        if (column0 > column1)
        {
            int store = column0;
            column0 = column1;
            column1 = store;

            store = row0;
            row0 = row1;
            row1 = store;
        }

        int deltaColumn = column1 - column0;
        double error = 0;
        // When both points share a cell, deltaColumn is 0 and this is NaN. The loop still runs
        // once, and a comparison with NaN is false, so exactly one tile is placed.
        double deltaError = (double) Math.abs(row1 - row0) / deltaColumn;
        int row = row0;
        int rowStep = row0 < row1 ? 1 : -1;

        for (int column = column0; column <= column1; column++)
        {
            if (steep)
            {
                // In a steep line, column holds the real row, so the arguments are swapped back.
                placeTileAt(column, row);
            }
            else
            {
                placeTileAt(row, column);
            }

            error += deltaError;
            if (error >= 0.5)
            {
                row += rowStep;
                error -= 1;
            }
        }
    }

    /**
     * Breadth-first fill from the clicked cell over 4-connected cells whose content matches the
     * start cell. Each filled cell gets its own fill edit inside one FloodFill, which is committed
     * as a single undo step.
     */
    private void floodFill(int x, int y)
    {
        if (!(model.getSceneBounds().contains(new Point(x, y)))) {return;}
        FloodFill floodFill = new FloodFill(parent);
        model.makeLayerVisible(parent.getWorkingLayer());

        // Indexed [tile x][tile y], matching the Point x and y used in the queue.
        boolean[][] seen = new boolean[model.getModel().getWidthInTiles()][model.getModel().getHeightInTiles()];
        List<Point> toFill = new LinkedList<Point>();
        // Kept equal to the size of toFill; each add increments it and each remove decrements it.
        int listSize = 1;
        // Null means the starting cell is empty. The tile itself, not its ID, tells tiles of two
        // tilesets apart.
        EditableTile overwriteTile = null;

        int tx = x/model.getTileWidth();
        int ty = y/model.getTileHeight();

        toFill.add(new Point(tx, ty));

        if(model.getTileAtPoint(parent.getWorkingLayer(), x, y) != null)
        {
            overwriteTile = model.getTileAtPoint(parent.getWorkingLayer(), x, y).getTile();
        }

        // Marks the start cell so its neighbours cannot queue it again.
        seen[tx][ty] = true;

        while(listSize > 0)
        {
            Point curr = toFill.remove(0);
            listSize--;

            // Place a tile at the specified location.
            TileBrush b = (TileBrush) parent.getBrush();
            ArrayList<EditableTile> list = new ArrayList<EditableTile>();
            // The brush repeats on the scene grid: with a 2x2 brush, cell (5,3) takes brush tile
            // (1,1). mousePressed only calls this with a brush of positive width and height, so
            // the modulo never divides by zero.
            list.add(b.getTile(curr.x % b.getWidth(), curr.y % b.getHeight()));
            TileBrush b2 = new TileBrush(1, 1, list);
            PlaceTiles edit = undoFactory.createPlaceTilesAction(parent.getWorkingLayer(), curr.x*model.getTileWidth(), curr.y*model.getTileHeight(), b2, false);
            // The model is written directly here, while the edit is made with false as its last
            // argument and is not applied with placeTiles as on the pencil path.
            model.setTileAt(parent.getWorkingLayer(), curr.x, curr.y, b.getTile(curr.x % b.getWidth(), curr.y % b.getHeight()));
            edit.makeFill();
            floodFill.addEdit(edit);

            // Check surrounding tiles.
            if (check(curr.x, curr.y - 1, seen, overwriteTile))
            {
                toFill.add(new Point(curr.x, curr.y - 1));
                listSize++;
                // A cell is marked when queued, not when filled, so two neighbours cannot queue it
                // twice.
                seen[curr.x][curr.y - 1] = true;
            }

            if (check(curr.x, curr.y + 1, seen, overwriteTile))
            {
                toFill.add(new Point(curr.x, curr.y + 1));
                listSize++;
                seen[curr.x][curr.y + 1] = true;
            }

            if (check(curr.x - 1, curr.y, seen, overwriteTile))
            {
                toFill.add(new Point(curr.x - 1, curr.y));
                listSize++;
                seen[curr.x - 1][curr.y] = true;
            }

            if (check(curr.x + 1, curr.y, seen, overwriteTile))
            {
                toFill.add(new Point(curr.x + 1, curr.y));
                listSize++;
                seen[curr.x + 1][curr.y] = true;
            }
        }
        floodFill.end();
        parent.getUndoManager().commitEdit(floodFill);

        // Final repaint.
        parent.repaint();
    }

    /**
     * True only for a cell that is in range, not yet seen, and matches the fill target given by
     * oTile.
     */
    private boolean check(int tx, int ty, boolean[][] seen, EditableTile oTile)
    {
        // Perform basic range checks.
        if ((tx < 0) || (tx >= model.getModel().getWidthInTiles())) { return false; }
        if ((ty < 0) || (ty >= model.getModel().getHeightInTiles())) { return false; }

        // Has the tile already been processed?
        if (seen[tx][ty]) { return false; }

        // If a tile exists, we shouldn't place over it.
        if(oTile == null && model.getTileAtPoint(parent.getWorkingLayer(), tx*model.getTileWidth(), ty*model.getTileHeight()) != null) { return false; }
        // This guard must come before the next line, which calls getTile on the cell and needs it
        // to be non-null.
        if(oTile != null && model.getTileAtPoint(parent.getWorkingLayer(), tx*model.getTileWidth(), ty*model.getTileHeight()) == null){ return false; }
        // A filled target spreads only into cells holding the very same tile object, compared by
        // reference.
        if(oTile != null && oTile != model.getTileAtPoint(parent.getWorkingLayer(), tx*model.getTileWidth(), ty*model.getTileHeight()).getTile()){ return false; }

        return true;
    }

    private void beginActorGesture()
    {
        actorDragGesture = new DragPlaceActors();
    }

    private void endActorGesture()
    {
        // A gesture is committed only if it holds at least one edit, because placeActor adds
        // nothing when the factory returns null.
        if (actorDragGesture == null) { return; }

        actorDragGesture.end();
        if (actorDragGesture.getSize() > 0)
        {
            parent.getUndoManager().commitEdit(actorDragGesture);
        }
        actorDragGesture = null;
    }

    private void placeActor(int x, int y)
    {
        // Make the selected layer visible.
        model.makeLayerVisible(parent.getWorkingLayer());

        ActorBrush b = (ActorBrush) parent.getBrush();
        // The last argument is true only for the first actor of the gesture.
        PlaceActors edit = undoFactory.createPlaceActorsAction(parent.getWorkingLayer(), x, y, b, true, actorDragGesture.getSize() == 0);

        if (edit != null)
        {
            edit.placeActor();

            if (actorDragGesture.getSize() >= 1)
            {
                edit.makePlural();
            }

            actorDragGesture.addEdit(edit);
        }
    }

    /**
     * Moves the shared cursor to scene pixel x, y and asks the parent to repaint the cursor.
     */
    public void setCursorPos(int x, int y)
    {
        int tw = model.getTileWidth();
        int th = model.getTileHeight();

        // Check if we're still in the same location, ignoring for snapping.
        if (parent.paintingTiles())
        {
            // While painting tiles, a move inside the same cell is ignored: with tw 16, cursor.x
            // 20 and x 31 both give cell 1, so there is no repaint.
            boolean sameX = (x / tw == cursor.x / tw);
            boolean sameY = (y / th == cursor.y / th);
            if (sameX && sameY)
            {
                return;
            }
        }
        else if (parent.paintingActors())
        {
            if (parent.snapToGrid()) {
                x = (x / tw * tw);
                y = (y / th * th);
            } else {
                // Without snapping, the actor cursor is centred on the pointer: width 32 and x 100
                // give cursor.x 84.
                x = x-(cursor.width/2);
                y = y-(cursor.height/2);
            }
        }
        // The repaint is requested once with the old position and again after the cursor moves.
        parent.repaintCursor();
        cursor.x = x;
        cursor.y = y;
        parent.repaintCursor();
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        // Do nothing.
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        // With zoom 2.0, a mouse x of 100 becomes scene x 50.
        int x = (int) (e.getX() / parent.getZoomScale());
        int y = (int) (e.getY() / parent.getZoomScale());

        // The right button opens the edit menu and places nothing.
        if (SwingUtilities.isLeftMouseButton(e) && model.getSceneBounds().contains(new Point(x, y)))
        {
            if (parent.usingFill())
            {
                if (parent.paintingTiles())
                {
                    TileBrush b = (TileBrush)parent.getBrush();

                    // An empty brush is skipped, since floodFill takes each cell's tile modulo the
                    // brush size.
                    if(b.getWidth() > 0 && b.getHeight() > 0)
                        floodFill(x,y);

                }
            }
            else if (parent.usingPencil())
            {
                if (parent.paintingTiles())
                {
                    beginTileGesture();

                    if (e.isShiftDown())
                    {
                        // Shift with no earlier tile location places nothing, but the location is
                        // still recorded below.
                        if (lastTileLocation != null)
                        {
                            placeTilesInLine(lastTileLocation.x, lastTileLocation.y, x, y);
                        }
                    }
                    else
                    {
                        placeTile(x, y);
                    }

                    if (lastTileLocation == null)
                    {
                        lastTileLocation = new Point();
                    }

                    // Stored so the next Shift press draws its line from this point.
                    lastTileLocation.setLocation(x, y);
                }
                else if (parent.paintingActors())
                {
                    ActorBrush b = (ActorBrush) parent.getBrush();

                    // For especially large actors, prevent placing if the entire thing won't fit.
                    int w = b.getType().getSprite().getWidth() / 2;
                    int h = b.getType().getSprite().getHeight() / 2;

                    if (model.getSceneBounds().contains(new Point(x - w, y - h)) &&
                        model.getSceneBounds().contains(new Point(x + w, y + h)))
                    {
                        beginActorGesture();
                        placeActor(x, y);
                    }
                }
            }
        }

        // Updated even when nothing was placed, so a following drag starts its line at the press
        // point.
        previousLocation.setLocation(x, y);
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        // A stroke is ended even when Space or Escape changed the tool while it was drawn.
        if (parent.usingPencil() || tileDragGesture != null || actorDragGesture != null)
        {
            // Only the gesture that matches the current painting mode is ended.
            if (parent.paintingTiles())
            {
                endTileGesture();
            }
            else if (parent.paintingActors())
            {
                endActorGesture();
            }
        }
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
        // Do nothing.
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
        // Do nothing.
    }

    @Override
    public void mouseDragged(MouseEvent e)
    {
        int x = (int) (e.getX() / parent.getZoomScale());
        int y = (int) (e.getY() / parent.getZoomScale());

        // Only a left-button drag paints, as only a left press does.
        if (parent.usingPencil() && SwingUtilities.isLeftMouseButton(e) && model.getSceneBounds().contains(new Point(x, y)))
        {
            if (parent.paintingTiles())
            {
                if (tileDragGesture == null)
                {
                    // This is to prevent drags started outside of the scene area from being counted.
                    beginTileGesture();
                }

                // A line from the previous event fills the cells a fast drag would skip.
                placeTilesInLine(previousLocation.x, previousLocation.y, x, y);

                if (lastTileLocation == null)
                {
                    lastTileLocation = new Point();
                }

                lastTileLocation.setLocation(x, y);
            }
            else if (parent.paintingActors())
            {
                ActorBrush b = (ActorBrush) parent.getBrush();

                // For especially large actors, prevent placing if the entire thing won't fit.
                int w = b.getType().getSprite().getWidth() / 2;
                int h = b.getType().getSprite().getHeight() / 2;

                if (model.getSceneBounds().contains(new Point(x - w, y - h)) &&
                    model.getSceneBounds().contains(new Point(x + w, y + h)))
                {
                    if (actorDragGesture == null)
                    {
                        // This is to prevent drags started outside of the scene area from being counted.
                        beginActorGesture();
                    }

                    // Actors are placed once per drag event that passes the fit check, with no
                    // line between events.
                    placeActor(x, y);
                }
            }
        }

        previousLocation.setLocation(x, y);
    }

    @Override
    public void mouseMoved(MouseEvent e)
    {
        // Do nothing.
    }


    @Override
    public void keyPressed(KeyEvent e)
    {
        // With the pencil, Shift turns snapping on and any other key goes to the palette; with
        // fill, every key goes to the palette.
        if (parent.usingPencil())
        {
            if (isSnapKeyDown(e))
            {
                snapToGrid();
            }
            else
            {
                parent.forwardEventToPalette(e);
            }
        }
        else if(parent.usingFill())
        {
            parent.forwardEventToPalette(e);
        }
    }

    @Override
    public void keyReleased(KeyEvent e)
    {
        if (parent.usingPencil())
        {
            // Releasing Shift with the pencil turns snapping off again.
            if (isSnapKeyDown(e))
            {
                unsnapToGrid();
            }
        }
    }

    private boolean isSnapKeyDown(KeyEvent e)
    {
        return (e.getKeyCode() == KeyEvent.VK_SHIFT);
    }

    private void snapToGrid()
    {
        // The earlier state is read before it is changed, so the branch below can tell whether
        // snapping has just been turned on.
        boolean snapped = parent.snapToGrid();
        parent.setSnapToGrid(true);
        // Re-applies the current position so the cursor snaps at once. An actor's cursor lies
        // about the pointer until it snaps, so its centre is the pointer's position.
        if (parent.paintingActors() && !snapped)
        {
            setCursorPos(cursor.x + cursor.width / 2, cursor.y + cursor.height / 2);
        }
        else
        {
            // For tiles, or when snapping was already on, cursor.x and cursor.y are already the
            // position to re-apply.
            setCursorPos(cursor.x, cursor.y);
        }
    }

    private void unsnapToGrid()
    {
        parent.setSnapToGrid(false);

        // Due to quirky mouse mechanics, we need to do a check on whether we
        // need to reset the current cursor position.
        Point pos = parent.getMousePosition();
        // getMousePosition gives null when the pointer is outside the component; the cursor then
        // keeps its snapped position.
        if (pos != null)
        {
            setCursorPos((int) (pos.x / parent.getZoomScale()), (int) (pos.y / parent.getZoomScale()));
        }
    }

    @Override
    public void keyTyped(KeyEvent e)
    {
        // Do nothing.
    }
}
