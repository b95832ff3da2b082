/*
 * Paints a brush preview at the designer's cursor bounds, scaled by the zoom. drawCursor sets a
 * half-transparent black composite and draws either a plain rectangle when no brush is chosen or
 * the tile or actor preview. It restores the caller's composite afterwards. The tile preview is
 * always snapped to the tile grid, while the actor preview snaps only when snapping is on and is
 * not drawn at all while filling.
 */
package callera.sw.editors.scene.pencil;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

import callera.core.lib.scene.SceneModel;
import callera.sw.data.EditableAnimation;
import callera.sw.data.EditableTile;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.SceneRenderer;
import callera.sw.editors.scene.palette.ActorBrush;
import callera.sw.editors.scene.palette.Brush;
import callera.sw.editors.scene.palette.TileBrush;

public final class PencilRenderer
{
    /**
     * Shared by every instance: source-over drawing at half alpha.
     */
    private static AlphaComposite alpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.5f);

    private Designer parent;
    private SceneModel model;

    public PencilRenderer(Designer parent, SceneModel model)
    {
        this.model = model;
        this.parent = parent;
    }

    public void drawCursor(Graphics g, boolean usingFill)
    {
        Rectangle cursor = parent.getCursorBounds();
        Brush brush = parent.getBrush();
        Graphics2D g2 = (Graphics2D) g;
        // Saved so the composite can be restored on each path, leaving the Graphics as it was
        // found for later painting.
        Composite composite = g2.getComposite();
        g2.setComposite(alpha);
        g2.setColor(Color.BLACK);

        if (parent.paintingTiles())
        {
            int tw = model.getTileWidth();
            int th = model.getTileHeight();
            // Rounds the cursor down to its cell: with tw 16, cursor.x 37 gives 32, which is drawn
            // at 64 when the zoom is 2.
            int x = (cursor.x / tw * tw);
            int y = (cursor.y / th * th);

            if (brush == null)
            {
                g2.fillRect(
                    (int) (x * parent.getZoomScale()),
                    (int) (y * parent.getZoomScale()),
                    (int) (tw * parent.getZoomScale()),
                    (int) (th * parent.getZoomScale()));
            }
            else
            {
                drawTileCursor(g);
            }
        }
        else if (parent.paintingActors() && !usingFill)
        {
            if (brush == null)
            {
                g2.fillRect(
                    (int) (cursor.x * parent.getZoomScale()),
                    (int) (cursor.y * parent.getZoomScale()),
                    (int) (cursor.width * parent.getZoomScale()),
                    (int) (cursor.height * parent.getZoomScale()));
            }
            else
            {
                // The actor sprite is drawn with the caller's composite, not the half-alpha one.
                g2.setComposite(composite);
                drawActorCursor(g);
            }
        }

        g2.setComposite(composite);
    }

    protected void drawTileCursor(Graphics g)
    {
        Rectangle cursor = parent.getCursorBounds();
        TileBrush b = (TileBrush) parent.getBrush();
        int tw = model.getTileWidth();
        int th = model.getTileHeight();

        int x = (cursor.x / tw * tw);
        int y = (cursor.y / th * th);

        // Each brush cell is drawn at an offset of col tiles and row tiles from the snapped
        // corner, scaled to the tile size. Cells with no tile or no animation are skipped, and
        // animated cells show their current frame.
        for (int row = 0; row < b.getHeight(); ++row)
        {
            for (int col = 0; col < b.getWidth(); ++col)
            {
                EditableTile t = b.getTile(col, row);
                if (t != null)
                {
                    EditableAnimation anim = t.getAnimation();
                    if (anim != null)
                    {
                        g.drawImage(anim.getCurrentImage(),
                                    (int) ((x + col * tw) * parent.getZoomScale()),
                                    (int) ((y + row * th) * parent.getZoomScale()),
                                    (int) (tw * parent.getZoomScale()),
                                    (int) (th * parent.getZoomScale()),
                                    null);
                    }
                }
            }
        }
    }

    protected void drawActorCursor(Graphics g)
    {
        Rectangle cursor = parent.getCursorBounds();
        ActorBrush abrush = (ActorBrush) parent.getBrush();
        // May be null, in which case nothing is drawn on either branch.
        Image img = SceneRenderer.getImageForType(parent, abrush.getType());

        if (parent.snapToGrid())
        {
            int tw = model.getTileWidth();
            int th = model.getTileHeight();
            // Only the position snaps to the cell; the width and height still come from the cursor
            // bounds.
            int x = (cursor.x / tw * tw);
            int y = (cursor.y / th * th);

            if (img != null)
            {
                g.drawImage(img,
                            (int)(x * parent.getZoomScale()),
                            (int)(y * parent.getZoomScale()),
                            (int)(cursor.width * parent.getZoomScale()),
                            (int)(cursor.height * parent.getZoomScale()),
                            null);
            }
        }
        else
        {
           if (img != null)
           {
               g.drawImage(img,
                    (int)(cursor.x * parent.getZoomScale()),
                    (int)(cursor.y * parent.getZoomScale()),
                    (int)(cursor.width * parent.getZoomScale()),
                    (int)(cursor.height * parent.getZoomScale()),
                    null);
           }
        }
    }
}
